/*
 * Serializable holder for three strings: code, isAllowed and msg. isAllowed is text, not a
 * boolean, so callers compare its string value themselves.
 */
package com.quasavik.easybuy.bean;

import java.io.Serializable;

public class MemberDetailsSelectNewBean implements Serializable {

    private String code;
    private String isAllowed;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsAllowed() {
        return isAllowed;
    }

    public void setIsAllowed(String isAllowed) {
        this.isAllowed = isAllowed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
