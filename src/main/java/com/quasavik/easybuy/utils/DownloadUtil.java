/*
 * Downloads a URL into a directory using one lazily created OkHttpClient. download builds the
 * request and enqueues it; on response it streams the body into a file named after the URL's last
 * path segment, reporting progress, success or failure to the listener. An invalid URL fails at
 * once on the caller's thread. Every other listener call comes from OkHttp's callback thread, so
 * listeners must switch threads before touching views.
 */
package com.quasavik.easybuy.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（OkHttp）：保存到指定目录，回调在下载线程上
 */
public final class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Synchronized so that concurrent first calls create only one instance and one client.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param saveDir 保存目录，不存在时创建；文件名取 url 的最后一段
     */
    public void download(Context context, final String url, final String saveDir, final OnDownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for an unparsable URL; that is
            // reported through the listener instead of escaping.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onDownloadFailed(e);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the body in try-with-resources releases the connection on every path,
                // including the non-2xx case.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed, http code: " + response.code());
                    }
                    File dir = new File(saveDir);
                    // mkdirs returns false when the directory already exists, so the exists check
                    // comes first to avoid a false failure.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("can't create dir: " + saveDir);
                    }
                    // An existing file with the same name is overwritten, because FileOutputStream
                    // truncates it.
                    File file = new File(dir, getNameFromUrl(url));
                    // contentLength is -1 when the server sends no length.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Reports an integer percentage of the bytes written, e.g. total
                                // 2000 and sum 500 report 25. The multiplication is done in long,
                                // so large files do not overflow.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                    if (total <= 0) {
                        // With an unknown length no progress was reported during the copy, so a
                        // single 100 is sent before success.
                        listener.onDownloading(100);
                    }
                    // Reached only after both streams have closed, so the file is complete when
                    // the listener sees the path.
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    // Also catches the IOExceptions thrown above, so HTTP errors, directory
                    // failures and write errors all end in onDownloadFailed.
                    listener.onDownloadFailed(e);
                }
            }
        });
    }

    private static String getNameFromUrl(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            // Falls back to the current time in milliseconds when the URL has no path segment,
            // e.g. a bare host.
            name = String.valueOf(System.currentTimeMillis());
        }
        return name;
    }

    /**
     * onDownloading may be called many times. onDownloadSuccess or onDownloadFailed then ends the
     * download.
     */
    public interface OnDownloadListener {
        /**
         * @param path 保存后的文件路径
         */
        void onDownloadSuccess(String path);

        /**
         * @param progress 0-100
         */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
