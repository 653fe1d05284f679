/*
 * Decodes base64 image data into bitmaps and saves bitmaps as PNG files under the external
 * Pictures directory. After each successful save it broadcasts a media scan so the gallery can
 * pick up the new file.
 */
package com.quasavik.easybuy.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

public final class BitmapUtil {

    /**
     * Target directory for both save methods, built once when the class loads.
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/Pictures";

    /**
     * Throws IllegalArgumentException for malformed base64. BitmapFactory returns null when the
     * bytes are not a decodable image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String fileName = System.currentTimeMillis() + ".png";
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond share a name.
        File file = new File(IMAGE_PATH, fileName);

        // Returns the save result; the scan broadcast is sent only when the write succeeded.
        boolean result = ImageUtils.save(bmp, file, Bitmap.CompressFormat.PNG);

        if (result) {
            Uri uri = Uri.fromFile(file);

            // 最后通知图库更新
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(scannerIntent);

            return result;
        } else {

            return result;
        }
    }


    public static boolean saveImageToGallery(Context context, String name, Bitmap bmp) {
        // 首先保存图片
        File file = new File(IMAGE_PATH, name);

        // Same as the overload above, except that the caller's name is used as it is, with no
        // extension added.
        boolean result = ImageUtils.save(bmp, file, Bitmap.CompressFormat.PNG);

        if (result) {
            Uri uri = Uri.fromFile(file);

            // 最后通知图库更新
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(scannerIntent);

            return result;
        } else {

            return result;
        }
    }


}
