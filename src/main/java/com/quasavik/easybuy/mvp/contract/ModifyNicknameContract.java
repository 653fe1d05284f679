/*
 * Declares a nickname change: the presenter sends the new nickname string. The view gets either a
 * success callback with no data or a failure callback with the Throwable.
 */
package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

/**
 * <p>
 * 修改昵称
 * </p>
 *
 */
public final class ModifyNicknameContract {

    public interface View extends AbstractView {

        /**
         * 修改昵称成功
         */
        void requestModifyNickNameSuccess();

        /**
         * 修改昵称失败
         * @param throwable throwable
         */
        void requestModifyNickNameFailure(Throwable throwable);

    }

    public interface Presenter extends AbstractPresenter {

        /**
         * 修改昵称
         * @param nickname nickname
         */
        void requestModifyNickName(String nickname);

    }
}
