// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which is not served.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * 相册/相机入口。start(requestCode) 打开 EasyPhotosActivity，由它调起系统图片选择器或系统相机，
 * 结果以 ArrayList&lt;Photo&gt;（键 RESULT_PHOTOS）回到调用方 Activity 的 onActivityResult。
 */
public class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    public static final String RESULT_SELECTED_ORIGINAL = "keyOfEasyPhotosResultSelectedOriginal";

    private EasyPhotos() {
    }

    /**
     * 系统图片选择器没有相机按钮，也不预读宽高，isShowCamera 与 useWidth 不起作用；缩略图由选择器自己画，不用 imageEngine。
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, false);
    }

    /**
     * 替身没有自带相机界面，总是调起系统相机，useSystemCamera 不起作用。
     */
    public static AlbumBuilder createCamera(Activity activity, boolean useSystemCamera) {
        return new AlbumBuilder(activity, true);
    }
}
