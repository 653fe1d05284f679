/*
 * Passes user profile changes around the app over LocalBroadcastManager. The static sendBroadcast
 * packs a ChangeBean into an intent. Each instance, once registered, receives that intent through
 * its inner receiver and forwards the bean to its CallBack. Senders and listeners share only the
 * action and extra names. Each register call replaces the stored receiver, so unregister removes
 * only the receiver built by the latest register.
 */
package com.quasavik.easybuy.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 个人信息
 */

public final class UserInfoUtil {

    private static final String ACTION_USER_INFO_CHANGED = "action_user_info_changed";
    private static final String EXTRA_USER_INFO_BEAN = "extra_user_info_bean";

    private UserInfoBroadcastReceiver receiver;

    private CallBack callBack;

    public static void sendBroadcast(Context context, ChangeBean bean) {
        Intent intent = new Intent();
        intent.setAction(ACTION_USER_INFO_CHANGED);
        intent.putExtra(EXTRA_USER_INFO_BEAN, bean);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void register(Context context, CallBack callBack) {
        this.callBack = callBack;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USER_INFO_CHANGED);
        this.receiver = new UserInfoBroadcastReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(this.receiver, filter);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this.receiver);
    }

    private class UserInfoBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null == action) {
                return;
            }
            switch (action) {
                case ACTION_USER_INFO_CHANGED:
                    // The instanceof test also skips a missing extra, since null is never an
                    // instance, as well as any parcelable of another type.
                    Parcelable parcelable = intent.getParcelableExtra(EXTRA_USER_INFO_BEAN);
                    if (parcelable instanceof UserInfoUtil.ChangeBean) {
                        UserInfoUtil.ChangeBean bean = (UserInfoUtil.ChangeBean)parcelable;
                        // The callback is read at delivery time, so the one set by the latest
                        // register call receives the change.
                        if (null != callBack) {
                            callBack.onUserInfoChanged(bean);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface CallBack {
        void onUserInfoChanged(ChangeBean changeBean);
    }

    public static class ChangeBean implements Parcelable {

        //用户昵称
        private String nickName;
        //用户头像图片
        private String imageHeadUrl;
        //用户二维码图片
        private String imageQrCodeUrl;

        public ChangeBean() {

        }

        /**
         * Reads the three strings in the same order writeToParcel writes them. Changing the order
         * on either side swaps the fields when the bean is rebuilt.
         */
        public ChangeBean(Parcel in) {
            this.nickName = in.readString();
            this.imageHeadUrl = in.readString();
            this.imageQrCodeUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickName);
            dest.writeString(imageHeadUrl);
            dest.writeString(imageQrCodeUrl);
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getImageHeadUrl() {
            return imageHeadUrl;
        }

        public void setImageHeadUrl(String imageHeadUrl) {
            this.imageHeadUrl = imageHeadUrl;
        }

        public String getImageQrCodeUrl() {
            return imageQrCodeUrl;
        }

        public void setImageQrCodeUrl(String imageQrCodeUrl) {
            this.imageQrCodeUrl = imageQrCodeUrl;
        }

        /**
         * Required by the Parcelable contract to rebuild a ChangeBean from a Parcel.
         */
        public static final Creator<ChangeBean> CREATOR = new Creator<ChangeBean>() {
            @Override
            public ChangeBean createFromParcel(Parcel in) {
                return new ChangeBean(in);
            }

            @Override
            public ChangeBean[] newArray(int size) {
                return new ChangeBean[size];
            }
        };
    }
}
