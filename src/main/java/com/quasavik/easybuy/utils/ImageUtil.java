/*
 * Loads images into views with Glide, first turning server paths into full URLs with
 * HttpFactory.createImageUrl. Both loaders show the same placeholder and error drawables. It also
 * encodes bitmaps to PNG bytes.
 */
package com.quasavik.easybuy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.net.HttpFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片加载工具类（Glide）
 */
public final class ImageUtil {

    /**
     * 服务端返回的文件路径转成图片地址；已是 http 地址的原样返回
     */
    public static String setUrl(String url) {
        // Null or empty input becomes "" without calling HttpFactory.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return HttpFactory.createImageUrl(url);
    }

    public static void setImage(String url, Context context, ImageView imageView) {
        // Glide ties the request to the given context's lifecycle.
        Glide.with(context)
                .load(setUrl(url))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.img_load_default)
                        .error(R.drawable.img_load_failure))
                .into(imageView);
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public static void setImageFillet(String url, Context context, ImageView imageView, int radius) {
        Glide.with(context)
                .load(setUrl(url))
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(Math.max(1, QMUIDisplayHelper.dp2px(context, radius))))
                        .placeholder(R.drawable.img_load_default)
                        .error(R.drawable.img_load_failure))
                .into(imageView);
    }

    /**
     * PNG 编码；needRecycle 为 true 时编码后回收 bitmap
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The quality of 100 is ignored because PNG is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling after compress is fine because the bytes are already in output, but the
            // caller must not use the bitmap afterwards.
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
