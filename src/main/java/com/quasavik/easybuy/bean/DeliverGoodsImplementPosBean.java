/*
 * Holds the device serial numbers under one express number, together with a count.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 一个快递单号下的机具序列号
 */
public class DeliverGoodsImplementPosBean {
    /**
     * Stored separately and not computed from posSnList, so it can differ from posSnList.size().
     */
    private int total; //机具总数
    private List<String> posSnList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<String> getPosSnList() {
        return posSnList;
    }

    public void setPosSnList(List<String> posSnList) {
        this.posSnList = posSnList;
    }
}
