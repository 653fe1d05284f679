package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.SearchBankBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

import java.util.ArrayList;

public final class SearchBankContract {

    public interface View extends AbstractView {

        /**
         * 搜索银行支行信息成功
         *
         * @param data data
         */
        void responseSearchBankBranchSuccess(ArrayList<SearchBankBean> data);

        /**
         * 搜索银行支行信息错误
         *
         * @param throwable throwable
         */
        void responseSearchBankBranchFailure(Throwable throwable);

    }

    /**
     * Searches by bank, city and district names, not codes, unlike AreaSelectContract, which
     * passes province and city codes.
     */
    public interface Presenter extends AbstractPresenter {

        /**
         * 搜索银行支行信息
         *
         * @param bankName     bankName
         * @param cityName     cityName
         * @param districtName districtName
         */
        void requestSearchBankBranch(String bankName, String cityName, String districtName);

    }
}
