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
        // Spaces anywhere in the inserted text are removed, whatever CharSequence type
        // carries it.
        String text = source.subSequence(start, end).toString();
        if (text.indexOf(' ') >= 0) {
            return text.replace(" ", "");
        }
        // Null tells the framework to accept the inserted text unchanged.
        return null;
    }
}
