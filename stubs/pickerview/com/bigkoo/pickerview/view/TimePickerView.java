// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), which is not served.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * 年月日时分秒选择器：type 决定显示哪几列，startDate/endDate 限定可选范围（默认 1900 至 2100 年），
 * 初始选中 date（默认当前时间）。每列的可选值随上一级变化（如月份决定天数、范围边界处截断）。
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Calendar current;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];
    /** 各列第 0 项对应的字段值。 */
    private final int[] columnMin = new int[FIELDS.length];

    public TimePickerView(PickerOptions pickerOptions, Context context) {
        super(pickerOptions, context);
        start = Calendar.getInstance();
        end = Calendar.getInstance();
        if (pickerOptions.startDate != null) {
            start.setTimeInMillis(pickerOptions.startDate.getTimeInMillis());
        } else {
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        if (pickerOptions.endDate != null) {
            end.setTimeInMillis(pickerOptions.endDate.getTimeInMillis());
        } else {
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        current = Calendar.getInstance();
        if (pickerOptions.date != null) {
            current.setTimeInMillis(pickerOptions.date.getTimeInMillis());
        }
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < pickerOptions.type.length && pickerOptions.type[i]) {
                final int index = i;
                columns[i] = addColumn();
                columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        setField(FIELDS[index], columnMin[index] + newVal);
                        refresh();
                        if (mPickerOptions.timeSelectChangeListener != null) {
                            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(current.getTime());
                        }
                    }
                });
            }
        }
        refresh();
    }

    /** 改一个字段；改年或月时把日截到该月的天数内，避免 Calendar 进位到下个月。 */
    private void setField(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
    }

    /** 从年到秒逐级算出可选范围，把当前值截进范围，并重填显示的列。 */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : current.getActualMinimum(field);
            int max = atEnd ? end.get(field) : current.getActualMaximum(field);
            if (field == Calendar.DAY_OF_MONTH) {
                max = Math.min(max, current.getActualMaximum(field));
            }
            int value = current.get(field);
            if (value < min) {
                setField(field, min);
            } else if (value > max) {
                setField(field, max);
            }
            value = current.get(field);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
            columnMin[i] = min;
            if (columns[i] != null) {
                String label = i < mPickerOptions.labels.length ? mPickerOptions.labels[i] : "";
                // Calendar 的月份从 0 起，显示时加 1
                int shown = field == Calendar.MONTH ? 1 : 0;
                String[] items = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    // Here every entry carries the label. The library by default shows the label
                    // only beside the centred, selected entry, and labels every item only when its
                    // center-label option is turned off.
                    items[v - min] = (v + shown) + label;
                }
                setItems(columns[i], items, value - min);
            }
        }
    }

    /** 把当前选中的时间交给 OnTimeSelectListener。 */
    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), submitView);
        }
    }
}
