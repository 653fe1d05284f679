/*
 * Wraps the result of a serial-number lookup. The outer class declares no members; each device
 * found is one DataBean with five String fields behind plain getters and setters.
 */
package com.quasavik.easybuy.bean;

/**
 * 按序列号查询机具
 */
public class SerialNumberListBean {

    /**
     * 查询到的机具：序列号、所属商户、产品名称、状态和推手编号
     */
    public static class DataBean {
        /**
         * posSn and customerNo are plain strings, and nothing here links a device to a merchant
         * beyond holding both values.
         */
        private String posSn;
        private String customerNo;
        private String productName;
        /**
         * Status is free text with no fixed set of values checked here, so interpreting it is up
         * to the reader.
         */
        private String status;
        private String userNo;

        public String getPosSn() {
            return posSn;
        }

        public void setPosSn(String posSn) {
            this.posSn = posSn;
        }

        public String getCustomerNo() {
            return customerNo;
        }

        public void setCustomerNo(String customerNo) {
            this.customerNo = customerNo;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
