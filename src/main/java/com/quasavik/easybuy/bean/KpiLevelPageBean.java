/*
 * Pairs one KpiLevelInfoBean with a list of TabHomeSubMenuBean entries. Both are null until set
 * through the setters.
 */
package com.quasavik.easybuy.bean;

import java.util.ArrayList;

public final class KpiLevelPageBean {

    private KpiLevelInfoBean info;
    private ArrayList<TabHomeSubMenuBean> menus;

    public KpiLevelInfoBean getInfo() {
        return info;
    }

    public void setInfo(KpiLevelInfoBean info) {
        this.info = info;
    }

    public ArrayList<TabHomeSubMenuBean> getMenus() {
        return menus;
    }

    public void setMenus(ArrayList<TabHomeSubMenuBean> menus) {
        this.menus = menus;
    }
}
