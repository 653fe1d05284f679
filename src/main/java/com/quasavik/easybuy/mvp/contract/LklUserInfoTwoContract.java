package com.quasavik.easybuy.mvp.contract;

/**
 * <p>
 * 拉卡拉进件 第二步：结算信息
 * </p>
 * Reading the saved application back goes through MerchantIncominDetailContract, which both the
 * view and the presenter extend.
 */
public final class LklUserInfoTwoContract {

    public interface View extends MerchantIncominDetailContract.View {

        /**
         * 保存结算信息成功
         *
         * @param data data
         */
        void requestSaveLklMerchantTwoSuccess(String data);

        /**
         * 保存结算信息失败
         *
         * @param throwable throwable
         */
        void requestSaveLklMerchantTwoFailure(Throwable throwable);

        /**
         * 查询开户行成功
         *
         * @param data 数据里的 "data" 为开户行列表
         */
        void requestFindBankSuccess(String data);

        /**
         * 查询开户行失败
         *
         * @param throwable throwable
         */
        void requestFindBankFailure(Throwable throwable);

    }

    public interface Presenter extends MerchantIncominDetailContract.Presenter {

        /**
         * 保存结算信息, 18 Strings in the order of XytsApi.saveLklMerchantTwo
         */
        void requestSaveLklMerchantTwo(String flowNo, String productCode, String bankAccountType, String acntArtifFlag,
                                       String accountName, String bankName, String bankProvinceName,
                                       String bankProvinceCode, String bankCityName, String bankCityId,
                                       String bankAccount, String interBankNo, String bankType, String acntCertifId,
                                       String acntCertifStartDt, String acntCertifExpireDt, String settleTp,
                                       String tickName);

        /**
         * 按城市查询开户行
         *
         * @param code     城市编码
         * @param bankName 开户行关键字
         */
        void requestFindBank(String code, String bankName);

    }
}
