package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

/**
 * 找回密码
 */

public class ChangePasswrodContract {

    /**
     * The success callback receives the server result as a raw String.
     */
    public interface View extends AbstractView {

        /**
         * 设置新密码
         * @param data
         */
        void requestGetUserPasswrod(String data);

        /**
         * 设置密码错误信息
         * @param throwable
         */
        void requestGetUserPasswrodFailure(Throwable throwable);

        /**
         * 获取验证码成功
         */
        void responseGetLoginSmsCodeSuccess();

        /**
         * 获取验证码错误
         * @param throwable
         */
        void responseGetLoginSmsCodeFailure(Throwable throwable);

    }

    /**
     * A reset takes the mobile number, the SMS code (yzm) and the password entered twice. The SMS
     * code is fetched through requestGetLoginSmsCode on this same presenter.
     */
    public interface Presenter extends AbstractPresenter {

        /**
         * 设置新密码
         * @param mobile
         * @param yzm
         * @param password
         * @param confirmPassword
         */
        void requestSetUserPasswrod(String mobile, String yzm,String password,String confirmPassword);

        /**
         * 获取验证码
         */
        void requestGetLoginSmsCode(String mobile);
    }
}
