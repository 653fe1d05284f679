/*
 * Holds one image-upload record for a merchant: a flow number, a numeric id, a user number and
 * eight string fields, one for each required picture, such as the two identity-card sides, the
 * license, the shop entrance, the account information, the interior and the front desk. Gson fills
 * and reads the fields through their SerializedName keys, and plain getters and setters expose
 * them with no checks or defaults.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

public class SFTThisUpDataImageBean {
    /**
     * Each SerializedName key equals its field name, so a Java field can be renamed without
     * changing the JSON key as long as its annotation stays.
     */
    @SerializedName("flowNo")
    private String flowNo;
    @SerializedName("id")
    private int id;
    @SerializedName("userNo")
    private String userNo;
    @SerializedName("idDocCopy")
    private String idDocCopy;//身份证
    @SerializedName("idDocNational")
    private String idDocNational;//身份证国徽面
    @SerializedName("licenseCopy")
    private String licenseCopy;
    @SerializedName("storeEntrancePic")
    private String storeEntrancePic;//门口
    @SerializedName("accountPic")
    private String accountPic;//账户信息
    @SerializedName("indoorPic")
    private String indoorPic;//店内
    @SerializedName("frontDeskPic")
    private String frontDeskPic;//前台

    public String getIdDocCopy() {
        return idDocCopy;
    }

    public void setIdDocCopy(String idDocCopy) {
        this.idDocCopy = idDocCopy;
    }

    public String getAccountPic() {
        return accountPic;
    }

    public void setAccountPic(String accountPic) {
        this.accountPic = accountPic;
    }


    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getFrontDeskPic() {
        return frontDeskPic;
    }

    public void setFrontDeskPic(String frontDeskPic) {
        this.frontDeskPic = frontDeskPic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdDocNational() {
        return idDocNational;
    }

    public void setIdDocNational(String idDocNational) {
        this.idDocNational = idDocNational;
    }

    public String getIndoorPic() {
        return indoorPic;
    }

    public void setIndoorPic(String indoorPic) {
        this.indoorPic = indoorPic;
    }

    public String getLicenseCopy() {
        return licenseCopy;
    }

    public void setLicenseCopy(String licenseCopy) {
        this.licenseCopy = licenseCopy;
    }

    public String getStoreEntrancePic() {
        return storeEntrancePic;
    }

    public void setStoreEntrancePic(String storeEntrancePic) {
        this.storeEntrancePic = storeEntrancePic;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
