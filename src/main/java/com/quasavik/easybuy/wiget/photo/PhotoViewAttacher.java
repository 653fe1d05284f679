/*
 * Keeps three matrices. baseMatrix fits the drawable into the padded view, suppMatrix holds the
 * gesture zoom and pan, and drawMatrix is their product handed to the ImageView. Touch events feed
 * a scale detector and a gesture detector, and their callbacks edit suppMatrix and call apply,
 * which first pulls the image back into view. update rebuilds the fit and clears the gestures, and
 * runs on layout size changes and on image changes.
 */
package com.quasavik.easybuy.wiget.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上缩放查看：双指缩放（1-3 倍）、拖动、双击放大/还原、单击回调。
 * 图片先按 FIT_CENTER 摆放，手势的变换叠加在上面，并保持图片不离开可见区域。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * The scale read from this matrix is relative to the fitted size, so 1 means the fit-centre
     * size.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * Scratch array reused by getScale so no array is allocated per gesture event.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // The MATRIX scale type makes the view draw with the matrix set in apply instead of
        // scaling on its own.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current scale by this event's factor, and zoomTo clamps the
                // result: at 2.5 a factor of 1.4 asks for 3.5 and gets 3.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is skipped during a pinch so the two gestures don't move the image at
                // once.
                if (!scaleDetector.isInProgress()) {
                    // Scroll distances are the previous position minus the new one, so negating
                    // them moves the image with the finger.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to 1; at 1 it zooms to 2 around the tapped point.
                zoomTo(getScale() > MIN_SCALE ? MIN_SCALE : MID_SCALE, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    /**
     * 图片或控件大小变了：重新摆放并还原缩放
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // Without a drawable that has a size, or before layout, the base stays the identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        // Once a finger lands on the image, the parent cannot take over the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While a drawable is set every event is consumed, so the view's own touch handling never
        // receives them.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only size changes trigger update; a move without a resize keeps the current zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Only MSCALE_X is read, since suppMatrix is changed only by equal-axis scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // Turns the absolute target into a relative factor: going from 2 to 3 posts a scale of 1.5
        // about the focus point.
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    private void apply() {
        // suppMatrix is corrected before drawMatrix is built, so an out-of-bounds position is
        // never drawn.
        keepInBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    /**
     * 图片比控件小时居中，比控件大时边缘不留空
     */
    private void keepInBounds() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        // Maps the drawable's bounds through the current transform to get its rectangle in view
        // content coordinates.
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        suppMatrix.postTranslate(offset(rect.left, rect.right, viewWidth), offset(rect.top, rect.bottom, viewHeight));
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            // An image that fits is centred: spanning 0 to 600 in a 1000 px view it moves by (1000
            // - 600) / 2 - 0 = 200.
            return (size - (end - start)) / 2 - start;
        }
        // A larger image may leave no gap: one spanning 100 to 1600 in a 1000 px view moves by
        // -100 so its start edge meets 0.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    public interface OnViewTapListener {
        /**
         * 单击图片
         *
         * @param x 点击位置（控件坐标）
         */
        void onViewTap(View view, float x, float y);
    }
}
