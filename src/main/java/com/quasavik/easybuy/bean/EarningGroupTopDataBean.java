/*
 * Carries six strings for a team earnings summary: total income, yesterday's income and
 * yesterday's transactions, each paired with a Desc string. The values are stored as text exactly
 * as set, with no parsing or formatting, so any numeric work happens in the caller. Every field is
 * null until its setter is called.
 */
package com.quasavik.easybuy.bean;

public class EarningGroupTopDataBean {

    /**
     * Each value field has a matching Desc field after it; keep them paired when adding a metric.
     */
    private String teamTotalIncome;
    private String teamTotalIncomeDesc;
    private String teamYesterdayIncome;
    private String teamYesterdayIncomeDesc;
    private String teamYesterdayTrans;
    private String teamYesterdayTransDesc;

    public String getTeamTotalIncome() {
        return teamTotalIncome;
    }

    public void setTeamTotalIncome(String teamTotalIncome) {
        this.teamTotalIncome = teamTotalIncome;
    }

    public String getTeamTotalIncomeDesc() {
        return teamTotalIncomeDesc;
    }

    public void setTeamTotalIncomeDesc(String teamTotalIncomeDesc) {
        this.teamTotalIncomeDesc = teamTotalIncomeDesc;
    }

    public String getTeamYesterdayIncome() {
        return teamYesterdayIncome;
    }

    public void setTeamYesterdayIncome(String teamYesterdayIncome) {
        this.teamYesterdayIncome = teamYesterdayIncome;
    }

    public String getTeamYesterdayIncomeDesc() {
        return teamYesterdayIncomeDesc;
    }

    public void setTeamYesterdayIncomeDesc(String teamYesterdayIncomeDesc) {
        this.teamYesterdayIncomeDesc = teamYesterdayIncomeDesc;
    }

    public String getTeamYesterdayTrans() {
        return teamYesterdayTrans;
    }

    public void setTeamYesterdayTrans(String teamYesterdayTrans) {
        this.teamYesterdayTrans = teamYesterdayTrans;
    }

    public String getTeamYesterdayTransDesc() {
        return teamYesterdayTransDesc;
    }

    public void setTeamYesterdayTransDesc(String teamYesterdayTransDesc) {
        this.teamYesterdayTransDesc = teamYesterdayTransDesc;
    }
}
