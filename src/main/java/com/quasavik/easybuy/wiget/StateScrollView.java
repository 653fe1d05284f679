/*
 * Extends ScrollView so that other code can observe scrolling: every scroll-position change the
 * framework reports through onScrollChanged is passed on, with the new and previous offsets, to
 * one optional listener.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 带状态的Scroll View
 */
public final class StateScrollView extends ScrollView {
    /**
     * Holds a single listener; setting a new one replaces the old, and null turns notification
     * off.
     */
    private OnScrollListener listener;

    public interface OnScrollListener {
        void onScroll(StateScrollView view, int scrollX, int scrollY, int oldX, int oldY);
    }

    public StateScrollView(Context context) {
        this(context, null);
    }

    public StateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateScrollView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    /**
     * Calls the parent first so the ScrollView keeps its own scroll handling, then passes the new
     * x and y and the previous x and y to the listener unchanged.
     */
    @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(OnScrollListener l) {
        listener = l;
    }
}
