/*
 * Declares the view callbacks and the presenter request for an app update check; LoginContract
 * extends both interfaces, so the login screen carries this check as well.
 */
package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.AppUpgradeBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

public final class AppUpgradeContract {

    public interface View extends AbstractView {

        /**
         * 检测app版本更新成功
         *
         * @param data data
         */
        void responseCheckUpdateSuccess(AppUpgradeBean data);

        /**
         * 检测app版本更新错误
         *
         * @param throwable throwable
         */
        void responseCheckUpdateFailure(Throwable throwable);

    }

    /**
     * subscribe and unsubscribe come from AbstractPresenter.
     */
    public interface Presenter extends AbstractPresenter {

        /**
         * 检测app版本更新
         */
        void requestCheckUpdate();
    }
}
