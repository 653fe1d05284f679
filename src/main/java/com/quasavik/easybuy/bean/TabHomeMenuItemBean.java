/*
 * Parcelable wrapper around a single menu jump link, so that a home menu entry can travel between
 * Android components, for example inside the list held by TabHomeMenuRootBean.
 */
package com.quasavik.easybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

//*$!Home界面，menu item
public final class TabHomeMenuItemBean implements Parcelable {
    private String jumpUrl;//跳转链接

    public TabHomeMenuItemBean() {
    }

    /**
     * CREATOR uses this to rebuild an item; it reads back the one string that writeToParcel wrote.
     */
    protected TabHomeMenuItemBean(Parcel in) {
        jumpUrl = in.readString();
    }

    public static final Creator<TabHomeMenuItemBean> CREATOR = new Creator<TabHomeMenuItemBean>() {
        @Override
        public TabHomeMenuItemBean createFromParcel(Parcel in) {
            return new TabHomeMenuItemBean(in);
        }

        @Override
        public TabHomeMenuItemBean[] newArray(int size) {
            return new TabHomeMenuItemBean[size];
        }
    };

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(jumpUrl);
    }
}
