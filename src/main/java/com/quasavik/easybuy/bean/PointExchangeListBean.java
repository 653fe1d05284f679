/*
 * Describes one list entry that Gson decodes, with twenty fields, each mapped by @SerializedName
 * to a JSON key and reached through plain accessors. Text fields stay null when their key is
 * absent, and ints and booleans fall back to 0 and false. Nothing in this class sorts, filters or
 * checks entries, so any use of the sort or index values happens in calling code.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

public class PointExchangeListBean {

    @SerializedName("businessCode")
    private String businessCode;
    /**
     * bussUrl, partnerUrl and logo are kept as raw strings. Nothing here checks or resolves them.
     */
    @SerializedName("bussUrl")
    private String bussUrl;
    @SerializedName("bussWxName")
    private String bussWxName;
    /**
     * bussplatShowSort and prodIndex are ints that default to 0 when absent. Any ordering built on
     * them therefore puts entries that lack them at 0, tied with each other.
     */
    @SerializedName("bussplatShowSort")
    private int bussplatShowSort;
    @SerializedName("channelProductNo")
    private String channelProductNo;
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("custDesc")
    private String custDesc;
    @SerializedName("groupCode")
    private String groupCode;
    /**
     * hasHot, isShare and isShow are primitive booleans, so an absent key reads as false. Gson
     * accepts a quoted "true", but a JSON number such as 1 makes parsing throw.
     */
    @SerializedName("hasHot")
    private boolean hasHot;
    @SerializedName("id")
    private int id;
    /**
     * The getters isIsShare and isIsShow repeat the prefix of the field names. Gson binds fields
     * rather than accessors, so the key depends only on the annotation.
     */
    @SerializedName("isShare")
    private boolean isShare;
    @SerializedName("isShow")
    private boolean isShow;
    @SerializedName("logo")
    private String logo;
    @SerializedName("optimistic")
    private int optimistic;
    @SerializedName("partnerUrl")
    private String partnerUrl;
    @SerializedName("prodIndex")
    private int prodIndex;
    @SerializedName("productCode")
    private String productCode;
    @SerializedName("productName")
    private String productName;
    /**
     * status is free text with no set of allowed values here. Callers compare it against whatever
     * strings the server defines.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("userDesc")
    private String userDesc;

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getBussUrl() {
        return bussUrl;
    }

    public void setBussUrl(String bussUrl) {
        this.bussUrl = bussUrl;
    }

    public String getBussWxName() {
        return bussWxName;
    }

    public void setBussWxName(String bussWxName) {
        this.bussWxName = bussWxName;
    }

    public int getBussplatShowSort() {
        return bussplatShowSort;
    }

    public void setBussplatShowSort(int bussplatShowSort) {
        this.bussplatShowSort = bussplatShowSort;
    }

    public String getChannelProductNo() {
        return channelProductNo;
    }

    public void setChannelProductNo(String channelProductNo) {
        this.channelProductNo = channelProductNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCustDesc() {
        return custDesc;
    }

    public void setCustDesc(String custDesc) {
        this.custDesc = custDesc;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public boolean isHasHot() {
        return hasHot;
    }

    public void setHasHot(boolean hasHot) {
        this.hasHot = hasHot;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getOptimistic() {
        return optimistic;
    }

    public void setOptimistic(int optimistic) {
        this.optimistic = optimistic;
    }

    public String getPartnerUrl() {
        return partnerUrl;
    }

    public void setPartnerUrl(String partnerUrl) {
        this.partnerUrl = partnerUrl;
    }

    public int getProdIndex() {
        return prodIndex;
    }

    public void setProdIndex(int prodIndex) {
        this.prodIndex = prodIndex;
    }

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }
}
