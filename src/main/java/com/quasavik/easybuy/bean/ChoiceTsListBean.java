/*
 * Models a paged response of selectable users. The outer class declares nothing, DataBean wraps
 * the list, and each ObjectBean is one user with profile strings, a list of level image strings, a
 * long creation value and a selected flag that starts false.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 可选推手(直属下级)分页列表
 */
public class ChoiceTsListBean {

    /**
     * Only holds the list. getObject returns null when no list was set, so code that iterates it
     * must check for null first.
     */
    public static class DataBean {
        private List<ObjectBean> object;

        public List<ObjectBean> getObject() {
            return object;
        }

        public void setObject(List<ObjectBean> object) {
            this.object = object;
        }

        public static class ObjectBean {
            private String userNo;
            private String userName;
            private String phoneNo;
            private String userAvatarImg;
            /**
             * Kept by reference as passed; an empty or null list is allowed.
             */
            private List<String> levelImg;
            /**
             * The getter and setter use the same spelling as the field, so any code reading it by
             * name must match that spelling.
             */
            private long creteTime; //注册时间
            private boolean selected; //是否选中，本地状态

            public String getUserNo() {
                return userNo;
            }

            public void setUserNo(String userNo) {
                this.userNo = userNo;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPhoneNo() {
                return phoneNo;
            }

            public void setPhoneNo(String phoneNo) {
                this.phoneNo = phoneNo;
            }

            public String getUserAvatarImg() {
                return userAvatarImg;
            }

            public void setUserAvatarImg(String userAvatarImg) {
                this.userAvatarImg = userAvatarImg;
            }

            public List<String> getLevelImg() {
                return levelImg;
            }

            public void setLevelImg(List<String> levelImg) {
                this.levelImg = levelImg;
            }

            public long getCreteTime() {
                return creteTime;
            }

            public void setCreteTime(long creteTime) {
                this.creteTime = creteTime;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * Changes only this entry; to keep one or several entries selected across the list,
             * the holder of the list has to clear the others itself.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
