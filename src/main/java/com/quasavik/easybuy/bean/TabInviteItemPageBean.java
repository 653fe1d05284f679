package com.quasavik.easybuy.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quasavik.easybuy.net.HttpFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TabInviteItemPageBean {

    @SerializedName("dateName")
    private String dateName;

    @SerializedName("num")
    private int num;

    @SerializedName("appUserList")
    private List<AppUserListBean> appUserList;

    /**
     * A missing "dateName" gives "" and a missing "num" gives 0. "appUserList" must be present as
     * an array; otherwise optJSONArray returns null and the loop's length call throws
     * NullPointerException. An empty array gives an empty, non-null list, and text that is not a
     * JSON object throws JSONException.
     */
    public static TabInviteItemPageBean parse(String json) throws Exception {
        JSONObject data = new JSONObject(json);
        String dateName = data.optString("dateName");
        int num = data.optInt("num");
        List<AppUserListBean> userList = new ArrayList<>();
        JSONArray list = data.optJSONArray("appUserList");
        for (int i = 0; i < list.length(); i++) {
            // A non-object element comes back as null, and AppUserListBean.parse then throws
            // NullPointerException on its first optString call.
            AppUserListBean bean = AppUserListBean.parse(list.optJSONObject(i));
            userList.add(bean);
        }
        TabInviteItemPageBean bean = new TabInviteItemPageBean();
        bean.setDateName(dateName);
        bean.setNum(num);
        bean.setAppUserList(userList);
        return bean;
    }

    /**
     * A bean returned by parse has a non-null list here. One made with the default constructor
     * returns null until setAppUserList is called.
     */
    public List<AppUserListBean> getAppUserList() {
        return appUserList;
    }

    public void setAppUserList(List<AppUserListBean> appUserList) {
        this.appUserList = appUserList;
    }

    public String getDateName() {
        return dateName;
    }

    public void setDateName(String dateName) {
        this.dateName = dateName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * One user entry whose fields are copied one-to-one from the JSON object. levelImage is
     * derived by parse, and two getters turn stored image paths into full URLs.
     */
    public static class AppUserListBean {

        @SerializedName("id")
        private int id;
        @SerializedName("appCode")
        private String appCode;
        @SerializedName("realname")
        private String realname;
        @SerializedName("userName")
        private String userName;
        @SerializedName("realnameStatus")
        private String realnameStatus;
        @SerializedName("ableStatus")
        private String ableStatus;
        /**
         * Read with optLong, so it holds whatever number the JSON carries, or 0 when missing; no
         * unit conversion happens here.
         */
        @SerializedName("createTime")
        private long createTime;
        @SerializedName("isPerfectInfo")
        private String isPerfectInfo;
        @SerializedName("roleType")
        private String roleType;
        @SerializedName("userNo")
        private String userNo;
        @SerializedName("phoneNo")
        private String phoneNo;
        @SerializedName("treeType")
        private String treeType;
        @SerializedName("touxiangPath")
        private String touxiangPath;
        @SerializedName("agentNo")
        private String agentNo;
        @SerializedName("identityNo")
        private String identityNo;
        @SerializedName("parentUserNo")
        private String parentUserNo;
        @SerializedName("optimistic")
        private int optimistic;
        @SerializedName("password")
        private String password;
        @SerializedName("maxErrorTimes")
        private int maxErrorTimes;
        @SerializedName("passwdModifyTime")
        private long passwdModifyTime;
        @SerializedName("passwdEffectTime")
        private long passwdEffectTime;
        /**
         * Kept as the raw JSON string, with no time parsing, unlike createTime and the other long
         * times.
         */
        @SerializedName("allowBeginTime")
        private String allowBeginTime;
        @SerializedName("allowEndTime")
        private String allowEndTime;
        @SerializedName("lastUpdateTime")
        private long lastUpdateTime;
        @SerializedName("relationLink")
        private String relationLink;
        @SerializedName("leader")
        private String leader;
        @SerializedName("pointLeader")
        private String pointLeader;
        @SerializedName("relationSum")
        private int relationSum;
        @SerializedName("source")
        private String source;
        /**
         * parse never sets this field, so after parse it stays 0; the JSON "level" key is read as
         * an array into levelImage instead. toString prints this field, not levelImage.
         */
        @SerializedName("level")
        private int level;

        @SerializedName("tag")
        private String tag;
        @SerializedName("settleStatus")
        private String settleStatus;

        /**
         * Strings use optString, so a missing key gives "" rather than null; ints and longs use
         * optInt and optLong and default to 0. For example, {"id":7,"userName":"u"} yields id 7,
         * userName "u", phoneNo "" and createTime 0. Numeric strings such as "12" are also
         * accepted by optInt and optLong.
         */
        public static AppUserListBean parse(JSONObject app) throws Exception {

            String ableStatus = app.optString("ableStatus");
            String agentNo = app.optString("agentNo");
            String allowBeginTime = app.optString("allowBeginTime");
            String allowEndTime = app.optString("allowEndTime");
            String appCode = app.optString("appCode");
            long createTime = app.optLong("createTime");
            int id = app.optInt("id");
            String identityNo = app.optString("identityNo");
            String isPerfectInfo = app.optString("isPerfectInfo");
            // Boxed from optLong's primitive result, so after parse the value is 0 when missing
            // and never null. Only setLastUpdateTime(null) can make the getter return null.
            Long lastUpdateTime = app.optLong("lastUpdateTime");
            String leader = app.optString("leader");

            // optJSONArray returns null for a missing key and for a non-array value, so both fall
            // through to "". For example, ["a.png","b.png"] gives "a.png" and [] gives "";
            // getString turns a non-string first element into its text.
            JSONArray levels = app.optJSONArray("level");
            String levelImage = levels != null && levels.length() > 0 ? levels.getString(0) : "";// 这里取第一个值，为图片地址

            int maxErrorTimes = app.optInt("maxErrorTimes");
            int optimistic = app.optInt("optimistic");
            String parentUserNo = app.optString("parentUserNo");
            long passwdEffectTime = app.optLong("passwdEffectTime");
            long passwdModifyTime = app.optLong("passwdModifyTime");
            String password = app.optString("password");
            String phoneNo = app.optString("phoneNo");
            String pointLeader = app.optString("pointLeader");
            String realname = app.optString("realname");
            String realnameStatus = app.optString("realnameStatus");
            String relationLink = app.optString("relationLink");
            int relationSum = app.optInt("relationSum");
            String roleType = app.optString("roleType");
            String settleStatus = app.optString("settleStatus");
            String source = app.optString("source");
            String tag = app.optString("tag");
            String touxiangPath = app.optString("touxiangPath");
            String treeType = app.optString("treeType");
            String userName = app.optString("userName");
            String userNo = app.optString("userNo");

            AppUserListBean bean = new AppUserListBean();
            bean.setAbleStatus(ableStatus);
            bean.setAgentNo(agentNo);
            bean.setAllowBeginTime(allowBeginTime);
            bean.setAllowEndTime(allowEndTime);
            bean.setAppCode(appCode);
            bean.setCreateTime(createTime);
            bean.setId(id);
            bean.setIdentityNo(identityNo);
            bean.setIsPerfectInfo(isPerfectInfo);
            bean.setLastUpdateTime(lastUpdateTime);
            bean.setLeader(leader);
            bean.setLevelImage(levelImage);
            bean.setMaxErrorTimes(maxErrorTimes);
            bean.setOptimistic(optimistic);
            bean.setParentUserNo(parentUserNo);
            bean.setPasswdEffectTime(passwdEffectTime);
            bean.setPasswdModifyTime(passwdModifyTime);
            bean.setPassword(password);
            bean.setPhoneNo(phoneNo);
            bean.setPointLeader(pointLeader);
            bean.setRealname(realname);
            bean.setRealnameStatus(realnameStatus);
            bean.setRelationLink(relationLink);
            bean.setRelationSum(relationSum);
            bean.setRoleType(roleType);
            bean.setSettleStatus(settleStatus);
            bean.setSource(source);
            bean.setTag(tag);
            bean.setTouxiangPath(touxiangPath);
            bean.setTreeType(treeType);
            bean.setUserName(userName);
            bean.setUserNo(userNo);
            return bean;
        }

        private static void log(String msg) {
        }

        public String getAbleStatus() {
            return ableStatus;
        }

        public void setAbleStatus(String ableStatus) {
            this.ableStatus = ableStatus;
        }

        public String getAgentNo() {
            return agentNo;
        }

        public void setAgentNo(String agentNo) {
            this.agentNo = agentNo;
        }

        public String getAllowBeginTime() {
            return allowBeginTime;
        }

        public void setAllowBeginTime(String allowBeginTime) {
            this.allowBeginTime = allowBeginTime;
        }

        public String getAllowEndTime() {
            return allowEndTime;
        }

        public void setAllowEndTime(String allowEndTime) {
            this.allowEndTime = allowEndTime;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public String getIsPerfectInfo() {
            return isPerfectInfo;
        }

        public void setIsPerfectInfo(String isPerfectInfo) {
            this.isPerfectInfo = isPerfectInfo;
        }

        /**
         * Returns the boxed value as stored; unboxing it into a long throws NullPointerException
         * if the setter was given null.
         */
        public Long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(Long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public String getLeader() {
            return leader;
        }

        public void setLeader(String leader) {
            this.leader = leader;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getMaxErrorTimes() {
            return maxErrorTimes;
        }

        public void setMaxErrorTimes(int maxErrorTimes) {
            this.maxErrorTimes = maxErrorTimes;
        }

        public int getOptimistic() {
            return optimistic;
        }

        public void setOptimistic(int optimistic) {
            this.optimistic = optimistic;
        }

        public String getParentUserNo() {
            return parentUserNo;
        }

        public void setParentUserNo(String parentUserNo) {
            this.parentUserNo = parentUserNo;
        }

        public long getPasswdEffectTime() {
            return passwdEffectTime;
        }

        public void setPasswdEffectTime(long passwdEffectTime) {
            this.passwdEffectTime = passwdEffectTime;
        }

        public long getPasswdModifyTime() {
            return passwdModifyTime;
        }

        public void setPasswdModifyTime(long passwdModifyTime) {
            this.passwdModifyTime = passwdModifyTime;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getPointLeader() {
            return pointLeader;
        }

        public void setPointLeader(String pointLeader) {
            this.pointLeader = pointLeader;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getRealnameStatus() {
            return realnameStatus;
        }

        public void setRealnameStatus(String realnameStatus) {
            this.realnameStatus = realnameStatus;
        }

        public String getRelationLink() {
            return relationLink;
        }

        public void setRelationLink(String relationLink) {
            this.relationLink = relationLink;
        }

        public int getRelationSum() {
            return relationSum;
        }

        public void setRelationSum(int relationSum) {
            this.relationSum = relationSum;
        }

        public String getRoleType() {
            return roleType;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public String getSettleStatus() {
            return settleStatus;
        }

        public void setSettleStatus(String settleStatus) {
            this.settleStatus = settleStatus;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTouxiangPath() {
            return touxiangPath;
        }

        public void setTouxiangPath(String touxiangPath) {
            this.touxiangPath = touxiangPath;
        }

        public String getTreeType() {
            return treeType;
        }

        public void setTreeType(String treeType) {
            this.treeType = treeType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getMixCheckHeadUrl() {
            String headImgUrl = getTouxiangPath();
            if (TextUtils.isEmpty(headImgUrl)) {
                headImgUrl = getTouxiangPath();
                log("mix check head url from head img url: " + headImgUrl);
            } else {
                if (!headImgUrl.startsWith("http://") && !headImgUrl.startsWith("https://")) {
                    headImgUrl = HttpFactory.createImageUrl(headImgUrl);
                    log("mix check head url from tou xiang: " + headImgUrl);
                } else {
                    log("server give us a absolute tou xiang url? " + headImgUrl);
                }
            }
            return headImgUrl;
        }

        /**
         * Filled only by parse from the first element of the "level" array, or by setLevelImage,
         * and kept apart from the int level field.
         */
        private String levelImage;

        public String getLevelImage() {
            return levelImage;
        }

        public void setLevelImage(String levelImage) {
            this.levelImage = levelImage;
        }

        public String getMixCheckLevelImgUrl() {
            String imgUrl = getLevelImage();
            if (TextUtils.isEmpty(imgUrl)) {
                return "";
            } else {
                if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
                    imgUrl = HttpFactory.createImageUrl(imgUrl);
                    return imgUrl;
                } else {
                    return imgUrl;
                }
            }
        }

        @Override
        public String toString() {
            // Prints the int level field rather than levelImage, and reads fields directly, so any
            // field never set shows as null or 0.
            return "AppUserListBean{" +
                    "ableStatus='" + ableStatus + '\'' +
                    ", agentNo='" + agentNo + '\'' +
                    ", allowBeginTime='" + allowBeginTime + '\'' +
                    ", allowEndTime='" + allowEndTime + '\'' +
                    ", appCode='" + appCode + '\'' +
                    ", createTime=" + createTime +
                    ", id=" + id +
                    ", identityNo='" + identityNo + '\'' +
                    ", isPerfectInfo='" + isPerfectInfo + '\'' +
                    ", lastUpdateTime=" + lastUpdateTime +
                    ", leader='" + leader + '\'' +
                    ", level=" + level +
                    ", maxErrorTimes=" + maxErrorTimes +
                    ", optimistic=" + optimistic +
                    ", parentUserNo='" + parentUserNo + '\'' +
                    ", passwdEffectTime=" + passwdEffectTime +
                    ", passwdModifyTime=" + passwdModifyTime +
                    ", password='" + password + '\'' +
                    ", phoneNo='" + phoneNo + '\'' +
                    ", pointLeader='" + pointLeader + '\'' +
                    ", realname='" + realname + '\'' +
                    ", realnameStatus='" + realnameStatus + '\'' +
                    ", relationLink='" + relationLink + '\'' +
                    ", relationSum=" + relationSum +
                    ", roleType='" + roleType + '\'' +
                    ", settleStatus='" + settleStatus + '\'' +
                    ", source='" + source + '\'' +
                    ", tag='" + tag + '\'' +
                    ", touxiangPath='" + touxiangPath + '\'' +
                    ", treeType='" + treeType + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userNo='" + userNo + '\'' +
                    '}';
        }
    }
}
