/*
 * Contract for the member management page, which needs one remote call: fetching the user's
 * identity information, answered by a success callback carrying a UserInfoBean or a failure
 * callback carrying the error.
 */
package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

/**
 * <br/>
 *
 * <i> 会员管理页面契约接口 </i>
 */
public final class UserManagerContract {

    public interface View extends AbstractView {
        /**
         * 获取用户身份信息时触发
         * @param bean 包含身份信息的实体对象
         */
        void responseGetUserInfoSuccess(UserInfoBean bean);

        /**
         * 获取用户身份信息失败时触发
         */
        void responseGetUserInfoFailure(Throwable e);
    }

    public interface Presenter extends AbstractPresenter {
        /**
         * 获取用户身份信息
         */
        void requestGetUserInfo();

    }
}
