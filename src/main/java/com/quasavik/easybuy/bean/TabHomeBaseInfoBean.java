/*
 * Holds the home tab's account summary: income figures, withdrawable balance, profile data,
 * display flags and several links, all parsed from one JSON object. parse reads every key with
 * optString or optBoolean and fills a new bean through its setters. The money getters return
 * values passed through AppUtil.formatMoney, while toString prints the raw stored strings.
 * getMixCheckHeadUrl chooses between the server avatar path and the fallback avatar address, and
 * some link getters replace null with "" and store it.
 */
package com.quasavik.easybuy.bean;

import android.text.TextUtils;

import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.utils.AppUtil;

import org.json.JSONObject;

// TAB_HOME界面对应的数据
public final class TabHomeBaseInfoBean {
    private String date;//当前日期
    private String totalIncome;//总金额
    private String reOutBalance;//可提现金额
    private String auth;//是否认证
    private String headImgUrl;//头像(从服务器获取),相对目录
    private String nickname;//用户昵称
    /**
     * Read from the "arouse" key and passed through unchanged; no code here interprets it.
     */
    private String arouse;
    private String todayIncome;//今日收益
    private String yesterIncome;//昨日收益
    private boolean subscribe;//*$!是否关注微信公众账号
    private boolean isShowData;//*$!是否显示界面上面的信息(true显示,false不显示)

    /**
     * Filled from the "isShowUpgrade" key through setShowUpgrade, not through a setter named after
     * the field.
     */
    private boolean isShowUpgrade;//是否显示，（true显示，false不显示）

    private String budgetDetailsLink;//*$!预算明细链接
    private String recommPushingHandsLink;//*$!推送邀请链接
    private String appId;//*$!第三方微信APPID
    private String wxHeadPath;//*$!备选微信头像地址
    //解析
    public static TabHomeBaseInfoBean parse(String jsonString) throws Exception {
        // Throws JSONException, passed up as Exception, when the text is not a JSON object.
        JSONObject jsonObject = new JSONObject(jsonString);

        //解析数据
        String date = jsonObject.optString("date");//当前日期
        String totalIncome = jsonObject.optString("totalIncome");//总金额
        String reOutBalance = jsonObject.optString("reOutBalance");//可提现金额
        String auth = jsonObject.optString("auth");//是否认证
        String headImgUrl = jsonObject.optString("headImgUrl");//头像(从服务器获取)
        String nickname = jsonObject.optString("nickname");//用户昵称
        String arouse = jsonObject.optString("arouse");
        String todayIncome = jsonObject.optString("todayIncome");//今日收益
        String yesterIncome = jsonObject.optString("yesterIncome");//昨日收益

        String budgetDetailsLink = jsonObject.optString("budgetDetailsLink");//*$!预算明细链接
        String recommPushingHandsLink = jsonObject.optString("recommPushingHandsLink");//*$!推送邀请链接
        String appId = jsonObject.optString("appId");//*$!第三方微信APPID
        String wxHeadPath = jsonObject.optString("wxHeadPath");//*$!备选微信头像地址
        // optBoolean returns false for a missing key, so absent flags read as not subscribed and
        // not shown.
        boolean subscribe = jsonObject.optBoolean("subscribe");//*$!是否关注微信公众账号
        boolean isShowData = jsonObject.optBoolean("isShowData");//*$!是否显示界面上面的信息(true显示,false不显示)
        boolean isShowUpgrade = jsonObject.optBoolean("isShowUpgrade");


        // Each setter only writes its own field, so the order of these calls does not matter.
        TabHomeBaseInfoBean bean = new TabHomeBaseInfoBean();
        bean.setDate(date);
        bean.setTotalIncome(totalIncome);
        bean.setReOutBalance(reOutBalance);
        bean.setAuth(auth);
        bean.setHeadImgUrl(headImgUrl);//真实头像地址,相对目录
        bean.setNickname(nickname);
        bean.setArouse(arouse);
        bean.setTodayIncome(todayIncome);
        bean.setYesterIncome(yesterIncome);
        bean.setSubscribe(subscribe);
        bean.setIsShowData(isShowData);
        bean.setBudgetDetailsLink(budgetDetailsLink);
        bean.setRecommPushingHandsLink(recommPushingHandsLink);
        bean.setAppId(appId);
        bean.setWxHeadPath(wxHeadPath);
        bean.setShowUpgrade(isShowUpgrade);

        return bean;
    }

