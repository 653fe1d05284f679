/*
 * Applies the same rounded clipping as RoundRectImageView, but passes 8 dp through its
 * package-private constructor instead of the default 4 dp.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片：收益页 banner 用 8dp 圆角
 */
public class RoundRectImageView2 extends RoundRectImageView {

    public RoundRectImageView2(Context context) {
        this(context, null);
    }

    public RoundRectImageView2(Context context, AttributeSet attrs) {
        super(context, attrs, 8);
    }
}
