package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.bean.WeChatTokenBean;
import com.quasavik.easybuy.bean.WeChatUserInfo;

/**
 * Password login reports success as four separate Strings (token, user id, login name, grade),
 * while WeChat login returns a UserInfoBean.
 */
public final class LoginContract {

    /**
     * Extends the upgrade view, so every login screen must also implement the update-check
     * callbacks.
     */
    public interface View extends AppUpgradeContract.View {

        /**
         * 用户登录成功
         *
         * @param token     token
         * @param userId    userId
         * @param loginName loginName
         * @param userGrade userGrade
         */
        void responseUserLoginSuccess(String token
                , String userId
                , String loginName
                , String userGrade);

        /**
         * 用户登录失败
         *
         * @param throwable throwable
         */
        void responseUserLoginFailure(Throwable throwable);

        /**
         * 获取微信codetoken成功
         *
         * @param data data
         */
        void responseGetWeChatTokenSuccess(WeChatTokenBean data);

        /**
         * 获取微信codetoken失败
         *
         * @param throwable throwable
         */
        void responseGetWeChatTokenFailure(Throwable throwable);

        /**
         * 获取微信用户信息成功
         *
         * @param data data
         */
        void responseGetWeChatUserInfoSuccess(WeChatUserInfo data);

        /**
         * 获取微信用户信息失败
         *
         * @param throwable throwable
         */
        void responseGetWeChatUserInfoFailure(Throwable throwable);

        /**
         * 通过微信登录成功
         *
         * @param data data
         */
        void responseUserWeChatLoginSuccess(UserInfoBean data);

        /**
         * 通过微信登录失败
         *
         * @param throwable throwable
         */
        void responseUserWeChatLoginFailure(Throwable throwable);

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
     * Extends the upgrade presenter, so requestCheckUpdate is also available here. The WeChat
     * requests take, in turn, the authorization code, an access token and a union id.
     */
    public interface Presenter extends AppUpgradeContract.Presenter {

        /**
         * 用户登录操作
         *
         * @param receive_mobile receive_mobile
         * @param receive_pass   receive_pass
         * @param yzm            yzm
         */
        void requestUserLogin(String receive_mobile, String receive_pass, String yzm);

        /**
         * 获取微信token
         *
         * @param code 微信授权返回的code
         */
        void requestGetWeChatToken(String code);

        /**
         * 获取微信用户信息
         *
         * @param accessToken accessToken
         */
        void requestGetWeChatUserInfo(String accessToken);

        /**
         * 通过微信账户登录
         *
         * @param unionId unionId
         */
        void requestUserWeChatLogin(String unionId);

        /**
         * 获取登录验证码
         * @param mobile
         */
        void requestGetLoginSmsCode(String mobile);
    }
}
