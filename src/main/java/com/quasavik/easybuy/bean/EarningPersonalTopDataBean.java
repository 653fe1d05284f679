/*
 * Carries six strings for a personal earnings summary: total income, yesterday's income and
 * yesterday's transactions, each paired with a Desc string. The values are stored as plain text
 * with no parsing, so callers do any number handling. Every field is null until its setter is
 * called.
 */
package com.quasavik.easybuy.bean;

public class EarningPersonalTopDataBean {

    /**
     * Each value field is followed by its Desc partner; keep that pairing when adding a metric.
     */
    private String totalIncome;
    private String totalIncomeDesc;
    private String yesterdayIncome;
    private String yesterdayIncomeDesc;
    private String yesterdayTrans;
    private String yesterdayTransDesc;

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTotalIncomeDesc() {
        return totalIncomeDesc;
    }

    public void setTotalIncomeDesc(String totalIncomeDesc) {
        this.totalIncomeDesc = totalIncomeDesc;
    }

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    public void setYesterdayIncome(String yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    public String getYesterdayIncomeDesc() {
        return yesterdayIncomeDesc;
    }

    public void setYesterdayIncomeDesc(String yesterdayIncomeDesc) {
        this.yesterdayIncomeDesc = yesterdayIncomeDesc;
    }

    public String getYesterdayTrans() {
        return yesterdayTrans;
    }

    public void setYesterdayTrans(String yesterdayTrans) {
        this.yesterdayTrans = yesterdayTrans;
    }

    public String getYesterdayTransDesc() {
        return yesterdayTransDesc;
    }

    public void setYesterdayTransDesc(String yesterdayTransDesc) {
        this.yesterdayTransDesc = yesterdayTransDesc;
    }
}
