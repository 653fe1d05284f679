/*
 * Downloads an image synchronously with one shared OkHttpClient and decodes it into a Bitmap,
 * returning null for every kind of failure. Callers must therefore run it off the main thread and
 * check the result.
 */
package com.quasavik.easybuy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络图片转 Bitmap；同步下载，须在子线程调用
 */
public final class BitMap {

    private static final BitMap INSTANCE = new BitMap();
    private final OkHttpClient client = new OkHttpClient();

    public static BitMap getInstance() {
        return INSTANCE;
    }

    /**
     * 下载或解码失败返回 null
     */
    public Bitmap returnBitMap(String url) {
        // Try-with-resources closes the response. A malformed url makes the request builder throw,
        // and that exception is caught below.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            byte[] bytes = response.body().bytes();
            // decodeByteArray itself returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }
}
