/*
 * Holds one page of transfer records in two levels: the page lists groups, and each group lists
 * its records. Reaching a single record takes data.object, then one entry's detailList, then the
 * record; the outer class itself holds no fields.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 商户转移记录分页列表：每页若干分组(object)，每组有若干记录(detailList)
 */
public class TransferRecordListBean {

    public static class DataBean {
        /**
         * Groups on this page in the order received; null if nothing set it.
         */
        private List<ObjectBean> object;

        public List<ObjectBean> getObject() {
            return object;
        }

        public void setObject(List<ObjectBean> object) {
            this.object = object;
        }

        public static class ObjectBean {
            /**
             * Records of one group in the order received; null when nothing set it, so a loop over
             * it needs a null check first.
             */
            private List<DetailListBean> detailList;

            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            public void setDetailList(List<DetailListBean> detailList) {
                this.detailList = detailList;
            }

            /**
             * 一条转移记录
             */
            public static class DetailListBean {
                private int id;
                private String productName;
                private String posSn;
                /**
                 * Raw long, unlike the text fields, so any date formatting happens where the value
                 * is read.
                 */
                private long createTime;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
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

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }
            }
        }
    }
}
