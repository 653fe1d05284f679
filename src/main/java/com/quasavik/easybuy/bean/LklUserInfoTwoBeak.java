/*
 * Holds one branch bank entry for a selectable list: three text values plus a selection flag.
 */
package com.quasavik.easybuy.bean;

/**
 * 拉卡拉支行：支行名称、联行号、清算行号，以及是否选中
 */
public class LklUserInfoTwoBeak {
    private String branchBankName;
    /**
     * The bank numbers are Strings, so leading zeros are kept.
     */
    private String branchBankNo;
    private String clearNo;
    /**
     * Selection state that starts false and changes only through setCheck. For a single choice,
     * the list must clear the other entries itself.
     */
    private boolean isCheck;

    public String getBranchBankName() {
        return branchBankName;
    }

    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    public String getBranchBankNo() {
        return branchBankNo;
    }

    public void setBranchBankNo(String branchBankNo) {
        this.branchBankNo = branchBankNo;
    }

    public String getClearNo() {
        return clearNo;
    }

    public void setClearNo(String clearNo) {
        this.clearNo = clearNo;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
