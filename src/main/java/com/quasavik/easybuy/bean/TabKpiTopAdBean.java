/*
 * Holds one entry of the KPI top section's list: two ints and two strings. parse reads them from a
 * JSON object and writes them through the setters, and TabKpiTopConfigBean.parse calls it once per
 * element of its scope array.
 */
package com.quasavik.easybuy.bean;

import org.json.JSONObject;

public final class TabKpiTopAdBean {
    
    /**
     * Kept as a plain int; no conversion for display happens here.
     */
    private int    color;
    private int    scope;
    private String toDetailLink;
    private String name;
    
    public int getColor() {
        return color;
    }
    
    public void setColor(int color) {
        this.color = color;
    }
    
    public int getScope() {
        return scope;
    }
    
    public void setScope(int scope) {
        this.scope = scope;
    }
    
    public String getToDetailLink() {
        return toDetailLink;
    }
    
    public void setToDetailLink(String toDetailLink) {
        this.toDetailLink = toDetailLink;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    @Override
    public String toString() {
        return "TabKpiTopAdBean{" + "color=" + color + ", scope=" + scope + ", toDetailLink='" + toDetailLink + '\'' + ", name='" + name + '\'' + '}';
    }
    
    public static TabKpiTopAdBean parse(JSONObject jsonObject) throws Exception {
        // optInt gives 0 for a missing or non-numeric key and optString gives an empty string, so
        // an empty JSON object yields color 0, scope 0 and two empty strings.
        int    color        = jsonObject.optInt("color");
        int    scope        = jsonObject.optInt("scope");
        String toDetailLink = jsonObject.optString("toDetailLink");
        String name         = jsonObject.optString("name");
        
        TabKpiTopAdBean adBean = new TabKpiTopAdBean();
        adBean.setColor(color);
        adBean.setScope(scope);
        adBean.setToDetailLink(toDetailLink);
        adBean.setName(name);
        
        return adBean;
    }
}
