package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

/**
 * <p>
 * 新增/修改收货地址
 * </p>
 *
 */
public final class AddAddressContract {

    /**
     * Neither request hands data back: the view only learns whether it worked.
     */
    public interface View extends AbstractView {

        /**
         * 新增地址成功
         */
        void responseAddressNewSuccess();

        /**
         * 新增地址失败
         *
         * @param throwable throwable
         */
        void responseAddressNewFailure(Throwable throwable);

        /**
         * 修改地址成功
         */
        void responseAddressModifySuccess();

        /**
         * 修改地址失败
         *
         * @param throwable throwable
         */
        void responseAddressModifyFailure(Throwable throwable);

    }

    /**
     * The modify request takes the same fields as the new one, with the address id in front.
     */
    public interface Presenter extends AbstractPresenter {

        /**
         * 新增地址
         */
        void requestAddressNew(String contactName, String contactMobile, String receiverProvince, String receiverCity,
                               String receiverDistrict, String receiverDetail, String receiverPostalCode,
                               String addressTag, String idCardNo, boolean isDefault);

        /**
         * 修改地址
         */
        void requestAddressModify(String addressId, String contactName, String contactMobile, String receiverProvince,
                                  String receiverCity, String receiverDistrict, String receiverDetail,
                                  String receiverPostalCode, String addressTag, String idCardNo, boolean isDefault);

    }
}
