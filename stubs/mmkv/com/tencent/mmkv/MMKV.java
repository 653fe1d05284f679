// Stand-in for MMKV (com.tencent.mmkv.MMKV): the served mmkv-static needs its native library, which cannot load
// under Robolectric. This one keeps the same keys and values persistently in SharedPreferences of the Context
// given to initialize, with the members SpUtil calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {

    private static MMKV defaultInstance;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** 返回存储的根目录 */
    public static String initialize(Context context) {
        defaultInstance = new MMKV(context.getApplicationContext().getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        return new File(context.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        if (defaultInstance == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    /** 没有此键（或存的不是字符串）时为 null */
    public String decodeString(String key) {
        Object value = preferences.getAll().get(key);
        return value instanceof String ? (String) value : null;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
