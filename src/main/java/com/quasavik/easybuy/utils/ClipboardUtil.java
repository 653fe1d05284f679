/*
 * Puts plain text on the system clipboard through the application context held by ContextUtil,
 * reporting failure as false instead of throwing.
 */
package com.quasavik.easybuy.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具类
 */
public final class ClipboardUtil {

    /**
     * 复制纯文本，成功返回 true
     */
    public static boolean copyText(String text) {
        try {
            // If ContextUtil has not been initialised, get() is null and the resulting exception
            // turns into false.
            ClipboardManager cm = (ClipboardManager) ContextUtil.get().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
