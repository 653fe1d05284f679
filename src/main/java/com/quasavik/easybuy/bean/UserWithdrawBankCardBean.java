/*
 * Describes a bank card used for withdrawals, built from a JSON array either as one card from the
 * first element or as a list of all elements. Both parse methods read the same five keys into the
 * same setters. The isTypeAdd and isSelected flags are never set by parsing and stay false until
 * their setters run. getImgUrl passes the stored path through HttpFactory.createImageUrl on every
 * read.
 */
package com.quasavik.easybuy.bean;

import com.quasavik.easybuy.net.HttpFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户提现的银行卡信息
 */
public final class UserWithdrawBankCardBean {
    private String bankName;
    private String cardDesc;
    private String imgUrl;
    private String bankAccountNo;
    private String bankAccountName;
    /**
     * Defaults to false and is changed only through setTypeAdd. isSelected likewise changes only
     * through setSelected.
     */
    private boolean isTypeAdd;
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getBankAccountName() {
        if (bankAccountName == null) {
            bankAccountName = "";
        }
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public boolean isTypeAdd() {
        return isTypeAdd;
    }

    public void setTypeAdd(boolean typeAdd) {
        isTypeAdd = typeAdd;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Expands the raw path on every call with no http prefix check, unlike the getMixCheck methods
     * in UserInfoBean.
     */
    public String getImgUrl() {
        return HttpFactory.createImageUrl(imgUrl);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    /**
     * Null becomes an empty string and is stored, as in getBankAccountName.
     */
    public String getBankAccountNo() {
        if (bankAccountNo == null) {
            bankAccountNo = "";
        }
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    /**
     * Expects a JSON array and reads only its first element. Throws if the text is not an array.
     */
    public static UserWithdrawBankCardBean parse(String json) throws Exception {

        JSONArray jsonArray = new JSONArray(json);
        int jsonLength = jsonArray.length();
        if (jsonLength > 0) {
            // optJSONObject gives null when the first element is not an object, and the next line
            // then throws NullPointerException out of parse.
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            String bankName = jsonObject.optString("bankName");
            String cardDesc = jsonObject.optString("cardDesc");
            String imgUrl = jsonObject.optString("imgUrl");
            String bankAccount = jsonObject.optString("bankAccountNo");
            String bankAccountName = jsonObject.optString("bankAccountName");

            UserWithdrawBankCardBean result = new UserWithdrawBankCardBean();
            result.setBankName(bankName);
            result.setCardDesc(cardDesc);
            result.setImgUrl(imgUrl);
            result.setBankAccountNo(bankAccount);
            result.setBankAccountName(bankAccountName);
            return result;
        }
        // An empty array gives null rather than an empty bean, so callers must check the result.
        return null;
    }

    /**
     * 解析银行卡列表
     */
    public static ArrayList<UserWithdrawBankCardBean> parseAll(String json) throws Exception {
        // An empty input array yields an empty list, never null.
        ArrayList<UserWithdrawBankCardBean> resultArr = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(json);
        int jsonLength = jsonArray.length();
        for (int i = 0; i < jsonLength; i++) {
            // Builds one card per element, in array order. A non-object element makes
            // optJSONObject return null, and the call below then throws and aborts the whole list.
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            String bankName = jsonObject.optString("bankName");
            String cardDesc = jsonObject.optString("cardDesc");
            String imgUrl = jsonObject.optString("imgUrl");
            String bankAccount = jsonObject.optString("bankAccountNo");
            String bankAccountName = jsonObject.optString("bankAccountName");

            UserWithdrawBankCardBean single = new UserWithdrawBankCardBean();
            single.setBankName(bankName);
            single.setCardDesc(cardDesc);
            single.setImgUrl(imgUrl);
            single.setBankAccountNo(bankAccount);
            single.setBankAccountName(bankAccountName);
            resultArr.add(single);
        }
        return resultArr;


    }
}
