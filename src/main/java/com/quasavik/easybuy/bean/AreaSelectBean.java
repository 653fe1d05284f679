package com.quasavik.easybuy.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省、市、区列表中的一项
 */
public final class AreaSelectBean {
    public String id;
    public String name;

    /**
     * json is the whole response (these requests skip XytsResponseFunction): the items are read
     * from its "data" array, or from json itself when it is an array.
     */
    public static ArrayList<AreaSelectBean> parse(String json) throws Exception {
        String text = json.trim();
        JSONArray ja = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).optJSONArray("data");
        ArrayList<AreaSelectBean> list = new ArrayList<>();
        if (ja == null) return list;
        for (int i = 0; i < ja.length(); i++) {
            JSONObject jo = ja.optJSONObject(i);
            AreaSelectBean bean = new AreaSelectBean();
            bean.id = jo.optString("id");
            bean.name = jo.optString("name");
            list.add(bean);
        }
        return list;
    }

    @Override
    public String toString() {
        return "AreaSelectBean{" + "id='" + id + '\'' + ", name='" + name + '\'' + '}';
    }
}
