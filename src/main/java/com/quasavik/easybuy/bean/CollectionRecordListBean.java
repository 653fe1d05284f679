/*
 * Holds one membership collection record in the nested Data class. The outer class has no members
 * of its own, and every Data field is a String returned exactly as set.
 */
package com.quasavik.easybuy.bean;

/**
 * 会员领取记录
 */
public class CollectionRecordListBean {

    public static class Data {
        private String vipType;
        private String phone;
        /**
         * Stays text; no date parsing or formatting happens in this class, so display code sees
         * the raw value.
         */
        private String gmtCreate;
        private String statusDescribe;

        public String getVipType() {
            return vipType;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getStatusDescribe() {
            return statusDescribe;
        }

        public void setStatusDescribe(String statusDescribe) {
            this.statusDescribe = statusDescribe;
        }
    }
}
