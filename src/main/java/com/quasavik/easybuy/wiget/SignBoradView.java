/*
 * Signature pad that records touch strokes into one Path and paints them in black over a white
 * background. start and stop set a flag that decides whether touches are consumed, and clear
 * empties the path. getResult renders the current view into a new bitmap through the same onDraw.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 手写签名板：start 后可以书写，stop 后不再接收笔画；getResult 得到白底黑字的签名图
 */
public class SignBoradView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean started;
    private float lastX, lastY;

    public SignBoradView(Context context) {
        this(context, null);
    }

    public SignBoradView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 3 dp wide, with round caps and joins.
        paint.setStrokeWidth(QMUIDisplayHelper.dp2px(context, 3));
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /**
     * Only the strokes are cleared; whether writing is allowed stays unchanged.
     */
    public void clear() {
        path.reset();
        invalidate();
    }

    /**
     * 当前签名，大小与控件相同
     */
    public Bitmap getResult() {
        // Bitmap.createBitmap rejects zero sizes, so before layout the result is a 1x1 white
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        // draw() calls onDraw, which paints the white background first, so the image has an opaque
        // white background.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!started) {
            // Returning false while stopped lets the touch go to views behind the pad.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture in the middle of a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the previous point as the control and the midpoint as the end, which
                // smooths the line. Moving from (10,10) to (20,30) gives a curve ending at
                // (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                // Draws the last segment to the lift point, closing the gap left by ending each
                // curve at a midpoint.
                path.lineTo(x, y);
                break;
            default:
                break;
        }
        // Saved after every event so the next move has a previous point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
