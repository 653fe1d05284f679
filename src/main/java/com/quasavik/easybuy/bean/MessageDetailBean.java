/*
 * Holds the title, HTML body and creation time of one message or announcement. parse builds it
 * from raw JSON text, and the getters read it back; createTime is kept as text, not converted to a
 * time.
 */
package com.quasavik.easybuy.bean;

import org.json.JSONObject;

/**
 * 消息或公告详情
 */
public final class MessageDetailBean {
    private String title;
    private String content; //html
    private String createTime;

    /**
     * Missing keys read as "". Only invalid JSON text throws, as JSONException.
     */
    public static MessageDetailBean parse(String json) throws Exception {
        // Parsing the whole text first means a malformed document fails before any bean is
        // created, so no half-filled bean is returned.
        JSONObject jb = new JSONObject(json);
        MessageDetailBean bean = new MessageDetailBean();
        bean.setTitle(jb.optString("title"));
        bean.setContent(jb.optString("content"));
        bean.setCreateTime(jb.optString("createTime"));
        return bean;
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
}
