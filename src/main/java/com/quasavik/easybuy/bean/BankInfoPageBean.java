/*
 * Wraps a list of BankNameBean so the whole list can travel in a Parcel. writeToParcel writes it
 * with writeTypedList, and the Parcel constructor reads it back with createTypedArrayList and
 * BankNameBean.CREATOR, so these two calls must stay paired.
 */
package com.quasavik.easybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 银行信息
 */

public final class BankInfoPageBean implements Parcelable {
  private ArrayList<BankNameBean> list;

  public BankInfoPageBean(Parcel in) {
    list = in.createTypedArrayList(BankNameBean.CREATOR);
  }

  /**
   * Leaves list null until setList runs.
   */
  public BankInfoPageBean() {
  }

  public static final Creator<BankInfoPageBean> CREATOR = new Creator<BankInfoPageBean>() {
    @Override
    public BankInfoPageBean createFromParcel(Parcel in) {
      return new BankInfoPageBean(in);
    }

    @Override
    public BankInfoPageBean[] newArray(int size) {
      return new BankInfoPageBean[size];
    }
  };

  public ArrayList<BankNameBean> getList() {
    return list;
  }

  public void setList(ArrayList<BankNameBean> list) {
    this.list = list;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null list is written as a length of -1 and read back as null, so a null list stays null
    // after the round trip.
    dest.writeTypedList(list);
  }

  @Override
  public String toString() {
    return "BankInfoPageBean{" +
            "list=" + list +
            '}';
  }
}
