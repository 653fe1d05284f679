/*
 * Holds the settlement half of an onboarding submission as 15 independent String fields with plain
 * getters and setters. Nothing is validated or derived, so each field is null until set and
 * afterwards returns the exact reference it was given. Fields can be filled in any order.
 */
package com.quasavik.easybuy.bean;

/**
 * 盛付通(本人)进件的结算信息
 */
public class SFTThisSettlementBean {
    private String accountName;
    /**
     * Each category code and its name are separate fields, here and in the wechatCategoryCode pair
     * below; setting a code never fills in its name.
     */
    private String alipayCategoryCode;
    private String alipayCategoryName;
    /**
     * A String keeps leading zeros and account numbers longer than any Java integer type can hold.
     */
    private String bankAccount;
    private String bankBranchName;
    /**
     * The city id and the city name are stored side by side with no lookup between them, so both
     * have to be set for them to agree.
     */
    private String bankCityId;
    private String bankCityName;
    private String bankName;
    /**
     * cityName and countyName are separate from bankCityName; setting one of these never changes
     * the bank's city fields.
     */
    private String cityName;
    private String countyName;
    private String storeAddress;
    private String storeName;
    private String tickName;
    private String wechatCategoryCode;
    private String wechatCategoryName;

    public String getAccountName() {
        return accountName;
    }

    /**
     * Stores the argument unchanged with no null or blank check, like every setter in this class.
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAlipayCategoryCode() {
        return alipayCategoryCode;
    }

    public void setAlipayCategoryCode(String alipayCategoryCode) {
        this.alipayCategoryCode = alipayCategoryCode;
    }

    public String getAlipayCategoryName() {
        return alipayCategoryName;
    }

    public void setAlipayCategoryName(String alipayCategoryName) {
        this.alipayCategoryName = alipayCategoryName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getBankCityId() {
        return bankCityId;
    }

    public void setBankCityId(String bankCityId) {
        this.bankCityId = bankCityId;
    }

    public String getBankCityName() {
        return bankCityName;
    }

    public void setBankCityName(String bankCityName) {
        this.bankCityName = bankCityName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTickName() {
        return tickName;
    }

    public void setTickName(String tickName) {
        this.tickName = tickName;
    }

    public String getWechatCategoryCode() {
        return wechatCategoryCode;
    }

    public void setWechatCategoryCode(String wechatCategoryCode) {
        this.wechatCategoryCode = wechatCategoryCode;
    }

    public String getWechatCategoryName() {
        return wechatCategoryName;
    }

    public void setWechatCategoryName(String wechatCategoryName) {
        this.wechatCategoryName = wechatCategoryName;
    }
}
