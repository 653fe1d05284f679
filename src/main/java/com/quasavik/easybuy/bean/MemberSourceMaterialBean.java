/*
 * Holds a list of share images inside Data, each image a single path string.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 会员/增值服务素材：分享海报
 */
public class MemberSourceMaterialBean {

    public static class Data {
        /**
         * Null until set, so an absent list and an empty list are different states for callers.
         */
        private List<ShareImgs> shareImgs;

        public List<ShareImgs> getShareImgs() {
            return shareImgs;
        }

        public void setShareImgs(List<ShareImgs> shareImgs) {
            this.shareImgs = shareImgs;
        }

        /**
         * 一张海报
         */
        public static class ShareImgs {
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
