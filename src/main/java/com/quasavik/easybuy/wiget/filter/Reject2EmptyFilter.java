/*
 * Rejects an edit whose inserted text is exactly one space, wherever it lands. Returning null
 * keeps any other input.
 */
package com.quasavik.easybuy.wiget.filter;

import android.text.InputFilter;
import android.text.Spanned;

public final class Reject2EmptyFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.toString().equals(" ")) {
            return "";
        }
        return null;
    }
}
