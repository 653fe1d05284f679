/*
 * Models one entry of an income detail list as four strings. parse builds a list of them from a
 * JSON array, making one AppUtil.parseJson call per element.
 */
package com.quasavik.easybuy.bean;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收益明细中的一条。所有字段都是字符串
 */
public class EarningDetailBean {
    /**
     * All four fields are kept as text. income is not parsed as a number here, so sorting or
     * summing needs conversion by the caller.
     */
    private String incomeTypeDesc;
    private String createTime;
    private String incomeDesc;
    private String income;

    /**
     * One bean per array element, in array order, each read by AppUtil.parseJson.
     */
    public static ArrayList<EarningDetailBean> parse(JSONArray array) {
        ArrayList<EarningDetailBean> arr = new ArrayList<>();
        // Index order is kept: for a three-element array the list holds entries 0, 1 and 2 in that
        // order. An empty array gives an empty list.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Each element must be a JSON object, because optJSONObject gives null otherwise and
            // calling toString on null throws NullPointerException.
            arr.add(AppUtil.parseJson(object.toString(), EarningDetailBean.class));
        }
        return arr;
    }

    public String getIncomeTypeDesc() {
        return incomeTypeDesc;
    }

    public void setIncomeTypeDesc(String incomeTypeDesc) {
        this.incomeTypeDesc = incomeTypeDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIncomeDesc() {
        return incomeDesc;
    }

    public void setIncomeDesc(String incomeDesc) {
        this.incomeDesc = incomeDesc;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
