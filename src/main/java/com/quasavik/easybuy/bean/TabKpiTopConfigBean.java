/*
 * Parses the top section of a KPI tab from a JSON string. It reads a level code, a show flag, a
 * message, the first entry of levelIcons as an image path, and a list of TabKpiTopAdBean built
 * from the scope array. getMixCheckLevelImgUrl later turns the stored path into a URL: absolute
 * http and https links pass through, and any other path goes to HttpFactory.createImageUrl. A
 * failure to read the icon is logged and leaves the path empty instead of stopping the parse.
 */
package com.quasavik.easybuy.bean;

import android.text.TextUtils;
import android.util.Log;

import com.quasavik.easybuy.net.HttpFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TabKpiTopConfigBean {
    
    private int                        levelCode;
    private String                     bussMessage;
    private ArrayList<TabKpiTopAdBean> list;
    private boolean                    showLevelImg;
    private String                     levelImgPath;
    
    /**
     * 经过格式验证的等级图片url
     */
    public String getMixCheckLevelImgUrl() {
        // getLevelImgPath never returns null, so the empty check below catches both an unset path
        // and an empty one.
        String imgPath = getLevelImgPath();
        if (TextUtils.isEmpty(imgPath)) {
            return "";
        }
        if (imgPath.startsWith("http://") || imgPath.startsWith("https://")) {
            return imgPath;
        } else {
            return HttpFactory.createImageUrl(imgPath);
        }
    }
    
    public String getLevelImgPath() {
        // Null is replaced by an empty string and stored back, so later reads and toString-free
        // callers see the same empty value.
        if (levelImgPath == null) {
            levelImgPath = "";
        }
        return levelImgPath;
    }
    
    public void setLevelImgPath(String levelImgPath) {
        this.levelImgPath = levelImgPath;
    }
    
    public boolean isShowLevelImg() {
        return showLevelImg;
    }
    
    public void setShowLevelImg(boolean showLevelImg) {
        this.showLevelImg = showLevelImg;
    }
    
    public int getLevelCode() {
        return levelCode;
    }
    
    public void setLevelCode(int levelCode) {
        this.levelCode = levelCode;
    }
    
    public String getBussMessage() {
        return bussMessage;
    }
    
    public void setBussMessage(String bussMessage) {
        this.bussMessage = bussMessage;
    }
    
    public ArrayList<TabKpiTopAdBean> getList() {
        return list;
    }
    
    public void setList(ArrayList<TabKpiTopAdBean> list) {
        this.list = list;
    }
    
    @Override
    public String toString() {
        return "TabKpiTopConfigBean{" + "levelCode=" + levelCode + ", bussMessage='" + bussMessage + '\'' + ", list size=" + list.size() + '}';
    }
    
    
    public static TabKpiTopConfigBean parse(String jsonString) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonString);
        int        levelCode  = jsonObject.optInt("levelCode");
        boolean    showImg    = jsonObject.optBoolean("showLevelImg");
        String     bussMessage;
        
        bussMessage = jsonObject.optString("bussMessage");
        
        // Stays empty when levelIcons is missing, empty or unreadable. In those cases optJSONArray
        // yields null or opt(0) yields null, the toString call throws, and the catch below keeps
        // this default.
        String imgPath = "";
        try {
            // 取等级图标列表中的第一张
            imgPath = jsonObject.optJSONArray("levelIcons").opt(0).toString();
        } catch (Exception e) {
            Log.d("UserInfoBean", "get level img error", e);
        }
        
        ArrayList<TabKpiTopAdBean> adList    = new ArrayList<>();
        JSONArray                  scope = jsonObject.optJSONArray("scope");
        for (int i = 0; i < scope.length(); i++) {
            adList.add(TabKpiTopAdBean.parse(scope.optJSONObject(i)));
        }
        TabKpiTopConfigBean configBean = new TabKpiTopConfigBean();
        configBean.setLevelCode(levelCode);
        configBean.setBussMessage(bussMessage);
        configBean.setList(adList);
        configBean.setShowLevelImg(showImg);
        configBean.setLevelImgPath(imgPath);
        
        return configBean;
    }
}
