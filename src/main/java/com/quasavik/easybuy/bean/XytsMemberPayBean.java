/*
 * Holds the pay parameter string from a member order, nested in Data; the outer class has no
 * fields.
 */
package com.quasavik.easybuy.bean;

/**
 * 会员下单结果：支付宝支付参数
 */
public class XytsMemberPayBean {

    public static class Data {
        private String payParam;

        public String getPayParam() {
            return payParam;
        }

        public void setPayParam(String payParam) {
            this.payParam = payParam;
        }
    }
}
