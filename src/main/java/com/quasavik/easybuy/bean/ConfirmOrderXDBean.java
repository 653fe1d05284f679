/*
 * Carries the result of placing an order in DataBean: the order number and the amount to pay, both
 * kept as strings.
 */
package com.quasavik.easybuy.bean;

/**
 * 提交订单(下单)结果
 */
public class ConfirmOrderXDBean {

    public static class DataBean {
        /**
         * Null until it is set or filled from a response; no format is checked here.
         */
        private String orderNo;
        private String payAmount; //应付金额，交给收银台显示

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }
    }
}
