/*
 * Models one day of a member's trade and income detail, holding the date plus a description and
 * amount string for trade and again for income. parse turns a JSON array into a list of these,
 * reading elements in index order and handing each, as text, to AppUtil.parseJson.
 */
package com.quasavik.easybuy.bean;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 成员按日的交易与收益明细
 */
public class EarningUserItemDetailBean {
    /**
     * Kept as text; no date ordering is applied, so the list order is the input array's order.
     */
    private String countDate;
    private String transDesc;
    /**
     * transAmount and incomeAmount are strings, so the amounts are not checked or rounded here.
     */
    private String transAmount;
    private String incomeDesc;
    private String incomeAmount;

    /**
     * One bean per array element, in array order, each read by AppUtil.parseJson.
     */
    public static ArrayList<EarningUserItemDetailBean> parse(JSONArray array) {
        ArrayList<EarningUserItemDetailBean> arr = new ArrayList<>();
        // For an array of length n the loop runs n times and adds n entries; length 0 adds
        // nothing.
        for (int i = 0; i < array.length(); i++) {
            // Elements must be JSON objects, since a null from optJSONObject makes toString throw.
            JSONObject object = array.optJSONObject(i);
            arr.add(AppUtil.parseJson(object.toString(), EarningUserItemDetailBean.class));
        }
        return arr;
    }

    public String getCountDate() {
        return countDate;
    }

    public void setCountDate(String countDate) {
        this.countDate = countDate;
    }

    public String getTransDesc() {
        return transDesc;
    }

    public void setTransDesc(String transDesc) {
        this.transDesc = transDesc;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String getIncomeDesc() {
        return incomeDesc;
    }

    public void setIncomeDesc(String incomeDesc) {
        this.incomeDesc = incomeDesc;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }
}
