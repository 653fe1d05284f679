/*
 * Clips the ImageView's drawing to a rounded rectangle whose radius is converted from dp once, at
 * construction. The public constructors use 4 dp, and subclasses pick another radius through the
 * package-private constructor.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 圆角图片：按圆角矩形裁剪后绘制，首页 banner 用 4dp 圆角
 */
public class RoundRectImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    RoundRectImageView(Context context, AttributeSet attrs, int radiusDp) {
        super(context, attrs);
        radius = QMUIDisplayHelper.dp2px(context, radiusDp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows the current size; path and rect are
        // reused fields, so onDraw allocates nothing.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and then restoring to the same count keeps the clip from affecting anything drawn
        // after the image.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
