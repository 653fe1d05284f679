/*
 * Carries one shipping address: receiver, phone, province, city and area each as a name plus a
 * code, the street detail and a default flag. Parcelable lets it travel in an Intent.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds the object through the
 * Parcel constructor, which reads them back in that same order. Outside that round trip, getters
 * and setters only store and return values.
 */
package com.quasavik.easybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址。编辑时通过 Intent 传给编辑页，所以是 Parcelable
 */
public class MyAddressBean implements Parcelable {
    private int id;
    private String receivePerson;
    private String phoneNo;
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String area;
    private String areaCode;
    private String addressDetail;
    private boolean isDefault;

    /**
     * Leaves every field at its default: id 0, all strings null, isDefault false.
     */
    public MyAddressBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    protected MyAddressBean(Parcel in) {
        // A Parcel stores no field names, so each read must match the write at the same position
        // in writeToParcel. Adding or reordering a field means changing both methods the same way,
        // or later values shift into the wrong fields.
        id = in.readInt();
        receivePerson = in.readString();
        phoneNo = in.readString();
        province = in.readString();
        provinceCode = in.readString();
        city = in.readString();
        cityCode = in.readString();
        area = in.readString();
        areaCode = in.readString();
        addressDetail = in.readString();
        // Mirrors the byte written for isDefault: 0 reads as false and any other value reads as
        // true.
        isDefault = in.readByte() != 0;
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds a MyAddressBean from
     * an Intent, and createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<MyAddressBean> CREATOR = new Creator<MyAddressBean>() {
        @Override
        public MyAddressBean createFromParcel(Parcel in) {
            return new MyAddressBean(in);
        }

        @Override
        public MyAddressBean[] newArray(int size) {
            return new MyAddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in the Parcel constructor. Strings may be null,
        // because writeString and readString carry null through.
        dest.writeInt(id);
        dest.writeString(receivePerson);
        dest.writeString(phoneNo);
        dest.writeString(province);
        dest.writeString(provinceCode);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(area);
        dest.writeString(areaCode);
        dest.writeString(addressDetail);
        // A boolean is written as one byte, 1 for true and 0 for false, to match readByte in the
        // constructor.
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReceivePerson() {
        return receivePerson;
    }

    public void setReceivePerson(String receivePerson) {
        this.receivePerson = receivePerson;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
