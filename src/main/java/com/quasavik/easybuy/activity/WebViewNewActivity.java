/*
 * Loads the URL from the "url" extra into a com.tencent.smtt WebView and connects page requests to
 * native features. initEndOfOnCreate applies the settings and installs SimpleWebViewClient and
 * SimpleChromeClient. The chrome client handles file-chooser requests: it checks the camera and
 * storage permissions, opens the album or camera, compresses the chosen image through ImageEngine
 * and hands the file Uri back to the page. It also asks the user before granting geolocation.
 * onActivityResult routes the image request code to the chrome client and sends QR scan results to
 * a JavaScript function named in SPConfig.CALLBACKNAMES, while SimpleWebViewWrapperCallback links
 * the clients to the base activity's loading and permission helpers.
 */
package com.quasavik.easybuy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseAppActivity;
import com.quasavik.easybuy.utils.AlbumUtil;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ImageEngine;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.X5Util;
import com.quasavik.easybuy.wiget.web.WebViewWrapperCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

public class WebViewNewActivity extends BaseAppActivity {

    private static String TAG = "WebViewNewActivity";

    private WebView mWebView;
    /**
     * Created only when the url extra is non-empty, so it can stay null; forwarding of page start,
     * progress and title checks for that.
     */
    private SimpleWebViewWrapperCallback callback;
    /**
     * Kept in a field because onActivityResults must hand image results to the same chrome client
     * that stored the page's upload callback.
     */
    private SimpleChromeClient client;

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_view_new;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mWebView = (WebView) findViewById(R.id.webView);
        // 获取URL
        String url = getIntent().getStringExtra("url");
        // An empty or missing url leaves the WebView blank and callback null; the settings below
        // are still applied, after the load has started.
        if (!TextUtils.isEmpty(url)) {
            callback = new SimpleWebViewWrapperCallback();
            mWebView.loadUrl(url);
        }
        WebSettings settings = mWebView.getSettings();
        // A text zoom of 100 percent shows page text at its own size.
        settings.setTextZoom(100);
        // LOAD_NO_CACHE always fetches from the network instead of using cached responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 不使用缓存。
        //设置编码格式
        settings.setDefaultTextEncodingName("utf-8");
        //启用H5缓存应用程序缓存API
        settings.setAppCacheEnabled(true);
        // The app cache is capped at 1024 * 1024 bytes, which is 1 MiB.
        settings.setAppCacheMaxSize(1024 * 1024);
        settings.setJavaScriptEnabled(true);     // 启用JS脚本
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        String appCachePath = getActivity().getApplication().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setDatabaseEnabled(true);
        client = new SimpleChromeClient();
        mWebView.setWebChromeClient(client);
        // Remote debugging of page contents is on only when FLAG_DEBUGGABLE is set in the
        // application flags.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWebView.setWebViewClient(new SimpleWebViewClient());
        // 检查x5内核
        X5Util.check(mWebView);
    }

    private QMUIDialog dialogPermission;

    /**
     * The dialog is built once and kept in dialogPermission, and it is shown only if it is not
     * already showing, so repeated calls never stack dialogs. It cannot be cancelled, so the user
     * must pick cancel or the settings action, which opens settings through AppUtil. Any exception
     * is swallowed.
     */
    private void showPermissionNoteDialog(final int noteResId) {
        try {
            if (null == dialogPermission) {
                dialogPermission = new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle(R.string.xyts_permission_title)
                        .setMessage(noteResId)
                        .addAction(R.string.xyts_cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(R.string.xyts_settings, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                AppUtil.openSettings(getActivity());
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialogPermission.setCancelable(false);
                dialogPermission.setCanceledOnTouchOutside(false);
            }
            if (!dialogPermission.isShowing()) {
                dialogPermission.show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResults(requestCode, resultCode, data);
    }

    /**
     * Image request code 2457 goes to the chrome client. A QR scan result reaches the page only
     * when it is non-empty and a callback name is set, as a javascript: call to that name with one
     * string argument. JSONObject.quote escapes quotes and backslashes, so a result of abc"d is
     * passed as "abc\"d".
     */
    public void onActivityResults(int requestCode, int resultCode, Intent data) {
        if (requestCode == SimpleChromeClient.REQUEST_CODE_IMAGE) {
            client.onActivityResult(requestCode, resultCode, data);
        } else if (QrScanActivity.isScan(requestCode)) {
            String result = QrScanActivity.getScanResult(requestCode, resultCode, data);
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(getActivity(), "扫描结果为空，请从新扫描", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!TextUtils.isEmpty(SPConfig.CALLBACKNAMES)) {
                if (mWebView != null) {
                    // 转义扫描结果，避免注入脚本
                    mWebView.loadUrl("javascript:" + SPConfig.CALLBACKNAMES + "(" + JSONObject.quote(result) + ")");
                }
            }
        }
    }

    /**
     * Adapts the activity to WebViewWrapperCallback: loading, closing and permissions go to the
     * base activity's helpers, changeDialogSize reports false, and the progress and title hooks do
     * nothing.
     */
    private final class SimpleWebViewWrapperCallback implements WebViewWrapperCallback {
        @Override
        public void showLoading() {
            showSimpleLoading();
        }

        @Override
        public void dismissLoading() {
            dismissSimpleLoading();
        }

        @Override
        public void closeCurrentPage() {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public RxPermissions getRxPermissions() {
            return getRxPermission();
        }

        @Override
        public boolean changeDialogSize(int width, int height) {
            return false;
        }

        @Override
        public void onProgressChanged(int progress) {

        }

        @Override
        public void onProgressStart() {

        }

        @Override
        public void onReceivedTitle(String title) {

        }
    }

    private class SimpleWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling makes any page with a certificate error fail instead of loading.
            sslErrorHandler.cancel(); // 拒绝无效证书
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Page starts are forwarded only when callback exists; the remaining overrides just
            // call super.
            if (callback != null) {
                callback.onProgressStart();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }
    }

    /**
     * Holds the page's pending upload callback from onShowFileChooser until a result arrives, and
     * dealWebCallback answers it once and clears it. Every path below ends in dealWebCallback:
     * denied or newly requested permission, a cancelled pick, a wrong photo count, a compression
     * failure and a success.
     */
    private final class SimpleChromeClient extends WebChromeClient implements ImageEngine.CallBack {

        /**
         * The request code matched in onActivityResults and onActivityResult to tell album and
         * camera results apart from QR scan results.
         */
        private static final int REQUEST_CODE_IMAGE = 2457;

        private ValueCallback<Uri[]> mUploadCallbackAboveL;

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            Activity activity = WebViewNewActivity.this.getActivity();
            this.mUploadCallbackAboveL = valueCallback;
            RxPermissions rxPermissions = callback.getRxPermissions();
            if (
                    rxPermissions.isGranted(Manifest.permission.CAMERA) &&
                            rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return AlbumUtil.openAndCamera(activity, REQUEST_CODE_IMAGE);
            } else {
                requestPermissions(activity);
            }
            return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String s, final GeolocationPermissionsCallback geolocationPermissionsCallback) {
            Activity activity = WebViewNewActivity.this.getActivity();
            // With no activity, or one that is finishing, no dialog can be shown, so location is
            // denied at once; the final false asks that the decision not be retained.
            if (activity == null || activity.isFinishing()) {
                geolocationPermissionsCallback.invoke(s, false, false);
                return;
            }
            try {
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(activity)
                        .setTitle(R.string.xyts_permission_title)
                        .setMessage(s + " 请求获取您的位置信息")
                        .addAction(R.string.xyts_cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                geolocationPermissionsCallback.invoke(s, false, false);
                                dialog.dismiss();
                            }
                        })
                        .addAction("允许", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                geolocationPermissionsCallback.invoke(s, true, false);
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Exception e) {
                geolocationPermissionsCallback.invoke(s, false, false);
            }
        }

        private void requestPermissions(Activity activity) {
            // The Disposable is handed to the activity's addSubscribe; accept runs once with the
            // combined grant result for the three permissions.
            Disposable subscribe = callback.getRxPermissions()
                    .request(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isGranted) {
                            redirect(isGranted);
                        }
                    });
            addSubscribe(subscribe);
        }

        /**
         * Whether the permissions were granted or not, the pending upload is answered with null
         * because no picker was opened during this request, so the page has to ask again after a
         * grant.
         */
        private void redirect(boolean isGranted) {
            if (isGranted) {
                showToast(R.string.xyts_web_sime_use_one);
            } else {
                showPermissionNoteDialog(R.string.xyts_web_simple_use_two);
            }
            dealWebCallback(null);
        }

        /**
         * 处理回调.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // path stays empty when the result is not RESULT_OK, when the result list is missing,
            // or when there is not exactly one photo (two photos, for example, show the failure
            // toast). An empty path answers the page with null; otherwise ImageEngine.compress
            // runs with this object as its CallBack.
            if (requestCode == REQUEST_CODE_IMAGE) {
                String path = "";
                if (resultCode == RESULT_OK) {
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (photos == null || 1 != photos.size()) {
                        showToast(R.string.xyts_choose_img_failure);
                    } else {
                        path = photos.get(0).path;
                        Log.e("图片路径",path);
                    }
                }
                if (TextUtils.isEmpty(path)) {
                    dealWebCallback(null);
                } else {
                    Disposable subscribe = ImageEngine.compress(getActivity(), path, this);
                    WebViewNewActivity.this.addSubscribe(subscribe);
                }
            }
        }

        @Override
        public void onSuccess(String url) {
            Log.e("tupian",url);
            // The compressed file path is wrapped as one file Uri in an array, which is the form
            // the Uri[] upload callback takes.
            Uri[] uris = {Uri.fromFile(new File(url))};
            Log.e("url",1+new Gson().toJson(uris).toString());
            dealWebCallback(uris);
        }

        @Override
        public void onFailure(Throwable throwable) {
            showToast(R.string.xyts_img_compress_failure);
            // A failed compression still answers the page, with null, so it does not keep waiting.
            dealWebCallback(null);
        }

        /**
         * 处理回调.
         */
        private void dealWebCallback(Uri[] uris) {
            // The callback is cleared after its first use, so later calls do nothing. An exception
            // thrown on delivery is caught, and the callback is still cleared.
            if (mUploadCallbackAboveL != null) {
                try {
                    mUploadCallbackAboveL.onReceiveValue(uris); /* It is callback. */
                } catch (Exception e) {
                    log("deal web choose image callback error[2]", e);
                }
                mUploadCallbackAboveL = null;
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // Progress and title are forwarded only when callback exists, because callback is null
            // when no url was given.
            if (callback != null) {
                callback.onProgressChanged(i);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            if (callback != null) {
                callback.onReceivedTitle(s);
            }
        }
    }

    private static void log(String text, Throwable throwable) {
    }
}
