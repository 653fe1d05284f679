/*
 * Debounces clicks using one global record of the last accepted click's time and button id. Every
 * overload delegates to isFastDoubleClick(buttonId, diff), which either reports a repeat and
 * leaves the record unchanged, or accepts the click and records it.
 */
package com.quasavik.easybuy.utils;

import android.util.Log;

/**
 * 防止连续点击工具类
 */
public class ButtonClick {
    /**
     * Shared by all buttons, so a click on a different button always restarts the window.
     */
    private static long lastClickTime;
    private static int  lastButtonId      = -1;
    private static long DIFF              = 1500;
    private static long DIFF_NEW          = 10000;

    /**
     * 是否是快速点击
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1,  DIFF);
    }

    /**
     * 是否是快速点击
     */
    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId,  DIFF);
    }

    public static boolean isFastDoubleClickNew(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF_NEW);
    }

    /**
     * 判断是否是快速点击
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long current = System.currentTimeMillis();
        long lastClick = lastClickTime;
        // A click is a repeat only for the same id within diff ms of the last accepted click. With
        // DIFF at 1500, clicks at 0, 1000 and 1600 ms give false, true, false. lastClick > 0 keeps
        // the very first call false.
        if (lastButtonId == buttonId && lastClick > 0 && current - lastClick < diff) {
            Log.v("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }
        lastClickTime = current;
        lastButtonId = buttonId;
        return false;
    }
}
