/*
 * Describes an activated user: names, a description, a customer number, an image path and a device
 * serial with its name. A static parse method turns a JSON array of such records into a list. It
 * serializes each element back to JSON text and hands that text to AppUtil.parseJson with this
 * class as the target type. All fields are strings and start null until set.
 */
package com.quasavik.easybuy.bean;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirectActiveUserBean {

    private String activationName;

    private String activationTime;

    private String custDesc;

    private String custName;

    private String customerNo;

    private String headImgPath;

    private String posSn;

    private String posSnName;

    /**
     * Walks the array by index and appends one bean per element, so the list keeps array order and
     * an empty array gives an empty list. Each element goes through optJSONObject and toString, so
     * parseJson receives the JSON text of a single object at a time. Whatever parseJson returns is
     * added as is, including null.
     */
    public static ArrayList<DirectActiveUserBean> parse(JSONArray array) {
        ArrayList<DirectActiveUserBean> arr = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            String json = object.toString();
            DirectActiveUserBean bean = AppUtil.parseJson(json, DirectActiveUserBean.class);
            arr.add(bean);
        }
        return arr;
    }

    public String getActivationName() {
        return activationName;
    }

    public void setActivationName(String activationName) {
        this.activationName = activationName;
    }

    public String getActivationTime() {
        return activationTime;
    }

    public void setActivationTime(String activationTime) {
        this.activationTime = activationTime;
    }

    public String getCustDesc() {
        return custDesc;
    }

    public void setCustDesc(String custDesc) {
        this.custDesc = custDesc;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    public String getPosSn() {
        return posSn;
    }

    public void setPosSn(String posSn) {
        this.posSn = posSn;
    }

    public String getPosSnName() {
        return posSnName;
    }

    public void setPosSnName(String posSnName) {
        this.posSnName = posSnName;
    }
}
