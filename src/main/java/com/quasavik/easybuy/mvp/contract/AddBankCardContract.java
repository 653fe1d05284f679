package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.BankNameBean;
import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

import java.util.ArrayList;

/**
 * Links the bank card screen's view callbacks to its presenter requests. Each request has one
 * success callback and one failure callback.
 */
public final class AddBankCardContract {

    /**
     * Failures arrive as a Throwable, so the view decides how to show each error. Adding a card
     * reports success with no data.
     */
    public interface View extends AbstractView {

        /**
         * 查询所有银行名称
         *
         * @param allBankBeans allBankBeans
         */
        void responseQueryAllBankNameSuccess(ArrayList<BankNameBean> allBankBeans);

        /**
         * 查询所有银行名称错误
         *
         * @param throwable throwable
         */
        void responseQueryAllBankNameFailure(Throwable throwable);

        /**
         * 获取用户信息成功
         *
         * @param info info
         */
        void responseGetUserInfoSuccess(UserInfoBean info);

        /**
         * 获取用户信息错误
         *
         * @param throwable throwable
         */
        void responseGetUserInfoFailure(Throwable throwable);

        /**
         * 添加新银行卡成功
         */
        void responseAddNewBankCardSuccess();

        /**
         * 添加银行卡错误
         *
         * @param throwable throwable
         */
        void responseAddNewBankCardFailure(Throwable throwable);

    }

    public interface Presenter extends AbstractPresenter {

        /**
         * 查询所有银行
         */
        void requestQueryAllBankName();

        /**
         * 获取用户信息
         */
        void requestGetUserInfo();

        /**
         * 添加新的银行卡
         *
         * @param bankCardNumber  bankCardNumber
         * @param bankFullCode    bankFullCode
         * @param bankAccountBank bankAccountBank
         */
        void requestAddNewBankCard(String bankCardNumber, String bankFullCode, String bankAccountBank);
    }


}
