/*
 * Holds a bank's name and code, builds a list of them from a JSON array in parse, and parcels both
 * strings. The setters are private, so apart from the Parcel constructor only parse sets values.
 * The getters turn null into "" and store it.
 */
package com.quasavik.easybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行名称
 */

public final class BankNameBean implements Parcelable {
  private String bankName;
  private String bankCode;

  public BankNameBean() {
  }

  /**
   * Reads the name and then the code, the same order writeToParcel writes them; swapping either
   * order would swap the two values.
   */
  public BankNameBean(Parcel in) {
    bankName = in.readString();
    bankCode = in.readString();
  }

  public static final Creator<BankNameBean> CREATOR = new Creator<BankNameBean>() {
    @Override
    public BankNameBean createFromParcel(Parcel in) {
      return new BankNameBean(in);
    }

    @Override
    public BankNameBean[] newArray(int size) {
      return new BankNameBean[size];
    }
  };

  public String getBankName() {
    // Stores "" so later calls and toString see "" too.
    if (bankName == null) {
      bankName = "";
    }
    return bankName;
  }

  private void setBankName(String bankName) {
    this.bankName = bankName;
  }

  public String getBankCode() {
    if (bankCode == null) {
      bankCode = "";
    }
    return bankCode;
  }

  private void setBankCode(String bankCode) {
    this.bankCode = bankCode;
  }

  @Override
  public String toString() {
    return "BankNameBean{" +
            "bankName='" + bankName + '\'' +
            ", bankCode='" + bankCode + '\'' +
            '}';
  }

  /**
   * Example: [{"bankName":"X"}] gives one bean with bankName "X" and bankCode "". An element that
   * is not an object makes optJSONObject return null, and the optString call on it throws
   * NullPointerException, so no list is returned.
   */
  public static ArrayList<BankNameBean> parse(String json) throws Exception {
    ArrayList<BankNameBean> arrayList = new ArrayList<>();
    JSONArray jsonArray = new JSONArray(json);
    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject object = jsonArray.optJSONObject(i);
      String bankName = object.optString("bankName", "");
      String bankCode = object.optString("bankCode", "");
      BankNameBean bankNameBean = new BankNameBean();
      bankNameBean.setBankName(bankName);
      bankNameBean.setBankCode(bankCode);
      arrayList.add(bankNameBean);
    }
    return arrayList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(bankName);
    dest.writeString(bankCode);
  }
}
