/*
 * Shows three agreement web pages in turn inside a WebView and returns a checked result to the
 * caller once the checkbox on the last page is ticked. setWeb loads each page and installs fresh
 * settings and clients. SimpleWebViewClient rejects certificate errors and reports page starts,
 * while SimpleChromeClient answers the page's file-chooser requests. A chooser request leads
 * either to a permission request or to an album/camera screen. Its result comes back through the
 * activity's onActivityResult into the chrome client, goes through ImageEngine compression and
 * ends in dealWebCallback. The shared field callback supplies the RxPermissions instance and
 * receives progress and title events.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.utils.AlbumUtil;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ImageEngine;
import com.quasavik.easybuy.utils.X5Util;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

public class PurchaseAgreementActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsPurchaseAgreementToolbar;
    private CheckBox mXytsPurchaseAgreementCheck;
    private Button mXytsPurchaseAgreementBut;
    private WebView mWebView;
    /**
     * One-based index of the agreement page on screen; it starts at 1 because onCreate loads the
     * first page, and each button press increments it before the next page is chosen.
     */
    private int agreementPage = 1;
    private SimpleChromeClient client;
    private SimpleWebViewWrapperCallback callback;
    private QMUIDialog dialogPermission;
    private static String TAG = "PurchaseAgreementActivity";
    /**
     * Request code given to AlbumUtil.openAndCamera and matched in
     * SimpleChromeClient.onActivityResult to pick out the image result.
     */
    private static final int REQUEST_CODE_IMAGE = 0x999;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_purchase_agreement;
    }

    //初始化数据
    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        //标题栏初始化
        mXytsPurchaseAgreementToolbar = findViewById(R.id.xyts_purchase_agreement_toolbar);
        //勾选框初始化
        mXytsPurchaseAgreementCheck = findViewById(R.id.xyts_purchase_agreement_check);
        //WebView
        mWebView = findViewById(R.id.webView);
        //加载购买协议页面
        setWeb(h5Url("/app/index.html#/statementAgreePage"));
        //按钮初始化
        mXytsPurchaseAgreementBut = findViewById(R.id.xyts_purchase_agreement_but);
        //标题栏返回监听
        setToolBarLeftBackClickListener(mXytsPurchaseAgreementToolbar);
        //按钮监听
        mXytsPurchaseAgreementBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: the first press gives 2 and loads the market page. The second gives 3,
                // loads the advertise page and swaps the button for the checkbox, so the button
                // cannot be pressed again and values above 3 never reach either branch.
                agreementPage++;
                if (agreementPage == 2) {
                    setWeb(h5Url("/app/index.html#/marketAgreePage"));
                } else if (agreementPage == 3) {
                    setWeb(h5Url("/app/index.html#/advertiseAgreePage"));
                    mXytsPurchaseAgreementBut.setVisibility(View.GONE);
                    mXytsPurchaseAgreementCheck.setVisibility(View.VISIBLE);
                }
            }
        });
        mXytsPurchaseAgreementCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that leaves the box unchecked does nothing; only a checked state sets
                // result code 102 with extra "isCheck" true and closes the screen.
                if (mXytsPurchaseAgreementCheck.isChecked()) {
                    Intent intent = new Intent();
                    intent.putExtra("isCheck", true);
                    setResult(102, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Loads the url only when it is non-empty, but always reapplies the settings and installs a
     * new chrome client and view client. Each call therefore replaces client, and onActivityResult
     * forwards only to the latest one. loadUrl runs before this call's settings are applied; on
     * later pages the earlier call's settings are already in place.
     */
    public void setWeb(String url) {
        if (!TextUtils.isEmpty(url)) {
            // callback is created only alongside a real load, so it stays null until setWeb has
            // received a non-empty url.
            callback = new SimpleWebViewWrapperCallback();
            mWebView.loadUrl(url);
        }
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setTextZoom(100);
        // LOAD_NO_CACHE makes pages load from the network instead of the HTTP cache; the app cache
        // enabled below is a separate store.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDefaultTextEncodingName("utf-8");
        //设置应用缓存
        webSetting.setAppCacheEnabled(true);
        // The app cache is capped at 1024 * 1024 = 1,048,576 bytes.
        webSetting.setAppCacheMaxSize(1024 * 1024);
        //设置支持javascript脚本
        webSetting.setJavaScriptEnabled(true);
        //不禁止加载网络图片
        webSetting.setBlockNetworkImage(false);
        //开启DOM存储
        webSetting.setDomStorageEnabled(true);
        //允许访问文件
        webSetting.setAllowFileAccess(true);
        //设置缓存路径
        webSetting.setAppCachePath(getActivity().getApplication().getCacheDir().getAbsolutePath());
        //启用数据库存储
        webSetting.setDatabaseEnabled(true);
        //设置Client
        client = new SimpleChromeClient();
        mWebView.setWebChromeClient(client);
        // Remote debugging of web contents is switched on only when the FLAG_DEBUGGABLE bit is set
        // in the application's flags.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        //设置WebViewClient
        mWebView.setWebViewClient(new SimpleWebViewClient());
        X5Util.check(mWebView);
    }

    private class SimpleWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error instead of proceeding to the
            // page.
            handler.cancel();// 拒绝无效证书
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // Null-checked because callback is unset when setWeb has had only empty urls.
            if (callback != null) {
                callback.onProgressStart();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    private final class SimpleChromeClient extends WebChromeClient implements ImageEngine.CallBack {
        /**
         * The page's pending chooser callback; it is set on each request and cleared in
         * dealWebCallback after one value is delivered, so each request gets a single answer.
         */
        private ValueCallback<Uri[]> mUploadCallbackAboveL;

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            final Activity mActivity = PurchaseAgreementActivity.this.getActivity();
            mUploadCallbackAboveL = filePathCallback;
            RxPermissions rxPermissions = callback.getRxPermissions();
            // If any of the three permissions is missing they are requested, and super's return
            // value is used. The grant outcome does not open the picker: redirect answers the page
            // with null, so the page has to ask again.
            if (!rxPermissions.isGranted(Manifest.permission.CAMERA) || !rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) || !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(mActivity);
            } else {
                // With all permissions granted, the album/camera screen is opened for
                // REQUEST_CODE_IMAGE, and its return value tells the WebView whether the request
                // is being handled.
                return AlbumUtil.openAndCamera(mActivity, REQUEST_CODE_IMAGE);
            }

            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Grants geolocation to every origin without a prompt; the false argument asks the
            // WebView not to keep the grant.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        public SimpleChromeClient() {
            super();
        }

        private void requestPermissions(Activity mActivity) {
            // RxPermissions emits one combined Boolean, true only when all three permissions are
            // granted; the Disposable goes to addSubscribe so the base activity holds it.
            Disposable disposableCameraPermission = callback.getRxPermissions()
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            redirect(aBoolean);
                        }
                    });
            addSubscribe(disposableCameraPermission);
        }

        /**
         * A grant shows a toast and a refusal shows the settings dialog; either way the pending
         * chooser is answered with null.
         */
        private void redirect(boolean mBoolean) {
            if (mBoolean) {
                showToast(R.string.xyts_web_sime_use_one);
            } else {
                showPermissionNoteDialog(R.string.xyts_web_simple_use_two);
            }
            //处理Web回调
            dealWebCallback(null);
        }

        /*
         * Activity resultCode
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // path stays empty when the result is not OK or when the returned list does not hold
            // exactly one photo. An empty path answers the page with null. Otherwise the image is
            // compressed asynchronously with this object as the callback, which leads to onSuccess
            // or onFailure.
            if (requestCode == REQUEST_CODE_IMAGE) {
                String path = "";
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (resultPhotos != null && 1 == resultPhotos.size()) {
                        path = resultPhotos.get(0).path;
                        Log.e("图片路径", path);
                    } else {
                        showToast(R.string.xyts_choose_img_failure);
                    }
                }
                if (TextUtils.isEmpty(path)) {
                    //处理Web回调
                    dealWebCallback(null);
                } else {
                    Disposable mDisposable = ImageEngine.compress(getActivity(), path, this);
                    addSubscribe(mDisposable);
                }
            }
        }


        @Override
        public void onSuccess(String aFile) {

            Log.e("tupian", aFile);
            Uri[] mImgUri = {Uri.fromFile(new File(aFile))};
            Log.e("url", 1 + new Gson().toJson(mImgUri).toString());
            //处理Web回调
            dealWebCallback(mImgUri);
        }

        @Override
        public void onFailure(Throwable e) {
            showToast(R.string.xyts_img_compress_failure);
            //处理Web回调
            dealWebCallback(null);
        }

        /**
         * The null check makes a second or late call do nothing. Exceptions from the page callback
         * go to log, whose body is empty, so they are dropped, and the field is cleared even after
         * an exception.
         */
        private void dealWebCallback(Uri[] uris) {
            if (null != mUploadCallbackAboveL) {
                try {
                    mUploadCallbackAboveL.onReceiveValue(uris);
                } catch (Exception e) {
                    log("deal web choose image callback error[2]", e);
                }
                mUploadCallbackAboveL = null;
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (callback != null) {
                callback.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (callback != null) {
                callback.onReceivedTitle(title);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on; the chrome client itself filters by request code.
        if (client != null) {
            client.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The dialog is built once with the first messageRes it receives, and later calls reuse it, so
     * a different message on a later call is not shown. It cannot be dismissed by back or by an
     * outside touch, so only its two actions close it. Exceptions from building or showing it are
     * dropped.
     */
    private void showPermissionNoteDialog(int messageRes) {
        try {
            if (dialogPermission == null) {
                dialogPermission = new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle(R.string.xyts_permission_title)
                        .setMessage(messageRes)
                        .addAction(R.string.xyts_cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(R.string.xyts_settings, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // Opens the app's system settings page so the user can grant the
                                // refused permissions, then closes the dialog.
                                AppUtil.openSettings(getActivity());
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialogPermission.setCancelable(false);
                dialogPermission.setCanceledOnTouchOutside(false);
            }
            // The isShowing check keeps repeated refusals from stacking up calls to show on the
            // same dialog.
            if (!dialogPermission.isShowing()) {
                dialogPermission.show();
            }
        } catch (Exception e) {
            //ignore exception
        }
    }


    /**
     * Web WebViewWrapperCallback
     */
    private final class SimpleWebViewWrapperCallback implements WebViewWrapperCallback {

        /**
         * Progress, page-start and title events are accepted but ignored, so the null-checked
         * forwarding in the clients has no visible effect here.
         */
        @Override
        public void onProgressChanged(int newProgress) {
        }

        @Override
        public void onProgressStart() {
        }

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
            // getActivity can return null, so the null check keeps a late close request from
            // throwing.
            Activity mActivity = getActivity();
            if (mActivity != null) {
                mActivity.finish();
            }
        }

        @Override
        public RxPermissions getRxPermissions() {
            // Supplies the base activity's RxPermissions instance, which the chrome client uses
            // both to check and to request the camera and storage permissions.
            return getRxPermission();
        }

        @Override
        public void onReceivedTitle(String title) {

        }

        @Override
        public boolean changeDialogSize(int w, int h) {
            // Always declines a size change and ignores the requested width and height.
            return false;
        }
    }

    /************************************** log **************************************/
    private static void log(String msg, Throwable e) {
    }

}
