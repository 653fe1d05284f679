/*
 * Wraps one list item type, DataBean, which holds a title and two URL strings; the outer class has
 * no fields.
 */
package com.quasavik.easybuy.bean;

/**
 * 市场政策列表
 */
public class MarkBean {

    public static class DataBean {
        private String activityTitle;
        /**
         * Neither URL is checked or resolved; h5Url and imgUrl are returned exactly as stored.
         */
        private String h5Url;
        private String imgUrl;

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
