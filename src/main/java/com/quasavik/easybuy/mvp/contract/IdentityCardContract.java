package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

/**
 * The View callbacks match those in CompleteInfoContract, but this is a separate type, so a screen
 * can implement one contract without the other.
 */
public class IdentityCardContract {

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


    }

    /**
     * requestCompleteUserInfoForNewLogin takes the WeChat fields and the address in a single call
     * of seven Strings in a fixed order. Callers must keep that order.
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
         * @param openId   openId
         * @param nickName nickName
         * @param address  address
         */
        void requestCompleteUserInfoForNewLogin(String userName
                , String idCard
                , String mobile
                , String smsCode
                , String openId
                , String nickName
                , String address);

    }
}
