package com.quasavik.easybuy.bean;

import android.text.TextUtils;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推手的一项 KPI：名称和数值
 */
public class PusherUserKpiDetailBean {
    private String nameDesc;
    private String value;

    /**
     * json is a JSON array; null or empty text gives an empty list. One bean per element, in
     * array order, each read by AppUtil.parseJson.
     */
    public static ArrayList<PusherUserKpiDetailBean> parse(String json) throws Exception {
        ArrayList<PusherUserKpiDetailBean> arr = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            json = "[]";
        }
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            arr.add(AppUtil.parseJson(object.toString(), PusherUserKpiDetailBean.class));
        }
        return arr;
    }

    public String getNameDesc() {
        return nameDesc;
    }

    public void setNameDesc(String nameDesc) {
        this.nameDesc = nameDesc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
