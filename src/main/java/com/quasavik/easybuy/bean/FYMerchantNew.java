/*
 * Holds a merchant onboarding record as flat String fields covering merchant, contact, identity
 * document, license, settlement account, reserve account, location and picture values. The class
 * declares no constructor, so a new instance starts with every field null. Each field has a plain
 * getter and setter with no validation, trimming or cross-field logic, so keeping related fields
 * consistent is up to the code that fills the bean.
 */
package com.quasavik.easybuy.bean;

/**
 * 富友进件详情(商户、结算、图片信息)。字段名即服务器的键名，图片页按字段名匹配图片类型
 */
public class FYMerchantNew {
    /**
     * Every field below is a String, including dates, codes, flags and picture values, so no type
     * conversion happens in this class and any parsing or comparison belongs to the code that
     * reads it.
     */
    private String accountName;
    private String accountPic;
    /**
     * Stored as any string; no allowed values are enforced here.
     */
    private String acntArtifFlag;
    /**
     * Like every date-like field here, this is plain text with no format check.
     */
    private String acntCertifExpireDt;
    private String acntCertifId;
    private String acntCertifTp;
    private String bankAccount;
    private String bankAccountType;
    /**
     * This and the other picture fields hold whatever string is set; the class does not check that
     * a value is present or non-empty.
     */
    private String bankCopy;
    private String bankName;
    private String bankType;
    /**
     * cityCd and cityName are independent fields. Setting the code does not update the name, so
     * callers must set both to keep them in step.
     */
    private String cityCd;
    private String cityName;
    private String contactEmail;
    private String contactIdDocNumber;
    private String contactMobile;
    private String contactName;
    private String contactPhone;
    /**
     * countyCd and countyName follow the same rule as the city pair: each setter changes one field
     * only.
     */
    private String countyCd;
    private String countyName;
    /**
     * docPeriodBegin and docPeriodEnd are not compared here, so an end before the begin is stored
     * as given.
     */
    private String docPeriodBegin;
    private String docPeriodEnd;
    private String handDocImg;
    private String idDocAddress;
    private String idDocCopy;
    private String idDocName;
    private String idDocNational;
    private String idDocNumber;
    private String indoorPic;
    /**
     * interBankName and interBankNo are separate fields with no link between them; changing one
     * leaves the other as it was.
     */
    private String interBankName;
    private String interBankNo;
    private String licRegisAddr;
    private String licenseCopy;
    private String licenseExpireDt;
    private String licenseNo;
    /**
     * licensePeriodBegin and licenseExpireDt are both plain text, and nothing here checks their
     * order.
     */
    private String licensePeriodBegin;
    private String loginAccount;
    /**
     * mcc and mccName are set independently, like the city and county pairs.
     */
    private String mcc;
    private String mccName;
    /**
     * mchntName, mchntShortname and merchantName are three distinct fields. None is derived from
     * another, so each must be set on its own.
     */
    private String mchntName;
    private String mchntShortname;
    private String merchantName;
    private String organizePic;
    /**
     * privateIdDocCopy and privateIdDocNational are separate from idDocCopy and idDocNational;
     * setting one pair does not fill the other.
     */
    private String privateIdDocCopy;
    private String privateIdDocNational;
    private String proveLetter;
    /**
     * The reserve fields form their own group, separate from bankAccount, bankName and
     * interBankNo, and nothing copies values between the two groups.
     */
    private String reserveAcntNm;
    private String reserveAcntNo;
    /**
     * reserveBankType and reserveBankTypeName are another code and name pair that the caller must
     * keep in step.
     */
    private String reserveBankType;
    private String reserveBankTypeName;
    private String reserveInterBankNo;
    private String reserveIssBankNm;
    /**
     * settleTp and subjectType are free strings. This class never reads them, so it does not
     * branch on their values.
     */
    private String settleTp;
    private String storeAddress;
    private String storeEntrancePic;
    private String subjectType;
    private String taxRegisterPic;
    private String unincorporateIdPic;

    /**
     * Each getter returns its field as is, so it returns null for any field never set.
     */
    public String getAccountName() {
        return accountName;
    }

