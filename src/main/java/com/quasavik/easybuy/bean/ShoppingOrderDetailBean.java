/*
 * Describes one shop order. The outer class has no members. DataBean holds the order number,
 * status, two long times, the delivery address and contact, the money amounts and urgentExpress,
 * plus two nested lists. GoodsArrBean gives each ordered item's image, name, description, price
 * and count, and ExpressBean gives each shipment's bill number and company name. All classes are
 * plain holders: no method computes, formats or checks a value.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 商城订单详情
 */
public class ShoppingOrderDetailBean {

    /**
     * One order. Every field is independent, so nothing keeps the status, times or amounts
     * consistent with each other.
     */
    public static class DataBean {
        private String orderNo;
        private String status;
        /**
         * The times are longs that default to 0 when never set; nothing here converts them or
         * checks that invalidTime follows submitTime.
         */
        private long submitTime;
        private long invalidTime;
        /**
         * The address parts match the province, city and area of ShoppingAddressListBean, but the
         * street part is named address here rather than addressDetail. The contact uses linkName
         * and linkPhone instead of receivePerson and phoneNo.
         */
        private String province;
        private String city;
        private String area;
        private String address;
        private String linkName;
        private String linkPhone;
        /**
         * All money values are Strings. payAmount is not computed from amount and expressFee in
         * this class, so whatever total is shown is the stored text.
         */
        private String amount;
        private String expressFee;
        private String payAmount;
        private String urgentExpress;
        /**
         * Both lists are null until set. An order with no items can hold either an empty list or
         * null, and readers have to handle both.
         */
        private List<GoodsArrBean> goodsArr;
        private List<ExpressBean> express;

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

        public long getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(long submitTime) {
            this.submitTime = submitTime;
        }

        public long getInvalidTime() {
            return invalidTime;
        }

        public void setInvalidTime(long invalidTime) {
            this.invalidTime = invalidTime;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public void setLinkPhone(String linkPhone) {
            this.linkPhone = linkPhone;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getExpressFee() {
            return expressFee;
        }

        public void setExpressFee(String expressFee) {
            this.expressFee = expressFee;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getUrgentExpress() {
            return urgentExpress;
        }

        public void setUrgentExpress(String urgentExpress) {
            this.urgentExpress = urgentExpress;
        }

        public List<GoodsArrBean> getGoodsArr() {
            return goodsArr;
        }

        /**
         * Stores the list reference itself, without copying.
         */
        public void setGoodsArr(List<GoodsArrBean> goodsArr) {
            this.goodsArr = goodsArr;
        }

        public List<ExpressBean> getExpress() {
            return express;
        }

        public void setExpress(List<ExpressBean> express) {
            this.express = express;
        }

        /**
         * 订单里的一件商品
         */
        public static class GoodsArrBean {
            /**
             * All item data is held as Strings here, including price and count, unlike
             * ShoppingCarListBean, where price is a double and count an int. Moving values between
             * the two needs parsing.
             */
            private String image;
            private String name;
            private String desc;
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

        /**
         * 一个快递单
         */
        public static class ExpressBean {
            /**
             * One shipment entry; an order may list several in express, each pairing a bill number
             * with its company name.
             */
            private String billNo;
            private String companyName;

            public String getBillNo() {
                return billNo;
            }

            public void setBillNo(String billNo) {
                this.billNo = billNo;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }
        }
    }
}
