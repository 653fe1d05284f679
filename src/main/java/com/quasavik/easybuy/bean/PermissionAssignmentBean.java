/*
 * Holds the remaining gift points as a whole number and the lines of rule text. balance is 0 and
 * ruleList is null until they are set.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 权限分配：剩余赠送积分和规则说明（等级表 ruleIntegralMap 由页面直接读取）
 */
public class PermissionAssignmentBean {
    private int balance;
    private List<String> ruleList;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public List<String> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<String> ruleList) {
        this.ruleList = ruleList;
    }
}
