/*
 * Declares uploading a WeChat QR code image from a local file path. The presenter's request also
 * takes an Android Context alongside the path.
 */
package com.quasavik.easybuy.mvp.contract;

import android.content.Context;

import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

public final class QrCodeContract {

    /**
     * The success payload is a UserInfoBean, the same type that AddBankCardContract's user-info
     * success callback receives.
     */
    public interface View extends AbstractView {

        /**
         * 上传微信二维码成功
         *
         * @param resultData resultData
         */
        void responseUploadImageOfWeChatQrCodeSuccess(UserInfoBean resultData);

        /**
         * 上传微信二维码错误
         *
         * @param throwable throwable
         */
        void responseUploadImageOfWeChatQrCodeFailure(Throwable throwable);

    }

    public interface Presenter extends AbstractPresenter {

        /**
         * 上传图片
         *
         * @param context   context
         * @param imagePath imagePath
         */
        void requestUploadImageOfWeChatQrCode(Context context, String imagePath);

    }


}
