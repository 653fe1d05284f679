/*
 * Pairs the top and bottom sections of a KPI tab. It holds a TabKpiTopConfigBean and a
 * TabKpiBottomConfigBean that are set independently, and either may be null until its setter runs.
 */
package com.quasavik.easybuy.bean;

public final class TabKpiPageBean {
    
    private TabKpiBottomConfigBean bottom;
    private TabKpiTopConfigBean    top;
    
    public TabKpiBottomConfigBean getBottom() {
        return bottom;
    }
    
    public void setBottom(TabKpiBottomConfigBean bottom) {
        this.bottom = bottom;
    }
    
    public TabKpiTopConfigBean getTop() {
        return top;
    }
    
    public void setTop(TabKpiTopConfigBean top) {
        this.top = top;
    }
}
