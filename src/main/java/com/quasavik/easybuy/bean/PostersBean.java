/*
 * Wraps one poster image path in DataBean. The outer class has no fields, and posterPath is null
 * until set.
 */
package com.quasavik.easybuy.bean;

/**
 * 邀请海报
 */
public class PostersBean {

    public static class DataBean {
        private String posterPath;

        public String getPosterPath() {
            return posterPath;
        }

        public void setPosterPath(String posterPath) {
            this.posterPath = posterPath;
        }
    }
}
