package com.quasavik.easybuy.wiget.input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 禁止输入框输入空格的类
 */

public final class EjectEmptyInputFilter implements InputFilter {

    public EjectEmptyInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // String.equals needs source to be a String, so a single space as another CharSequence
        // type is kept.
        if (source.equals(" ")) {
            return "";
        }
        // Null tells the framework to accept the inserted text unchanged.
        return null;
    }
}
