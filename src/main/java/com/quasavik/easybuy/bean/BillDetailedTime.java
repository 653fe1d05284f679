/*
 * One choice in a bill time filter: a display title, an int type code and a selection flag, all
 * given at construction and changeable through setters.
 */
package com.quasavik.easybuy.bean;

/**
 * 账单时间筛选项：显示文字、类型和是否选中
 */
public class BillDetailedTime {
    private String title;
    private int type;
    private boolean isShow; //是否选中

    /**
     * There is no no-argument constructor, so every instance must be built with all three values.
     */
    public BillDetailedTime(String title, int type, boolean isShow) {
        this.title = title;
        this.type = type;
        this.isShow = isShow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Changes only this item, so keeping a single selected item across a filter list is up to the
     * code that holds the list.
     */
    public void setShow(boolean show) {
        isShow = show;
    }
}
