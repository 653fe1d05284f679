// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.YAxis): a vertical axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
