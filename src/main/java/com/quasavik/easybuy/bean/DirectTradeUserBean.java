/*
 * Describes a user in a trade listing: customer number and description, name, image path and total
 * amount, all as strings. It also carries state that the view controls: whether detail rows exist,
 * whether they are shown, and the detail beans themselves. A static parse method builds a list
 * from a JSON array. It serializes each element back to text and passes it to AppUtil.parseJson
 * with this class.
 */
package com.quasavik.easybuy.bean;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirectTradeUserBean {

    private String customerDesc;
    private String customerNo;
    private String headImgPath;
    private String name;
    private String totalAmount;
    /**
     * Nothing in this class fills isHaveDetailData, isShowDetailData or beans. Callers set them
     * through the setters, and until then they are false, false and null.
     */
    private boolean isHaveDetailData;

    private ArrayList<DirectTradeOrderDetailBean> beans;

    private boolean isShowDetailData;

    /**
     * Same scheme as DirectActiveUserBean.parse: one bean per element in array order, and an empty
     * array gives an empty list.
     */
    public static ArrayList<DirectTradeUserBean> parse(JSONArray array) {
        ArrayList<DirectTradeUserBean> arr = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            String json = object.toString();
            DirectTradeUserBean bean = AppUtil.parseJson(json, DirectTradeUserBean.class);
            arr.add(bean);
        }
        return arr;
    }

    public boolean isShowDetailData() {
        return isShowDetailData;
    }

    public void setShowDetailData(boolean showDetailData) {
        isShowDetailData = showDetailData;
    }

    public ArrayList<DirectTradeOrderDetailBean> getBeans() {
        return beans;
    }

    public void setBeans(ArrayList<DirectTradeOrderDetailBean> beans) {
        this.beans = beans;
    }

    public boolean isHaveDetailData() {
        return isHaveDetailData;
    }

    public void setHaveDetailData(boolean haveDetailData) {
        isHaveDetailData = haveDetailData;
    }

    public String getCustomerDesc() {
        return customerDesc;
    }

    public void setCustomerDesc(String customerDesc) {
        this.customerDesc = customerDesc;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
