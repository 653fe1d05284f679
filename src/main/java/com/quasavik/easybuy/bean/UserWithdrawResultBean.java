/*
 * Holds the outcome of a withdrawal request, parsed from a JSON object and passed between Android
 * components as a Parcelable. parse fills each field through its setter with explicit fallbacks.
 * The Parcel constructor and writeToParcel move the nine fields in one fixed order, and CREATOR
 * lets the platform rebuild instances from a Parcel.
 */
package com.quasavik.easybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public final class UserWithdrawResultBean implements Parcelable {
    private boolean settleResult;
    private long    settleTime;
    private String  bankCardNo;
    private String  fee;
    private String  settleAmount;
    private String  bankName;
    private String  remitAmount;
    private String  resultMessage;
    private String  bankIconPath;

    public String getBankIconPath() {
        return bankIconPath;
    }

    public void setBankIconPath(String bankIconPath) {
        this.bankIconPath = bankIconPath;
    }

    public boolean isSettleResult() {
        return settleResult;
    }

    public void setSettleResult(boolean settleResult) {
        this.settleResult = settleResult;
    }

    public long getSettleTime() {
        return settleTime;
    }

    public void setSettleTime(long settleTime) {
        this.settleTime = settleTime;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getRemitAmount() {
        return remitAmount;
    }

    public void setRemitAmount(String remitAmount) {
        this.remitAmount = remitAmount;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public static UserWithdrawResultBean parse(String json) throws Exception {

        JSONObject jsonObject = new JSONObject(json);
        // Missing text keys fall back to an empty string, so no String field is null after parse.
        String bankCardNo = jsonObject.optString("bankCardNo", "");
        String fee = jsonObject.optString("fee", "");
        String settleAmount = jsonObject.optString("settleAmount", "");
        String bankName = jsonObject.optString("bankName", "");
        String remitAmount = jsonObject.optString("remitAmount", "");
        String resultMessage = jsonObject.optString("resultMessage", "");
        String bankIconPath = jsonObject.optString("bankIconPath", "");
        boolean settleResult = jsonObject.optBoolean("settleResult", false);
        // A missing or non-numeric settleTime becomes -1, so -1 marks an absent time rather than a
        // real value.
        long settleTime = jsonObject.optLong("settleTime", -1);

        UserWithdrawResultBean result = new UserWithdrawResultBean();
        result.setBankCardNo(bankCardNo);
        result.setFee(fee);
        result.setSettleAmount(settleAmount);
        result.setBankName(bankName);
        result.setRemitAmount(remitAmount);
        result.setResultMessage(resultMessage);
        result.setBankIconPath(bankIconPath);
        result.setSettleTime(settleTime);
        result.setSettleResult(settleResult);
        return result;

    }

    @Override
    public String toString() {
        return "UserWithdrawResultBean{" +
                "settleResult=" + settleResult +
                ", settleTime=" + settleTime +
                ", bankCardNo='" + bankCardNo + '\'' +
                ", fee='" + fee + '\'' +
                ", settleAmount='" + settleAmount + '\'' +
                ", bankName='" + bankName + '\'' +
                ", remitAmount='" + remitAmount + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                ", bankIconPath='" + bankIconPath + '\'' +
                '}';
    }

    /**
     * Used by parse. The fields start as null, false and 0 until they are set.
     */
    public UserWithdrawResultBean() {

    }

    /**
     * Reads in exactly the order that writeToParcel writes. Reordering either side without the
     * other assigns values to the wrong fields; for example, swapping fee and settleAmount on one
     * side swaps them on read.
     */
    public UserWithdrawResultBean(Parcel in) {
        // Booleans travel as one byte, and any non-zero byte reads as true.
        settleResult = in.readByte() != 0;
        settleTime = in.readLong();
        bankCardNo = in.readString();
        fee = in.readString();
        settleAmount = in.readString();
        bankName = in.readString();
        remitAmount = in.readString();
        resultMessage = in.readString();
        bankIconPath = in.readString();
    }

    /**
     * Returns 0 because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true is written as 1 and false as 0, which matches the non-zero test in the Parcel
        // constructor.
        dest.writeByte((byte) (settleResult ? 1 : 0));
        dest.writeLong(settleTime);
        dest.writeString(bankCardNo);
        dest.writeString(fee);
        dest.writeString(settleAmount);
        dest.writeString(bankName);
        dest.writeString(remitAmount);
        dest.writeString(resultMessage);
        dest.writeString(bankIconPath);
    }

    /**
     * Required by the Parcelable contract. The platform calls createFromParcel to rebuild a bean
     * and newArray to size arrays of them.
     */
    public static final Creator<UserWithdrawResultBean> CREATOR = new Creator<UserWithdrawResultBean>() {
        @Override
        public UserWithdrawResultBean createFromParcel(Parcel in) {
            return new UserWithdrawResultBean(in);
        }

        @Override
        public UserWithdrawResultBean[] newArray(int size) {
            return new UserWithdrawResultBean[size];
        }
    };
}
