/*
 * Holds a rejection reason and the time it was made.
 */
package com.quasavik.easybuy.bean;

/**
 * 进件驳回原因
 */
public class MerchantInconmingRejectBean {
    /**
     * A long that defaults to 0 when unset, so a missing time looks like the zero value.
     */
    private long createTime;
    private String reason;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
