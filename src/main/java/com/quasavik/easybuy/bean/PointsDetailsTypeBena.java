/*
 * Same role as PointsDetailsTypeBean, but with a name instead of a title and no constructor that
 * takes values. All three fields start null or false and are filled by setters.
 */
package com.quasavik.easybuy.bean;

/**
 * 逍遥豆明细筛选类型：编码、名称，以及是否选中
 */
public class PointsDetailsTypeBena {
    private String code;
    private String name;
    private boolean check;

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
