/*
 * One name/value row for a bill detail screen; both texts come from the only constructor and may
 * be replaced by the setters.
 */
package com.quasavik.easybuy.bean;

/**
 * 账单详情中的一行：名称和值
 */
public class BillDetailedTitleListBean {
    private String keys;
    private String values;

    /**
     * Either argument may be null; nothing here checks.
     */
    public BillDetailedTitleListBean(String keys, String values) {
        this.keys = keys;
        this.values = values;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
