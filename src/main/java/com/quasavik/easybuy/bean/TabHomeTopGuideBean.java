/*
 * Pairs a position number with a TabHomeNewProductBean menu entry as a plain holder, with no
 * parsing or defaults.
 */
package com.quasavik.easybuy.bean;

public final class TabHomeTopGuideBean {

    private int position;
    private TabHomeNewProductBean menu;


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TabHomeNewProductBean getMenu() {
        return menu;
    }

    public void setMenu(TabHomeNewProductBean menu) {
        this.menu = menu;
    }


    @Override
    public String toString() {
        // Reads the menu's name and group order, so calling this while menu is null throws
        // NullPointerException.
        return "TabHomeTopGuideBean{" +
                "position=" + position +
                ", menu=" + menu.getMenuName() +
                ", order=" + menu.getGroupOrder() +
                '}';
    }
}
