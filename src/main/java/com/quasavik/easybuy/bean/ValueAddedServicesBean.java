/*
 * Maps one value-added service entry from JSON through Gson, with each public field bound to the
 * key named in its SerializedName annotation.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

public class ValueAddedServicesBean {


    /**
     * The annotation fixes the JSON key, so a field can be renamed without changing how it is
     * parsed.
     */
    @SerializedName("productCode")
    public String productCode;//产品code
    @SerializedName("productName")
    public String productName;//产品名字
    @SerializedName("logo")
    public String logo;//产品logo
    @SerializedName("userDesc")
    public String userDesc;//用户描述
    @SerializedName("leftButtonName")
    public String leftButtonName;//按钮左边标题
    @SerializedName("downButtonName")
    public String downButtonName;//按钮下面标题
    @SerializedName("downButtonType")
    public String downButtonType;//按钮跳转类型
    @SerializedName("downButtonUrl")
    public String downButtonUrl;//按钮跳转地址

}
