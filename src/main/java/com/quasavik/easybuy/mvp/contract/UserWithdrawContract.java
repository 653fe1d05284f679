/*
 * Contract for withdrawing balance to a bank card. The view receives the withdrawable amount and
 * per-withdrawal fee, the list of bound cards, and the outcome of a submitted withdrawal. Each of
 * the three presenter requests has a matching success and failure callback.
 */
package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.UserWithDrawInfoBean;
import com.quasavik.easybuy.bean.UserWithdrawBankCardBean;
import com.quasavik.easybuy.bean.UserWithdrawResultBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

import java.util.ArrayList;

/**
 * <br/>
 *
 * <i> 银行卡提现界面契约接口 </i>
 */
public final class UserWithdrawContract {

    public interface View extends AbstractView {
        /**
         * 获取可提现金额及单笔提现手续费时触发
         *
         * @param amount 包含可提现金额及单笔提现手续费
         */
        void responseGetBankWithdrawBaseInfoSuccess(UserWithDrawInfoBean amount);

        /**
         * 获取可提现金额及单笔提现手续费失败时触发
         */
        void responseGetBankWithdrawBaseInfoFailure(Throwable e);

        /**
         * 获取银行卡列表时触发
         * @param cards 获取已绑定银行卡列表
         */
        void responseGetBankWithdrawListSuccess(ArrayList<UserWithdrawBankCardBean> cards);

        /**
         * 获取银行卡列表失败时触发
         */
        void responseGetBankWithdrawListFailure(Throwable e);

        /**
         * 提交提现申请成功时触发
         * @param bena 申请成功返回部分实体对象
         */
        void responseSubmitBankWithdrawSuccess(UserWithdrawResultBean bena);

        /**
         * 提交提现申请失败时触发
         */
        void responseSubmitBankWithdrawFailure(Throwable e);

    }

    /**
     * requestSubmitBankWithdraw takes the amount as a String, together with the chosen card's id
     * and the password, so no numeric conversion happens at this interface.
     */
    public interface Presenter extends AbstractPresenter {
        /**
         * 获取可提现金额及单笔提现手续费
         */
        void requestGetBankWithdrawBaseInfo();

        /** 获取银行卡列表
         */
        void requestGetBankWithdrawList();

        /**
         * 提交提现申请
         */
        void requestSubmitBankWithdraw(String amount, String bankId, String password);
    }
}
