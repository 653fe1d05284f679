/*
 * Models one page of member orders: Data holds the list, and each nested element carries a single
 * order's display fields.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 会员订单分页列表
 */
public class MemberOrderListBean {

    public static class Data {
        /**
         * The element type is the nested Object class, not java.lang.Object, because the nested
         * name shadows it inside Data. Code here that needs the root class must use its full name.
         */
        private List<Object> object;

        public List<Object> getObject() {
            return object;
        }

        public void setObject(List<Object> object) {
            this.object = object;
        }

        /**
         * 一个会员订单
         */
        public static class Object {
            /**
             * Uses the same field names as the order detail type, but it is a separate class, and
             * this class has no conversion to or from it.
             */
            private String bussFlowNo;
            private String goodsLogo;
            private String goodsName;
            private String goodsDesc;
            /**
             * A double, so decimal prices are approximate; round them when displaying or summing.
             */
            private double goodsPrice;
            /**
             * Raw status text with no allowed values defined here.
             */
            private String payStatus;
            private String productCode;

            public String getBussFlowNo() {
                return bussFlowNo;
            }

            public void setBussFlowNo(String bussFlowNo) {
                this.bussFlowNo = bussFlowNo;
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

            public String getProductCode() {
                return productCode;
            }

            public void setProductCode(String productCode) {
                this.productCode = productCode;
            }
        }
    }
}
