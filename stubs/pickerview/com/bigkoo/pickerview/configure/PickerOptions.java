// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served.
package com.bigkoo.pickerview.configure;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 两个 Builder 收集的设置，build 时交给选择器。
 */
public class PickerOptions {
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;
    public View.OnClickListener cancelListener;

    /** 年、月、日、时、分、秒 各列是否显示。 */
    public boolean[] type = {true, true, true, true, true, true};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public int layoutRes;
    public CustomListener customListener;
    public ViewGroup decorView;
    public boolean isDialog;
    public boolean outSideCancelable = true;
    public int outSideColor = 0x7F000000;

    public int textColorCenter = 0xFF2A2A2A;
    /** 单位 sp；0 表示用 NumberPicker 自己的字号。 */
    public int textSizeContent;
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int titleBgColor = Color.rgb(0xF5, 0xF5, 0xF5);
}
