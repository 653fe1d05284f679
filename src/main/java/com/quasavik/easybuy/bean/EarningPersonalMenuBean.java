package com.quasavik.easybuy.bean;

import android.text.TextUtils;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人收益按分组的汇总
 */
public class EarningPersonalMenuBean {
    private String groupName;
    private String income;

    /**
     * json is a JSON array; null or empty text gives an empty list. One bean per element, in
     * array order, each read by AppUtil.parseJson.
     */
    public static ArrayList<EarningPersonalMenuBean> parse(String json) throws Exception {
        ArrayList<EarningPersonalMenuBean> arr = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            json = "[]";
        }
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            arr.add(AppUtil.parseJson(object.toString(), EarningPersonalMenuBean.class));
        }
        return arr;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
