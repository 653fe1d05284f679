/*
 * Parses a paged announcement reply with org.json into paging counters and a list of
 * AnnouncementItemBean. parse reads each counter with optInt or optBoolean, so a missing or
 * non-numeric key becomes 0 or false instead of failing. Each item is handed to
 * AnnouncementItemBean.parse and the results are stored through setObject.
 */
package com.quasavik.easybuy.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告返回的json
 */


public final class AnnouncementPageBean {
    private int currentPage; //当前页
    private int currentResult;
    private boolean entityOrField;
    private int showCount;
    private int totalPage; //总页数
    private int totalResult; // 总大小
    private ArrayList<AnnouncementItemBean> list;

    /**
     * Throws JSONException when json is not the text of a JSON object; bad values inside it never
     * throw here.
     */
    public static AnnouncementPageBean parse(String json) throws Exception {
        JSONObject jb = new JSONObject(json);
        int currentPage = jb.optInt("currentPage");
        int currentResult = jb.optInt("currentResult");
        int showCount = jb.optInt("showCount");
        int totalPage = jb.optInt("totalPage");
        int totalResult = jb.optInt("totalResult");
        boolean entityOrField = jb.optBoolean("entityOrField");

        ArrayList<AnnouncementItemBean> list = new ArrayList<AnnouncementItemBean>();
        // The response carries its items as an array under the key "object". A missing or null
        // array leaves the list empty.
        JSONArray ja = jb.optJSONArray("object");
        for (int i = 0; ja != null && i < ja.length(); i++) {
            // optJSONObject returns null for an element that is not an object, and that null is
            // what AnnouncementItemBean.parse receives.
            list.add(AnnouncementItemBean.parse(ja.optJSONObject(i)));
        }

        AnnouncementPageBean item = new AnnouncementPageBean();
        item.setCurrentPage(currentPage);
        item.setCurrentResult(currentResult);
        item.setShowCount(showCount);
        item.setTotalPage(totalPage);
        item.setTotalResult(totalResult);
        item.setEntityOrField(entityOrField);
        item.setObject(list);

        return item;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentResult() {
        return currentResult;
    }

    public void setCurrentResult(int currentResult) {
        this.currentResult = currentResult;
    }

    public boolean isEntityOrField() {
        return entityOrField;
    }

    public void setEntityOrField(boolean entityOrField) {
        this.entityOrField = entityOrField;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }

    /**
     * Named after the JSON key "object"; a bean made with the default constructor returns null
     * here until setObject runs.
     */
    public ArrayList<AnnouncementItemBean> getObject() {
        return list;
    }

    public void setObject(ArrayList<AnnouncementItemBean> list) {
        this.list = list;
    }

    /**
     * Calls list.size(), so a bean whose list was never set throws NullPointerException here;
     * parse always sets a non-null list, even an empty one.
     */
    @Override
    public String toString() {
        return "AnnouncementPageBean{" +
                "currentPage=" + currentPage +
                ", currentResult=" + currentResult +
                ", entityOrField=" + entityOrField +
                ", showCount=" + showCount +
                ", totalPage=" + totalPage +
                ", totalResult=" + totalResult +
                ", list size=" + list.size() +
                '}';
    }
}
