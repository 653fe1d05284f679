/*
 * Pairs an MCC code with its name as two independent Strings; nothing here checks that they match.
 */
package com.quasavik.easybuy.bean;

/**
 * 拉卡拉行业类别(MCC)：编码和名称
 */
public class LklUserMccBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
