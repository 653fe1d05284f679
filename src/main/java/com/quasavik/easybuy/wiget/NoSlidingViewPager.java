/*
 * A ViewPager whose touch hooks never call ViewPager's own handling, so swiping never turns pages.
 * setScrollable sets the value both hooks return. When it is true, the pager intercepts and
 * consumes every touch, keeping it from its children. When it is false, touches pass through to
 * the children.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * @ClassName NoSlidingViewPager
 */
public class NoSlidingViewPager extends ViewPager {
    private boolean slide = false;//true 禁用

    public NoSlidingViewPager(Context context) {
        super(context);
    }

    public NoSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setScrollable(boolean slide) {
        this.slide = slide;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return slide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return slide;
    }
}
