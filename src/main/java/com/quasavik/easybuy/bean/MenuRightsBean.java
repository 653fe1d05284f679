/*
 * Builds a menu-right record from an org.json JSONObject and exposes its five values through plain
 * getters and setters. parse reads each key with an opt* call, so a missing key gives false or an
 * empty string instead of failing. It then fills a new instance through the setters, and toString
 * prints every field for logging.
 */
package com.quasavik.easybuy.bean;

import org.json.JSONObject;

public final class MenuRightsBean {
    private boolean ableStatus;             //是否有权限
    private String remark;
    private String rightName;               //名称
    private boolean rightStatus;
    private String rightType;               //分类

    /**
     * The object must be non-null. The throws clause makes callers catch Exception, although each
     * opt* read returns a default instead of throwing. For example, {"rightName":"x"} yields
     * ableStatus false, rightStatus false, remark "" and rightType "".
     */
    public static MenuRightsBean parse(JSONObject object) throws Exception {
        boolean ableStatus = object.optBoolean("ableStatus");
        String  remark = object.optString("remark");
        String  rightName = object.optString("rightName");
        boolean rightStatus = object.optBoolean("rightStatus");
        String  rightType = object.optString("rightType");

        MenuRightsBean userBean = new MenuRightsBean();
        userBean.setAbleStatus(ableStatus);
        userBean.setRemark(remark);
        userBean.setRightName(rightName);
        userBean.setRightStatus(rightStatus);
        userBean.setRightType(rightType);
        return userBean;
    }

    public boolean getAbleStatus() {
        return ableStatus;
    }

    public void setAbleStatus(boolean ableStatus) {
        this.ableStatus = ableStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public boolean getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(boolean rightStatus) {
        this.rightStatus = rightStatus;
    }

    public String getRightType() {
        return rightType;
    }

    public void setRightType(String rightType) {
        this.rightType = rightType;
    }

    @Override
    public String toString() {
        // The booleans are quoted as well, so the output reads ableStatus='true' like the string
        // fields.
        return "MenuRightsBean{" +
                "ableStatus='" + ableStatus + '\'' +
                ", remark='" + remark + '\'' +
                ", rightName='" + rightName + '\'' +
                ", rightStatus='" + rightStatus + '\'' +
                ", rightType='" + rightType + '\'' +
                '}';
    }
}
