/*
 * Describes one member of a team income or performance list: user number, name, avatar string and
 * level. parse maps a JSON array to a list of these in element order.
 */
package com.quasavik.easybuy.bean;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团队收益/团队业绩里的一个成员
 */
public class EarningGroupUserBean {
    private String userNo;
    private String name;
    private String headImg;
    /**
     * Stored as a String, not a number, and returned unchanged.
     */
    private String level;

    /**
     * One bean per array element, in array order, each read by AppUtil.parseJson.
     */
    public static ArrayList<EarningGroupUserBean> parse(JSONArray array) {
        ArrayList<EarningGroupUserBean> arr = new ArrayList<>();
        // A null array throws on length(); an empty one returns an empty list.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Each element is re-serialized with toString and parsed into a fresh bean. A
            // non-object element makes optJSONObject return null and throws here.
            arr.add(AppUtil.parseJson(object.toString(), EarningGroupUserBean.class));
        }
        return arr;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
