/*
 * Holds the merchant half of an onboarding submission as 23 separate String fields, each with only
 * a getter and a setter. No method checks, converts or derives a value. Every field therefore
 * reads null until its setter runs, and afterwards returns exactly the reference it was given,
 * empty strings included. Setters can run in any order because no field depends on another, and
 * this class holds no link to SFTThisSettlementBean, which carries the settlement half.
 */
package com.quasavik.easybuy.bean;

/**
 * 盛付通(本人)进件的商户信息
 */
public class SFTThisMerchantNewBean {
    /**
     * Free text: no set of allowed account types is enforced here, so any check on this value has
     * to happen where it is read.
     */
    private String bankAccountType;
    private String businessLicenseName;
    private String businessLicenseType;
    private String contactEmail;
    /**
     * A String rather than a number, so a leading zero or a plus sign in the phone number survives
     * unchanged.
     */
    private String contactName;
    private String contactPhone;
    /**
     * Begin and end are plain strings, and nothing here parses them or checks that begin comes
     * before end. Comparing them as text only gives date order when both use the same fixed-width
     * format.
     */
    private String docPeriodBegin;
    private String docPeriodEnd;
    private String idDocName;
    /**
     * Kept as a String, so letters and leading zeros in the document number are preserved, which a
     * numeric type would lose.
     */
    private String idDocNumber;
    private String licRegisAddr;
    private String licenseCityName;
    private String licenseNumber;
    /**
     * Same as the document period: two unparsed strings with no begin-before-end check.
     */
    private String licensePeriodBegin;
    private String licensePeriodEnd;
    private String licenseProvinceName;
    private String licenseScope;
    /**
     * The code and its name are stored independently, and changing one never updates the other. A
     * caller that sets mcc should also set mccName to match.
     */
    private String mcc;
    private String mccName;
    private String mchntName;
    /**
     * No length limit or relation to mchntName is enforced; either name can be set without the
     * other.
     */
    private String mchntShortname;
    private String posSn;
    private String subjectType;

    public String getBankAccountType() {
        return bankAccountType;
    }

    /**
     * Stores the argument as given, with no trimming and no null check; every setter in this class
     * behaves the same way.
     */
    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public String getBusinessLicenseName() {
        return businessLicenseName;
    }

    public void setBusinessLicenseName(String businessLicenseName) {
        this.businessLicenseName = businessLicenseName;
    }

    public String getBusinessLicenseType() {
        return businessLicenseType;
    }

    public void setBusinessLicenseType(String businessLicenseType) {
        this.businessLicenseType = businessLicenseType;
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

    public String getIdDocName() {
        return idDocName;
    }

    public void setIdDocName(String idDocName) {
        this.idDocName = idDocName;
    }

    public String getIdDocNumber() {
        return idDocNumber;
    }

    public void setIdDocNumber(String idDocNumber) {
        this.idDocNumber = idDocNumber;
    }

    public String getLicRegisAddr() {
        return licRegisAddr;
    }

    public void setLicRegisAddr(String licRegisAddr) {
        this.licRegisAddr = licRegisAddr;
    }

    public String getLicenseCityName() {
        return licenseCityName;
    }

    public void setLicenseCityName(String licenseCityName) {
        this.licenseCityName = licenseCityName;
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

    public String getPosSn() {
        return posSn;
    }

    public void setPosSn(String posSn) {
        this.posSn = posSn;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }
}
