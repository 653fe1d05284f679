// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** 滚轮每次改变时回调当前时间。 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