    public boolean isShowUpgrade() {
        return isShowUpgrade;
    }

    public void setShowUpgrade(boolean showUpgrade) {
        isShowUpgrade = showUpgrade;
    }

    public String getWxHeadPath() {
        return wxHeadPath;
    }

    public void setWxHeadPath(String wxHeadPath) {
        this.wxHeadPath = wxHeadPath;
    }

    /**
     * parse never stores null here, so the "" replacement matters only after setAppId(null) or on
     * a bean made with the default constructor.
     */
    public String getAppId() {
        if (appId == null) {
            appId = "";
        }
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBudgetDetailsLink() {
        if (budgetDetailsLink == null) {
            budgetDetailsLink = "";
        }
        return budgetDetailsLink;
    }

    public void setBudgetDetailsLink(String budgetDetailsLink) {
        this.budgetDetailsLink = budgetDetailsLink;
    }

    public String getRecommPushingHandsLink() {
        if (recommPushingHandsLink == null) {
            recommPushingHandsLink = "";
        }
        return recommPushingHandsLink;
    }

    public void setRecommPushingHandsLink(String recommPushingHandsLink) {
        this.recommPushingHandsLink = recommPushingHandsLink;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns AppUtil.formatMoney applied to the stored text rather than the text itself; the
     * balance, today's income and yesterday's income getters do the same.
     */
    public String getTotalIncome() {
        return AppUtil.formatMoney(totalIncome);
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getReOutBalance() {
        return AppUtil.formatMoney(reOutBalance);
    }

    public void setReOutBalance(String reOutBalance) {
        this.reOutBalance = reOutBalance;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getArouse() {
        return arouse;
    }

    public void setArouse(String arouse) {
        this.arouse = arouse;
    }

    public String getTodayIncome() {
        return AppUtil.formatMoney(todayIncome);
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    public String getYesterIncome() {
        return AppUtil.formatMoney(yesterIncome);
    }

    public void setYesterIncome(String yesterIncome) {
        this.yesterIncome = yesterIncome;
    }

    /**
     * The doubled "Is" keeps the field name isShowData inside the getter name, so callers must use
     * this exact name.
     */
    public boolean isIsShowData() {
        return isShowData;
    }

    public void setIsShowData(boolean isShowData) {
        this.isShowData = isShowData;
    }

    /**
     * 根据实际存储的地址，拼接显示的URL地址
     */
    public String getMixCheckHeadUrl() {
        // Only the server path goes through createImageUrl. For example, headImgUrl "" with
        // wxHeadPath "w.png" returns "w.png" unchanged, while headImgUrl "a/b.png" returns
        // whatever createImageUrl builds from "a/b.png".
        String headImgUrl = getHeadImgUrl();
        //*$!相对路径不为空,使用服务器保存的头像,如果为空使用备选头像路径
        return TextUtils.isEmpty(headImgUrl) ? getWxHeadPath() : HttpFactory.createImageUrl(headImgUrl);
    }

    @Override
    public String toString() {
        // Prints the raw stored amounts rather than the formatted ones, and leaves out
        // isShowUpgrade.
        return "TabHomeBaseInfoBean{" +
                "date='" + date + '\'' +
                ", totalIncome='" + totalIncome + '\'' +
                ", reOutBalance='" + reOutBalance + '\'' +
                ", auth='" + auth + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", arouse='" + arouse + '\'' +
                ", todayIncome='" + todayIncome + '\'' +
                ", yesterIncome='" + yesterIncome + '\'' +
                ", subscribe=" + subscribe +
                ", isShowData=" + isShowData +
                ", budgetDetailsLink='" + budgetDetailsLink + '\'' +
                ", recommPushingHandsLink='" + recommPushingHandsLink + '\'' +
                ", appId='" + appId + '\'' +
                ", wxHeadPath='" + wxHeadPath + '\'' +
                '}';
    }
}
