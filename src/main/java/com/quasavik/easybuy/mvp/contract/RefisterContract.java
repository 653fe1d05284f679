package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

/**
 * 注册
 */

public class RefisterContract {

    /**
     * Shares its method names with ChangePasswrodContract.View but is a separate interface. Here
     * the success callback carries the user id.
     */
    public interface View extends AbstractView {

        /**
         * 注册/登录
         * @param userid
         */
        void requestGetUserPasswrod(String userid);

        /**
         * 注册/登录
         * @param throwable
         */
        void requestGetUserPasswrodFailure(Throwable throwable);

        /**
         * 获取登录验证码成功
         */
        void responseGetLoginSmsCodeSuccess();

        /**
         * 获取登录验证码错误
         *
         * @param throwable throwable
         */
        void responseGetLoginSmsCodeFailure(Throwable throwable);

    }

    /**
     * Registration takes the mobile number, SMS code, password and invite code in that order. All
     * four are Strings, so swapped arguments still compile.
     */
    public interface Presenter extends AbstractPresenter {

        /**
         * 注册/登录
         * @param receive_mobile
         * @param receive_yzm
         * @param receive_pass
         * @param inviteCode 邀请码
         */
        void requestRefisterUser(String receive_mobile,String receive_yzm,String receive_pass,String inviteCode);

        /**
         * 获取登录验证码
         *
         * @param mobile
         */
        void requestGetLoginSmsCode(String mobile);
    }
}
