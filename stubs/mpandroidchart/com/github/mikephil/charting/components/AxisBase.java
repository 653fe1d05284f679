// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.AxisBase): range, labels, grid and line of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    protected boolean drawGridLines = true;
    protected int gridColor = Color.GRAY;
    protected int axisLineColor = Color.GRAY;
    protected DashPathEffect gridDashEffect;
    protected ValueFormatter valueFormatter;
    protected int labelCount = 6;
    protected Float customMinimum;
    protected Float customMaximum;
    protected float minimum;
    protected float maximum;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashEffect;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** 标签文字；未设格式化器时按一位小数显示 */
    public String getFormattedLabel(float value) {
        // The library's method takes an index into the computed label entries; this one formats
        // the given value directly.
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.format(java.util.Locale.US, "%.1f", value);
    }

    /** 此替身总是画恰好 count 个标签，均匀分布在最小值与最大值之间（即 force 的做法） */
    public void setLabelCount(int count, boolean force) {
        // The library also caps the count at 25, but here only the lower bound of 2 applies.
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMinimum(float min) {
        customMinimum = min;
        minimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = max;
        maximum = max;
    }

    public void resetAxisMaximum() {
        customMaximum = null;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public float getAxisMaximum() {
        return maximum;
    }

    /** 图表按数据算出范围；设定过的最小值、最大值优先 */
    public void calculate(float dataMin, float dataMax) {
        minimum = customMinimum != null ? customMinimum : dataMin;
        maximum = customMaximum != null ? customMaximum : dataMax;
        // For a zero range the library turns 5..5 into 4..6, but here it becomes 5..6, and a
        // maximum below the minimum also becomes minimum + 1.
        if (maximum <= minimum) {
            maximum = minimum + 1f;
        }
    }
}
