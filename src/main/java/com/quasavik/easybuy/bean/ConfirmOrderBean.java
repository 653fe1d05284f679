/*
 * Carries the pre-submit order result, which here is only the express fee as a double.
 */
package com.quasavik.easybuy.bean;

/**
 * 预提交订单信息(运费)
 */
public class ConfirmOrderBean {

    public static class DataBean {
        private double expressFee; //运费，单位元

        public double getExpressFee() {
            return expressFee;
        }

        public void setExpressFee(double expressFee) {
            this.expressFee = expressFee;
        }
    }
}
