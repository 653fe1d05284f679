/*
 * An ImageView that keeps the drawable's aspect ratio by taking the offered width and deriving the
 * height from it.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ResizableImageView extends ImageView{
    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        // drawables without an intrinsic width fall back to the default measuring
        if (d != null && d.getIntrinsicWidth() > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // The height ignores heightMeasureSpec. For a width of 1080 and a 200 by 100 drawable,
            // the height is 1080 * 100 / 200 = 540, and ceil rounds any fraction up.
            int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
