/*
 * Holds one progress-bar entry of the KPI bottom section as four raw strings read from a JSON
 * object. The two ratio getters convert on read: each parses its string to a float and returns 0
 * when parsing fails, and getSubRatio also caps the result at 1. equals and hashCode compare the
 * stored strings, not the parsed numbers.
 */
package com.quasavik.easybuy.bean;

import java.util.Objects;

import org.json.JSONObject;

public final class TabKpiBottomItemBean {
    
    private String transAmount;            //当月交易总额
    private String parentRatio;            //上级进度奖励
    private String subRatio;            //下级进度奖励
    private String profitPro;            //自身推荐分润结算
    
    
    public String getTransAmount() {
        return transAmount;
    }
    
    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }
    
    /**
     * Returns 0 for null, empty or non-numeric text, because Float.parseFloat throws and the catch
     * swallows it. No upper cap applies here, unlike getSubRatio.
     */
    public float getParentRatio() {
        try {
            return Float.parseFloat(parentRatio);
        } catch (Exception e) {
            return 0;
        }
    }
    
    public void setParentRatio(String parentRatio) {
        this.parentRatio = parentRatio;
    }
    
    public float getSubRatio() {
    
        try {
            // Replacing null with "0" is written back into the field, so later toString calls show
            // 0.
            if (subRatio == null) {
                subRatio = "0";
            }
            float result = Float.parseFloat(subRatio);
            // Caps at 1 only: "1.5" gives 1.0 and "0.3" gives 0.3, while negative values pass
            // through unchanged.
            return result > 1 ? 1 : result;
        } catch (Exception e) {
            return 0;
        }
    }
    
    public void setSubRatio(String subRatio) {
        this.subRatio = subRatio;
    }
    
    public String getProfitPro() {
        return profitPro;
    }
    
    public void setProfitPro(String profitPro) {
        this.profitPro = profitPro;
    }
    
    @Override
    public String toString() {
        return "TabKpiBottomItemBean{" + "transAmount='" + transAmount + '\'' + ", parentRatio='" + parentRatio + '\'' + ", subRatio='" + subRatio + '\'' + ", profitPro='" + profitPro + '\'' + '}';
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TabKpiBottomItemBean that = (TabKpiBottomItemBean) o;
        // Comparing strings means "0.5" and "0.50" are unequal, even though both ratio getters
        // return the same float for them.
        return Objects.equals(transAmount, that.transAmount) && Objects.equals(parentRatio, that.parentRatio) && Objects.equals(subRatio, that.subRatio) && Objects.equals(profitPro, that.profitPro);
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(transAmount, parentRatio, subRatio, profitPro);
    }
    
    public static TabKpiBottomItemBean parse(JSONObject obj) throws Exception {
        // optString returns an empty string for a missing key, so the fields set here are never
        // null.
        String transAmount = obj.optString("transAmount");
        String parentRatio = obj.optString("parentRatio");
        String subRatio = obj.optString("subRatio");
        String profitPro = obj.optString("profitPro");
        
        TabKpiBottomItemBean itemBean = new TabKpiBottomItemBean();
        itemBean.setTransAmount(transAmount);
        itemBean.setParentRatio(parentRatio);
        itemBean.setSubRatio(subRatio);
        itemBean.setProfitPro(profitPro);
        
        return itemBean;
    }
}
