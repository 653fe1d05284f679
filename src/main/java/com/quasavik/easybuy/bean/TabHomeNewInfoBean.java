/*
 * Turns one JSON object of user and home data into a bean. parse reads each top-level key with the
 * lenient opt* getters, so a missing key never fails the parse and leaves "", false or 0. Five
 * keys hold nested objects, and parseMenu turns each one into a Menu, or null when the key is
 * absent or empty. Many string getters swap a null field for "" and keep it. The two getMixCheck
 * methods build on those getters and pass a relative image path through
 * HttpFactory.createImageUrl, keeping an absolute one as it is.
 */
package com.quasavik.easybuy.bean;

import com.quasavik.easybuy.net.HttpFactory;

import org.json.JSONObject;

/**
 * Instances are plain mutable holders with no synchronization; parse is the only shown code that
 * builds and fills one.
 */
public final class TabHomeNewInfoBean {

    /**
     * Returns null, not an empty Menu, for a null or empty string, so an absent nested key leaves
     * no Menu at all. Non-empty text that is not a JSON object makes the JSONObject constructor
     * throw, and parse does not catch that either.
     */
    public static Menu parseMenu(String json) throws Exception {
        Menu menu;
        if(json==null || json.equals("")){
            menu = null;
        }else{
            JSONObject mObject = new JSONObject(json);
            // Inner keys are read leniently: {"income":"12.5"} gives income "12.5", remark and
            // jumpLink "" and isJump false.
            String income = mObject.optString("income");
            String remark = mObject.optString("remark");
            String jumpLink = mObject.optString("jumpLink");
            boolean isJump = mObject.optBoolean("isJump");
            menu = new Menu();
            menu.setIncome(income);
            menu.setRemark(remark);
            menu.setJumpLink(jumpLink);
            menu.setJump(isJump);
        }
        return menu;
    }

    /**
     * The input must be JSON object text, because the JSONObject constructor throws on anything
     * else and nothing here catches it.
     */
    public static TabHomeNewInfoBean parse(String json) throws Exception {
        JSONObject jObject = new JSONObject(json);
        // optString on a key whose value is a nested object returns that object's JSON text, and
        // parseMenu parses that text again. For example {"fans":{"income":"3"}} yields a fans Menu
        // with income "3", while a response with no todayIncome key leaves todayIncome null.
        Menu todayIncome = parseMenu(jObject.optString("todayIncome"));
        Menu fans = parseMenu(jObject.optString("fans"));
        Menu totalIncome = parseMenu(jObject.optString("totalIncome"));
        Menu myTeam = parseMenu(jObject.optString("myTeam"));
        Menu yestIncome = parseMenu(jObject.optString("yestIncome"));
        // optBoolean yields false for a missing key, so every flag read here defaults to false.
        boolean isShowScan = jObject.optBoolean("isShowScan");
        boolean subscribe = jObject.optBoolean("subscribe");
        boolean isShowUpgrade = jObject.optBoolean("isShowUpgrade");
        String userNo = jObject.optString("userNo");
        String dailyPushJumpLink = jObject.optString("dailyPushJumpLink");
        boolean isShowData = jObject.optBoolean("isShowData");
        String dailyPushImagePath = jObject.optString("dailyPushImagePath");
        String headImgUrl = jObject.optString("headImgUrl");
        boolean isShowDailyPush = jObject.optBoolean("isShowDailyPush");
        String nickname = jObject.optString("nickname");
        // optInt gives 0 for a missing key and truncates a fractional number, so 12.9 becomes 12;
        // totalUnderMessage below follows the same rule.
        int dailyPushId = jObject.optInt("dailyPushId");
        String clickJumpLink = jObject.optString("clickJumpLink");
        int totalUnderMessage = jObject.optInt("totalUnderMessage");
        String dailyPushTitle = jObject.optString("dailyPushTitle");
        String dailyPushContext = jObject.optString("dailyPushContext");
        String inviteJumpType = jObject.optString("inviteJumpType");
        String achJumpType = jObject.optString("achJumpType");
        String inviteJumpPath = jObject.optString("inviteJumpPath");
        String achJumpPath = jObject.optString("achJumpPath");
        boolean isShowMember = jObject.optBoolean("isShowMember");
        String memberEquityLink = jObject.optString("memberEquityLink");
        String appId = jObject.optString("appId");
        boolean displayClosed = jObject.optBoolean("displayClosed");
        String scanJumpaddress = jObject.optString("scanJumpaddress");
        String recommPushingHandsLink = jObject.optString("recommPushingHandsLink");

        // Every value is read before the bean exists, and each setter writes an independent field,
        // so the order of the setter calls has no effect.
        TabHomeNewInfoBean bean = new TabHomeNewInfoBean();
        bean.setYestIncome(yestIncome);
        bean.setIsShowScan(isShowScan);
        bean.setSubscribe(subscribe);
        bean.setIsShowUpgrade(isShowUpgrade);
        bean.setUserNo(userNo);
        bean.setDailyPushJumpLink(dailyPushJumpLink);
        bean.setTodayIncome(todayIncome);
        bean.setFans(fans);
        bean.setIsShowData(isShowData);
        bean.setTotalIncome(totalIncome);
        bean.setDailyPushImagePath(dailyPushImagePath);
        bean.setHeadImgUrl(headImgUrl);
        bean.setIsShowDailyPush(isShowDailyPush);
        bean.setMyTeam(myTeam);
        bean.setNickname(nickname);
        bean.setDailyPushId(dailyPushId);
        bean.setClickJumpLink(clickJumpLink);
        bean.setTotalUnderMessage(totalUnderMessage);
        bean.setDailyPushTitle(dailyPushTitle);
        bean.setDailyPushContext(dailyPushContext);
        bean.setInviteJumpType(inviteJumpType);
        bean.setAchJumpType(achJumpType);
        bean.setInviteJumpPath(inviteJumpPath);
        bean.setAchJumpPath(achJumpPath);
        bean.setShowMember(isShowMember);
        bean.setMemberEquityLink(memberEquityLink);
        bean.setAppId(appId);
        bean.setDisplayClosed(displayClosed);
        bean.setScanJumpaddress(scanJumpaddress);
        bean.setRecommPushingHandsLink(recommPushingHandsLink);
        return bean;
    }

