/*
 * Describes the shop order list. The outer class has no fields of its own; each DataBean is one
 * order with its number, status, amount and list of goods, and each GoodsArrBean is one item in
 * that order. Every value, including price and count, is kept as a string, so any sum or
 * comparison must parse it first. Instances are filled only through their setters here.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 商城订单列表
 */
public class OrderListBean {

    /**
     * 一个订单
     */
    public static class DataBean {
        private String orderNo;
        private String status;
        /**
         * Text as sent, with no check that it equals the sum of the item prices times their
         * counts.
         */
        private String amount;
        /**
         * null until set. getGoodsArr returns this same list, so changes made through it show in
         * the order.
         */
        private List<GoodsArrBean> goodsArr;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public List<GoodsArrBean> getGoodsArr() {
            return goodsArr;
        }

        public void setGoodsArr(List<GoodsArrBean> goodsArr) {
            this.goodsArr = goodsArr;
        }

        /**
         * 订单里的一件商品
         */
        public static class GoodsArrBean {
            private String image;
            private String name;
            private String desc;
            /**
             * price and count are strings; totalling an order means parsing both.
             */
            private String price;
            private String count;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}
