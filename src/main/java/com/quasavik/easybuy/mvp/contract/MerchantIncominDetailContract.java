/*
 * Declares a paged lookup of one merchant's income details from a page number and a merchant id.
 */
package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

import org.json.JSONException;

/**
 * 商家收入详情
 */

public class MerchantIncominDetailContract {

    /**
     * The success callback gets the result as a raw String and may throw JSONException, so whoever
     * calls it must handle parse errors.
     */
    public interface View extends AbstractView {

        /**
         * 商家收入详情
         * @param data
         */
        void requestIncominDetailSuccess(String data) throws JSONException;

        /**
         * 商家收入详情
         * @param throwable
         */
        void requestIncominDetailFailure(Throwable throwable);

    }

    public interface Presenter extends AbstractPresenter {

        /**
         * 商家收入详情
         *
         */
        void requestIncominDetail(int page,String merchantId);


    }
}
