package com.quasavik.easybuy.mvp.contract;

/**
 * <p>
 * 拉卡拉进件 第一步：商户基本信息
 * </p>
 * Reading the saved application back goes through MerchantIncominDetailContract, which both the
 * view and the presenter extend.
 */
public final class LklUserInfoContract {

    public interface View extends MerchantIncominDetailContract.View {

        /**
         * 保存商户信息成功
         *
         * @param data 服务器返回的数据(流水号)
         */
        void requestSaveLklMerchantSuccess(String data);

        /**
         * 保存商户信息失败
         *
         * @param throwable throwable
         */
        void requestSaveLklMerchantFailure(Throwable throwable);

    }

    /**
     * 28 Strings in the order of XytsApi.saveLklMerchant; a swapped pair still compiles.
     */
    public interface Presenter extends MerchantIncominDetailContract.Presenter {

        /**
         * 保存商户信息
         */
        void requestSaveLklMerchant(String flowNo, String productCode, String industryType, String industryName,
                                    String contactEmail, String subjectType, String mchntName, String mchntShortname,
                                    String mcc, String mccName, String licenseProvinceCode, String licenseProvinceName,
                                    String cityCd, String cityName, String countyCd, String countyName,
                                    String storeAddress, String licenseScope, String idDocName, String idDocNumber,
                                    String docPeriodBegin, String docPeriodEnd, String contactPhone, String contactName,
                                    String merchantName, String licenseNumber, String licensePeriodBegin,
                                    String licensePeriodEnd);

    }
}
