/*
 * Holds one shop category as a key string and a display name.
 */
package com.quasavik.easybuy.bean;

/**
 * 逍遥豆商城的商品分类：分类值和名称
 */
public class XytsCreditTabBean {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
