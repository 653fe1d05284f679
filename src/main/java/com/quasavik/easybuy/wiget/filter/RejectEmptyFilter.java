/*
 * Drops a single typed space when the field is empty or the space lands at the start or end of the
 * text. The space is kept only strictly inside existing text, and all other input passes
 * unchanged.
 */
package com.quasavik.easybuy.wiget.filter;

import android.text.InputFilter;
import android.text.Spanned;

public final class RejectEmptyFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.toString().equals(" ")) {
            String dest_str = String.valueOf(dest);
            int count = dest_str.length();
            if (count <= 0) {
                // 首位
                return "";
            } else {
                // 非首位
                if (count == dstart) {
                    // 在最后
                    return "";
                } else if (dstart > 0 && dstart < count) {
                    // 在中间位置
                    return null;
                } else {
                    // Reached when dstart is 0 on non-empty text, so a leading space is rejected.
                    return "";
                }
            }
        }
        return null;
    }
}
