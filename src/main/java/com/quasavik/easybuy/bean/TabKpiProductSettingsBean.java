/*
 * Holds one product's show setting as code, name and show flag, all three stored as strings.
 */
package com.quasavik.easybuy.bean;

/**
 * 业绩页产品显示设置中的一项：isShow 为 "TRUE"/"FALSE"
 */
public class TabKpiProductSettingsBean {
    private String productCode;
    private String productName;
    /**
     * Text rather than a boolean, so callers compare strings; "true" in lower case is a different
     * value from "TRUE".
     */
    private String isShow;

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

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }
}
