/*
 * Declares two account operations keyed by a userId string: submitting a cancel-account request
 * and deleting the app user. Each request is matched by name with a success and a failure callback
 * on View.
 */
package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

/**
 * 注销账号
 */

public class CancelAccountSubmitContract {

    public interface View extends AbstractView {

        /**
         * 提交注销账号申请成功
         * @param data data
         */
        void requestUserCancelAccountCodeSuccess(String data);

        /**
         * 提交注销账号申请错误
         * @param throwable throwable
         */
        void requestUserCancelAccountCodeFailure(Throwable throwable);

        /**
         * 删除用户成功
         */
        void requestDelAppUserSuccess();

        /**
         * 删除用户错误
         * @param throwable throwable
         */
        void requestDelAppUserFailure(Throwable throwable);

    }

    public interface Presenter extends AbstractPresenter {

        /**
         * 提交注销账号申请
         * @param userId userId
         */
        void requestUserCancelAccountCode(String userId);

        /**
         * Matched by name with View's requestDelAppUserSuccess, which carries no data, and
         * requestDelAppUserFailure.
         */
        void requestDelAppUser(String userId);

    }
}
