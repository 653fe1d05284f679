/*
 * One row of the points detail list. createTime is a long number, not formatted text.
 */
package com.quasavik.easybuy.bean;

/**
 * 积分明细中的一条
 */
public class PointsDetailsBean {
    private String accDesc;
    private long createTime;
    private String operateType;
    /**
     * A boxed Double that stays null when unset. Auto-unboxing a null into a double throws
     * NullPointerException, so check it before doing arithmetic.
     */
    private Double amount;

    public String getAccDesc() {
        return accDesc;
    }

    public void setAccDesc(String accDesc) {
        this.accDesc = accDesc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
