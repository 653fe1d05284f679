/*
 * A filter option whose code and title are fixed by the constructor, with a check flag that starts
 * false. Each option keeps its own flag and nothing here clears the others, so the caller must
 * enforce a single selection.
 */
package com.quasavik.easybuy.bean;

/**
 * 积分明细筛选类型：编码、显示文字，以及是否选中
 */
public class PointsDetailsTypeBean {
    private String code;
    private String title;
    private boolean check;

    public PointsDetailsTypeBean(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
}