    /**
     * Holds one nested entry read by parseMenu; of its getters, only getJumpLink guards against
     * null.
     */
    public static final class Menu{
        private String income;
        private String remark;
        private String jumpLink;
        private boolean isJump;
        public String getIncome() {
            return income;
        }
        public void setIncome(String income) {
            this.income = income;
        }
        public String getRemark() {
            return remark;
        }
        public void setRemark(String remark) {
            this.remark = remark;
        }
        /**
         * Replaces a null link with "" and stores it, so the first call also changes the field,
         * and toString shows '' afterwards instead of null.
         */
        public String getJumpLink() {
            if(jumpLink==null){
                jumpLink = "";
            }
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
        @Override
        public String toString() {
            return "Menu{" +
                    "income='" + income + '\'' +
                    ", remark='" + remark + '\'' +
                    ", jumpLink='" + jumpLink + '\'' +
                    ", isJump=" + isJump +
                    '}';
        }
    }


    private boolean isShowScan;
    private boolean subscribe;
    private boolean isShowUpgrade;
    /**
     * userNo, nickname, clickJumpLink, dailyPushTitle and dailyPushContext have getters without a
     * null guard, so on a bean filled by hand they can return null; parse fills them from
     * optString.
     */
    private String userNo;
    private String dailyPushJumpLink;
    /**
     * todayIncome, fans, totalIncome, myTeam and yestIncome are null whenever their key was absent
     * or empty, since parseMenu returns null then, and their getters return them unguarded.
     */
    private Menu todayIncome;
    private Menu fans;
    private boolean isShowData;
    private Menu totalIncome;
    private String dailyPushImagePath;
    private String headImgUrl;
    private boolean isShowDailyPush;
    private Menu myTeam;
    private String nickname;
    private int dailyPushId;
    private String clickJumpLink;
    private int totalUnderMessage;
    private String dailyPushTitle;
    private String dailyPushContext;
    private String inviteJumpType;
    private String achJumpType;
    private String inviteJumpPath;
    private String achJumpPath;
    private boolean isShowMember;
    private String memberEquityLink;
    private String appId;
    private boolean displayClosed;
    private String scanJumpaddress;
    private String recommPushingHandsLink;

