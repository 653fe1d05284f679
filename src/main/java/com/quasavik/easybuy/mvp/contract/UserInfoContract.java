/*
 * Declares the callbacks and requests for the user profile screen: loading profile data, uploading
 * a new avatar and logging out, each request paired with a success and a failure callback.
 */
package com.quasavik.easybuy.mvp.contract;

import android.content.Context;

import com.quasavik.easybuy.bean.UserInfoBean;

/**
 * <br/>
 *
 * <i> 用户资料界面契约接口 </i>
 */
public final class UserInfoContract {

    /**
     * Extends QrCodeContract.View, so an implementation must also handle every callback declared
     * there; avatar upload success returns a UserInfoBean rather than a bare flag.
     */
    public interface View extends QrCodeContract.View {
        /**
         * 获取个人资料信息时触发
         *
         * @param bean 包含资料信息的实体对象
         */
        void responseGetUserInfoSuccess(UserInfoBean bean);

        /**
         * 获取个人资料信息失败时触发
         */
        void responseGetUserInfoFailure(Throwable e);

        /**
         * 上传头像成功时触发
         * @param bean 获取用户信息返回的实体类
         */
        void responseUploadImageOfHeadSuccess(UserInfoBean bean);

        /**
         * 上传头像失败时触发
         */
        void responseUploadImageOfHeadFailure(Throwable e);

        /**
         * 退出登录成功时触发
         */
        void requestLoginOutSuccess();

        /**
         * 退出登录失败时触发
         */
        void requestLoginOutFailure(Throwable e);
    }

    /**
     * Also inherits the QrCodeContract.Presenter requests; requestUploadImageOfHead takes a
     * Context alongside the local image path.
     */
    public interface Presenter extends QrCodeContract.Presenter {
        /**
         * 获取个人资料信息
         */
        void requestGetUserInfo();

        /**
         * 上传头像
         */
        void requestUploadImageOfHead(Context context, String imagePath);

        /**
         * 请求退出登录
         */
        void requestLoginOut();
    }
}
