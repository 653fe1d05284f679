/*
 * Carries six strings for a team KPI summary: total transactions, yesterday's income and
 * yesterday's transactions, each paired with a Desc string. It matches EarningGroupTopDataBean
 * except that the total is a transaction figure rather than income. The values are stored as text
 * exactly as set, and every field is null until its setter is called.
 */
package com.quasavik.easybuy.bean;

public class GroupKpiTopDataBean {

    /**
     * The value and Desc fields come in pairs; keep them together when adding a metric.
     */
    private String teamTotalTrans;
    private String teamTotalTransDesc;
    private String teamYesterdayIncome;
    private String teamYesterdayIncomeDesc;
    private String teamYesterdayTrans;
    private String teamYesterdayTransDesc;

    public String getTeamTotalTrans() {
        return teamTotalTrans;
    }

    public void setTeamTotalTrans(String teamTotalTrans) {
        this.teamTotalTrans = teamTotalTrans;
    }

    public String getTeamTotalTransDesc() {
        return teamTotalTransDesc;
    }

    public void setTeamTotalTransDesc(String teamTotalTransDesc) {
        this.teamTotalTransDesc = teamTotalTransDesc;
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
