/*
 * Shows an agreement web page from the "url" extra and, when the toolbar's right button is tapped,
 * renders the whole page into a JPEG, stores it Base64-encoded through UserManager.setAgreement
 * and opens LklSignBoradActivity with the five signing extras. SimpleChromeClient serves the
 * page's file inputs: it opens the album or camera under request code 101, then the result comes
 * back through onActivityResult, onActivityResults, the client's onActivityResult and
 * ImageEngine.compress. The result ends in dealWebCallback, which answers the pending chooser
 * callback once. QR scan results are instead passed to the page's JavaScript function named by
 * SPConfig.CALLBACKNAMES, escaped by toJsStringLiteral.
 */
package com.quasavik.easybuy.activity.merchant_incoming.lkl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.QrScanActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.utils.AlbumUtil;
import com.quasavik.easybuy.utils.ImageEngine;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.utils.X5Util;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.web.WebViewWrapperCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class lklAgreementActivity extends BaseSwipeActivity {

    private static String TAG = lklAgreementActivity.class.getSimpleName();
    private XytsSimpleToolBar mLklAgreementToolbar;
    private WebView mLklAgreementWebview;
    private String url;
    private SimpleChromeClient client;
    private SimpleWebViewWrapperCallback callback;

    /**
     * These five values come from the seven-argument start; after the one-argument start they are
     * null, and those nulls are forwarded unchanged to LklSignBoradActivity.
     */
    private String productcode;
    private String flowno;
    private String bankAccountType;
    private String acntArtifFlag;
    private String subjectType;//拉卡拉接口 签名接口 主体类型



    public static void start(Activity activity, String url ) {
        Intent intent = new Intent(activity, lklAgreementActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    //拉卡拉接口
    public static void start(Activity activity, String url ,String productcode, String flowno,String bankAccountType,
                             String acntArtifFlag,String subjectType) {
        // Extra keys here must match the getStringExtra keys read in initEndOfOnCreate, including
        // the upper-case PRODUCTCODE and FLOWNO.
        Intent intent = new Intent(activity, lklAgreementActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("PRODUCTCODE", productcode);
        intent.putExtra("FLOWNO", flowno);
        intent.putExtra("bankAccountType", bankAccountType);
        intent.putExtra("acntArtifFlag", acntArtifFlag);
        intent.putExtra("subjectType", subjectType);
        activity.startActivity(intent);

    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
        // Android requires whole-document drawing to be enabled before any WebView is created;
        // without it, draw() in the click handler would capture only the visible part of the page
        // instead of the full content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.webkit.WebView.enableSlowWholeDocumentDraw();
        }
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mLklAgreementToolbar = (XytsSimpleToolBar) findViewById(R.id.lkl_agreement_toolbar);
        mLklAgreementWebview = (WebView) findViewById(R.id.lkl_agreement_webview);

        url = getIntent().getStringExtra("url");

        mLklAgreementToolbar.setmRightTv("同意签署");
        mLklAgreementToolbar.setmRightTvVs(true);

        setToolBarLeftBackClickListener(mLklAgreementToolbar);

        productcode = getIntent().getStringExtra("PRODUCTCODE");
        flowno = getIntent().getStringExtra("FLOWNO");
        bankAccountType = getIntent().getStringExtra("bankAccountType");
        acntArtifFlag = getIntent().getStringExtra("acntArtifFlag");
        subjectType = getIntent().getStringExtra("subjectType");

        // Measuring with UNSPECIFIED specs lets the WebView report its full content height rather
        // than the screen-bound height, and layout applies that size so draw() paints the whole
        // agreement.
        mLklAgreementToolbar.setRightBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View V) {

                //对网页进行测量测量之后才能获取正确的大小
                mLklAgreementWebview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                mLklAgreementWebview.layout(0, 0, mLklAgreementWebview.getMeasuredWidth(), mLklAgreementWebview.getMeasuredHeight());
                //允许截图
                mLklAgreementWebview.setDrawingCacheEnabled(true);
                mLklAgreementWebview.buildDrawingCache();

                // ARGB_8888 uses four bytes per pixel, so a page of 1080 by 5000 pixels needs
                // about 21.6 MB for this bitmap.
                Bitmap bitmap = Bitmap.createBitmap(mLklAgreementWebview.getMeasuredWidth(), mLklAgreementWebview.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                canvas.drawBitmap(bitmap, 0, mLklAgreementWebview.getMeasuredHeight(), paint);
                mLklAgreementWebview.draw(canvas);

                int iWidth = bitmap.getWidth();
                int iHeight = bitmap.getHeight();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG at quality 100 drops the alpha channel but keeps the maximum image detail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                byte[] photoBytes = baos.toByteArray();

                // Base64.DEFAULT inserts a line break every 76 output characters, and the stored
                // agreement string keeps those breaks.
                String photoBase64 = Base64.encodeToString(photoBytes, Base64.DEFAULT);

                Log.e("ByteArrayOutputStream", photoBase64);
                UserManager.setAgreement(photoBase64);
                // The agreement image is stored before the signing screen starts, so
                // LklSignBoradActivity can read it from UserManager.
                LklSignBoradActivity.start(getActivity(), "",productcode,flowno,bankAccountType,acntArtifFlag,subjectType);

            }
        });

        // callback is created only when a URL is present; the progress and title forwards below
        // check it for null.
        if (!TextUtils.isEmpty(url)) {
            callback = new SimpleWebViewWrapperCallback();
            mLklAgreementWebview.loadUrl(url);
        }
        WebSettings settings = mLklAgreementWebview.getSettings();
        settings.setTextZoom(100);
        // LOAD_NO_CACHE makes every load fetch from the network, and the fixed text zoom of 100
        // keeps the page layout, and so the captured image, independent of the system font size.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(1024 * 1024);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCachePath(getActivity().getApplication().getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);
        client = new SimpleChromeClient();
        mLklAgreementWebview.setWebChromeClient(client);
        // Remote debugging of web contents is switched on only when the application is built with
        // FLAG_DEBUGGABLE.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mLklAgreementWebview.setWebViewClient(new SimpleWebViewClient());

        X5Util.check(mLklAgreementWebview);


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResults(requestCode, resultCode, data);
    }

    /**
     * Routes results by request code: 101 is the file chooser started in onShowFileChooser, and
     * QrScanActivity.isScan recognises scan requests. An empty scan shows a toast, and a non-empty
     * one is passed to the page only when a callback function name is configured.
     */
    public void onActivityResults(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            client.onActivityResult(requestCode, resultCode, data);
        } else if (QrScanActivity.isScan(requestCode)) {
            String text = QrScanActivity.getScanResult(requestCode, resultCode, data);
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(getActivity(), "扫描结果为空，请从新扫描", Toast.LENGTH_SHORT).show();
            } else {
                if (!TextUtils.isEmpty(SPConfig.CALLBACKNAMES)) {
                    if (mLklAgreementWebview != null) {
                        // The scanned text is escaped by toJsStringLiteral so that quotes or other
                        // symbols in it cannot end the JavaScript string early.
                        mLklAgreementWebview.loadUrl("javascript:" + SPConfig.CALLBACKNAMES + "(" + toJsStringLiteral(text) + ")");
                    }

                }

            }
        }
    }
    private static void log(String msg, Throwable e) {
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // A char is at most 0xFFFF, so the hex form has one to four digits; the loop pads
                // it to four, for example 20 becomes 0020. Surrogate pairs are escaped unit by
                // unit, and JavaScript joins them back.
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * Connects the web callbacks to the activity: the loading dialog helpers, finishing the page
     * and the base class's RxPermissions. Title and progress events are accepted but ignored.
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

        /**
         * Returning false reports that no dialog size was changed.
         */
        @Override
        public boolean changeDialogSize(int width, int height) {
            return false;
        }

        @Override
        public void onReceivedTitle(String title) {

        }

        @Override
        public void onProgressStart() {

        }

        @Override
        public void onProgressChanged(int newProgress) {

        }
    }

    /**
     * Handles page-level browser events; as an ImageEngine.CallBack, it also receives the
     * compressed image that completes a file chooser request.
     */
    private final class SimpleChromeClient extends WebChromeClient implements ImageEngine.CallBack {

        /**
         * Holds the page's pending file chooser callback between onShowFileChooser and
         * dealWebCallback; null means no request is waiting.
         */
        private ValueCallback<Uri[]> mUploadCallbackAboveL;

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            Activity activity = getActivity();
            // The callback is stored before the permission check so that each branch, including a
            // denied or granted request, can later answer it through dealWebCallback.
            mUploadCallbackAboveL = filePathCallback;
            RxPermissions permissions = callback.getRxPermissions();
            // All three permissions must be granted before the album or camera opens; its request
            // code 101 is the one onActivityResults routes back here.
            if (permissions.isGranted(Manifest.permission.CAMERA)
                    && permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return AlbumUtil.openAndCamera(activity, 101);
            }
            // When permissions are missing, the chooser is not opened; the request result answers
            // the page with null, and the user has to trigger the file input again.
            requestPermissions(activity);
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        /**
         * geolcation 是否启用定位
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Grants location to every origin for this request only; the third argument false
            // means the grant is not retained.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * Here callback refers to the activity's SimpleWebViewWrapperCallback, not to the
         * geolocation parameter above.
         */
        private void requestPermissions(Activity activity) {
            Disposable disposable = callback.getRxPermissions().request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    redirect(aBoolean);
                }
            });
            addSubscribe(disposable);
        }

        /**
         * Whether or not permission was granted, the pending chooser is answered with null; a
         * grant only adds the xyts_web_sime_use_one toast.
         */
        private void redirect(boolean permission) {
            if (permission) {
                showToast(R.string.xyts_web_sime_use_one);
            }
            dealWebCallback(null);
        }

        /**
         * Only a RESULT_OK result with exactly one photo yields a path; a cancel leaves path
         * empty. A null or differently sized photo list also shows the failure toast, and an empty
         * path clears the page's chooser.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 101) {
                String path = "";
                if (resultCode == android.app.Activity.RESULT_OK) {
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (null == resultPhotos || 1 != resultPhotos.size()) {
                        showToast(R.string.xyts_choose_img_failure);
                    } else {
                        path = resultPhotos.get(0).path;
                        Log.e("图片路径",path);
                    }
                }
                if (TextUtils.isEmpty(path)) {
                    dealWebCallback(null);
                } else {
                    // Compression runs asynchronously and ends in onSuccess or onFailure on this
                    // object, which then completes the chooser.
                    Disposable disposable = ImageEngine.compress(getActivity(), path, this);
                    addSubscribe(disposable);
                }
            }
        }

        @Override
        public void onSuccess(String path) {
            Log.e("tupian",path);
            // The compressed file is wrapped as a file Uri in a one-element array, the form the
            // page's multi-file callback expects.
            Uri uri = Uri.fromFile(new File(path));
            Uri[] uris = new Uri[]{uri};
            Gson gson = new Gson();
            Log.e("url",1 +  gson.toJson(uris).toString());
            dealWebCallback(uris);
        }

        @Override
        public void onFailure(Throwable e) {
            showToast(R.string.xyts_img_compress_failure);
            dealWebCallback(null);
        }

        /**
         * Answers the pending callback at most once: clearing the field afterwards makes later
         * calls no-ops until the next onShowFileChooser. Exceptions thrown by the callback are
         * caught here, so they never reach the caller.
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

        /**
         * Progress and title events are forwarded to the wrapper callback only when a URL was
         * loaded and the callback exists.
         */
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (null != callback) {
                callback.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (null != callback) {
                callback.onReceivedTitle(title);
            }
        }

    }


    /**
     * Passes most page events to the default handling; only SSL errors and page starts get their
     * own behaviour.
     */
    private class SimpleWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the request, so a page with an SSL error does not
            // load.
            sslErrorHandler.cancel();

        }

        /**
         * onProgressStart is an empty method in SimpleWebViewWrapperCallback, so this forward
         * currently has no visible effect.
         */
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (null != callback) {
                callback.onProgressStart();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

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
     * The layout must contain lkl_agreement_toolbar and lkl_agreement_webview, which
     * initEndOfOnCreate looks up and casts.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_lkl_agreement;
    }
}
