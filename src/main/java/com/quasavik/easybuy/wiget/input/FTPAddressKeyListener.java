/*
 * Key listener that limits an input field to ASCII letters, digits, dots and hyphens, and asks for
 * a text keyboard suited to URIs.
 */
package com.quasavik.easybuy.wiget.input;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 限制FTP地址输入的键盘
 */

public final class FTPAddressKeyListener extends NumberKeyListener {

    public FTPAddressKeyListener() {
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.-".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
    }
}
