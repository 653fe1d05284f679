/*
 * Holds one process-wide application context in a static field. init sets it, check fills it only
 * while it is empty, and the getters read resources through it.
 */
package com.quasavik.easybuy.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 全局 Context：由启动页 init，其它页面 check 补上；保存的是 Application Context，不持有页面。
 */
public final class ContextUtil {

    private static Context sContext;

    public static void init(Activity activity) {
        if (activity != null) {
            // The application context outlives the activity, so storing it keeps no page alive.
            sContext = activity.getApplicationContext();
        }
    }

    /**
     * 进程被回收后直接恢复到其它页面时，启动页的 init 没有执行，这里补上。
     */
    public static void check(Activity activity) {
        if (sContext == null) {
            init(activity);
        }
    }

    public static Context get() {
        return sContext;
    }

    /**
     * Both resource getters dereference sContext, so init or check must have run first.
     */
    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return sContext.getResources().getDimensionPixelSize(resId);
    }
}
