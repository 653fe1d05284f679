/*
 * One choice in the merchant sign-up pickers, holding a code, a name and a check flag that starts
 * false and changes only through setCheck.
 */
package com.quasavik.easybuy.bean;

/**
 * 进件页选择项：编码和名称(省市、行业、银行、结算方式等)，以及是否选中
 */
public class SFRMerchantBean {
    private String code;
    private String name;
    private boolean isCheck;

    /**
     * Only a name, for lists that have no code (categories, branch names).
     */
    public SFRMerchantBean(String name) {
        // code stays null with this constructor, so any lookup by code finds nothing for these
        // entries.
        this.name = name;
    }

    /**
     * Use this form when the server value (code) differs from the shown text (name).
     */
    public SFRMerchantBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
