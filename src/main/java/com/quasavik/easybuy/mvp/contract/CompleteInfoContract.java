package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

/**
 * Three ways of completing user info share this contract: plain, from the phone login page, and
 * after WeChat authorization. Each way has its own success and failure callbacks.
 */
public final class CompleteInfoContract {

    /**
     * Every success result is a raw String, so any parsing is up to the view.
     */
    public interface View extends AbstractView {
        /**
         * 获取验证码成功
         */
        void responseGetSmsCodeSuccess();

        /**
         * 获取验证码失败
         *
         * @param throwable throwable
         */
        void responseGetSmsCodeFailure(Throwable throwable);

        /**
         * 完善用户信息成功
         *
         * @param data data
         */
        void responseCompleteUserInfoSuccess(String data);

        /**
         * 完善用户信息失败
         *
         * @param throwable throwable
         */
        void responseCompleteUserInfoFailure(Throwable throwable);

        /**
         * 手机页面 完善用户信息成功
         *
         * @param data data
         */
        void responseCompleteUserInfoForLoginSuccess(String data);

        /**
         * 手机页面 完善用户信息失败
         *
         * @param throwable throwable
         */
        void responseCompleteUserInfoForLoginFailure(Throwable throwable);

        /**
         * 微信登录与绑定手机号码
         *
         * @param data data
         */
        void responseCompleteUserInfoForWechatSuccess(String data);

        /**
         * 微信登录与绑定手机号码
         *
         * @param throwable throwable
         */
        void responseCompleteUserInfoForWechatFailure(Throwable throwable);

    }

    /**
     * The login and WeChat variants take the same six String arguments, with openId and nickname
     * in place of address. The arguments alone cannot tell the two flows apart, so the caller must
     * pick the right method. All parameters are Strings, so swapped arguments still compile.
     */
    public interface Presenter extends AbstractPresenter {
        /**
         * 获取验证码
         *
         * @param mobile mobile
         */
        void requestGetSmsCode(String mobile);

        /**
         * 完善用户信息
         *
         * @param userName userName
         * @param idCard   idCard
         * @param mobile   mobile
         * @param smsCode  smsCode
         * @param address  address
         */
        void requestCompleteUserInfo(String userName
                , String idCard
                , String mobile
                , String smsCode
                , String address);

        /**
         * 手机页面 ，完善用户信息
         *
         * @param userName userName
         * @param idCard   idCard
         * @param mobile   mobile
         * @param smsCode  smsCode
         * @param openId   openId
         * @param nickname nickname
         */
        void requestCompleteUserInfoForLogin(String userName
                , String idCard
                , String mobile
                , String smsCode
                , String openId
                , String nickname);

        /**
         * 微信授权后手机账号注册和绑定
         *
         * @param userName userName
         * @param idCard   idCard
         * @param mobile   mobile
         * @param smsCode  smsCode
         * @param openId   openId
         * @param nickname nickname
         */
        void requestCompleteUserInfoForWechat(String userName
                , String idCard
                , String mobile
                , String smsCode
                , String openId
                , String nickname);

    }


}
