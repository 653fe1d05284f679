/*
 * One product category tab in points exchange: productCode identifies it and productName is the
 * text shown. Both are plain strings, null until set.
 */
package com.quasavik.easybuy.bean;

/**
 * 积分兑换页顶部的产品分类
 */
public class PointExchangeMenuBean {
    private String productCode;
    private String productName;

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
}
