/*
 * Serializable record of six display strings for a member list entry: buy and share button texts,
 * a feature line, a user number, a logo and a title. There is no no-argument constructor; the only
 * constructor takes all six values. The setters can replace any of them afterwards.
 */
package com.quasavik.easybuy.bean;

import java.io.Serializable;

public class MemberListNewBean implements Serializable {

    private String buyBtinText;
    private String feature;
    private String userNo;
    private String shareBtnText;
    private String logo;
    private String title;


    /**
     * Arguments run buyBtinText, feature, userNo, shareBtnText, logo, title. All six are Strings,
     * so swapping two of them still compiles; keep this order at every call site.
     */
    public MemberListNewBean(String buyBtinText, String feature, String userNo, String shareBtnText, String logo, String title) {
        this.buyBtinText = buyBtinText;
        this.feature = feature;
        this.userNo = userNo;
        this.shareBtnText = shareBtnText;
        this.logo = logo;
        this.title = title;
    }

    public String getBuyBtinText() {
        return buyBtinText;
    }

    public void setBuyBtinText(String buyBtinText) {
        this.buyBtinText = buyBtinText;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getShareBtnText() {
        return shareBtnText;
    }

    public void setShareBtnText(String shareBtnText) {
        this.shareBtnText = shareBtnText;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
