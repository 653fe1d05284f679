/*
 * Holds one merchant onboarding detail record as flat text fields, with one getter and setter pair
 * per field and no validation or conversion. Every value is a String, including dates, codes,
 * flags and picture fields, so callers must parse or compare them themselves. Related values, such
 * as a code and its display name, are stored as separate fields. Nothing in the class keeps them
 * in step, so whoever changes one must set the other too.
 */
package com.quasavik.easybuy.bean;

/**
 * 拉卡拉进件详情(商户、结算、图片信息)
 */
public class LklIncominDetailBean {
    /**
     * Set on its own; it is not derived from or checked against the contact or ID-document name
     * fields.
     */
    private String accountName;
    /**
     * Like the other *Pic fields, this is a plain String; the bean never loads, checks or
     * transforms it.
     */
    private String accountPic;
    /**
     * A flag kept as a String rather than a boolean, so tests must compare the exact text with
     * equals, and null means it was never set.
     */
    private String acntArtifFlag;
    /**
     * The start and expiry date strings are independent. Nothing checks their format or that the
     * start comes before the expiry, so ordering them needs parsing first.
     */
    private String acntCertifExpireDt;
    private String acntCertifId;
    private String acntCertifStartDt;
    /**
     * Held as a String, which keeps leading zeros and digit runs longer than a long can hold.
     */
    private String bankAccount;
    private String bankAccountPic;
    /**
     * Stored as raw text; this class maps it to no fixed set of values.
     */
    private String bankAccountType;
    /**
     * Paired with bankCityName; setting one leaves the other unchanged, so a city change must set
     * both.
     */
    private String bankCityId;
    private String bankCityName;
    /**
     * Separate from bankAccountPic; the class never reconciles the two.
     */
    private String bankCopy;
    private String bankName;
    /**
     * Code and name are independent fields, as with the bank city pair above.
     */
    private String bankProvinceCode;
    private String bankProvinceName;
    private String bankType;
    /**
     * cityCd/cityName and countyCd/countyName are further code and name pairs stored apart. The
     * bean does not check that a county code belongs to the city code.
     */
    private String cityCd;
    private String cityName;
    /**
     * None of the contact fields has a format check; empty strings and null are both accepted and
     * stored as given.
     */
    private String contactEmail;
    private String contactName;
    private String contactPhone;
    private String countyCd;
    private String countyName;
    /**
     * Same as the certificate dates: two unchecked strings, which can only be compared after the
     * caller parses them.
     */
    private String docPeriodBegin;
    private String docPeriodEnd;
    private String frontDeskPic;
    /**
     * idDocCopy and privateIdDocCopy are separate fields; filling one does not fill the other.
     */
    private String idDocCopy;
    private String idDocName;
    private String idDocNational;
    private String idDocNumber;
    private String indoorPic;
    /**
     * industryType and industryName form another code and name pair kept apart.
     */
    private String industryName;
    private String industryType;
    /**
     * A String, so any leading zeros survive.
     */
    private String interBankNo;
    private String licenseCopy;
    private String licenseNumber;
    /**
     * The license period bounds, like the other date pairs, are unparsed and unchecked.
     */
    private String licensePeriodBegin;
    private String licensePeriodEnd;
    /**
     * Independent of bankProvinceCode, so the two province pairs can hold different values.
     */
    private String licenseProvinceCode;
    private String licenseProvinceName;
    private String licenseScope;
    /**
     * mcc and mccName are stored separately; changing the code does not refresh the name.
     */
    private String mcc;
    private String mccName;
    /**
     * mchntName, mchntShortname and merchantName are three separate fields, and none is derived
     * from another. No length limit is enforced on the short name.
     */
    private String mchntName;
    private String mchntShortname;
    private String merchantName;
    private String organizePic;
    private String privateIdDocCopy;
    private String privateIdDocNational;
    private String proveLetter;
    /**
     * Raw text; the class gives it no list of allowed values.
     */
    private String settleTp;
    /**
     * Free text kept apart from the city and county codes, with no check that they agree.
     */
    private String storeAddress;
    private String storeEntrancePic;
    /**
     * A plain String with no allowed-value list in this class.
     */
    private String subjectType;
    private String tickName;

    /**
     * Each getter returns the stored reference as it is, so an unset field comes back as null
     * rather than as an empty string.
     */
    public String getAccountName() {
        return accountName;
    }

    /**
     * Each setter stores its argument unchanged, with no trimming, null check or validation; the
     * last call wins.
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

    public String getAcntCertifStartDt() {
        return acntCertifStartDt;
    }

    public void setAcntCertifStartDt(String acntCertifStartDt) {
        this.acntCertifStartDt = acntCertifStartDt;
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

    public String getBankProvinceCode() {
        return bankProvinceCode;
    }

    public void setBankProvinceCode(String bankProvinceCode) {
        this.bankProvinceCode = bankProvinceCode;
    }

    public String getBankProvinceName() {
        return bankProvinceName;
    }

    public void setBankProvinceName(String bankProvinceName) {
        this.bankProvinceName = bankProvinceName;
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

    public String getFrontDeskPic() {
        return frontDeskPic;
    }

    public void setFrontDeskPic(String frontDeskPic) {
        this.frontDeskPic = frontDeskPic;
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

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getInterBankNo() {
        return interBankNo;
    }

    public void setInterBankNo(String interBankNo) {
        this.interBankNo = interBankNo;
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

    public String getLicenseProvinceCode() {
        return licenseProvinceCode;
    }

    public void setLicenseProvinceCode(String licenseProvinceCode) {
        this.licenseProvinceCode = licenseProvinceCode;
    }

    public String getLicenseProvinceName() {
        return licenseProvinceName;
    }

    public void setLicenseProvinceName(String licenseProvinceName) {
        this.licenseProvinceName = licenseProvinceName;
    }

    public String getLicenseScope() {
        return licenseScope;
    }

    public void setLicenseScope(String licenseScope) {
        this.licenseScope = licenseScope;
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

    public String getTickName() {
        return tickName;
    }

    public void setTickName(String tickName) {
        this.tickName = tickName;
    }
}
