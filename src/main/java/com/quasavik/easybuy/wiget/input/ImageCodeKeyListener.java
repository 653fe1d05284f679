/*
 * Key listener that limits an input field to ASCII letters and digits with a plain text keyboard,
 * so any other typed character is dropped.
 */
package com.quasavik.easybuy.wiget.input;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 限制输入框只能输入数字和字母的类
 */

public final class ImageCodeKeyListener extends NumberKeyListener {

    public ImageCodeKeyListener() {
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
