/*
 * Stores whether the privacy agreement was accepted, in a private SharedPreferences file behind a
 * lazily created singleton.
 */
package com.quasavik.easybuy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用偏好设置：记录是否同意过隐私协议
 */
public final class MyPreferences {

    private static final String FILE_NAME = "xyts_preferences";
    private static final String KEY_AGREE_PRIVACY = "agree_privacy_agreement";

    private static MyPreferences instance;
    private final SharedPreferences preferences;

    private MyPreferences(Context context) {
        // Keeps the application context, so the singleton holds no activity; only the first
        // caller's context is ever used.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MyPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new MyPreferences(context);
        }
        return instance;
    }

    public void setAgreePrivacyAgreement(boolean agree) {
        // apply writes to disk in the background, while reads in this process see the new value at
        // once.
        preferences.edit().putBoolean(KEY_AGREE_PRIVACY, agree).apply();
    }

    public boolean hasAgreePrivacyAgreement() {
        // Defaults to false until a value is saved.
        return preferences.getBoolean(KEY_AGREE_PRIVACY, false);
    }
}
