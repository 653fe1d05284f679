/*
 * A LinearLayout that consumes every touch reaching its own onTouchEvent, so taps on its empty
 * areas never fall through to views behind it. Interception is unchanged, so children still
 * receive their touches.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public final class NoTouchLinearLayout extends LinearLayout {


    public NoTouchLinearLayout(Context context) {
        super(context);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
