/*
 * Serialises objects to JSON through a single shared Gson instance, which Gson permits across
 * threads.
 */
package com.quasavik.easybuy.utils;

import com.google.gson.Gson;

/**
 * JSON 工具类
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
