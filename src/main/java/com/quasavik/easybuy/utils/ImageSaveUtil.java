/*
 * Compresses a bitmap into a timestamp-named file under the app's pictures directory. It then
 * calls AppUtil.notifyImageSaved with the path and returns a file Uri, or returns null when
 * creating the directory or writing the file fails.
 */
package com.quasavik.easybuy.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片保存工具类
 */
public final class ImageSaveUtil {

    /**
     * 保存到应用的图片目录并通知相册，返回文件 Uri；失败返回 null
     *
     * @param quality 压缩质量 0-100（PNG 忽略）
     * @param recycle 保存后是否回收 bitmap
     */
    public static Uri saveAlbum(Activity activity, Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when external storage is unavailable, so internal storage
        // is used instead.
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Any format other than PNG or JPEG gets the .webp suffix.
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File file = new File(dir, System.currentTimeMillis() + suffix);
        try (OutputStream os = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, os)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Placed in finally, so the bitmap is recycled when asked even after a failed compress
            // or write. Callers passing recycle must not use the bitmap afterwards.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        AppUtil.notifyImageSaved(activity, file.getAbsolutePath());
        return Uri.fromFile(file);
    }
}
