/*
 * Carries the earnings header figures: a total amount with its description, plus a list of
 * per-category rows. Every amount is held as a string, so any arithmetic or formatting happens
 * wherever the values are read.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 收益页顶部：总收益和按类别(团队 JIAN_JIE / 个人 ZHI_JIE)的收益
 */
public class TabEarningTopDataBean {
    private String totalIncome;
    private String totalIncomeDesc;
    /**
     * One SubBean per category; a row's type string tells which category it belongs to.
     */
    private List<SubBean> sub;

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

    public List<SubBean> getSub() {
        return sub;
    }

    public void setSub(List<SubBean> sub) {
        this.sub = sub;
    }

    /**
     * 一个类别的收益
     */
    public static class SubBean {
        /**
         * Category code kept as raw text; no enum or mapping is applied here, so callers compare
         * strings.
         */
        private String type;
        /**
         * Amount as text, paired with its own description in the same way as the total at the top.
         */
        private String income;
        private String incomeDesc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getIncomeDesc() {
            return incomeDesc;
        }

        public void setIncomeDesc(String incomeDesc) {
            this.incomeDesc = incomeDesc;
        }
    }
}
