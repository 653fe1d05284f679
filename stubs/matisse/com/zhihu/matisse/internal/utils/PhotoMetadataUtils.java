// Stand-in for Matisse's PhotoMetadataUtils (com.zhihu.matisse.internal.utils), which is not served.
package com.zhihu.matisse.internal.utils;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class PhotoMetadataUtils {

    private PhotoMetadataUtils() {
    }

    /** 只读图片头得到宽高；读不到时为 (0, 0)。 */
    public static Point getBitmapBound(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return new Point(0, 0);
        }
        return new Point(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    /** 字节数换成 MB。 */
    public static float getSizeInMB(long sizeInBytes) {
        // The result is not rounded, unlike Matisse's one-decimal result, so 1,300,000 bytes give
        // about 1.24, not 1.2.
        return sizeInBytes / 1024f / 1024f;
    }
}
