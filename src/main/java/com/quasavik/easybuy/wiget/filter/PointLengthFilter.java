/*
 * Limits how many characters may follow the first decimal point in the field. Edits at or before
 * the point pass unchanged. An insertion after the point is cut so the fraction stays within
 * decimalDigits. Returning null keeps the typed text as it is.
 */
package com.quasavik.easybuy.wiget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 用于判断以小数点为分隔符的金额输入格式。
 *
 */
public class PointLengthFilter implements InputFilter {
    private int decimalDigits                             = 2;//小数点后的位数

    /**
     * @param decimalDigits 小数点后的位数。
     */
    public PointLengthFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public PointLengthFilter() {
        this(2);
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // An empty source is a deletion, which can only shorten the fraction, so it is
            // accepted.
            if ("".equals(source.toString())) {
                return null;
            }

            String dVal = dest.toString();
            String[] splitArray = dVal.split("\\.", -1);

            for (int i=0;i<splitArray.length;i++){

            }
            // The negative split limit keeps trailing empty strings, so "12." gives two parts and
            // text with a trailing point reaches the trimming as well.
            if (splitArray.length > 1) {
                if (dVal.contains(".")){
                    // Text inserted at or before the point does not lengthen the fraction.
                    if (dstart <= dVal.indexOf(".")){
                        return source;
                    }else {
                        // Excess length is existing digits minus the replaced range plus the
                        // inserted text minus the limit. For example, with dest "1.2" and a limit
                        // of 2, pasting "456" at the end gives 1 - 0 + 3 - 2 = 2, so clearMax is 1
                        // and only "4" is kept.
                        int dValue = splitArray[1].length() - (dend - dstart) + (end - start) - decimalDigits;
                        int clearMax = end - dValue;
                        if (dValue > 0) {
                            return source.subSequence(start, clearMax);
                        }
                    }
                }else {
                    int dValue = splitArray[1].length() + 1 - decimalDigits;
                    int clearMax = end - dValue;
                    if (dValue > 0) {
                        return source.subSequence(start, clearMax);
                    }
                }

            }
        } catch (Exception e) {
            // On any exception the edit is accepted unchanged.
            e.printStackTrace();
            return null;
        }

        return null;
    }

}
