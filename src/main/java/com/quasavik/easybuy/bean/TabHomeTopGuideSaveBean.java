/*
 * Holds a position, an order and three strings (menu, feature, button) with plain getters and
 * setters. There is no parsing, defaulting or validation, so unset strings stay null and unset
 * ints stay 0.
 */
package com.quasavik.easybuy.bean;

public final class TabHomeTopGuideSaveBean {

    private int position;
    private String menu;
    private String feature;
    private String button;
    private int order;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
