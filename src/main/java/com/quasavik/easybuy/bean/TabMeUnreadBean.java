/*
 * Parses the unread notice count from JSON with optInt, so a missing key gives 0.
 */
package com.quasavik.easybuy.bean;

import org.json.JSONObject;

public final class TabMeUnreadBean {
    
    private int noticeNum;
    
    public int getNoticeNum() {
        // Caps the count at 99 and stores the cap: 150 reads as 99 and stays 99 afterwards, while
        // negative values are not raised.
        if (noticeNum > 99) {
            noticeNum = 99;
        }
        return noticeNum;
    }
    
    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }
    
    public static TabMeUnreadBean parse(String jsonString) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonString);
        int        noticeNum  = jsonObject.optInt("noticeNum");
    
        TabMeUnreadBean e = new TabMeUnreadBean();
        e.setNoticeNum(noticeNum);
    
        return e;
    }
}
