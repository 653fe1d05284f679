/*
 * Holds one home-screen message read from an org.json object, keeping id, type, title, HTML
 * content and creation time as strings. parse reads each field with optString, which never returns
 * null, so no field of a parsed bean is null.
 */
package com.quasavik.easybuy.bean;

import org.json.JSONObject;

/**
 * 首页弹出的消息或公告
 */
public final class TabHomeMsgBean {
    private String id;
    private String type; //消息类型，打开详情和标记已弹出时原样带上
    private String title;
    private String content; //html
    private String createTime;

    /**
     * Missing keys read as "".
     */
    public static TabHomeMsgBean parse(JSONObject jb) throws Exception {
        TabHomeMsgBean bean = new TabHomeMsgBean();
        bean.setId(jb.optString("id"));
        bean.setType(jb.optString("type"));
        bean.setTitle(jb.optString("title"));
        bean.setContent(jb.optString("content"));
        bean.setCreateTime(jb.optString("createTime"));
        return bean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // content and createTime are left out, so the HTML body never appears in log text built
        // from this.
        return "TabHomeMsgBean{" + "id='" + id + '\'' + ", type='" + type + '\'' + ", title='" + title + '\'' + '}';
    }
}
