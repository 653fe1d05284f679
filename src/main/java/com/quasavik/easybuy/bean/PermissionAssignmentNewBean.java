/*
 * One level in the permission assignment list. The name and required points are set in the
 * constructor, and the check flag starts false and changes only through setCheck. integral is a
 * string, so comparing it with a numeric balance needs parsing.
 */
package com.quasavik.easybuy.bean;

/**
 * 权限分配的一个等级：等级名称、所需积分，以及是否选中
 */
public class PermissionAssignmentNewBean {
    private String name;
    private String integral;
    private boolean check;

    public PermissionAssignmentNewBean(String name, String integral) {
        this.name = name;
        this.integral = integral;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
