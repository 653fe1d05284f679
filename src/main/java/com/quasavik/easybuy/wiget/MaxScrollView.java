/*
 * ScrollView with its measured height capped at 300 dp. It measures normally, then clamps only the
 * height and keeps the width, so short content keeps its own size and taller content scrolls
 * within the cap.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 限制最大高度为300dp的ScrollView
 */
public class MaxScrollView extends ScrollView {

    public MaxScrollView(Context context) {
        this(context, null);
    }

    public MaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MaxScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int px = dip2px(getContext(), 300);
        //限制最大高度300dp
        int measuredHeight = getMeasuredHeight();
        if (measuredHeight > px) {//当内容超过300dp的时候  设置View的最大高度为300dp
            setMeasuredDimension(getMeasuredWidth(), px);
        }
        log("px: " + px + " measuredHeight: " + measuredHeight);
    }

    private static void log(String msg) {
    }

    private static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 = 28
        // px.
        return (int) (dp * density + 0.5f);
    }

}
