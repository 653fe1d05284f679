package com.quasavik.easybuy.bean;

import android.text.TextUtils;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团队业绩/收益中部的汇总项：说明和金额
 */
public class GroupKipMiddleDataBean {
    private String desc;
    private String amount;

    /**
     * json is a JSON array; null or empty text gives an empty list. One bean per element, in
     * array order, each read by AppUtil.parseJson.
     */
    public static ArrayList<GroupKipMiddleDataBean> parse(String json) throws Exception {
        ArrayList<GroupKipMiddleDataBean> arr = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            json = "[]";
        }
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            arr.add(AppUtil.parseJson(object.toString(), GroupKipMiddleDataBean.class));
        }
        return arr;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
