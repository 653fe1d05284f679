/*
 * Parses the server's upgrade reply with org.json into strings for code, URLs, description, update
 * flag, platform, version and MD5, plus the package size as a long. parse uses optString, which
 * returns "" for a missing key, so its string fields are never null; a missing apkSize becomes 0.
 * getIsUpdate also turns null into "" for beans filled by hand. TYPE_N, TYPE_O and TYPE_F hold the
 * three flag values that the isUpdate field comment lists.
 */
package com.quasavik.easybuy.bean;

import org.json.JSONObject;

/**
 * 服务器返回的版本更新信息
 */

public final class AppUpgradeBean {

    /**
     * Case-sensitive single letters; "n" matches none of them.
     */
    public final static String TYPE_N = "N"; // 软件不需要更新
    public final static String TYPE_O = "O"; // 软件可以升级，也可以不升级，用户选择
    public final static String TYPE_F= "F"; // 软件必须升级

    private String appCode;
    private String appDownloadUrl; //下载路径
    private String description;
    private String isUpdate; // N：否；O:可选；F：强制
    private String osType;
    private String version;
    private String apkMd5;
    private String httpDownloadUrl;
    private long apkSize;


    /**
     * Throws only when json is not a JSON object; optString turns a non-string value into its
     * text, so {"version":3} yields "3".
     */
    public static AppUpgradeBean parse(String json) throws Exception {
        JSONObject jb = new JSONObject(json);
        String appCode = jb.optString("appCode");
        String appDownloadUrl = jb.optString("appDownloadUrl");
        String description = jb.optString("description");
        String isUpdate = jb.optString("isUpdate");
        String osType = jb.optString("osType");
        String version = jb.optString("version");
        String apkMd5 = jb.optString("apkMd5");
        String httpDownloadUrl = jb.optString("httpDownloadUrl");
        // A fractional value is truncated, so 1024.9 becomes 1024; text that is not a number gives
        // 0.
        long apkSize = jb.optLong("apkSize");
        AppUpgradeBean appUpgradeBean = new AppUpgradeBean();
        appUpgradeBean.setAppCode(appCode);
        appUpgradeBean.setAppDownloadUrl(appDownloadUrl);
        appUpgradeBean.setDescription(description);
        appUpgradeBean.setIsUpdate(isUpdate);
        appUpgradeBean.setOsType(osType);
        appUpgradeBean.setVersion(version);
        appUpgradeBean.setApkMd5(apkMd5);
        appUpgradeBean.setApkSize(apkSize);
        appUpgradeBean.setHttpDownloadUrl(httpDownloadUrl);
        return appUpgradeBean;
    }

    public String getHttpDownloadUrl() {
        return httpDownloadUrl;
    }

    public void setHttpDownloadUrl(String httpDownloadUrl) {
        this.httpDownloadUrl = httpDownloadUrl;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsUpdate() {
        // Writes "" back into the field, so later toString calls also show '' instead of null.
        if (isUpdate == null) {
            isUpdate = "";
        }
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and apkSize is printed bare, so a null string
        // shows as 'null'.
        final StringBuilder sb = new StringBuilder("AppUpgradeBean{");
        sb.append("appCode='").append(appCode).append('\'');
        sb.append(", appDownloadUrl='").append(appDownloadUrl).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", isUpdate='").append(isUpdate).append('\'');
        sb.append(", osType='").append(osType).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", apkMd5='").append(apkMd5).append('\'');
        sb.append(", apkSize=").append(apkSize);
        sb.append('}');
        return sb.toString();
    }
}
