/*
 * Carries one member order detail in its nested Data type, as plain fields with getters and
 * setters and no logic.
 */
package com.quasavik.easybuy.bean;

/**
 * 会员订单详情
 */
public class MemberOrderDetailsBean {

    public static class Data {
        /**
         * The order number is a String, so leading zeros and non-digit characters are kept.
         */
        private String bussFlowNo;
        private String custPhone;
        private String goodsLogo;
        private String goodsName;
        private String goodsDesc;
        /**
         * A double, so decimal amounts such as 0.1 are stored in binary floating point. Sums and
         * comparisons can drift, and display should round to the decimals needed.
         */
        private double goodsPrice;
        /**
         * Raw status text; the class defines no allowed values for it.
         */
        private String payStatus;
        /**
         * A long that defaults to 0 when unset. The class does not fix its unit, so a countdown
         * must compare it against a clock in the same unit.
         */
        private long payExpiredTime;
        /**
         * Also a long defaulting to 0, so an absent time looks the same as the zero value.
         */
        private long createTime;
        /**
         * Plain text, with no check against any product list.
         */
        private String productCode;

        public String getBussFlowNo() {
            return bussFlowNo;
        }

        public void setBussFlowNo(String bussFlowNo) {
            this.bussFlowNo = bussFlowNo;
        }

        public String getCustPhone() {
            return custPhone;
        }

        public void setCustPhone(String custPhone) {
            this.custPhone = custPhone;
        }

        public String getGoodsLogo() {
            return goodsLogo;
        }

        public void setGoodsLogo(String goodsLogo) {
            this.goodsLogo = goodsLogo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public long getPayExpiredTime() {
            return payExpiredTime;
        }

        public void setPayExpiredTime(long payExpiredTime) {
            this.payExpiredTime = payExpiredTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }
    }
}
