// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which is not served.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 一级或二级联动选项选择器：第二列的条目随第一列的选中项变化。
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private NumberPicker column1;
    private NumberPicker column2;
    private int option1;
    private int option2;

    public OptionsPickerView(PickerOptions pickerOptions, Context context) {
        super(pickerOptions, context);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        if (column1 == null) {
            column1 = addColumn();
            column1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    option1 = newVal;
                    option2 = 0;
                    refresh();
                }
            });
        }
        if (options2Items != null && column2 == null) {
            column2 = addColumn();
            column2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    option2 = newVal;
                }
            });
        }
        // Android-PickerView's setPicker keeps a selection made earlier with setSelectOptions, but
        // this stub always moves both columns back to their first item.
        option1 = 0;
        option2 = 0;
        refresh();
    }

    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        refresh();
    }

    private void refresh() {
        if (options1Items == null) {
            return;
        }
        option1 = clamp(option1, options1Items.size());
        setItems(column1, texts(options1Items), option1);
        if (column2 != null) {
            List<T> second = option1 < options2Items.size() ? options2Items.get(option1) : null;
            int size = second == null ? 0 : second.size();
            option2 = clamp(option2, size);
            setItems(column2, second == null ? new String[0] : texts(second), option2);
        }
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(index, size - 1));
    }

    private String[] texts(List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    /** 把各级选中的下标交给 OnOptionsSelectListener；没有第三级，options3 为 0。 */
    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, 0, submitView);
        }
    }
}
