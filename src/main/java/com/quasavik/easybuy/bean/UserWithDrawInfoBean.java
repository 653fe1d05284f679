/*
 * Carries withdrawal details parsed from a JSON object: a text, a tax value, the balance and a
 * limit, all kept as strings. getBalance and getLimit turn a missing value into "0" on read, and
 * parse leaves the card field unset.
 */
package com.quasavik.easybuy.bean;

import org.json.JSONObject;

/**
 * 用户提现info
 */
public final class UserWithDrawInfoBean {
    private String copywriting;
    private String balance;
    private String depositTax;
    private String limit;
    /**
     * Not set by parse. Stays null unless setCard is called.
     */
    private UserWithdrawBankCardBean card;

    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public String getBalance() {
        if (balance == null) {
            balance = "0";
        }
        // optString renders a JSON null as the text "null", so that text is treated like a missing
        // value. For example, {"balance":null} reads back as "0".
        if ("null".equalsIgnoreCase(balance)) {
            balance = "0";
        }
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDepositTax() {
        return depositTax;
    }

    public void setDepositTax(String depositTax) {
        this.depositTax = depositTax;
    }

    public UserWithdrawBankCardBean getCard() {
        return card;
    }

    public void setCard(UserWithdrawBankCardBean card) {
        this.card = card;
    }

    public String getLimit() {
        if (limit == null) {
            limit = "0";
        }
        if ("null".equalsIgnoreCase(limit)) {
            limit = "0";
        }
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    /**
     * Throws on text that is not a JSON object. Absent keys become empty strings, which getBalance
     * and getLimit return unchanged, since only null and "null" map to "0".
     */
    public static UserWithDrawInfoBean parse(String json) throws Exception {

        JSONObject jsonObject = new JSONObject(json);
        String copywriting = jsonObject.optString("copywriting");
        String depositTax = jsonObject.optString("depositTax");
        String balance = jsonObject.optString("balance");
        String limit = jsonObject.optString("limit");

        UserWithDrawInfoBean result = new UserWithDrawInfoBean();
        result.setCopywriting(copywriting);
        result.setDepositTax(depositTax);
        result.setBalance(balance);
        result.setLimit(limit);
        return result;
    }
}
