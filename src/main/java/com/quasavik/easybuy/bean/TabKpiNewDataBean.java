/*
 * Holds the figures for a KPI data block in three groups: direct, indirect and total. Each group
 * has a cumulative text and a today-added text, and the first two also have an image path and a
 * name. Every accessor is a plain getter or setter with no defaulting, so an unset text field
 * stays null and totalPeople stays 0. The class has no parser of its own; callers fill it field by
 * field.
 */
package com.quasavik.easybuy.bean;

public final class TabKpiNewDataBean {
    
    private String direcCumulative;                //直接累计
    /**
     * Counts are held as strings, so any arithmetic needs the caller to parse them first.
     */
    private String direcTodayAddCount;
    /**
     * Stored exactly as given; no URL check is made here, unlike
     * TabKpiTopConfigBean.getMixCheckLevelImgUrl, which handles relative paths.
     */
    private String directImgPath;
    private String directName;
    
    private String indirectCumulative;                //间接累计
    private String indirectImgPath;
    private String indirectName;
    private String indirectTodayAddCount;
    
    private String totalCumulativeDesc;                //总人数累计
    /**
     * The only numeric field: an unset bean reports 0 here, while every text field reports null.
     */
    private int    totalPeople;
    private String totaltodayAddDesc;
    
    
    public String getDirecCumulative() {
        return direcCumulative;
    }
    
    public void setDirecCumulative(String direcCumulative) {
        this.direcCumulative = direcCumulative;
    }
    
    public String getDirecTodayAddCount() {
        return direcTodayAddCount;
    }
    
    public void setDirecTodayAddCount(String direcTodayAddCount) {
        this.direcTodayAddCount = direcTodayAddCount;
    }
    
    public String getDirectImgPath() {
        return directImgPath;
    }
    
    public void setDirectImgPath(String directImgPath) {
        this.directImgPath = directImgPath;
    }
    
    public String getDirectName() {
        return directName;
    }
    
    public void setDirectName(String directName) {
        this.directName = directName;
    }
    
    public String getIndirectCumulative() {
        return indirectCumulative;
    }
    
    public void setIndirectCumulative(String indirectCumulative) {
        this.indirectCumulative = indirectCumulative;
    }
    
    public String getIndirectImgPath() {
        return indirectImgPath;
    }
    
    public void setIndirectImgPath(String indirectImgPath) {
        this.indirectImgPath = indirectImgPath;
    }
    
    public String getIndirectName() {
        return indirectName;
    }
    
    public void setIndirectName(String indirectName) {
        this.indirectName = indirectName;
    }
    
    public String getIndirectTodayAddCount() {
        return indirectTodayAddCount;
    }
    
    public void setIndirectTodayAddCount(String indirectTodayAddCount) {
        this.indirectTodayAddCount = indirectTodayAddCount;
    }
    
    public String getTotalCumulativeDesc() {
        return totalCumulativeDesc;
    }
    
    public void setTotalCumulativeDesc(String totalCumulativeDesc) {
        this.totalCumulativeDesc = totalCumulativeDesc;
    }
    
    public int getTotalPeople() {
        return totalPeople;
    }
    
    public void setTotalPeople(int totalPeople) {
        this.totalPeople = totalPeople;
    }
    
    public String getTotaltodayAddDesc() {
        return totaltodayAddDesc;
    }
    
    public void setTotaltodayAddDesc(String totaltodayAddDesc) {
        this.totaltodayAddDesc = totaltodayAddDesc;
    }
}
