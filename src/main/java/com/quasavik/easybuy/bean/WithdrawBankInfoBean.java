/*
 * Holds a single flag, isTypeAdd, which stays false until setTypeAdd changes it.
 */
package com.quasavik.easybuy.bean;

/**
 * 提现信息
 */
public class WithdrawBankInfoBean {

    private boolean isTypeAdd;

    public boolean isTypeAdd() {
        return isTypeAdd;
    }

    public void setTypeAdd(boolean typeAdd) {
        isTypeAdd = typeAdd;
    }
}
