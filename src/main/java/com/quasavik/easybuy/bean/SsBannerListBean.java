/*
 * Carries a list of poster images, each kept only as a path string; the outer class has no fields,
 * so all data sits in the nested DataBean.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 海报页数据
 */
public class SsBannerListBean {

    public static class DataBean {
        /**
         * Null until a setter or reader fills it; each entry's path is the only value kept per
         * poster.
         */
        private List<ShareImgsBean> shareImgs;

        public List<ShareImgsBean> getShareImgs() {
            return shareImgs;
        }

        public void setShareImgs(List<ShareImgsBean> shareImgs) {
            this.shareImgs = shareImgs;
        }

        /**
         * 一张海报
         */
        public static class ShareImgsBean {
            private String path;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }
}
