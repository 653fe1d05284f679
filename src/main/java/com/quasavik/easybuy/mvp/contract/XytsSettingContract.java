/*
 * Contract for the settings screen. Its view and presenter extend the app-upgrade contract, so
 * besides registering the push client id with requestSetNotice and loading user info with
 * requestUserInfo, the screen also carries the upgrade-check request and its callbacks.
 */
package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.UserInfoBean;

/**
 * <br/>
 * <i> 设置界面契约接口 </i>
 */
public class XytsSettingContract {
    public interface View  extends  AppUpgradeContract.View  {
        /**
         * 设置个推推送成功时触发
         */
        void requestSetNoticeSuccess();

        /**
         * 设置个推推送失败时触发
         */
        void requestSetBoticeFailure(Throwable e);

        /**
         * 获取用户信息成功时触发
         *
         * @param bean 用户信息实体对象
         */
        void requestUserInfoSuccess(UserInfoBean bean);

        /**
         * 获取用户信息失败时触发
         */
        void requestUserInfoFailure(Throwable e);


    }

    public interface Presenter extends AppUpgradeContract.Presenter {
        /**
         * 设置个推
         */
        void requestSetNotice(String clientId);

        /**
         * 获取用户信息
         */
        void requestUserInfo();
    }
}
