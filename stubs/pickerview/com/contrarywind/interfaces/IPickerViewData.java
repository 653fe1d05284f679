// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind.interfaces), which is not served.
package com.contrarywind.interfaces;

/** 选项在滚轮上显示的文字。 */
public interface IPickerViewData {
    String getPickerViewText();
}
