/*
 * Holds one user's profile and account fields, filled from a JSON object by the static parse
 * method and read back through getters. parse creates a bean through the constructor, which calls
 * clear() to set the fields to empty strings, false or zero, and then overwrites each field
 * through its setter. Several getters turn a null field into an empty string on read, so callers
 * of those getters never see null. The two getMixCheck methods build image addresses from the
 * stored paths and hand relative paths to HttpFactory.createImageUrl. The class is Serializable,
 * so instances can be written to Java object streams.
 */
package com.quasavik.easybuy.bean;

import android.text.TextUtils;
import android.util.Log;

import com.quasavik.easybuy.net.HttpFactory;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserInfoBean implements Serializable {

    /**
     * Fixed stream version id. Java serialization refuses to read back an instance written with a
     * different id, so changing this breaks any stored or passed serialized copies.
     */
    private static final long serialVersionUID = 2284690576199719950L;
    private boolean hasUserReceiveAddress;
    private boolean hasWxQrcode;
    private int levelCode;
    private int levelNewCode;
    private double ratio;
    private boolean showLevelImg;
    private String h5Url;
    private String idCard;
    private String jumpType;
    private String nickName;
    private String realname;
    private String showMessage;
    private String headImgUrl;
    private String wxQrcodePath;
    private String wxHeadPath;
    private String balance;
    private String levelImgPath;
    private String userNo;
    private String upgradeTips;
    private String upgradeLink;
    private String userHomeTab;
    private String levelEndTime;
    private String bussBonusStatus;
    private String memberOrderScore;
    private String changerStatus;

    /**
     * Throws if the text is not a JSON object. Missing keys do not throw but take the opt
     * defaults: an empty string for text, false for booleans and 0 for ints.
     */
    public static UserInfoBean parse(String json) throws Exception {

        JSONObject jsonObject = new JSONObject(json);
        String h5Url = jsonObject.optString("h5Url");
        String idCard = jsonObject.optString("idCard");
        String jumpType = jsonObject.optString("jumpType");
        String nickName = jsonObject.optString("nickName");
        String realname = jsonObject.optString("realname");
        String showMessage = jsonObject.optString("showMessage");
        String headImgUrl = jsonObject.optString("headImgUrl");
        String wxQrcodePath = jsonObject.optString("wxQrcodePath");
        String wxHeadPath = jsonObject.optString("wxHeadPath");
        String userHomeTab = jsonObject.optString("userHomeTab");
        String levelEndTime = jsonObject.optString("levelEndTime");
        boolean hasWxQrcode = jsonObject.optBoolean("hasWxQrcode");
        boolean hasUserReceiveAddress = jsonObject.optBoolean("hasUserReceiveAddress");
        String bussBonusStatus = jsonObject.optString("bussBonusStatus");
        String memberOrderScore = jsonObject.optString("memberOrderScore");
        String changerStatus = jsonObject.optString("changerStatus");
        int levelCode = jsonObject.optInt("levelCode");
        String balance = jsonObject.optString("balance");
        boolean showLevelImg = jsonObject.optBoolean("showLevelImg");

        // Stays empty when levelIcons is absent or empty, and only the first icon is ever kept.
        String levelImgPath = "";
        try {
            // optJSONArray returns null if the key is missing or is not an array. The next line
            // then throws NullPointerException, and the catch turns that into a debug log.
            JSONArray jsonArray = jsonObject.optJSONArray("levelIcons");
            // opt(0) on an empty array gives null, which also throws here. A non-string first
            // element, such as the number 5, is stored as its text "5".
            levelImgPath = jsonArray.opt(0).toString();
        } catch (Exception e) {
            Log.d("UserInfoBean", "get level img error", e);
        }

        String userNo = jsonObject.optString("userNo");
        String upgradeTips = jsonObject.optString("upgradeTips");
        String upgradeLink = jsonObject.optString("upgradeLink");

        int levelNewCode = jsonObject.optInt("levelNewCode");
        // optDouble yields NaN, not 0, when ratio is missing or not numeric, so the parsed ratio
        // can differ from the 0 that clear() sets.
        double ratio = jsonObject.optDouble("ratio");

        // The constructor has already run clear(), so any field not set below keeps its cleared
        // default.
        UserInfoBean userInfoBean = new UserInfoBean();


        userInfoBean.setH5Url(h5Url);
        userInfoBean.setIdCard(idCard);
        userInfoBean.setJumpType(jumpType);
        userInfoBean.setNickName(nickName);
        userInfoBean.setRealname(realname);
        userInfoBean.setShowMessage(showMessage);
        userInfoBean.setHeadImgUrl(headImgUrl);
        userInfoBean.setWxQrcodePath(wxQrcodePath);
        userInfoBean.setHasUserReceiveAddress(hasUserReceiveAddress);
        userInfoBean.setHasWxQrcode(hasWxQrcode);
        userInfoBean.setWxHeadPath(wxHeadPath);
        userInfoBean.setLevelCode(levelCode);
        userInfoBean.setBalance(balance);

        userInfoBean.setShowLevelImg(showLevelImg);
        userInfoBean.setLevelImgPath(levelImgPath);

        userInfoBean.setUserNo(userNo);
        userInfoBean.setUpgradeTips(upgradeTips);
        userInfoBean.setUpgradeLink(upgradeLink);
        userInfoBean.setLevelNewCode(levelNewCode);
        userInfoBean.setRatio(ratio);
        userInfoBean.setUserHomeTab(userHomeTab);
        userInfoBean.setLevelEndTime(levelEndTime);
        userInfoBean.setBussBonusStatus(bussBonusStatus);
        userInfoBean.setMemberOrderScore(memberOrderScore);
        userInfoBean.setChangerStatus(changerStatus);
        return userInfoBean;
    }

    /**
     * Starts from cleared defaults, so most String fields are empty rather than null.
     */
    public UserInfoBean() {
        clear();
    }

    /**
     * Resets every instance field except levelImgPath, which keeps its current value. On a fresh
     * bean that value is null until setLevelImgPath runs, and getLevelImgPath hides this by
     * returning an empty string.
     */
    public void clear() {
        hasUserReceiveAddress = false;
        hasWxQrcode = false;
        h5Url = "";
        idCard = "";
        jumpType = "";
        nickName = "";
        realname = "";
        showMessage = "";
        headImgUrl = "";
        wxQrcodePath = "";
        wxHeadPath = "";
        levelCode = 0;
        balance = "";

        showLevelImg = false;
        userNo = "";
        upgradeLink = "";
        upgradeTips = "";

        levelNewCode = 0;
        ratio = 0;
        userHomeTab = "";
        levelEndTime = "";
        bussBonusStatus = "";
        memberOrderScore = "";
        changerStatus = "";
    }

    public int getLevelNewCode() {
        return levelNewCode;
    }

    public void setLevelNewCode(int levelNewCode) {
        this.levelNewCode = levelNewCode;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getBussBonusStatus() {
        return bussBonusStatus;
    }

    public void setBussBonusStatus(String bussBonusStatus) {
        this.bussBonusStatus = bussBonusStatus;
    }

    public String getMemberOrderScore() {
        return memberOrderScore;
    }

    public void setMemberOrderScore(String memberOrderScore) {
        this.memberOrderScore = memberOrderScore;
    }

    /**
     * Replaces a null field with an empty string and stores it, so later reads skip the check.
     * getUpgradeTips, getUpgradeLink, getLevelImgPath, getNickName, getHeadImgUrl and
     * getWxQrcodePath follow the same pattern.
     */
    public String getUserNo() {

        if (userNo == null) {
            userNo = "";
        }
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUpgradeTips() {
        if (upgradeTips == null) {
            upgradeTips = "";
        }
        return upgradeTips;
    }

    public void setUpgradeTips(String upgradeTips) {
        this.upgradeTips = upgradeTips;
    }

    public String getUpgradeLink() {
        if (upgradeLink == null) {
            upgradeLink = "";
        }
        return upgradeLink;
    }

    public void setUpgradeLink(String upgradeLink) {
        this.upgradeLink = upgradeLink;
    }

    public String getLevelImgPath() {
        if (levelImgPath == null) {
            levelImgPath = "";
        }
        return levelImgPath;
    }

    public void setLevelImgPath(String levelImgPath) {
        this.levelImgPath = levelImgPath;
    }

    public int getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(int levelCode) {
        this.levelCode = levelCode;
    }

    /**
     * Unlike the null-safe getters, this getter and the other plain ones return the field as set,
     * so a null passed to the setter comes back as null.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }


    public boolean isShowLevelImg() {
        return showLevelImg;
    }

    public void setShowLevelImg(boolean showLevelImg) {
        this.showLevelImg = showLevelImg;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public boolean isHasUserReceiveAddress() {
        return hasUserReceiveAddress;
    }

    public void setHasUserReceiveAddress(boolean hasUserReceiveAddress) {
        this.hasUserReceiveAddress = hasUserReceiveAddress;
    }

    public boolean isHasWxQrcode() {
        return hasWxQrcode;
    }

    public void setHasWxQrcode(boolean hasWxQrcode) {
        this.hasWxQrcode = hasWxQrcode;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getNickName() {
        if (nickName == null) {
            nickName = "";
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    public String getHeadImgUrl() {
        if (headImgUrl == null) {
            headImgUrl = "";
        }
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getWxQrcodePath() {
        if (wxQrcodePath == null) {
            wxQrcodePath = "";
        }
        return wxQrcodePath;
    }

    public void setWxQrcodePath(String wxQrcodePath) {
        this.wxQrcodePath = wxQrcodePath;
    }

    public String getWxHeadPath() {
        return wxHeadPath;
    }

    public void setWxHeadPath(String wxHeadPath) {
        this.wxHeadPath = wxHeadPath;
    }

    public String getUserHomeTab() {
        return userHomeTab;
    }

    public void setUserHomeTab(String userHomeTab) {
        this.userHomeTab = userHomeTab;
    }

    public String getLevelEndTime() {
        return levelEndTime;
    }

    public void setLevelEndTime(String levelEndTime) {
        this.levelEndTime = levelEndTime;
    }

    public String getChangerStatus() {
        return changerStatus;
    }

    public void setChangerStatus(String changerStatus) {
        this.changerStatus = changerStatus;
    }

    /**
     * 获取混合的校验过的headUrl
     */
    public String getMixCheckHeadUrl() {
        // Goes through the null-safe getter, so headUrl is never null here.
        String headUrl = getHeadImgUrl();
        // With no profile image, falls back to wxHeadPath as stored. That value gets none of the
        // prefix handling below and may be null.
        if (TextUtils.isEmpty(headUrl)) {
            headUrl = getWxHeadPath();
        } else {
            if (!headUrl.startsWith("http://") && !headUrl.startsWith("https://")) {
                headUrl = HttpFactory.createImageUrl(headUrl);
            }
        }
        return headUrl;
    }

    /**
     * 获取混合的校验过的levelImg
     */
    public String getMixCheckLevelImgUrl() {
        String levelUrl = getLevelImgPath();
        // An empty path yields an empty string rather than a built address, so callers can test
        // for the absence of a level image.
        if (TextUtils.isEmpty(levelUrl)) {
            return "";
        }

        // Absolute addresses are returned as they are. Anything else is treated as relative and
        // expanded below.
        if (levelUrl.startsWith("http://") || levelUrl.startsWith("https://")) {
            return levelUrl;
        }
        return HttpFactory.createImageUrl(levelUrl);
    }

    @Override
    public String toString() {
        // Includes every instance field, levelImgPath among them, as it is currently stored, with
        // no null normalisation.
        return "UserInfoBean{" +
                "hasUserReceiveAddress=" + hasUserReceiveAddress +
                ", hasWxQrcode=" + hasWxQrcode +
                ", h5Url='" + h5Url + '\'' +
                ", idCard='" + idCard + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", nickName='" + nickName + '\'' +
                ", realname='" + realname + '\'' +
                ", showMessage='" + showMessage + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", wxQrcodePath='" + wxQrcodePath + '\'' +
                ", wxHeadPath='" + wxHeadPath + '\'' +
                ", levelCode=" + levelCode +
                ", balance='" + balance + '\'' +
                ", showLevelImg=" + showLevelImg +
                ", levelImgPath='" + levelImgPath + '\'' +
                ", userNo='" + userNo + '\'' +
                ", levelNewCode=" + levelNewCode +
                ", ratio=" + ratio +
                ", upgradeTips='" + upgradeTips + '\'' +
                ", upgradeLink='" + upgradeLink + '\'' +
                ", userHomeTab='" + userHomeTab + '\'' +
                ", levelEndTime='" + levelEndTime + '\'' +
                ", bussBonusStatus='" + bussBonusStatus + '\'' +
                ", memberOrderScore='" + memberOrderScore + '\'' +
                ", changerStatus='" + changerStatus + '\'' +
                '}';
    }
}
