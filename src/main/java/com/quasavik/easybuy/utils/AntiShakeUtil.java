/*
 * Click debouncing keyed by a tag string. A view id or int becomes its decimal string, and each
 * tag keeps its own time of last accepted click in one shared list of at most ten entries.
 */
package com.quasavik.easybuy.utils;

import android.view.View;

import java.util.ArrayList;

/**
 * 防抖动利用TAG进行区分
 */
public final class AntiShakeUtil {

    private static final AntiShakeUtil instance = new AntiShakeUtil();
    private final ArrayList<ClickEvent> list = new ArrayList<>();

    private AntiShakeUtil() {
    }

    public static boolean isPass(View v) {
        return isPass(v.getId());
    }

    public static boolean isPass(int id) {
        return isPass(String.valueOf(id));
    }

    public static boolean isPass(String tag) {
        for (int i = 0; i < instance.list.size(); i++) {
            ClickEvent event = instance.list.get(i);
            if (event.getTag().equals(tag)) {
                return event.check();
            }
        }
        // When ten tags are held, the oldest added is dropped, so its next click is treated as new
        // and passes.
        if (instance.list.size() >= 10) {
            instance.list.remove(0);
        }
        ClickEvent clickEvent = new ClickEvent(tag);
        instance.list.add(clickEvent);
        return clickEvent.check();
    }

    private static class ClickEvent {
        private final int CLICK_DELAY_TIME = 500;
        private long lastClickTime = 0;
        private String tag;

        private ClickEvent(String tag) {
            this.tag = tag;
        }

        private String getTag() {
            return this.tag;
        }

        private boolean check() {
            long time = System.currentTimeMillis();
            long diff = time - this.lastClickTime;
            // Only accepted clicks move lastClickTime. With clicks at 1000, 1300 and 1600 ms, the
            // first passes (its time since 0 is large), the second is blocked (300) and the third
            // passes (600).
            if (diff > CLICK_DELAY_TIME) {
                lastClickTime = time;
                return true;
            }
            return false;
        }
    }
}
