/*
 * Holds one url string and does not validate or resolve it.
 */
package com.quasavik.easybuy.bean;

/**
 * 素材/规格列表的一项
 */
public class MaterBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
