/*
 * Gson decodes this pair of strings, payParam and payType, each from its own JSON key. Both stay
 * null when the key is absent, and the class has no logic beyond the accessors.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 积分兑换 商品确认兑换 返回：
 */
public class PointsGoodsPayBean {

    @SerializedName("payParam")
    private String payParam;
    @SerializedName("payType")
    private String payType;

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
