/*
 * Saves a network image through DonwloadSaveImgNew with no callback, so only its toasts report the
 * result.
 */
package com.quasavik.easybuy.utils;

import android.app.Activity;

/**
 * 保存网络图片到相册，见 DonwloadSaveImgNew
 */
public final class DonwloadSaveImg {

    public static void donwloadImg(Activity activity, String url) {
        DonwloadSaveImgNew.donwloadImg(activity, url, null);
    }
}
