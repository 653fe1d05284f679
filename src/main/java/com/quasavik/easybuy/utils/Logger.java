/*
 * Static logging helpers that forward each call to the logger returned by LogManager.getLogger().
 */
package com.quasavik.easybuy.utils;

import com.quasavik.easybuy.wiget.photo.log.LogManager;

/**
 * 日志工具：交给 LogManager 当前的日志记录对象输出
 */
public final class Logger {

    public static void d(String tag, String msg) {
        // The logger is looked up on every call, so replacing it in LogManager takes effect
        // immediately.
        LogManager.getLogger().d(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogManager.getLogger().w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        LogManager.getLogger().w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        LogManager.getLogger().e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogManager.getLogger().e(tag, msg, tr);
    }
}