    private Menu yestIncome;//昨日收益 获益

    /**
     * Like the other guarded string getters, this writes "" back into the field on first access,
     * so a read mutates the bean; a later setter call with null brings null back until the next
     * get.
     */
    public String getRecommPushingHandsLink() {
        if(recommPushingHandsLink==null){
            recommPushingHandsLink = "";
        }
        return recommPushingHandsLink;
    }

    public void setRecommPushingHandsLink(String recommPushingHandsLink) {
        this.recommPushingHandsLink = recommPushingHandsLink;
    }

    public String getScanJumpaddress() {
        if(scanJumpaddress==null){
            scanJumpaddress = "";
        }
        return scanJumpaddress;
    }

    public void setScanJumpaddress(String scanJumpaddress) {
        this.scanJumpaddress = scanJumpaddress;
    }

    public boolean isDisplayClosed() {
        return displayClosed;
    }

    public void setDisplayClosed(boolean displayClosed) {
        this.displayClosed = displayClosed;
    }

    public String getAppId() {
        if(appId==null){
            appId = "";
        }
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The naming differs between flags: this getter is isShowMember with setter setShowMember,
     * while the scan flag uses isIsShowScan and setIsShowScan.
     */
    public boolean isShowMember() {
        return isShowMember;
    }

    public void setShowMember(boolean showMember) {
        isShowMember = showMember;
    }

    public String getMemberEquityLink() {
        if(memberEquityLink==null){
            memberEquityLink = "";
        }

        return memberEquityLink;
    }

    public void setMemberEquityLink(String memberEquityLink) {
        this.memberEquityLink = memberEquityLink;
    }

    public String getInviteJumpType() {
        if(inviteJumpType==null){
            inviteJumpType = "";
        }
        return inviteJumpType;
    }

    public void setInviteJumpType(String inviteJumpType) {
        this.inviteJumpType = inviteJumpType;
    }

    public String getAchJumpType() {
        if(achJumpType==null){
            achJumpType = "";
        }
        return achJumpType;
    }

    public void setAchJumpType(String achJumpType) {
        this.achJumpType = achJumpType;
    }

    public String getInviteJumpPath() {
        if(inviteJumpPath==null){
            inviteJumpPath = "";
        }
        return inviteJumpPath;
    }

    public void setInviteJumpPath(String inviteJumpPath) {
        this.inviteJumpPath = inviteJumpPath;
    }

    public String getAchJumpPath() {
        if(achJumpPath==null){
            achJumpPath = "";
        }
        return achJumpPath;
    }

    public void setAchJumpPath(String achJumpPath) {
        this.achJumpPath = achJumpPath;
    }

    public boolean isIsShowScan() {
        return isShowScan;
    }

    public void setIsShowScan(boolean isShowScan) {
        this.isShowScan = isShowScan;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isIsShowUpgrade() {
        return isShowUpgrade;
    }

    public void setIsShowUpgrade(boolean isShowUpgrade) {
        this.isShowUpgrade = isShowUpgrade;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getDailyPushJumpLink() {
        if(dailyPushJumpLink==null){
            dailyPushJumpLink = "";
        }
        return dailyPushJumpLink;
    }

    public void setDailyPushJumpLink(String dailyPushJumpLink) {
        this.dailyPushJumpLink = dailyPushJumpLink;
    }

    public Menu getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(Menu todayIncome) {
        this.todayIncome = todayIncome;
    }

    public Menu getFans() {
        return fans;
    }

    public void setFans(Menu fans) {
        this.fans = fans;
    }

    public boolean isIsShowData() {
        return isShowData;
    }

    public void setIsShowData(boolean isShowData) {
        this.isShowData = isShowData;
    }

    public Menu getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(Menu totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getDailyPushImagePath() {
        if(dailyPushImagePath==null){
            dailyPushImagePath = "";
        }
        return dailyPushImagePath;
    }

    public void setDailyPushImagePath(String dailyPushImagePath) {
        this.dailyPushImagePath = dailyPushImagePath;
    }

    public String getHeadImgUrl() {
        if(headImgUrl==null){
            headImgUrl = "";
        }
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public boolean isIsShowDailyPush() {
        return isShowDailyPush;
    }

    public void setIsShowDailyPush(boolean isShowDailyPush) {
        this.isShowDailyPush = isShowDailyPush;
    }

    public Menu getMyTeam() {
        return myTeam;
    }

    public void setMyTeam(Menu myTeam) {
        this.myTeam = myTeam;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getDailyPushId() {
        return dailyPushId;
    }

    public void setDailyPushId(int dailyPushId) {
        this.dailyPushId = dailyPushId;
    }

    public String getClickJumpLink() {
        return clickJumpLink;
    }

    public void setClickJumpLink(String clickJumpLink) {
        this.clickJumpLink = clickJumpLink;
    }

    public int getTotalUnderMessage() {
        return totalUnderMessage;
    }

    public void setTotalUnderMessage(int totalUnderMessage) {
        this.totalUnderMessage = totalUnderMessage;
    }

    public String getDailyPushTitle() {
        return dailyPushTitle;
    }

    public void setDailyPushTitle(String dailyPushTitle) {
        this.dailyPushTitle = dailyPushTitle;
    }

    public String getDailyPushContext() {
        return dailyPushContext;
    }

    public void setDailyPushContext(String dailyPushContext) {
        this.dailyPushContext = dailyPushContext;
    }

    public String getMixCheckHeadUrl(){
        String headUrl = getHeadImgUrl();
        if(!headUrl.startsWith("http")){
            //说明这个url是相对路径  需要拼上图片地址
            headUrl = HttpFactory.createImageUrl(headUrl);
        }
        return headUrl;
    }

    /**
     * Applies the same check to the daily push image path, and an empty path is likewise passed to
     * createImageUrl.
     */
    public String getMixCheckDailyUrl(){
        String headUrl = getDailyPushImagePath();
        if(!headUrl.startsWith("http")){
            //说明这个url是相对路径  需要拼上图片地址
            headUrl = HttpFactory.createImageUrl(headUrl);
        }
        return headUrl;
    }

    public Menu getYestIncome() {
        return yestIncome;
    }

    public void setYestIncome(Menu yestIncome) {
        this.yestIncome = yestIncome;
    }

    /**
     * Prints the fields from isShowScan through achJumpPath; yestIncome and the six fields
     * declared after achJumpPath are not included. Menu values print through Menu.toString, a null
     * Menu prints as null, and strings print as stored, so a field never read through its guarded
     * getter can show null.
     */
    @Override
    public String toString() {
        return "TabHomeNewInfoBean{" +
                "isShowScan=" + isShowScan +
                ", subscribe=" + subscribe +
                ", isShowUpgrade=" + isShowUpgrade +
                ", userNo='" + userNo + '\'' +
                ", dailyPushJumpLink='" + dailyPushJumpLink + '\'' +
                ", todayIncome=" + todayIncome +
                ", fans=" + fans +
                ", isShowData=" + isShowData +
                ", totalIncome=" + totalIncome +
                ", dailyPushImagePath='" + dailyPushImagePath + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", isShowDailyPush=" + isShowDailyPush +
                ", myTeam=" + myTeam +
                ", nickname='" + nickname + '\'' +
                ", dailyPushId=" + dailyPushId +
                ", clickJumpLink='" + clickJumpLink + '\'' +
                ", totalUnderMessage=" + totalUnderMessage +
                ", dailyPushTitle='" + dailyPushTitle + '\'' +
                ", dailyPushContext='" + dailyPushContext + '\'' +
                ", inviteJumpType='" + inviteJumpType + '\'' +
                ", achJumpType='" + achJumpType + '\'' +
                ", inviteJumpPath='" + inviteJumpPath + '\'' +
                ", achJumpPath='" + achJumpPath + '\'' +
                '}';
    }
}
