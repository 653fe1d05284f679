/*
 * Holds a user's balance data as a plain holder, with one getter and setter per field and no
 * logic.
 */
package com.quasavik.easybuy.bean;

/**
 * 逍遥豆(积分)余额
 */
public class IntegralBean {
    private String user;
    private String userRole;
    /**
     * Starts false when never set.
     */
    private boolean reallyLeader;
    /**
     * Both balances are ints, so an unset balance reads as 0, the same as a real zero, and
     * fractional amounts cannot be held.
     */
    private int consumeBalance;
    private int consumeBalanceTeam;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public boolean isReallyLeader() {
        return reallyLeader;
    }

    public void setReallyLeader(boolean reallyLeader) {
        this.reallyLeader = reallyLeader;
    }

    public int getConsumeBalance() {
        return consumeBalance;
    }

    public void setConsumeBalance(int consumeBalance) {
        this.consumeBalance = consumeBalance;
    }

    public int getConsumeBalanceTeam() {
        return consumeBalanceTeam;
    }

    public void setConsumeBalanceTeam(int consumeBalanceTeam) {
        this.consumeBalanceTeam = consumeBalanceTeam;
    }
}
