/*
 * Groups a UserInfoBean, a list of TabHomeSubMenuBean entries and a TabMeUnreadBean into one
 * object. It has plain accessors only and no defaulting, so each part stays null until its setter
 * runs.
 */
package com.quasavik.easybuy.bean;

import java.util.ArrayList;

/**
 * <p>个人中心</p>
 */
public final class TabMeBean {
    
    private UserInfoBean                  info;
    private ArrayList<TabHomeSubMenuBean> list;
    private TabMeUnreadBean               unread;
    
    public UserInfoBean getInfo() {
        return info;
    }
    
    public void setInfo(UserInfoBean info) {
        this.info = info;
    }
    
    public ArrayList<TabHomeSubMenuBean> getList() {
        return list;
    }
    
    public void setList(ArrayList<TabHomeSubMenuBean> list) {
        this.list = list;
    }
    
    public TabMeUnreadBean getUnread() {
        return unread;
    }
    
    public void setUnread(TabMeUnreadBean unread) {
        this.unread = unread;
    }
}
