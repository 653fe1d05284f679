/*
 * Carries a POS serial number with an optional product name, status and user number; the four
 * constructors take growing prefixes of these fields, and whatever is not passed stays null until
 * its setter is called.
 */
package com.quasavik.easybuy.bean;

public class SerialNumberStatusBean {
    private String posSn;
    private String productName;
    private String status;
    private String userNo;

    /**
     * Every constructor takes posSn first; for example, new SerialNumberStatusBean("A1", "P")
     * leaves status and userNo null.
     */
    public SerialNumberStatusBean(String posSn) {
        this.posSn = posSn;
    }

    public SerialNumberStatusBean(String posSn, String productName){
        this.posSn = posSn;
        this.productName = productName;
    }

    public SerialNumberStatusBean(String posSn, String productName, String status) {
        this.posSn = posSn;
        this.productName = productName;
        this.status = status;
    }

    public SerialNumberStatusBean(String posSn, String productName, String status, String userNo) {
        this.posSn = posSn;
        this.productName = productName;
        this.status = status;
        this.userNo = userNo;
    }

    public String getPosSn() {
        return posSn;
    }

    public void setPosSn(String posSn) {
        this.posSn = posSn;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
