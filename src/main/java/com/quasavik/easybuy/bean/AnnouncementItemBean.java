/*
 * Holds one notice read from a JSON object by parse, together with an expanded flag that lives
 * only on the device.
 */
package com.quasavik.easybuy.bean;

import org.json.JSONObject;

/**
 * 公告列表中的一条
 */
public final class AnnouncementItemBean {
    private int id;
    private String title;
    private String content;
    private String createTime;
    private boolean isRead; //是否已读
    private boolean isOpen; //是否展开，本地状态

    /**
     * Each field is read with an opt method, so a missing key gives a default: id 0, title "",
     * isRead false. isOpen is not read from JSON and starts false.
     */
    public static AnnouncementItemBean parse(JSONObject jb) throws Exception {
        AnnouncementItemBean item = new AnnouncementItemBean();
        item.setId(jb.optInt("id"));
        item.setTitle(jb.optString("title"));
        item.setContent(jb.optString("content"));
        item.setCreateTime(jb.optString("createTime"));
        item.setIsRead(jb.optBoolean("isRead"));
        return item;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public boolean isIsRead() {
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

    @Override
    public String toString() {
        // Only id, title and isRead are printed; content and createTime are left out.
        return "AnnouncementItemBean{" + "id=" + id + ", title='" + title + '\'' + ", isRead=" + isRead + '}';
    }
}
