/*
 * Wraps two separate key-value stores that share no data. saveString and getString use SPUtils and
 * add a "release_" prefix to each key. save, getStr and getInt use the default MMKV instance,
 * which needs init to run first.
 */
package com.quasavik.easybuy.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.mmkv.MMKV;

/**
 * 本地存储工具类
 */
public final class SpUtil {

    private static final String TAG = "SpUtil";
    private static final boolean DEBUG = false;

    public static void init(Context context) {
        final String rootDir = MMKV.initialize(context);
        log("mmkv root: " + rootDir);
    }

    public static void saveString(String key, String value) {
        SPUtils.getInstance().put("release_" + key, value);
    }

    public static String getString(String key) {
        return SPUtils.getInstance().getString("release_" + key);
    }

    /**
     * 保存字符串类型变量
     */
    public static void save(String key, String data) {
        if (data == null) {
            data = "";
        }
        // The MMKV write happens inside the argument to log, and log itself does nothing. Removing
        // this log call would also remove the save, and the same holds for the int save below.
        log("save() key: " + key + " data: " + data + " result: " + MMKV.defaultMMKV().encode(key, data));
    }

    public static String getStr(String key) {
        String result = MMKV.defaultMMKV().decodeString(key);
        // A missing key reads as an empty string, the same value save stores for null data.
        if (result == null) {
            result = "";
        }
        log("getString() key: " + key + " result: " + result);

        return result;
    }

    /**
     * 保存整数型变量
     */
    public static void save(String key, int data) {
        log("save() key: " + key + " data: " + data + " result: " + MMKV.defaultMMKV().encode(key, data));
    }


    /**
     * 获取整型值
     */
    public static int getInt(String key) {
        // A missing key reads as -1, which cannot be told apart from a stored -1.
        int result = MMKV.defaultMMKV().decodeInt(key, -1);
        log("getInt() key: " + key + " result: " + result);

        return result;
    }

    public static void close() {
    }

    private static void log(String log) {
    }
}