    /**
     * Each setter stores its argument directly, accepting null and empty strings alike, and never
     * touches another field.
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountPic() {
        return accountPic;
    }

    public void setAccountPic(String accountPic) {
        this.accountPic = accountPic;
    }

    public String getAcntArtifFlag() {
        return acntArtifFlag;
    }

    public void setAcntArtifFlag(String acntArtifFlag) {
        this.acntArtifFlag = acntArtifFlag;
    }

    public String getAcntCertifExpireDt() {
        return acntCertifExpireDt;
    }

    public void setAcntCertifExpireDt(String acntCertifExpireDt) {
        this.acntCertifExpireDt = acntCertifExpireDt;
    }

    public String getAcntCertifId() {
        return acntCertifId;
    }

    public void setAcntCertifId(String acntCertifId) {
        this.acntCertifId = acntCertifId;
    }

    public String getAcntCertifTp() {
        return acntCertifTp;
    }

    public void setAcntCertifTp(String acntCertifTp) {
        this.acntCertifTp = acntCertifTp;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankAccountType() {
        return bankAccountType;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public String getBankCopy() {
        return bankCopy;
    }

    public void setBankCopy(String bankCopy) {
        this.bankCopy = bankCopy;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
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

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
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

    public String getCountyCd() {
        return countyCd;
    }

    public void setCountyCd(String countyCd) {
        this.countyCd = countyCd;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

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

    public String getInterBankName() {
        return interBankName;
    }

    public void setInterBankName(String interBankName) {
        this.interBankName = interBankName;
    }

    public String getInterBankNo() {
        return interBankNo;
    }

    public void setInterBankNo(String interBankNo) {
        this.interBankNo = interBankNo;
    }

    public String getLicRegisAddr() {
        return licRegisAddr;
    }

    public void setLicRegisAddr(String licRegisAddr) {
        this.licRegisAddr = licRegisAddr;
    }

    public String getLicenseCopy() {
        return licenseCopy;
    }

    public void setLicenseCopy(String licenseCopy) {
        this.licenseCopy = licenseCopy;
    }

    public String getLicenseExpireDt() {
        return licenseExpireDt;
    }

    public void setLicenseExpireDt(String licenseExpireDt) {
        this.licenseExpireDt = licenseExpireDt;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getLicensePeriodBegin() {
        return licensePeriodBegin;
    }

    public void setLicensePeriodBegin(String licensePeriodBegin) {
        this.licensePeriodBegin = licensePeriodBegin;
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

    public String getMchntName() {
        return mchntName;
    }

    public void setMchntName(String mchntName) {
        this.mchntName = mchntName;
    }

    public String getMchntShortname() {
        return mchntShortname;
    }

    public void setMchntShortname(String mchntShortname) {
        this.mchntShortname = mchntShortname;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getOrganizePic() {
        return organizePic;
    }

    public void setOrganizePic(String organizePic) {
        this.organizePic = organizePic;
    }

    public String getPrivateIdDocCopy() {
        return privateIdDocCopy;
    }

    public void setPrivateIdDocCopy(String privateIdDocCopy) {
        this.privateIdDocCopy = privateIdDocCopy;
    }

    public String getPrivateIdDocNational() {
        return privateIdDocNational;
    }

    public void setPrivateIdDocNational(String privateIdDocNational) {
        this.privateIdDocNational = privateIdDocNational;
    }

    public String getProveLetter() {
        return proveLetter;
    }

    public void setProveLetter(String proveLetter) {
        this.proveLetter = proveLetter;
    }

    public String getReserveAcntNm() {
        return reserveAcntNm;
    }

    public void setReserveAcntNm(String reserveAcntNm) {
        this.reserveAcntNm = reserveAcntNm;
    }

    public String getReserveAcntNo() {
        return reserveAcntNo;
    }

    public void setReserveAcntNo(String reserveAcntNo) {
        this.reserveAcntNo = reserveAcntNo;
    }

    public String getReserveBankType() {
        return reserveBankType;
    }

    public void setReserveBankType(String reserveBankType) {
        this.reserveBankType = reserveBankType;
    }

    public String getReserveBankTypeName() {
        return reserveBankTypeName;
    }

    public void setReserveBankTypeName(String reserveBankTypeName) {
        this.reserveBankTypeName = reserveBankTypeName;
    }

    public String getReserveInterBankNo() {
        return reserveInterBankNo;
    }

    public void setReserveInterBankNo(String reserveInterBankNo) {
        this.reserveInterBankNo = reserveInterBankNo;
    }

    public String getReserveIssBankNm() {
        return reserveIssBankNm;
    }

    public void setReserveIssBankNm(String reserveIssBankNm) {
        this.reserveIssBankNm = reserveIssBankNm;
    }

    public String getSettleTp() {
        return settleTp;
    }

    public void setSettleTp(String settleTp) {
        this.settleTp = settleTp;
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

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getTaxRegisterPic() {
        return taxRegisterPic;
    }

    public void setTaxRegisterPic(String taxRegisterPic) {
        this.taxRegisterPic = taxRegisterPic;
    }

    public String getUnincorporateIdPic() {
        return unincorporateIdPic;
    }

    public void setUnincorporateIdPic(String unincorporateIdPic) {
        this.unincorporateIdPic = unincorporateIdPic;
    }
}
