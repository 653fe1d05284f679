/*
 * Declares loading the user's address list with no arguments. The view's success callback takes an
 * ArrayList of MyAddressBean and the failure callback takes the Throwable. Unlike
 * AnnouncementContract's list request, this request passes no page index.
 */
package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.MyAddressBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

import java.util.ArrayList;

/**
 * <p>
 * 我的地址管理
 * </p>
 *
 */
public final class MyAddressContract {

    public interface View extends AbstractView {
        /**
         * 获得地址列表成功
         *
         * @param data data
         */
        void responseGetAddressListSuccess(ArrayList<MyAddressBean> data);

        /**
         * 获取地址列表错误
         *
         * @param throwable throwable
         */
        void responseGetAddressListFailure(Throwable throwable);

    }

    public interface Presenter extends AbstractPresenter {

        /**
         * 获取地址列表
         */
        void requestGetAddressList();

    }
}
