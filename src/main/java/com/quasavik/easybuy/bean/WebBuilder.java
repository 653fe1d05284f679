/*
 * Carries the settings for opening a web page, the address plus toolbar and back-button flags, and
 * passes them between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * move the three fields in the same order, and CREATOR rebuilds instances from a Parcel.
 */
package com.quasavik.easybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public final class WebBuilder implements Parcelable {
    private boolean isShowToolBar;
    private String  url;
    /**
     * The back button shows by default, while the toolbar flag defaults to false.
     */
    private boolean isShowBackBt = true;

    public WebBuilder() {

    }

    /**
     * Read order must match writeToParcel: toolbar flag, then url, then back flag. Each flag is a
     * byte where non-zero means true.
     */
    public WebBuilder(Parcel in) {
        isShowToolBar = in.readByte() != 0;
        url = in.readString();
        isShowBackBt = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isShowToolBar ? 1 : 0));
        dest.writeString(url);
        dest.writeByte((byte) (isShowBackBt ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebBuilder> CREATOR = new Creator<WebBuilder>() {
        @Override
        public WebBuilder createFromParcel(Parcel in) {
            return new WebBuilder(in);
        }

        @Override
        public WebBuilder[] newArray(int size) {
            return new WebBuilder[size];
        }
    };

    public boolean isShowToolBar() {
        return isShowToolBar;
    }

    public void setShowToolBar(boolean showToolBar) {
        isShowToolBar = showToolBar;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // Logs each address that is set, at verbose level under the tag "URL".
        Log.v("URL", url);
        this.url = url;
    }

    public boolean isShowBackBt() {
        return isShowBackBt;
    }

    public void setShowBackBt(boolean showBackBt) {
        isShowBackBt = showBackBt;
    }
}
