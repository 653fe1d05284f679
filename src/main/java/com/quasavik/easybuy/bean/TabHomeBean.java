/*
 * Groups the home screen setup into three parts (menu groups, a base info block and banner ads),
 * each null until a setter or reader fills it.
 */
package com.quasavik.easybuy.bean;

import java.util.ArrayList;

/**
 * 首页配置：菜单分组、基础信息和轮播图
 */
public class TabHomeBean {
    /**
     * Typed as ArrayList rather than List, so setMenuList callers must pass that concrete type.
     */
    private ArrayList<TabHomeSubMenuBean> menuList;
    private TabHomeBaseInfoBean beanInfo;
    private ArrayList<TabHomeAdBean> banners;

    public ArrayList<TabHomeSubMenuBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(ArrayList<TabHomeSubMenuBean> menuList) {
        this.menuList = menuList;
    }

    public TabHomeBaseInfoBean getBeanInfo() {
        return beanInfo;
    }

    public void setBeanInfo(TabHomeBaseInfoBean beanInfo) {
        this.beanInfo = beanInfo;
    }

    public ArrayList<TabHomeAdBean> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<TabHomeAdBean> banners) {
        this.banners = banners;
    }
}
