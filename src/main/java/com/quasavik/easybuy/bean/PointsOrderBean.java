/*
 * One points-shop order: flow number, product, goods count, amount, creation time, and pay,
 * contract and express status. Serializable lets it travel as an Intent extra, and every field is
 * a String or a primitive, all of which serialize. No serialVersionUID is declared, so Java
 * derives one from the class shape; adding or removing fields changes it, and older serialized
 * forms then fail to read.
 */
package com.quasavik.easybuy.bean;

import java.io.Serializable;

/**
 * 逍遥豆商城订单。会放进 Intent 传给详情页，所以是 Serializable
 */
public class PointsOrderBean implements Serializable {
    private String flowNo;
    private String productCode;
    private String goodsName;
    private String imgPath;
    /**
     * goodsCount is text while amount is a double, so multiplying them needs parsing first.
     */
    private String goodsCount;
    /**
     * A double that reads as 0.0 when unset.
     */
    private double amount;
    private long createTime;
    /**
     * The statuses are plain strings, and no allowed values are defined here.
     */
    private String payStatus;
    private String contractStatus;
    private String expressNo;
    private String recommUserNo;

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getRecommUserNo() {
        return recommUserNo;
    }

    public void setRecommUserNo(String recommUserNo) {
        this.recommUserNo = recommUserNo;
    }
}
