/*
 * Describes a product that can be chosen for onboarding, with its templates as a nested list and a
 * local selection flag.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 可进件的产品(通道)；模板下载一项带着它的模板列表
 */
public class MerchantIncomingListBean {
    /**
     * SerializedName ties each field to a JSON key for Gson, so renaming the Java field does not
     * change the key read or written.
     */
    @SerializedName("productCode")
    private String productCode;
    @SerializedName("productName")
    private String productName;
    @SerializedName("data")
    private List<DataDTO> data;
    /**
     * Has no SerializedName but is not transient, so Gson still reads or writes it under the key
     * check when present; it defaults to false.
     */
    private boolean check;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * 一个模板。会放进 Intent 传给下载页，所以是 Serializable
     */
    public static class DataDTO implements Serializable {
        /**
         * DataDTO keys are pinned the same way. Only this nested type is Serializable; the outer
         * bean itself cannot go through Java serialization.
         */
        @SerializedName("name")
        private String name;
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
