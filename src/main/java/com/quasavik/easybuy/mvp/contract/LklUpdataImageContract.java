package com.quasavik.easybuy.mvp.contract;

import android.content.Context;

/**
 * <p>
 * 拉卡拉进件 第三步：上传图片
 * </p>
 * Reading the saved application back goes through MerchantIncominDetailContract, which both the
 * view and the presenter extend.
 */
public final class LklUpdataImageContract {

    public interface View extends MerchantIncominDetailContract.View {

        /**
         * 上传单张图片成功
         *
         * @param url 图片地址
         */
        void requestUpImageSuccess(String url);

        /**
         * 上传单张图片失败
         *
         * @param throwable throwable
         */
        void requestUpImageFailure(Throwable throwable);

        /**
         * 保存/提交图片资料成功
         *
         * @param data data
         */
        void requestUpDataImageSuccess(String data);

        /**
         * 保存/提交图片资料失败
         *
         * @param throwable throwable
         */
        void requestUpDataImageFailure(Throwable throwable);

    }

    public interface Presenter extends MerchantIncominDetailContract.Presenter {

        /**
         * 压缩并上传一张图片
         *
         * @param imageType 图片类型(上传类型)
         * @param path      本地图片路径
         */
        void requestUpImage(Context context, String productCode, String flowNo, String imageType, String path);

        /**
         * 保存/提交图片资料, 17 Strings in the order of XytsApi.saveLklMerchantThree
         */
        void requestUpDataImage(String productCode, String part, String submitFlag, String flowNo, String idDocCopy,
                                String idDocNational, String privateIdDocCopy, String privateIdDocNational,
                                String bankCopy, String proveLetter, String licenseCopy, String storeEntrancePic,
                                String frontDeskPic, String indoorPic, String accountPic, String organizePic,
                                String bankAccountPic);

    }
}
