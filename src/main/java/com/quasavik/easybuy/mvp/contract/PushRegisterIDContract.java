/*
 * Declares uploading a push registration id string through the presenter. The view has a success
 * callback with no data and a failure callback with the Throwable.
 */
package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

public final class PushRegisterIDContract {

    /**
     * These callbacks use the request prefix, as ModifyNicknameContract's callbacks do.
     */
    public interface View extends AbstractView {

        /**
         * 上传push响应id成功
         */
        void requestUploadPushIDSuccess();

        /**
         * 上传push响应id失败
         * @param throwable throwable
         */
        void requestUploadPushIDFailure(Throwable throwable);

    }

    public interface Presenter extends AbstractPresenter {

        /**
         * 上传push响应id
         * @param pushId pushId
         */
        void requestUploadPushID(String pushId);

    }
}
