/*
 * Sets up the Umeng analytics and push SDKs and forwards app events to them. init configures
 * analytics with the app's channel and then starts push only when allowed. The other methods pass
 * lifecycle, page and login events to MobclickAgent. Some calls catch and log exceptions, while
 * onPause(Fragment), userLogout, onKillProcess and pushStart let them through.
 */
package com.quasavik.easybuy.utils;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.quasavik.easybuy.helper.PushHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

/**
 * UmEng相关工具类
 */
public final class UMengUtil {

    private static final String TAG = "UMengUtil";

    public static void init(Context context) {
        try {

            UMConfigure.setLogEnabled(false);
            UMConfigure.setEncryptEnabled(true);
            String channel = AppUtil.getChannel(context);
            UMConfigure.init(context, "YOUR_UMENG_APPKEY", channel,
                    1, "YOUR_UMENG_MESSAGE_SECRET");
            // A session continues if the app returns within 30000 ms, that is 30 seconds.
            MobclickAgent.setSessionContinueMillis(30000L);
            MobclickAgent.setCatchUncaughtExceptions(true);
            MobclickAgent.setDebugMode(false);
            // preInit runs on every init call, while the full push setup below depends on the
            // privacy and process checks.
            PushHelper.preInit(context);
            // 同意隐私协议后初始化push sdk
            initPushSDK(context);
        } catch (Exception e) {
            Log.e(TAG, "init error", e);
        }
    }

    public static void onResume(Context context) {
        try {
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            Log.e(TAG, "onResume() error", e);
        }
    }

    public static void onPause(Context context) {
        try {
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            Log.e(TAG, "onPause() error", e);
        }
    }

    public static void onResume(Fragment fragment) {
        try {
            // The fragment's class name is the page name, so onPause(Fragment) must receive a
            // fragment of the same class to end this page.
            MobclickAgent.onPageStart(fragment.getClass().getName());
        } catch (Exception e) {
            Log.e(TAG, "onResume() error", e);
        }
    }

    public static void onPause(Fragment fragment) {
        MobclickAgent.onPageEnd(fragment.getClass().getName());
    }

    /**
     * 用户登录统计
     */
    public static void userLogin(String account) {
        try {
            // 将用户ID加前缀后进行md5
            MobclickAgent.onProfileSignIn(DigestUtil.md5("xyts" + account));
        } catch (Exception e) {
            Log.e(TAG, "userLogin() error", e);
        }
    }

    /**
     * 用户退出登录统计
     */
    public static void userLogout() {
        MobclickAgent.onProfileSignOff();
    }

    public static void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    public static void pushStart(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }

    /**
     * 初始化推送SDK
     */
    public static void initPushSDK(final Context context) {
        // Push init runs on a new background thread, and only after the privacy agreement is
        // accepted and in the main process. Otherwise the call does nothing, so it can be called
        // again once the user agrees.
        if (MyPreferences.getInstance(context).hasAgreePrivacyAgreement() && PushHelper.isMainProcess(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(context);
                }
            }).start();
        }
    }

    private static void log(String log) {
    }

    private static void logE(String log) {
    }

}
