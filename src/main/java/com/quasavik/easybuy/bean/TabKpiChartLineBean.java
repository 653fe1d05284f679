/*
 * Holds one chart point as a time string and a value string. Both getters replace null with "0"
 * and store it, so readers always receive a non-null string.
 */
package com.quasavik.easybuy.bean;

public final class TabKpiChartLineBean {
    
    private String time;
    private String value;
    
    public String getTime() {
        if(time==null){
            time = "0";
        }
        return time;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
    public String getValue() {
        if(value==null){
            value = "0";
        }
        return value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
}
