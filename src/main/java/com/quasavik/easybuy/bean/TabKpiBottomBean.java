/*
 * Holds one menu group of the KPI screen and parses a JSON array of such groups. parse splits the
 * array with org.json, turns each element back into text and passes it to AppUtil.parseJson, which
 * returns the TabKpiBottomBean for it. Each group carries its name and a list of data items.
 */
package com.quasavik.easybuy.bean;

import android.text.TextUtils;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 业绩页底部的菜单分组：分组名和其中的数据项
 */
public class TabKpiBottomBean {
    private String groupName;
    private List<PartnerFormSubInfoBeanBean> partnerFormSubInfoBean;

    /**
     * json is a JSON array; null or empty text gives an empty list. One bean per element, in
     * array order, each read by AppUtil.parseJson.
     */
    public static ArrayList<TabKpiBottomBean> parse(String json) throws Exception {
        ArrayList<TabKpiBottomBean> arr = new ArrayList<>();
        // Both null and "" are turned into an empty array, so for example parse("") returns a list
        // of size 0 instead of throwing a JSON parse error.
        if (TextUtils.isEmpty(json)) {
            json = "[]";
        }
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an element that is not an object, such as a bare
            // number, and the toString call on the next line then throws.
            JSONObject object = array.optJSONObject(i);
            arr.add(AppUtil.parseJson(object.toString(), TabKpiBottomBean.class));
        }
        return arr;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<PartnerFormSubInfoBeanBean> getPartnerFormSubInfoBean() {
        return partnerFormSubInfoBean;
    }

    public void setPartnerFormSubInfoBean(List<PartnerFormSubInfoBeanBean> partnerFormSubInfoBean) {
        this.partnerFormSubInfoBean = partnerFormSubInfoBean;
    }

    /**
     * 一个数据项：名称、金额和点击跳转用的编码
     */
    public static class PartnerFormSubInfoBeanBean {
        /**
         * Code kept for the item's click target; nothing here checks its value.
         */
        private String code;
        private String name;
        /**
         * Amount kept as text exactly as received, with no number parsing in this class.
         */
        private String tatalAmount;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTatalAmount() {
            return tatalAmount;
        }

        public void setTatalAmount(String tatalAmount) {
            this.tatalAmount = tatalAmount;
        }
    }
}
