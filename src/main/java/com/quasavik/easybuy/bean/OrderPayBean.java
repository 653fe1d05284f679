/*
 * Holds a payment result. DataBean pairs a pay type with its payment parameters, both kept as
 * plain strings; the outer class has no fields.
 */
package com.quasavik.easybuy.bean;

/**
 * 订单支付结果：支付方式和支付参数
 */
public class OrderPayBean {

    public static class DataBean {
        private String payType;
        /**
         * Stored unchanged as one string.
         */
        private String payParam;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayParam() {
            return payParam;
        }

        public void setPayParam(String payParam) {
            this.payParam = payParam;
        }
    }
}
