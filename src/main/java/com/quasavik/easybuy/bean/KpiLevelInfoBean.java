/*
 * Holds a level summary parsed from a JSON string: a numeric level code, a current and a total
 * count, three message strings and a list of progress-bar steps, each with a target and a level
 * name. parse reads every key with the opt accessors, so an absent key gives 0 for ints and empty
 * text for strings instead of an error. A missing progressBar array gives an empty list. The
 * result is filled through the setters, and the getters for the two counts widen them to float.
 */
package com.quasavik.easybuy.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KpiLevelInfoBean {

    private int levelCode;
    private String bussMessage;
    private String pushLevel;
    private String msgInfo;
    private ArrayList<ProgressBarBean> progressBar;
    private int currentBussCount;
    private int totleBussCount;

    /**
     * Only JSON text that cannot be parsed makes the JSONObject constructor throw. For example,
     * {"levelCode":2,"progressBar":[{"target":"10"}]} gives levelCode 2, both counts 0, empty
     * message strings, and one bar with target "10" and pushLevelName "".
     */
    public static KpiLevelInfoBean parse(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        int levelCode = jsonObject.optInt("levelCode");
        int currentBussCount = jsonObject.optInt("currentBussCount");
        int totleBussCount = jsonObject.optInt("totleBussCount");
        String bussMessage = jsonObject.optString("bussMessage");
        String pushLevel = jsonObject.optString("pushLevel");
        String msgInfo = jsonObject.optString("msgInfo");

        ArrayList<ProgressBarBean> beans = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("progressBar");
        // The null check sits in the loop condition, so a missing progressBar key or one that is
        // not an array skips the loop.
        for (int i = 0; array != null && i < array.length(); i++) {
            beans.add(ProgressBarBean.parse(array.optJSONObject(i)));
        }

        KpiLevelInfoBean infoBean = new KpiLevelInfoBean();
        infoBean.setLevelCode(levelCode);
        infoBean.setBussMessage(bussMessage);
        infoBean.setPushLevel(pushLevel);
        infoBean.setMsgInfo(msgInfo);
        infoBean.setProgressBar(beans);
        infoBean.setCurrentBussCount(currentBussCount);
        infoBean.setTotleBussCount(totleBussCount);
        return infoBean;
    }

    /**
     * Returns the int count widened to float (3 becomes 3.0f), so a ratio computed from these
     * getters is a float division.
     */
    public float getCurrentBussCount() {
        return currentBussCount;
    }

    public void setCurrentBussCount(int currentBussCount) {
        this.currentBussCount = currentBussCount;
    }

    /**
     * Widened the same way. A total of 0 returns 0.0f, and dividing by it gives Infinity or NaN
     * rather than an exception.
     */
    public float getTotleBussCount() {
        return totleBussCount;
    }

    public void setTotleBussCount(int totleBussCount) {
        this.totleBussCount = totleBussCount;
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

    public String getPushLevel() {
        return pushLevel;
    }

    public void setPushLevel(String pushLevel) {
        this.pushLevel = pushLevel;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public ArrayList<ProgressBarBean> getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ArrayList<ProgressBarBean> progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public String toString() {
        // Lists every field. progressBar prints through each element's ProgressBarBean.toString.
        return "KpiLevelInfoBean{" +
                "levelCode=" + levelCode +
                ", bussMessage='" + bussMessage + '\'' +
                ", pushLevel='" + pushLevel + '\'' +
                ", msgInfo='" + msgInfo + '\'' +
                ", progressBar=" + progressBar +
                ", currentBussCount=" + currentBussCount +
                ", totleBussCount=" + totleBussCount +
                '}';
    }

    /**
     * One step of the progress bar: a target and a level name. Both are read as strings, so a
     * numeric target in the JSON arrives as its text form.
     */
    public static class ProgressBarBean {

        private String target;
        private String pushLevelName;

        /**
         * A missing key gives an empty string, never null.
         */
        public static ProgressBarBean parse(JSONObject jsonObject) throws Exception {
            String target = jsonObject.optString("target");
            String pushLevelName = jsonObject.optString("pushLevelName");

            ProgressBarBean barBean = new ProgressBarBean();
            barBean.setPushLevelName(pushLevelName);
            barBean.setTarget(target);
            return barBean;
        }

        public String getPushLevelName() {
            return pushLevelName;
        }

        public void setPushLevelName(String pushLevelName) {
            this.pushLevelName = pushLevelName;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        @Override
        public String toString() {
            return "ProgressBarBean{" +
                    "pushLevelName='" + pushLevelName + '\'' +
                    ", target='" + target + '\'' +
                    '}';
        }
    }
}
