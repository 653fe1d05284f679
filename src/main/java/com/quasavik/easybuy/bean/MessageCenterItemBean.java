/*
 * Holds one message-center entry, built from a JSONObject by parse and then read through the
 * getters. parse fills every field except isOpen, so the swipe state lives on the same object as
 * the server values and only setOpen changes it. createTime stays text exactly as sent; nothing
 * here parses or formats it.
 */
package com.quasavik.easybuy.bean;

import org.json.JSONObject;

/**
 * 消息中心列表中的一条消息或公告
 */
public final class MessageCenterItemBean {
    /**
     * Kept as a string because parse reads it with optString, so a numeric id in the JSON arrives
     * as its text form.
     */
    private String id;
    private String title;
    private String briefContent; //摘要，html
    private String content;
    private String createTime;
    private boolean isRead; //是否已读
    private boolean isOpen; //侧滑是否打开，本地状态

    /**
     * Missing strings read as "" and a missing isRead as false.
     */
    public static MessageCenterItemBean parse(JSONObject jb) throws Exception {
        // The signature declares Exception, so callers must handle it, but the optString and
        // optBoolean calls below do not throw; a null jb fails with NullPointerException on the
        // first call.
        MessageCenterItemBean bean = new MessageCenterItemBean();
        bean.setId(jb.optString("id"));
        bean.setTitle(jb.optString("title"));
        bean.setBriefContent(jb.optString("briefContent"));
        bean.setContent(jb.optString("content"));
        bean.setCreateTime(jb.optString("createTime"));
        // optBoolean also yields false when the key holds a value that cannot be read as a
        // boolean.
        bean.setIsRead(jb.optBoolean("isRead"));
        return bean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBriefContent() {
        return briefContent;
    }

    public void setBriefContent(String briefContent) {
        this.briefContent = briefContent;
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

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
