/*
 * Parcelable container for the home menu items; the whole list is written and read as one typed
 * list, and each item is handled by its own Parcelable code.
 */
package com.quasavik.easybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//*$!Home界面，menu list
public final class TabHomeMenuRootBean implements Parcelable {
    private ArrayList<TabHomeMenuItemBean> list;//菜单集合

    public TabHomeMenuRootBean() {
    }

    protected TabHomeMenuRootBean(Parcel in) {
        // Must stay paired with writeTypedList below; a null list is written as a -1 count, and
        // createTypedArrayList then gives back null, so a null list comes back as null.
        list = in.createTypedArrayList(TabHomeMenuItemBean.CREATOR);
    }

    public static final Creator<TabHomeMenuRootBean> CREATOR = new Creator<TabHomeMenuRootBean>() {
        @Override
        public TabHomeMenuRootBean createFromParcel(Parcel in) {
            return new TabHomeMenuRootBean(in);
        }

        @Override
        public TabHomeMenuRootBean[] newArray(int size) {
            return new TabHomeMenuRootBean[size];
        }
    };

    public ArrayList<TabHomeMenuItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<TabHomeMenuItemBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(list);
    }
}
