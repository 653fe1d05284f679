package com.quasavik.easybuy.bean;

import android.text.TextUtils;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人收益折线图的一个点：月份和收益
 */
public class EarningPersonalChartLineBean {
    private String month;
    private String income;

    /**
     * json is a JSON array; null or empty text gives an empty list. One bean per element, in
     * array order, each read by AppUtil.parseJson.
     */
    public static ArrayList<EarningPersonalChartLineBean> parse(String json) throws Exception {
        ArrayList<EarningPersonalChartLineBean> arr = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            json = "[]";
        }
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            arr.add(AppUtil.parseJson(object.toString(), EarningPersonalChartLineBean.class));
        }
        return arr;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
