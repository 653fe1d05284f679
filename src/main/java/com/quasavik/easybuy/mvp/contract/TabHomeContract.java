/*
 * Declares loading the home tab configuration through a presenter request with no arguments. The
 * view receives a TabHomeBean on success or the Throwable on failure. TabHomeNewContract declares
 * a separate, finer-grained set of home requests.
 */
package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.TabHomeBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

public final class TabHomeContract {

    public interface View extends AbstractView {

        /**
         * 获取首页配置成功
         *
         * @param data data
         */
        void responseGetTabHomeConfigSuccess(TabHomeBean data);

        /**
         * 获取首页配置错误
         *
         * @param throwable throwable
         */
        void responseGetTabHomeConfigFailure(Throwable throwable);

    }

    public interface Presenter extends AbstractPresenter {

        /**
         * 查询首页配置
         */
        void requestGetTabHomeConfig();

    }
}
