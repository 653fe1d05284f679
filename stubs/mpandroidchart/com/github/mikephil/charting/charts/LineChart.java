// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts.LineChart): a plain view that holds
// the data and axes the app sets and draws them on a Canvas (grid, labels through the formatters, line, fill, points).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View implements LineDataProvider {

    /**
     * The description is held for getDescription but never drawn, unlike MPAndroidChart, which
     * draws its text in the lower right corner.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float dp;
    private LineData data;
    private float phaseX = 1f;
    private float left, top, right, bottom;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    // 此替身不处理触摸、拖动与缩放，以下设置无效果
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /** 折线从左向右展开 */
    public void animateX(int durationMillis) {
        // ValueAnimator's default accelerate-decelerate timing applies, whereas MPAndroidChart's
        // animateX(int) runs linearly.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, whereas MPAndroidChart shows its no-data text.
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);

        paint.setTextSize(10 * dp);
        float textHeight = paint.getTextSize();
        boolean drawLegend = legend.isEnabled() && legend.getForm() != Legend.LegendForm.NONE;
        left = getPaddingLeft() + (axisLeft.isEnabled() ? labelWidth(axisLeft) + 6 * dp : 0);
        right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? labelWidth(axisRight) + 6 * dp : 10 * dp);
        top = getPaddingTop() + textHeight + (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.TOP ? textHeight : 0);
        bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? textHeight + 6 * dp : 0)
                - (drawLegend ? textHeight + 6 * dp : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        for (ILineDataSet set : data.getDataSets()) {
            drawLine(canvas, set);
        }
        if (drawLegend) {
            drawLegend(canvas, getHeight() - getPaddingBottom() - 3 * dp);
        }
    }

    private float labelWidth(AxisBase axis) {
        float width = 0;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(labelValue(axis, i))));
        }
        return width;
    }

    private static float labelValue(AxisBase axis, int i) {
        // Labels are evenly spaced from the axis minimum to its maximum, so 0 to 100 with 5 labels
        // gives 0, 25, 50, 75 and 100, whereas MPAndroidChart rounds its label steps to tidy
        // intervals.
        return axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / (axis.getLabelCount() - 1);
    }

    private float toX(float x) {
        return left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * (right - left);
    }

    private float toY(YAxis axis, float y) {
        return bottom - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * (bottom - top);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float value = labelValue(axis, i);
            float y = toY(axis, value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                paint.setPathEffect(axis.getGridDashPathEffect());
                path.reset();
                path.moveTo(left, y);
                path.lineTo(right, y);
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            paint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(axis.getFormattedLabel(value), isLeft ? left - 4 * dp : right + 4 * dp, y + paint.getTextSize() / 3, paint);
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(axis.getAxisLineColor());
        float x = isLeft ? left : right;
        canvas.drawLine(x, top, x, bottom, paint);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        // Any position other than BOTTOM puts the labels and axis line at the top edge, and only
        // TOP reserves an extra text row there, whereas MPAndroidChart also has inside and
        // both-sided positions.
        boolean atBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = atBottom ? bottom : top;
        paint.setStrokeWidth(dp);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xAxis.getLabelCount(); i++) {
            float value = labelValue(xAxis, i);
            float x = toX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                path.reset();
                path.moveTo(x, top);
                path.lineTo(x, bottom);
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(xAxis.getFormattedLabel(value), x, atBottom ? bottom + 4 * dp + paint.getTextSize() : top - 4 * dp, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(left, lineY, right, lineY, paint);
    }

    private void drawLine(Canvas canvas, ILineDataSet set) {
        int count = (int) Math.ceil(set.getEntryCount() * phaseX);
        if (count == 0) {
            return;
        }
        path.reset();
        // Every set is plotted as straight segments against the left axis, whereas MPAndroidChart
        // follows each set's axis dependency and its cubic or stepped modes.
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                path.moveTo(toX(e.getX()), toY(axisLeft, e.getY()));
            } else {
                path.lineTo(toX(e.getX()), toY(axisLeft, e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            float fillValue = set.getFillFormatter() != null ? set.getFillFormatter().getFillLinePosition(set, this) : axisLeft.getAxisMinimum();
            float fillY = toY(axisLeft, fillValue);
            Path fill = new Path(path);
            fill.lineTo(toX(set.getEntryForIndex(count - 1).getX()), fillY);
            fill.lineTo(toX(set.getEntryForIndex(0).getX()), fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                // The fill alpha is fixed at 85, whereas MPAndroidChart uses the set's own fill
                // alpha.
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * dp);
        canvas.drawPath(path, paint);
        // No value text is drawn over the points, though MPAndroidChart draws it while the set's
        // draw-values flag is on, as it is by default.
        if (set.isDrawCirclesEnabled()) {
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float cx = toX(e.getX()), cy = toY(axisLeft, e.getY());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(cx, cy, set.getCircleRadius() * dp, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    // The hole is always white and half the circle radius, whereas MPAndroidChart
                    // takes the set's hole colour and hole radius.
                    paint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(cx, cy, set.getCircleRadius() * dp / 2, paint);
                }
            }
        }
    }

    private void drawLegend(Canvas canvas, float baseline) {
        float x = getPaddingLeft() + 4 * dp;
        float size = paint.getTextSize();
        paint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, paint);
            x += size + 2 * dp;
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, baseline, paint);
            x += paint.measureText(set.getLabel()) + 8 * dp;
        }
    }
}
