/*
 * Keeps two jump settings, each a type and a path, in preferences as one JSON string. save writes
 * the raw string under the release_tab_jump_data key without checking it. get reads it back and
 * builds a fresh bean on every call. Because get substitutes an empty object for a missing cache
 * and falls back to empty strings on any parse error, it always returns a bean whose four fields
 * are non-null strings.
 */
package com.quasavik.easybuy.bean;

import android.text.TextUtils;

import com.quasavik.easybuy.utils.SpUtil;

import java.io.Serializable;

import org.json.JSONObject;

public final class TabPageJumpBean implements Serializable {
    
    /**
     * A fixed value, so serialized instances stay readable as long as the field layout remains
     * compatible.
     */
    private static final long   serialVersionUID = 5868808972559700332L;
    private              String inviteJumpType;
    private              String achJumpType;
    private              String inviteJumpPath;
    private              String achJumpPath;
    
    public String getInviteJumpType() {
        return inviteJumpType;
    }
    
    public void setInviteJumpType(String inviteJumpType) {
        this.inviteJumpType = inviteJumpType;
    }
    
    public String getAchJumpType() {
        return achJumpType;
    }
    
    public void setAchJumpType(String achJumpType) {
        this.achJumpType = achJumpType;
    }
    
    public String getInviteJumpPath() {
        return inviteJumpPath;
    }
    
    public void setInviteJumpPath(String inviteJumpPath) {
        this.inviteJumpPath = inviteJumpPath;
    }
    
    public String getAchJumpPath() {
        return achJumpPath;
    }
    
    public void setAchJumpPath(String achJumpPath) {
        this.achJumpPath = achJumpPath;
    }
    
    @Override
    public String toString() {
        return "TabPageJumpBean{" + "inviteJumpType='" + inviteJumpType + '\'' + ", achJumpType='" + achJumpType + '\'' + ", inviteJumpPath='" + inviteJumpPath + '\'' + ", achJumpPath='" + achJumpPath + '\'' + '}';
    }
    
    
    public static void save(String jsonString) {
        SpUtil.save("release_tab_jump_data", jsonString);
    }
    
    public static TabPageJumpBean get() {
        TabPageJumpBean bean;
        try {
            String cache = SpUtil.getStr("release_tab_jump_data");
            // An empty or absent cache becomes an empty object, which gives four empty strings
            // below rather than an exception.
            cache = TextUtils.isEmpty(cache) ? "{}" : cache;
            JSONObject jsonObject     = new JSONObject(cache);
            String     inviteJumpType = jsonObject.optString("inviteJumpType");
            String     achJumpType    = jsonObject.optString("achJumpType");
            String     inviteJumpPath = jsonObject.optString("inviteJumpPath");
            String     achJumpPath    = jsonObject.optString("achJumpPath");
            
            bean = new TabPageJumpBean();
            bean.setAchJumpPath(achJumpPath);
            bean.setAchJumpType(achJumpType);
            bean.setInviteJumpType(inviteJumpType);
            bean.setInviteJumpPath(inviteJumpPath);
        } catch (Exception e) {
            bean = new TabPageJumpBean();
            bean.setInviteJumpPath("");
            bean.setInviteJumpType("");
            bean.setAchJumpType("");
            bean.setAchJumpPath("");
            return bean;
        }
        
        return bean;
    }
}
