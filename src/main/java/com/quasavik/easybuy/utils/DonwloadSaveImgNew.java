/*
 * Saves a network image via ImageEngine.downLoad and wraps its callback so each outcome shows a
 * toast first. The success toast includes the saved path. The caller's optional callback then
 * receives the same result.
 */
package com.quasavik.easybuy.utils;

import android.app.Activity;

import com.quasavik.easybuy.R;

/**
 * 保存网络图片到相册：下载和保存交给 ImageEngine.downLoad，结果提示后再交给 callBack（可为 null）
 */
public final class DonwloadSaveImgNew {

    public static void donwloadImg(final Activity activity, String url, final ImageEngine.CallBack callBack) {
        // The anonymous callback captures activity and callBack, so both stay referenced until
        // downLoad reports back.
        ImageEngine.downLoad(activity, url, new ImageEngine.CallBack() {
            @Override
            public void onSuccess(String saveImgPath) {
                ToastUtil.showToast(activity.getString(R.string.xyts_image_save_success, saveImgPath));
                if (callBack != null) callBack.onSuccess(saveImgPath);
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtil.showToast(R.string.xyts_image_save_failure);
                if (callBack != null) callBack.onFailure(throwable);
            }
        });
    }
}
