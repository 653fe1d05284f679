/*
 * Turns a JSON array of earnings groups into beans, each with a code, a name, a display flag and a
 * list of entries that hold a page link and an image link. parse hands each array element,
 * re-serialized to text, to AppUtil.parseJson, and the group getters replace null fields with
 * empty values so callers need no null checks.
 */
package com.quasavik.easybuy.bean;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TabEarningBottomDataBean {
    private String groupCode;
    private String groupName;
    private boolean display;
    private List<SubDataBean> subData;

    public static ArrayList<TabEarningBottomDataBean> parse(String jsonString) throws JSONException {
        // 输入
        JSONArray jsonArrayInput = new JSONArray(jsonString);
        // 输出
        ArrayList<TabEarningBottomDataBean> listOutput = new ArrayList<>();
        // Keeps input order, so element i of the array becomes entry i of the returned list; an
        // empty array gives an empty list, and text that is not an array throws JSONException from
        // the JSONArray constructor above.
        for (int i = 0; i < jsonArrayInput.length(); i++) {
            JSONObject jsonObjectInput = jsonArrayInput.optJSONObject(i);
            // 解析JSON
            //1、需要替换的json
            String json = jsonObjectInput.toString();
            //2、数据Model
            Class<TabEarningBottomDataBean> classOfT = TabEarningBottomDataBean.class;
            //解析
            TabEarningBottomDataBean dataBean = AppUtil.parseJson(json, classOfT);
            listOutput.add(dataBean);
        }
        return listOutput;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public String getGroupCode() {
        // The "" replacement is stored back in the field, so after the first call the field itself
        // is no longer null.
        if (groupCode == null) groupCode = "";
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        if (groupName == null) groupName = "";
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<SubDataBean> getSubData() {
        // The new empty list is stored in the field, so items added to the returned list stay in
        // this bean.
        if (subData == null) subData = new ArrayList<>();
        return subData;
    }

    public void setSubData(List<SubDataBean> subData) {
        this.subData = subData;
    }

    public static class SubDataBean {
        private String h5Url;
        private String imgUrl;

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public String toString() {
            return "SubDataBean{h5Url='" + h5Url + "', imgUrl='" + imgUrl + "'}";
        }
    }
}
