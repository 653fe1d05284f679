/*
 * One pusher in the direct or indirect list. The profile fields come from the server, while beans,
 * isHaveKpiData and isShowKpiContent hold the KPI rows and the expanded state for the row. parse
 * turns a JSONArray into a list by handing each element's JSON text to AppUtil.parseJson with this
 * class.
 */
package com.quasavik.easybuy.bean;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直推/间推推手列表中的一个推手，以及展开后的 KPI 明细(本地状态)
 */
public class PusherTypeDetailItemBean {
    private String userNo;
    private String name;
    private String headImgPath;
    private String level;
    private String phoneNo;
    private String createTime;
    /**
     * null until set; getBeans returns this same list.
     */
    private ArrayList<PusherUserKpiDetailBean> beans;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean isHaveKpiData;
    private boolean isShowKpiContent;

    /**
     * One bean per array element, in array order, each read by AppUtil.parseJson.
     */
    public static ArrayList<PusherTypeDetailItemBean> parse(JSONArray array) {
        // An empty array gives an empty list; a null array throws NullPointerException at
        // array.length().
        ArrayList<PusherTypeDetailItemBean> arr = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject returns null for an element that is not an object, and the toString
            // call that follows then throws NullPointerException.
            JSONObject object = array.optJSONObject(i);
            // Each element is turned back into text, and whatever AppUtil.parseJson returns is
            // added unchanged, so the list keeps array order and length.
            arr.add(AppUtil.parseJson(object.toString(), PusherTypeDetailItemBean.class));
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

    public String getHeadImgPath() {
        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ArrayList<PusherUserKpiDetailBean> getBeans() {
        return beans;
    }

    public void setBeans(ArrayList<PusherUserKpiDetailBean> beans) {
        this.beans = beans;
    }

    public boolean isHaveKpiData() {
        return isHaveKpiData;
    }

    public void setHaveKpiData(boolean isHaveKpiData) {
        this.isHaveKpiData = isHaveKpiData;
    }

    public boolean isShowKpiContent() {
        return isShowKpiContent;
    }

    public void setShowKpiContent(boolean isShowKpiContent) {
        this.isShowKpiContent = isShowKpiContent;
    }
}
