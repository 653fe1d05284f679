/*
 * Holds one user record that Gson decodes, with twenty-eight fields, each tied by @SerializedName
 * to a JSON key and reached through a getter and setter pair with no other logic. Several
 * status-like values (ableStatus, realnameStatus, settleStatus, isPerfectInfo) are strings, so any
 * comparison must use the exact text the server sends. Keys absent from the payload leave strings
 * null and numbers 0, and nothing here validates or links fields.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

public class PermissionAssignmentUserBean {

    /**
     * ableStatus is a String here, unlike the boolean field of the same name in MenuRightsBean.
     * When the JSON holds a bare true, Gson's string handling turns it into the text "true".
     */
    @SerializedName("ableStatus")
    private String ableStatus;
    @SerializedName("agentNo")
    private String agentNo;
    /**
     * allowBeginTime and allowEndTime are strings, while the other time fields are longs. They
     * keep whatever text form arrives and must be parsed before any comparison with those longs.
     */
    @SerializedName("allowBeginTime")
    private String allowBeginTime;
    @SerializedName("allowEndTime")
    private String allowEndTime;
    @SerializedName("appCode")
    private String appCode;
    /**
     * createTime, lastUpdateTime, passwdEffectTime and passwdModifyTime are primitive longs. An
     * absent or null key leaves 0, so 0 cannot be told apart from a real value of zero.
     */
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("id")
    private int id;
    /**
     * isPerfectInfo stays a string despite its prefix. Its getter is getIsPerfectInfo, so the
     * accessor pair does not follow the boolean is-style naming.
     */
    @SerializedName("isPerfectInfo")
    private String isPerfectInfo;
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    @SerializedName("leader")
    private String leader;
    /**
     * maxErrorTimes and relationSum are ints that default to 0 when missing. A 0 may mean the key
     * was absent or the server really sent zero.
     */
    @SerializedName("maxErrorTimes")
    private int maxErrorTimes;
    @SerializedName("optimistic")
    private int optimistic;
    /**
     * parentUserNo and userNo are independent strings. Nothing in this class checks that the
     * parent value refers to any other record.
     */
    @SerializedName("parentUserNo")
    private String parentUserNo;
    @SerializedName("passwdEffectTime")
    private long passwdEffectTime;
    @SerializedName("passwdModifyTime")
    private long passwdModifyTime;
    /**
     * The password string is stored and returned exactly as received. Gson also writes it back out
     * if this object is serialized with Gson.
     */
    @SerializedName("password")
    private String password;
    @SerializedName("phoneNo")
    private String phoneNo;
    @SerializedName("pointLeader")
    private String pointLeader;
    @SerializedName("realname")
    private String realname;
    @SerializedName("realnameStatus")
    private String realnameStatus;
    @SerializedName("relationLink")
    private String relationLink;
    @SerializedName("relationSum")
    private int relationSum;
    @SerializedName("roleType")
    private String roleType;
    @SerializedName("settleStatus")
    private String settleStatus;
    @SerializedName("source")
    private String source;
    @SerializedName("treeType")
    private String treeType;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userNo")
    private String userNo;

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

    public String getIsPerfectInfo() {
        return isPerfectInfo;
    }

    public void setIsPerfectInfo(String isPerfectInfo) {
        this.isPerfectInfo = isPerfectInfo;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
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
}
