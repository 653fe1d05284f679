/*
 * Describes delivery addresses, one per DataBean. The outer class has no members, and each
 * DataBean holds an int id plus six String fields that are read and written only through getters
 * and setters.
 */
package com.quasavik.easybuy.bean;

/**
 * 商城下单用的收货地址列表
 */
public class ShoppingAddressListBean {

    /**
     * 一个收货地址
     */
    public static class DataBean {
        /**
         * An int, so an id that was never set reads as 0 rather than null.
         */
        private int id;
        private String receivePerson;
        private String phoneNo;
        /**
         * Province, city and area are separate fields, and addressDetail holds the rest of the
         * address. Nothing here joins them into one line or checks that they belong together.
         */
        private String province;
        private String city;
        private String area;
        private String addressDetail;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReceivePerson() {
            return receivePerson;
        }

        public void setReceivePerson(String receivePerson) {
            this.receivePerson = receivePerson;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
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

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }
    }
}
