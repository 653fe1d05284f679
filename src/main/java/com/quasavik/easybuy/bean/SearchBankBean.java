/*
 * Describes one bank entry with four strings, and can be built in two ways: parse turns a JSON
 * array text into a list of beans, and the Parcelable parts carry a bean between Android
 * components. The parcel constructor and writeToParcel must keep the same field order, because a
 * Parcel holds values by position and not by name.
 */
package com.quasavik.easybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//银行
public final class SearchBankBean implements Parcelable {

    private String code;
    private String providerCode;
    private String name;
    private String clearingBankCode;

    public SearchBankBean() {
    }

    /**
     * Reads in the order code, providerCode, name, clearingBankCode, the same order writeToParcel
     * writes; swapping any two lines would put values into the wrong fields without an error.
     */
    public SearchBankBean(Parcel in) {
        code = in.readString();
        providerCode = in.readString();
        name = in.readString();
        clearingBankCode = in.readString();
    }

    public static final Creator<SearchBankBean> CREATOR = new Creator<SearchBankBean>() {
        @Override
        public SearchBankBean createFromParcel(Parcel in) {
            return new SearchBankBean(in);
        }

        @Override
        public SearchBankBean[] newArray(int size) {
            return new SearchBankBean[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClearingBankCode() {
        return clearingBankCode;
    }

    public void setClearingBankCode(String clearingBankCode) {
        this.clearingBankCode = clearingBankCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(providerCode);
        parcel.writeString(name);
        parcel.writeString(clearingBankCode);
    }

    /**
     * 解析Bank
     */
    public static ArrayList<SearchBankBean> parse(String result) throws Exception {
        ArrayList<SearchBankBean> list = new ArrayList<>();

        // Throws JSONException, passed up as Exception, when the text is not a JSON array; the
        // text "[]" gives an empty list.
        JSONArray jsonArray = new JSONArray(result);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // optString yields "" for an absent key, so an element such as {"code":"01"} gives a
            // bean with code "01" and the other three fields empty.
            String code = jsonObject.optString("code");
            String name = jsonObject.optString("name");
            String providerCode = jsonObject.optString("providerCode");
            String clearingBankCode = jsonObject.optString("clearingBankCode");
            SearchBankBean bean = new SearchBankBean();
            bean.setCode(code);
            bean.setName(name);
            bean.setProviderCode(providerCode);
            bean.setClearingBankCode(clearingBankCode);

            list.add(bean);
        }
        return list;
    }
}
