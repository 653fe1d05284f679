/*
 * Holds one product shown at the top of the KPI screen and parses a JSON array of them. As with
 * the bottom menu groups, org.json splits the array and AppUtil.parseJson builds each bean from
 * one element's text. The select flag is false unless the parsed text or setSelect changes it.
 */
package com.quasavik.easybuy.bean;

import android.text.TextUtils;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 业绩页顶部展示的产品：编码、名称，以及是否选中(本地状态)
 */
public class TabKpiProductDisplayBean {
    private String productCode;
    private String productName;
    private boolean isSelect;

    /**
     * json is a JSON array; null or empty text gives an empty list. One bean per element, in
     * array order, each read by AppUtil.parseJson.
     */
    public static ArrayList<TabKpiProductDisplayBean> parse(String json) throws Exception {
        ArrayList<TabKpiProductDisplayBean> arr = new ArrayList<>();
        // Null or empty input is read as "[]", so parse(null) returns an empty list rather than
        // failing.
        if (TextUtils.isEmpty(json)) {
            json = "[]";
        }
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            // A non-object element comes back null here and fails at toString on the next line.
            JSONObject object = array.optJSONObject(i);
            arr.add(AppUtil.parseJson(object.toString(), TabKpiProductDisplayBean.class));
        }
        return arr;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
