package com.quasavik.easybuy.helper;

import android.content.Context;
import android.util.Log;

import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.SPConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟推送初始化
 * <p>
 * preInit may run before the privacy agreement is accepted; init registers the device only after
 * it. The device token lands in SPConfig.DEVICE_TOKEN, from where login and the settings screen
 * send it to the server. A notification with a custom action carries "MESSAGE" or "NOTICE" and
 * opens the matching message centre page.
 */
public final class PushHelper {

    private static final String TAG = "PushHelper";

    private static final String APP_KEY = "YOUR_UMENG_APPKEY";
    private static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * 预初始化, 不采集设备信息
     */
    public static void preInit(Context context) {
        try {
            UMConfigure.preInit(context, APP_KEY, AppUtil.getChannel(context));
        } catch (Exception e) {
            Log.e(TAG, "preInit error", e);
        }
    }

    /**
     * 初始化并注册推送(同意隐私协议后调用)
     */
    public static void init(Context context) {
        try {
            UMConfigure.init(context, APP_KEY, AppUtil.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
            PushAgent pushAgent = PushAgent.getInstance(context);
            pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
                @Override
                public void dealWithCustomAction(Context context, UMessage msg) {
                    MainTabActivity.startOpenPage(context, msg.custom);
                }
            });
            pushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    SPConfig.DEVICE_TOKEN = deviceToken;
                }

                @Override
                public void onFailure(String errCode, String errDesc) {
                    Log.e(TAG, "register failure: " + errCode + " " + errDesc);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "init error", e);
        }
    }

    /**
     * 是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }
}
