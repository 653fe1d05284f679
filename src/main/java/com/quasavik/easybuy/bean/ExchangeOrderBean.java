/*
 * Models a page of bank points exchange orders. The outer object holds the list in its object
 * field, and each ObjectBean is one exchange with bank, goods, points, amount and time, all kept
 * as strings.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 银行积分兑换订单分页列表
 */
public class ExchangeOrderBean {
    /**
     * Null until set. The setter stores the passed list itself rather than a copy.
     */
    private List<ObjectBean> object;

    public List<ObjectBean> getObject() {
        return object;
    }

    public void setObject(List<ObjectBean> object) {
        this.object = object;
    }

    /**
     * Points and money amounts are text, so no parsing, rounding or zero handling happens here,
     * and an empty string stays empty.
     */
    public static class ObjectBean {
        private String bankName;
        private String goodsName;
        private String integralAmount;
        private String amount;
        /**
         * The raw string value, with no parsing into a date.
         */
        private String exchangeTime;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getIntegralAmount() {
            return integralAmount;
        }

        public void setIntegralAmount(String integralAmount) {
            this.integralAmount = integralAmount;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getExchangeTime() {
            return exchangeTime;
        }

        public void setExchangeTime(String exchangeTime) {
            this.exchangeTime = exchangeTime;
        }
    }
}
