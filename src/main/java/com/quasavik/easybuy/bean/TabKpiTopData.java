/*
 * Holds team figures for the KPI top area, most of them paired with a jump link. The getters for
 * the month and period totals and for all four links replace null with an empty string and store
 * it. The three count getters return the field as it is and may return null. The class has
 * accessors only; nothing here parses JSON.
 */
package com.quasavik.easybuy.bean;

public class TabKpiTopData {
    /**本月交易总额*/
    private String monthTeamTrans;
    /**交易总额跳转路径*/
    private String transJumpLink;
    /**我的团队动码个数*/
    private String myTeamActCount;
    /**我的团队动码个数跳转路径*/
    private String myTeamActCountJumpLink;
    /**平均动码数*/
    private String perActCustCount;
    /**平均动码数跳转路径*/
    private String perActCustJumpLink;
    /**周期内团队交易总额*/
    private String totalTeamTrans;
    /**团队合伙人总数量*/
    private String partnerCount;
    /**团队合伙人总数量跳转路径*/
    private String partnerCountJumpLink;

    /**
     * The empty string is written back, so the field stays non-null after the first read.
     */
    public String getMonthTeamTrans() {
        if(monthTeamTrans==null){
            monthTeamTrans = "";
        }
        return monthTeamTrans;
    }

    public void setMonthTeamTrans(String monthTeamTrans) {
        this.monthTeamTrans = monthTeamTrans;
    }

    /**
     * Returns null when never set, unlike the matching link getter.
     */
    public String getMyTeamActCount() {
        return myTeamActCount;
    }

    public void setMyTeamActCount(String myTeamActCount) {
        this.myTeamActCount = myTeamActCount;
    }

    public String getMyTeamActCountJumpLink() {
        if(myTeamActCountJumpLink==null){
            myTeamActCountJumpLink="";
        }
        return myTeamActCountJumpLink;
    }

    public void setMyTeamActCountJumpLink(String myTeamActCountJumpLink) {
        this.myTeamActCountJumpLink = myTeamActCountJumpLink;
    }

    public String getPartnerCount() {
        return partnerCount;
    }

    public void setPartnerCount(String partnerCount) {
        this.partnerCount = partnerCount;
    }

    public String getPartnerCountJumpLink() {
        if(partnerCountJumpLink==null){
            partnerCountJumpLink="";
        }
        return partnerCountJumpLink;
    }

    public void setPartnerCountJumpLink(String partnerCountJumpLink) {
        this.partnerCountJumpLink = partnerCountJumpLink;
    }

    /**
     * Like the other counts, it has no defaulting, so an unset value reads as null.
     */
    public String getPerActCustCount() {
        return perActCustCount;
    }

    public void setPerActCustCount(String perActCustCount) {
        this.perActCustCount = perActCustCount;
    }

    public String getPerActCustJumpLink() {
        if(perActCustJumpLink==null){
            perActCustJumpLink = "";
        }
        return perActCustJumpLink;
    }

    public void setPerActCustJumpLink(String perActCustJumpLink) {
        this.perActCustJumpLink = perActCustJumpLink;
    }

    public String getTotalTeamTrans() {
        if(totalTeamTrans==null){
            totalTeamTrans = "";
        }
        return totalTeamTrans;
    }

    public void setTotalTeamTrans(String totalTeamTrans) {
        this.totalTeamTrans = totalTeamTrans;
    }

    public String getTransJumpLink() {
        if(transJumpLink==null){
            transJumpLink = "";
        }
        return transJumpLink;
    }

    public void setTransJumpLink(String transJumpLink) {
        this.transJumpLink = transJumpLink;
    }
}
