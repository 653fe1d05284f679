/*
 * One row of the 逍遥豆 detail list. It has the same shape as PointsDetailsBean plus accCode, but
 * amount is a String here instead of a Double, so code that formats one type cannot take the other
 * without converting.
 */
package com.quasavik.easybuy.bean;

/**
 * 逍遥豆明细中的一条
 */
public class PointsDetailsListBean {
    private String accCode;
    private String accDesc;
    /**
     * A long that reads as 0 when unset.
     */
    private long createTime;
    private String operateType;
    private String amount;

    public String getAccCode() {
        return accCode;
    }

    public void setAccCode(String accCode) {
        this.accCode = accCode;
    }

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
