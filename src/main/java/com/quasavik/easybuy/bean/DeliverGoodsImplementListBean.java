/*
 * One express tracking number with a check flag, both given to the only constructor.
 */
package com.quasavik.easybuy.bean;

/**
 * 发货执行：一个快递单号和它是否选中
 */
public class DeliverGoodsImplementListBean {
    private String title; //快递单号
    private boolean isCheck;

    /**
     * The flag uses the isCheck()/setCheck(boolean) pair, and changing it affects only this item.
     */
    public DeliverGoodsImplementListBean(String title, boolean isCheck) {
        this.title = title;
        this.isCheck = isCheck;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
