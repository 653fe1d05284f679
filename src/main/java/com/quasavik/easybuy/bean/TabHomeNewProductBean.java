/*
 * Builds one menu entry from a JSON object. parse reads the plain keys with opt* getters and takes
 * feature, button and tag from a second JSON object stored as text in remark. It turns the
 * menuRights text into a list through MenuRightsBean.parse and keeps the untouched source as
 * originJson. A bad remark only leaves those three fields empty, but bad menuRights text makes
 * parse throw. getMixCheckImgUrl passes a relative image path through HttpFactory.createImageUrl.
 */
package com.quasavik.easybuy.bean;

import android.text.TextUtils;

import com.quasavik.easybuy.net.HttpFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TabHomeNewProductBean {

    /**
     * jObject must be non-null, since its toString is called at once and the source text is kept
     * before any field is read.
     */
    public static TabHomeNewProductBean parse(JSONObject jObject)throws Exception{
        String originJson = jObject.toString();
        String androidUrl = jObject.optString("androidUrl");
        String iosUrl = jObject.optString("iosUrl");
        String h5Url = jObject.optString("h5Url");
        String imgUrl = jObject.optString("imgUrl");
        String jumpType = jObject.optString("jumpType");
        String menuName = jObject.optString("menuName");
        int id = jObject.optInt("id");
        String reaInfoUse = jObject.optString("reaInfoUse");
        // The fallback of -1 instead of 0 lets an absent groupOrder be told apart from an explicit
        // 0.
        int groupOrder = jObject.optInt("groupOrder",-1);

        String feature = "";
        String button = "";
        String tag = "";

        // remark 不是合法 json 时 feature、button、tag 均为空
        try {
            String remarkStr = jObject.optString("remark");
            // An empty or missing remark is swapped for "{}", so it parses to an empty object
            // instead of throwing. For example, remark {"tag":"new"} gives tag "new" with feature
            // and button "".
            JSONObject remarkObject = new JSONObject(TextUtils.isEmpty(remarkStr) ? "{}" : remarkStr);
            feature = remarkObject.optString("feature");
            button = remarkObject.optString("button");
            tag = remarkObject.optString("tag");
        }catch (Exception e){

        }


        // menuRights is read as text, since optString on an array value returns the array's JSON.
        // A missing or empty value leaves the list null rather than empty, so callers of
        // getMenuRights must check for null.
        String menuRights = jObject.optString("menuRights");
        ArrayList<MenuRightsBean> menuRightsList;

        if(TextUtils.isEmpty(menuRights)){
            menuRightsList = null;
        }else{
            menuRightsList = new ArrayList<>();
            // Unlike the remark parse, this is not caught, so text that is not a JSON array throws
            // out of parse. An element that is not an object yields null from optJSONObject, and
            // that null is passed to MenuRightsBean.parse.
            JSONArray mArray = new JSONArray(menuRights);
            for (int i = 0; i < mArray.length(); i++) {
                menuRightsList.add(MenuRightsBean.parse(mArray.optJSONObject(i)));
            }
        }
        TabHomeNewProductBean bean = new TabHomeNewProductBean();
        bean.setH5Url(h5Url);
        bean.setId(id);
        bean.setImgUrl(imgUrl);
        bean.setJumpType(jumpType);
        bean.setMenuName(menuName);
        bean.setReaInfoUse(reaInfoUse);
        bean.setMenuRights(menuRightsList);
        bean.setOriginJson(originJson);
        bean.setAndroidUrl(androidUrl);
        bean.setIosUrl(iosUrl);
        bean.setGroupOrder(groupOrder);
        bean.setFeature(feature);
        bean.setButton(button);
        bean.setTag(tag);
        return bean;
    }

    private String reaInfoUse;

    public String getReaInfoUse() {
        return reaInfoUse;
    }

    public void setReaInfoUse(String reaInfoUse) {
        this.reaInfoUse = reaInfoUse;
    }

    private String originJson;
    private String androidUrl;
    private String iosUrl;
    private String h5Url;
    private int id;
    private String imgUrl;
    private String jumpType;
    private String menuName;
    private ArrayList<MenuRightsBean> menuRights;
    /**
     * parse never sets this, so a parsed bean reports false until setEmpty is called.
     */
    private boolean isEmpty;
    private int groupOrder;
    private String feature;
    private String button;
    private String tag;
    /**
     * jumpLink and isJump are also never filled by parse; they stay null and false until their
     * setters run, and getJumpLink has no null guard.
     */
    private String jumpLink;
    private boolean isJump;


    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public boolean isJump() {
        return isJump;
    }

    public void setJump(boolean isJump) {
        this.isJump = isJump;
    }

    public int getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(int groupOrder) {
        this.groupOrder = groupOrder;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public String getOriginJson() {
        return originJson;
    }

    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stores "" for a null field so getMixCheckImgUrl can call startsWith without its own null
     * check.
     */
    public String getImgUrl() {
        if(imgUrl==null){
            imgUrl = "";
        }
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpType() {
        if(jumpType==null){
            jumpType = "";
        }

        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public ArrayList<MenuRightsBean> getMenuRights() {
        return menuRights;
    }

    public void setMenuRights(ArrayList<MenuRightsBean> menuRights) {
        this.menuRights = menuRights;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    /**
     * 图片地址检测   属于相对地址  需要拼上图片地址
     */
    public String getMixCheckImgUrl(){
        String imgUrl = getImgUrl();
        if(!imgUrl.startsWith("http")){
            //说明这个url是相对路径  需要拼上图片地址
            imgUrl = HttpFactory.createImageUrl(imgUrl);
        }
        return imgUrl;
    }

    @Override
    public String toString() {
        // Leaves out originJson, iosUrl, reaInfoUse, jumpLink and isJump. menuRights prints
        // through ArrayList.toString, or as null when the key was absent.
        return "TabHomeNewProductBean{" +
                "isEmpty=" + isEmpty +
                ", androidUrl='" + androidUrl + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", menuName='" + menuName + '\'' +
                ", menuRights=" + menuRights +
                ", groupOrder=" + groupOrder +
                ", feature='" + feature + '\'' +
                ", button='" + button + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
