/*
 * Click listener that passes a tap on to click only when more than the minimum interval, one
 * second by default, has passed since the last accepted tap.
 */
package com.quasavik.easybuy.base;

import android.view.View;

/**
 * 限制快速点击的点击事件
 */
public abstract class BaseOnClickListener implements View.OnClickListener {

    private long MIN_CLICK_INTERVAL = 1000;
    private long lastTimeMillis;

    public BaseOnClickListener() {
    }

    public BaseOnClickListener(long minInterval) {
        MIN_CLICK_INTERVAL = minInterval;
    }

    private boolean isTimeEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        // The test is strictly greater. With 1000 ms, a tap accepted at 5000 blocks taps at 5800
        // or 6000 and allows one at 6001. Rejected taps don't move lastTimeMillis, and the zero
        // start lets the first tap through.
        if (currentTimeMillis - lastTimeMillis > MIN_CLICK_INTERVAL) {
            lastTimeMillis = currentTimeMillis;
            return true;
        }
        return false;
    }

    public abstract void click(View v);

    @Override
    public void onClick(View v) {
        if (isTimeEnabled()) {
            click(v);
        }
    }
}
