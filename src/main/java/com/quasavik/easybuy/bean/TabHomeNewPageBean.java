/*
 * Groups the parts of one page without parsing anything itself: a flag, a TabHomeNewInfoBean, two
 * lists of TabHomeNewProductBean and two strings. Whoever fills it decides how each list matches
 * its string. The list and string getters replace null with a new empty list or "" and keep it in
 * the field.
 */
package com.quasavik.easybuy.bean;

import java.util.ArrayList;

public final class TabHomeNewPageBean {


    private boolean isShowTopGuide;
    private TabHomeNewInfoBean info;
    /**
     * 菜单集合1
     */
    private ArrayList<TabHomeNewProductBean> menuListOne;
    /**
     * 菜单集合2
     */
    private ArrayList<TabHomeNewProductBean> menuListTwo;
    /**
     * 菜单1的json
     */
    private String jsonMenuOne;
    /**
     * 菜单2的json
     */
    private String jsonMenuTwo;

    public boolean isShowTopGuide() {
        return isShowTopGuide;
    }

    public void setShowTopGuide(boolean showTopGuide) {
        isShowTopGuide = showTopGuide;
    }

    public TabHomeNewInfoBean getInfo() {
        return info;
    }

    public void setInfo(TabHomeNewInfoBean info) {
        this.info = info;
    }

    /**
     * Returns the stored list, not a copy, so a caller's additions change this bean. The empty
     * list created on a null read is kept, so later reads see the same instance.
     */
    public ArrayList<TabHomeNewProductBean> getMenuListOne() {
        if(menuListOne==null){
            menuListOne = new ArrayList<>();
        }
        return menuListOne;
    }

    public void setMenuListOne(ArrayList<TabHomeNewProductBean> menuListOne) {
        this.menuListOne = menuListOne;
    }

    public ArrayList<TabHomeNewProductBean> getMenuListTwo() {
        if(menuListTwo==null){
            menuListTwo = new ArrayList<>();
        }
        return menuListTwo;
    }

    public void setMenuListTwo(ArrayList<TabHomeNewProductBean> menuListTwo) {
        this.menuListTwo = menuListTwo;
    }

    public String getJsonMenuOne() {
        if(jsonMenuOne==null){
            jsonMenuOne = "";
        }
        return jsonMenuOne;
    }

    public void setJsonMenuOne(String jsonMenuOne) {
        this.jsonMenuOne = jsonMenuOne;
    }

    public String getJsonMenuTwo() {
        if(jsonMenuTwo==null){
            jsonMenuTwo = "";
        }
        return jsonMenuTwo;
    }

    public void setJsonMenuTwo(String jsonMenuTwo) {
        this.jsonMenuTwo = jsonMenuTwo;
    }
}
