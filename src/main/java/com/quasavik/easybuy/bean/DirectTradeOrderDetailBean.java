/*
 * Holds one order of a direct trade user as three strings and turns a JSON array of such orders
 * into a list. parse walks the array by index, turns each element back into JSON text and hands it
 * to AppUtil.parseJson with this class, so the output list has the same length and order as the
 * input.
 */
package com.quasavik.easybuy.bean;

import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直营交易用户的一笔订单。所有字段都是字符串
 */
public class DirectTradeOrderDetailBean {

    private String orderNo;

    private String amount;

    private String transTime;

    /**
     * Same as DirectTradeUserBean.parse: one bean per element in array order.
     */
    public static ArrayList<DirectTradeOrderDetailBean> parse(JSONArray array) {
        // An empty array yields an empty list; a null array throws when length() is called.
        ArrayList<DirectTradeOrderDetailBean> arr = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject returns null for an element that is not an object, and toString on
            // that null then throws, so every element must be a JSON object.
            JSONObject object = array.optJSONObject(i);
            String json = object.toString();
            DirectTradeOrderDetailBean bean = AppUtil.parseJson(json, DirectTradeOrderDetailBean.class);
            arr.add(bean);
        }
        return arr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }
}
