/*
 * Holds a merchant's full sign-up details: merchant and store, identity document, contact,
 * business license, settlement bank account, business category and images. Every field is a String
 * that stays null until set, and the getters and setters store and return values unchanged, with
 * no format check on dates, numbers or codes. The image page matches by field name, so renaming an
 * image field breaks its pairing with an image type.
 */
package com.quasavik.easybuy.bean;

/**
 * 盛付通进件详情(商户、结算、图片信息)。字段名即服务器的键名，图片页按字段名匹配图片类型
 */
public class SFTMerchantNewBean {
    /**
     * The name on the settlement account, plus its picture field.
     */
    private String accountName;
    private String accountPic;
    /**
     * Kept as text, so leading zeros and long digit runs survive that a numeric type would lose.
     */
    private String bankAccount;
    private String bankAccountPic;
    /**
     * A type code; the allowed values are not defined here.
     */
    private String bankAccountType;
    private String bankBranchName;
    /**
     * bankCityId and bankCityName pair a code with its display name; setting one does not update
     * the other.
     */
    private String bankCityId;
    private String bankCityName;
    private String bankName;
    /**
     * cityCd and cityName form the same code and name pair for the merchant's city.
     */
    private String cityCd;
    private String cityName;
    /**
     * The contact person's email, document number, name and phone, all stored unchecked.
     */
    private String contactEmail;
    /**
     * Text, so letters and leading zeros in the number are kept.
     */
    private String contactIdDocNumber;
    private String contactName;
    private String contactPhone;
    /**
     * The validity range of the identity document, stored as text with no check that begin comes
     * before end.
     */
    private String docPeriodBegin;
    private String docPeriodEnd;
    /**
     * This field and the other Pic and Img fields hold image values; their names are what
     * SFTMerchantImageBean.imageType refers to.
     */
    private String frontDeskPic;
    private String handDocImg;
    /**
     * The identity document's address, name, nationality and number, followed by its image fields.
     */
    private String idDocAddress;
    private String idDocCopy;
    private String idDocName;
    private String idDocNational;
    private String idDocNumber;
    private String indoorPic;
    /**
     * The business license fields: copy, number and validity range, stored as text.
     */
    private String licenseCopy;
    private String licenseNumber;
    private String licensePeriodBegin;
    private String licensePeriodEnd;
    private String loginAccount;
    /**
     * mcc and mccName pair a business category code with its name, like the other code and name
     * pairs.
     */
    private String mcc;
    private String mccName;
    private String merchantName;
    /**
     * The device serial stays a string so any letters and leading zeros are kept.
     */
    private String posSn;
    private String storeAddress;
    private String storeEntrancePic;
    private String storeName;
    /**
     * A code whose allowed values are not defined here.
     */
    private String subjectType;

    /**
     * The accessors below neither trim nor validate, and a null passed to a setter is stored as
     * null.
     */
    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountPic() {
        return accountPic;
    }

    public void setAccountPic(String accountPic) {
        this.accountPic = accountPic;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankAccountPic() {
        return bankAccountPic;
    }

    public void setBankAccountPic(String bankAccountPic) {
        this.bankAccountPic = bankAccountPic;
    }

    public String getBankAccountType() {
        return bankAccountType;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getBankCityId() {
        return bankCityId;
    }

    public void setBankCityId(String bankCityId) {
        this.bankCityId = bankCityId;
    }

    public String getBankCityName() {
        return bankCityName;
    }

    public void setBankCityName(String bankCityName) {
        this.bankCityName = bankCityName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCityCd() {
        return cityCd;
    }

    public void setCityCd(String cityCd) {
        this.cityCd = cityCd;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactIdDocNumber() {
        return contactIdDocNumber;
    }

    public void setContactIdDocNumber(String contactIdDocNumber) {
        this.contactIdDocNumber = contactIdDocNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * Returns the stored text; parse it before comparing it with docPeriodEnd.
     */
    public String getDocPeriodBegin() {
        return docPeriodBegin;
    }

    public void setDocPeriodBegin(String docPeriodBegin) {
        this.docPeriodBegin = docPeriodBegin;
    }

    public String getDocPeriodEnd() {
        return docPeriodEnd;
    }

    public void setDocPeriodEnd(String docPeriodEnd) {
        this.docPeriodEnd = docPeriodEnd;
    }

    public String getFrontDeskPic() {
        return frontDeskPic;
    }

    public void setFrontDeskPic(String frontDeskPic) {
        this.frontDeskPic = frontDeskPic;
    }

    public String getHandDocImg() {
        return handDocImg;
    }

    public void setHandDocImg(String handDocImg) {
        this.handDocImg = handDocImg;
    }

    public String getIdDocAddress() {
        return idDocAddress;
    }

    public void setIdDocAddress(String idDocAddress) {
        this.idDocAddress = idDocAddress;
    }

    public String getIdDocCopy() {
        return idDocCopy;
    }

    public void setIdDocCopy(String idDocCopy) {
        this.idDocCopy = idDocCopy;
    }

    public String getIdDocName() {
        return idDocName;
    }

    public void setIdDocName(String idDocName) {
        this.idDocName = idDocName;
    }

    public String getIdDocNational() {
        return idDocNational;
    }

    public void setIdDocNational(String idDocNational) {
        this.idDocNational = idDocNational;
    }

    public String getIdDocNumber() {
        return idDocNumber;
    }

    public void setIdDocNumber(String idDocNumber) {
        this.idDocNumber = idDocNumber;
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

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    /**
     * Returned as stored text, like docPeriodBegin, so a date comparison needs parsing first.
     */
    public String getLicensePeriodBegin() {
        return licensePeriodBegin;
    }

    public void setLicensePeriodBegin(String licensePeriodBegin) {
        this.licensePeriodBegin = licensePeriodBegin;
    }

    public String getLicensePeriodEnd() {
        return licensePeriodEnd;
    }

    public void setLicensePeriodEnd(String licensePeriodEnd) {
        this.licensePeriodEnd = licensePeriodEnd;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMccName() {
        return mccName;
    }

    public void setMccName(String mccName) {
        this.mccName = mccName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Returned unchanged, with no format or length check.
     */
    public String getPosSn() {
        return posSn;
    }

    public void setPosSn(String posSn) {
        this.posSn = posSn;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreEntrancePic() {
        return storeEntrancePic;
    }

    public void setStoreEntrancePic(String storeEntrancePic) {
        this.storeEntrancePic = storeEntrancePic;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Returns the stored code unchanged; this class holds no mapping to display text.
     */
    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }
}
