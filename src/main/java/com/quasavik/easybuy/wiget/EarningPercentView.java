/*
 * Draws a ring chart: first a full gray ring, then a red arc sized by the red fraction and
 * centered at 225 degrees, then blue arcs over whatever red leaves. When the red arc would run
 * past 360 degrees, it is split into two pieces and blue is drawn as one arc between them. The
 * paints are built once in the constructor. setPercent stores new fractions and requests a redraw.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.utils.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * @description: 自定义环形数据占比图
 */
public final class EarningPercentView extends LinearLayout {
    /**
     * Ring stroke thickness in dp, converted to pixels in initPaint and used as the stroke width
     * of all three paints.
     */
    private static final int CIRCLE_WIDTH = 24;
    private static final float circleRedCenterAngle = 225f;

    private RectF rectF;
    private float circleWidth;
    /**
     * Fractions of the full circle from 0 to 1; the default red 0.34 becomes a 122.4 degree arc.
     */
    private float percentRed = 0.34F;
    private float percentBlue = 0.66F;

    private Paint paintGray;
    private Paint paintRed;
    private Paint paintBlue;

    public EarningPercentView(Context context) { this(context, null); }
    public EarningPercentView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public EarningPercentView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle);
        // A LinearLayout skips onDraw by default, so drawing has to be turned back on for the ring
        // to appear.
        setWillNotDraw(false);
        initPaint(context);
    }

    private void initPaint(Context context) {
        circleWidth = QMUIDisplayHelper.dp2px(context, CIRCLE_WIDTH);

        paintGray = new Paint();
        paintGray.reset();
        paintGray.setAntiAlias(true);
        paintGray.setColor(ContextCompat.getColor(context, R.color.xyts_circle_percent_gray));
        paintGray.setStyle(Paint.Style.STROKE);
        paintGray.setStrokeWidth(circleWidth);

        paintRed = new Paint();
        paintRed.reset();
        paintRed.setAntiAlias(true);
        paintRed.setColor(ContextCompat.getColor(context, R.color.xyts_circle_percent_red));
        paintRed.setStyle(Paint.Style.STROKE);
        paintRed.setStrokeWidth(circleWidth);

        paintBlue = new Paint();
        paintBlue.reset();
        paintBlue.setAntiAlias(true);
        paintBlue.setColor(ContextCompat.getColor(context, R.color.xyts_circle_percent_blue));
        paintBlue.setStyle(Paint.Style.STROKE);
        paintBlue.setStrokeWidth(circleWidth);
    }

    /**
     * Reuses one RectF across draws instead of allocating one per frame, and clears it before
     * onDraw sets the bounds.
     */
    private RectF getRectF() {
        if (rectF == null) rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = 0;
        rectF.bottom = 0;
        return rectF;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /*size*/
        int size = this.getMeasuredWidth();
        float halfStrokeWidth = circleWidth/2;

        /*rectF*/
        RectF rectF = getRectF();
        // Insetting by half the stroke keeps the whole stroke inside the view; only the measured
        // width is used, so the ring is a circle as wide as the view whatever its height.
        rectF.top = rectF.left = (0 + halfStrokeWidth);
        rectF.bottom = rectF.right = (size - halfStrokeWidth);

        /*绘制原圆环*/
        canvas.drawArc(rectF,0, 360,false,paintGray);
        // When both fractions are zero or below, only the gray ring is drawn. percentBlue is read
        // only here; the blue arcs cover whatever red does not.
        if (percentRed <= 0 && percentBlue <= 0) return;

        /*绘制PercentRed*/
        float circleAngleRed = 360 * percentRed; /*计算PercentRed角度*/
        // Android angles run clockwise from the 3 o'clock position, so 225 places red at the upper
        // left; with red 0.34 the start is 225 - 61.2 = 163.8 and the end is 286.2.
        float circleRedStartAngle = circleRedCenterAngle - circleAngleRed/2; /*计算PercentRed扇形绘制开始角度*/
        float circleRedAngleEnd = circleRedStartAngle + circleAngleRed;
        log("circleAngleRed: " + circleAngleRed + " circleRedStartAngle: " + circleRedStartAngle + " circleRedAngleEnd: " + circleRedAngleEnd);
        if (circleRedAngleEnd <= 360) {
            canvas.drawArc(rectF, circleRedStartAngle, circleAngleRed, false,paintRed); /*绘制PercentRed扇形*/
        } else {
            // With red 0.8 the sweep is 288, the start 81 and the end 369, so this piece runs
            // ceil(279) = 279 degrees up to 360 and the next covers 0 to 9.
            float circleRedAngleSlotOne = (float) Math.ceil(360 - circleRedStartAngle);
            canvas.drawArc(rectF, circleRedStartAngle, circleRedAngleSlotOne, false,paintRed);
            float circleRedAngleSlotTwo = circleRedAngleEnd - 360;
            canvas.drawArc(rectF, 0, circleRedAngleSlotTwo, false,paintRed);
        }

        /*绘制PercentBlue*/
        if (circleRedAngleEnd <= 360) {
            float sweepOne = circleRedStartAngle; /*蓝色扇区1*/
            canvas.drawArc(rectF, 0, sweepOne, false, paintBlue);
            /*蓝色扇区2*/
            float sweepTwo = (float)Math.ceil(360 - circleRedAngleEnd) + 1;
            log("blue sweep two: " + sweepTwo);
            canvas.drawArc(rectF, circleRedAngleEnd,sweepTwo, false, paintBlue);
        } else {
            float fixRedAngleEnd = circleRedAngleEnd - 360;
            // With red 0.8, blue starts at 9 with a sweep of 81 - 9 = 72 and ends where red
            // begins.
            float sweepOne = circleRedStartAngle - fixRedAngleEnd;
            canvas.drawArc(rectF, fixRedAngleEnd, sweepOne, false, paintBlue);
        }
    }

    public void setPercent(float red, float blue) {
        percentRed = red;
        percentBlue = blue;
        invalidate();
    }

    private static void log(String msg) {
        Logger.d("EarningPercentView", msg);
    }
}
