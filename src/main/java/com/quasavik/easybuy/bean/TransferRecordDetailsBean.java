/*
 * Carries the details of one merchant transfer: operator, product, the posSn value, the customer,
 * the new user and the creation time. The outer class has no fields; everything sits in DataBean,
 * filled by setters or a reader.
 */
package com.quasavik.easybuy.bean;

/**
 * 商户转移记录详情
 */
public class TransferRecordDetailsBean {

    public static class DataBean {
        /**
         * Operator kept as plain text, as received.
         */
        private String operator;
        private String productName;
        private String posSn;
        private String customerName;
        private String customerPhone;
        /**
         * The new-user pair is kept apart from the customer pair; both pairs are plain text with
         * no format checks.
         */
        private String newUserName;
        private String newUserPhone;
        /**
         * The only numeric field; it is stored as a raw long, and any conversion to a readable
         * date happens where it is shown.
         */
        private long createTime;

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPosSn() {
            return posSn;
        }

        public void setPosSn(String posSn) {
            this.posSn = posSn;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public String getNewUserName() {
            return newUserName;
        }

        public void setNewUserName(String newUserName) {
            this.newUserName = newUserName;
        }

        public String getNewUserPhone() {
            return newUserPhone;
        }

        public void setNewUserPhone(String newUserPhone) {
            this.newUserPhone = newUserPhone;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
