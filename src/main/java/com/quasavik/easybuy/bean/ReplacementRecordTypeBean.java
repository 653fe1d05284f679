/*
 * A filter option for replacement records. title is shown, key holds the status value, and check
 * is passed to the constructor so an option can start selected. check changes only through
 * setCheck, and keeping a single selection is left to the caller.
 */
package com.quasavik.easybuy.bean;

/**
 * 换机记录筛选状态：显示文字、是否选中和状态值
 */
public class ReplacementRecordTypeBean {
    private String title;
    private boolean check;
    private String key;

    public ReplacementRecordTypeBean(String title, boolean check, String key) {
        this.title = title;
        this.check = check;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
