/*
 * Gson decodes this three-field record, whose keys arrive in snake_case. The fields are reached
 * through plain getters and setters.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 积分兑换 驳回原因：
 */
public class PointsOrderReasonRejectionBean {

    /**
     * The annotations map the snake_case keys onto camelCase fields. Without them, Gson would look
     * for "examineContext" and leave every field at its default, with examineTime at 0.
     */
    @SerializedName("examine_context")
    private String examineContext;
    @SerializedName("examine_status")
    private String examineStatus;
    @SerializedName("examine_time")
    private long examineTime;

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
}
