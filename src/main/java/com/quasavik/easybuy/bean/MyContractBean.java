/*
 * Carries one record that Gson decodes, with nineteen fields, each bound to a JSON key by
 * @SerializedName and reached through a getter and setter pair that only reads or writes it. No
 * method checks, converts or links one field to another. Status, image and identity values stay
 * exactly as the server text arrives, and any field whose key is missing keeps its Java default.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

public class MyContractBean {

    /**
     * Each annotation names the same key as its field, which fixes the wire key. Renaming a Java
     * field keeps parsing working only while the annotation string stays unchanged.
     */
    @SerializedName("bussFlowNo")
    private String bussFlowNo;
    @SerializedName("contractFlowNo")
    private String contractFlowNo;
    /**
     * contractImage and the other image fields are plain strings kept as received. Nothing in this
     * class checks their format or loads anything from them.
     */
    @SerializedName("contractImage")
    private String contractImage;
    /**
     * createTime and examineTime are primitive longs, so a missing key or a JSON null reads back
     * as 0, not null. Check for 0 before treating either one as set.
     */
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("custIdNum")
    private String custIdNum;
    @SerializedName("custInfoImage")
    private String custInfoImage;
    @SerializedName("custName")
    private String custName;
    @SerializedName("custPhone")
    private String custPhone;
    @SerializedName("entrustImage")
    private String entrustImage;
    @SerializedName("examineContext")
    private String examineContext;
    /**
     * examineStatus and status are separate strings with no rule linking them here. Each keeps
     * whatever the server sent, so comparisons must match that exact text.
     */
    @SerializedName("examineStatus")
    private String examineStatus;
    @SerializedName("examineTime")
    private long examineTime;
    /**
     * id and optimistic are ints. A number beyond the int range makes Gson throw rather than
     * truncate, and an absent key leaves 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("idCardImage")
    private String idCardImage;
    @SerializedName("noticeImage")
    private String noticeImage;
    @SerializedName("optimistic")
    private int optimistic;
    @SerializedName("status")
    private String status;
    @SerializedName("upstreamFlowNo")
    private String upstreamFlowNo;
    @SerializedName("userNo")
    private String userNo;


    public String getBussFlowNo() {
        return bussFlowNo;
    }

    public void setBussFlowNo(String bussFlowNo) {
        this.bussFlowNo = bussFlowNo;
    }

    public String getContractFlowNo() {
        return contractFlowNo;
    }

    public void setContractFlowNo(String contractFlowNo) {
        this.contractFlowNo = contractFlowNo;
    }

    public String getContractImage() {
        return contractImage;
    }

    public void setContractImage(String contractImage) {
        this.contractImage = contractImage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCustIdNum() {
        return custIdNum;
    }

    public void setCustIdNum(String custIdNum) {
        this.custIdNum = custIdNum;
    }

    public String getCustInfoImage() {
        return custInfoImage;
    }

    public void setCustInfoImage(String custInfoImage) {
        this.custInfoImage = custInfoImage;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public String getEntrustImage() {
        return entrustImage;
    }

    public void setEntrustImage(String entrustImage) {
        this.entrustImage = entrustImage;
    }

    public String getExamineContext() {
        return examineContext;
    }

    public void setExamineContext(String examineContext) {
        this.examineContext = examineContext;
    }

    public String getExamineStatus() {
        return examineStatus;
    }

    public void setExamineStatus(String examineStatus) {
        this.examineStatus = examineStatus;
    }

    public long getExamineTime() {
        return examineTime;
    }

    public void setExamineTime(long examineTime) {
        this.examineTime = examineTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdCardImage() {
        return idCardImage;
    }

    public void setIdCardImage(String idCardImage) {
        this.idCardImage = idCardImage;
    }

    public String getNoticeImage() {
        return noticeImage;
    }

    public void setNoticeImage(String noticeImage) {
        this.noticeImage = noticeImage;
    }

    public int getOptimistic() {
        return optimistic;
    }

    public void setOptimistic(int optimistic) {
        this.optimistic = optimistic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpstreamFlowNo() {
        return upstreamFlowNo;
    }

    public void setUpstreamFlowNo(String upstreamFlowNo) {
        this.upstreamFlowNo = upstreamFlowNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
