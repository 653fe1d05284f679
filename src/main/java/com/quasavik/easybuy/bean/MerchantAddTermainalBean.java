/*
 * Holds one record that Gson decodes, with each field tied to a JSON key through @SerializedName
 * and read or replaced through matching getters and setters. A key missing from the payload leaves
 * primitives at 0 and strings at null. Callers therefore cannot tell an absent createTime or id
 * from a real zero.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

public class MerchantAddTermainalBean {
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("customerNo")
    private String customerNo;
    @SerializedName("flowNo")
    private String flowNo;
    @SerializedName("handleStatus")
    private String handleStatus;
    /**
     * A JSON number or a numeric string fits this long, but non-numeric text makes Gson throw
     * while parsing the whole record.
     */
    @SerializedName("handleTime")
    private long handleTime;
    @SerializedName("id")
    private int id;
    @SerializedName("posSn")
    private String posSn;
    @SerializedName("remark")
    private String remark;
    /**
     * The key is matched exactly as spelled, "stauts". A payload that uses any other spelling
     * leaves this field null.
     */
    @SerializedName("stauts")
    private String stauts;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(String handleStatus) {
        this.handleStatus = handleStatus;
    }

    public long getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(long handleTime) {
        this.handleTime = handleTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPosSn() {
        return posSn;
    }

    public void setPosSn(String posSn) {
        this.posSn = posSn;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStauts() {
        return stauts;
    }

    public void setStauts(String stauts) {
        this.stauts = stauts;
    }
}
