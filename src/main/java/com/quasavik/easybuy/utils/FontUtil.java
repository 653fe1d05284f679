/*
 * Loads the number typeface from assets once, caches it in a static field, and applies it to text
 * views. It does nothing when the font cannot be loaded.
 */
package com.quasavik.easybuy.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 字体工具类：金额、数字使用 assets/fonts/num.ttf
 */
public final class FontUtil {

    private static final String NUM_FONT = "fonts/num.ttf";
    private static Typeface numTypeFace;

    /**
     * 数字字体，加载失败返回 null
     */
    public static Typeface getNumTypeFace(Context context) {
        // A failed load leaves the cache null, so the next call tries again. With a null context
        // and nothing cached, the result is null.
        if (numTypeFace == null && context != null) {
            try {
                numTypeFace = Typeface.createFromAsset(context.getAssets(), NUM_FONT);
            } catch (Exception e) {
                return null;
            }
        }
        return numTypeFace;
    }

    public static void num(Context context, TextView... views) {
        Typeface typeface = getNumTypeFace(context);
        if (typeface == null || views == null) {
            return;
        }
        // Null entries in the array are skipped.
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(typeface);
            }
        }
    }
}
