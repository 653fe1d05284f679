/*
 * Turns a JSON string into the bottom section of a KPI tab. parse reads five scalar fields with
 * the org.json opt getters, then builds one TabKpiBottomItemBean per entry of the progressBar
 * array through TabKpiBottomItemBean.parse. It pushes all values into a fresh bean through the
 * setters, so the result holds plain strings, one int and a list. Missing scalar keys yield empty
 * strings or 0 rather than nulls, because optString and optInt supply those defaults.
 */
package com.quasavik.easybuy.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>底部展示</p>
 */
public final class TabKpiBottomConfigBean {
    
    private String queryDetail;            //1 团队达标前查看明细
    private String transMessage;        //2 团队达标文案
    /**
     * Read with optInt, so an absent or non-numeric value becomes 0.
     */
    private int    shopScope;            //3 自己业绩归属
    private String recommendShop;        //4 推荐店铺
    private String monthtrans;            //5 当月交易总额
    /**
     * One item per progressBar array entry, in array order. parse sets it, and setProgressBar
     * replaces the whole list.
     */
    private ArrayList<TabKpiBottomItemBean> progressBar;
    
    public String getQueryDetail() {
        return queryDetail;
    }
    
    public void setQueryDetail(String queryDetail) {
        this.queryDetail = queryDetail;
    }
    
    public String getTransMessage() {
        return transMessage;
    }
    
    public void setTransMessage(String transMessage) {
        this.transMessage = transMessage;
    }
    
    public int getShopScope() {
        return shopScope;
    }
    
    public void setShopScope(int shopScope) {
        this.shopScope = shopScope;
    }
    
    public String getRecommendShop() {
        // Swaps null for an empty string and stores it. After one call the field itself is no
        // longer null, and toString prints an empty value instead of null.
        if (recommendShop == null) {
            recommendShop = "";
        }
        return recommendShop;
    }
    
    public void setRecommendShop(String recommendShop) {
        this.recommendShop = recommendShop;
    }
    
    public String getMonthtrans() {
        return monthtrans;
    }
    
    public void setMonthtrans(String monthtrans) {
        this.monthtrans = monthtrans;
    }
    
    public ArrayList<TabKpiBottomItemBean> getProgressBar() {
        return progressBar;
    }
    
    public void setProgressBar(ArrayList<TabKpiBottomItemBean> progressBar) {
        this.progressBar = progressBar;
    }
    
    @Override
    public String toString() {
        return "TabKpiBottomConfigBean{" + "queryDetail='" + queryDetail + '\'' + ", transMessage='" + transMessage + '\''
                + ", shopScope=" + shopScope + ", recommendShop='" + recommendShop + '\'' + ", monthtrans=" + monthtrans
                + ", progressBar size=" + progressBar.size() + '}';
    }
    
    
    public static TabKpiBottomConfigBean parse(String jsonString) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonString);
        // optInt and optString do not throw on missing keys; they fall back to 0 and an empty
        // string respectively.
        int    shopScope       = jsonObject.optInt("shopScope");
        String monthtrans      = jsonObject.optString("monthtrans");
        String queryDetail     = jsonObject.optString("queryDetail");
        String transMessage    = jsonObject.optString("transMessage");
        String recommendShop   = jsonObject.optString("recommendShop");
        
        ArrayList<TabKpiBottomItemBean> items       = new ArrayList<>();
        JSONArray                       progress = jsonObject.optJSONArray("progressBar");
        // Index order is kept, so item i of the list matches entry i of the JSON array.
        for (int i = 0; i < progress.length(); i++) {
            items.add(TabKpiBottomItemBean.parse(progress.optJSONObject(i)));
        }
        
        // The bean is created only after every read has run, so an exception thrown while reading
        // propagates before any bean exists.
        TabKpiBottomConfigBean configBean = new TabKpiBottomConfigBean();
        configBean.setMonthtrans(monthtrans);
        configBean.setShopScope(shopScope);
        configBean.setQueryDetail(queryDetail);
        configBean.setTransMessage(transMessage);
        configBean.setRecommendShop(recommendShop);
        configBean.setProgressBar(items);
        
        return configBean;
    }
}
