/*
 * Starts the Tencent X5 (TBS) web engine and reports which engine a given WebView is using. Only
 * the first call to init does any work. That call registers a listener for the engine's download
 * and install progress, allows downloading on mobile data, and finally calls initX5Environment
 * with the application context. The callbacks and check only pass text to log.
 */
package com.quasavik.easybuy.utils;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.WebView;

public final class X5Util {

    private static final String TAG = "X5Util";

    /**
     * init 只能被调用一次
     */
    private static boolean isCanInit = true;

    public static void init(Context context) {

        // The flag is cleared before any setup, so later calls are ignored even if this first call
        // throws partway through.
        if (isCanInit) {
            isCanInit = false;
        } else {
            log("init method has been called,ignore...");
            return;
        }

        log("init X5 core...");

        // 预加载 x5 内核
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5内核初始化完成的回调，为true表示x5内核加载成功
                log("onViewInitFinished() result: " + arg0);
            }

            // Reports that the core has finished initializing; it runs separately from
            // onViewInitFinished and carries no result flag.
            @Override
            public void onCoreInitFinished() {
                log("onCoreInitFinished()");
            }
        };

        // 监听 x5 内核的下载与安装
        QbSdk.setTbsListener(new TbsListener() {

            /**
             * 下载 X5 内核完成时回调
             */
            @Override
            public void onDownloadFinish(int i) {
                // The int is a result code from the SDK and is logged unchanged.
                log("onDownloadFinish(): " + i);
            }

            /**
             * 安装 X5 内核完成时回调
             */
            @Override
            public void onInstallFinish(int i) {
                log("onInstallFinish(): " + i);
            }

            /**
             * 下载 X5 内核的进度回调
             */
            @Override
            public void onDownloadProgress(int i) {
                // The int is the progress value reported by the SDK and is logged as it arrives.
                log("onDownloadProgress(): " + i);
            }
        });


        // 设置在流量环境下，也会去尝试进行后台下载
        QbSdk.setDownloadWithoutWifi(true);

        // 调用初始化接口
        QbSdk.initX5Environment(context.getApplicationContext(), cb);
    }

    /**
     * 输出 WebView 当前使用的内核类型
     */
    public static void check(WebView webView) {
        String value;

        // getX5WebViewExtension returns null when the view runs on the system engine, which is how
        // the two engine types are told apart.
        if (webView == null)
            value = "WebView is null,can not judge.";
        else if (webView.getX5WebViewExtension() == null)
            value = "android system WebView";
        else
            value = "X5 WebView";

        log("web view type: " + value);
    }

    private static void log(String msg) {
    }
}
