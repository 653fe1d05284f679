// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** 确认时间时回调。 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
