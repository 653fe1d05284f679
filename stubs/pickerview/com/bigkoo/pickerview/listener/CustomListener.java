// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** 自定义布局填充后回调，让调用方找自己的控件。 */
public interface CustomListener {
    void customLayout(View v);
}
