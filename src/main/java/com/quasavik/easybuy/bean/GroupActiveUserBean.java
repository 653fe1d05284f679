/*
 * Holds one member of a team activation list as plain String fields, and turns a JSON array into a
 * list of such members. parse walks the array by index and re-serializes each element to text. It
 * hands that text to AppUtil.parseJson, which fills the fields; the getters and setters only read
 * and write them. The counts are Strings too, so a caller must parse them before doing any
 * arithmetic.
 */
package com.quasavik.easybuy.bean;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团队激活列表里的一个成员
 */
public class GroupActiveUserBean {
    private String headImgPath;
    private String name;
    private String level;
    private String phoneNo;
    private String activationDesc;
    private String activationCustCount;
    private String openDesc;
    private String openCustCount;

    /**
     * One bean per array element, in array order, each read by AppUtil.parseJson.
     */
    public static ArrayList<GroupActiveUserBean> parse(JSONArray array) {
        // The list is created before the loop, so an empty array gives an empty list rather than
        // null.
        ArrayList<GroupActiveUserBean> arr = new ArrayList<>();
        // A null array throws on length() before anything is added.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Each element must be a JSON object: otherwise optJSONObject yields null and toString
            // throws, and the whole parse ends without returning a partial list.
            arr.add(AppUtil.parseJson(object.toString(), GroupActiveUserBean.class));
        }
        return arr;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getActivationDesc() {
        return activationDesc;
    }

    public void setActivationDesc(String activationDesc) {
        this.activationDesc = activationDesc;
    }

    public String getActivationCustCount() {
        return activationCustCount;
    }

    public void setActivationCustCount(String activationCustCount) {
        this.activationCustCount = activationCustCount;
    }

    public String getOpenDesc() {
        return openDesc;
    }

    public void setOpenDesc(String openDesc) {
        this.openDesc = openDesc;
    }

    public String getOpenCustCount() {
        return openCustCount;
    }

    public void setOpenCustCount(String openCustCount) {
        this.openCustCount = openCustCount;
    }
}
