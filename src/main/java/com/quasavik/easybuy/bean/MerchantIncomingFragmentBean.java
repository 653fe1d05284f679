/*
 * Holds one page of onboarding records: a total count alongside the records of the current page,
 * each record a flat set of Strings.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 进件记录分页列表
 */
public class MerchantIncomingFragmentBean {
    /**
     * The total across all pages, separate from object.size(), which counts only the current page.
     * For example, totalResult 45 with 10 records per page means more pages remain until 45 have
     * been loaded.
     */
    private int totalResult;
    /**
     * Null when never set, so check it before reading the size.
     */
    private List<ObjectBean> object;

    public int getTotalResult() {
        return totalResult;
    }

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }

    public List<ObjectBean> getObject() {
        return object;
    }

    public void setObject(List<ObjectBean> object) {
        this.object = object;
    }

    /**
     * 一条进件记录
     */
    public static class ObjectBean {
        private String flowNo;
        private String productCode;
        private String subjectType;
        private String contactName;
        private String contactPhone;
        /**
         * A String here, unlike the long createTime in the reject bean, so it is shown or parsed
         * as text.
         */
        private String createTime;
        /**
         * Free text, stored as given, with null meaning unset.
         */
        private String remark;

        public String getFlowNo() {
            return flowNo;
        }

        public void setFlowNo(String flowNo) {
            this.flowNo = flowNo;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(String subjectType) {
            this.subjectType = subjectType;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
