/*
 * Shows a bundled HTML page in a WebView below a toolbar whose back action is wired through the
 * base class. initEndOfOnCreate turns off universal file-URL access by reflection, loads the asset
 * page, clears cache, history and form data, and sets a client that calls the page's
 * javacalljswith function with a fixed argument on navigation and on certificate errors. It then
 * applies the WebSettings and a chrome client that hides the loading indicator at full progress.
 * onDestroy blanks, detaches and destroys the WebView.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @describe 签署协议
 */
public class SignAnAgreementActivity extends BaseSwipeActivity{

    private XytsSimpleToolBar mContractAwardSingToolbar;
    private WebView mContractAwardWeb;

    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SignAnAgreementActivity.class));
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mContractAwardSingToolbar = findViewById(R.id.contract_award_sing_toolbar);
        mContractAwardWeb = findViewById(R.id.contract_award_web);
        setToolBarLeftBackClickListener(mContractAwardSingToolbar);

        try {
            // The setting is found by name at run time and called with false; if the lookup or the
            // call throws one of the caught exceptions, the trace is printed and setup goes on.
            if (Build.VERSION.SDK_INT >= 16) {
                Class<?> clazz = mContractAwardWeb.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mContractAwardWeb.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Loads the page from the app's assets folder.
        mContractAwardWeb.loadUrl("file:///android_asset/indexHTKWECHAT_PAY.html");
        mContractAwardWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl("javascript:javacalljswith(" + 111111+ ")");
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        mContractAwardWeb.clearCache(true);
        mContractAwardWeb.clearHistory();
        mContractAwardWeb.clearFormData();
        mContractAwardWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Each navigation passed to this callback first calls the page's javacalljswith
                // with a fixed argument; returning the default result lets the WebView load the
                // requested URL itself. This overload is only called on API 24 and later.
                view.loadUrl("javascript:javacalljswith(" + 111111+ ")");
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load that hit the certificate error; the script call is
                // then posted to the UI thread.
                handler.cancel();// 拒绝无效证书
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        view.loadUrl("javascript:javacalljswith(" + 111111+ ")");
                    }
                });
            }
        });
        WebSettings webSettings = mContractAwardWeb.getSettings();
        webSettings.setJavaScriptEnabled(true); // 开启javascript
        // Wide viewport with overview mode lays the page out at its own width and then zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        webSettings.setSupportZoom(false); // 不支持缩放
        webSettings.setBuiltInZoomControls(false); //是否显示缩放按钮
        webSettings.setDisplayZoomControls(false); // 不显示缩放按钮
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when none exists.
        webSettings.setCacheMode(webSettings.LOAD_CACHE_ELSE_NETWORK); // 设置缓存模式
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSettings.setDomStorageEnabled(true);

        mContractAwardWeb.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.e("setWebChromeClient",""+newProgress);
                // Only progress 100 hides the loading indicator; every other value is just logged.
                if (newProgress == 100) {
                    dismissSimpleLoading();
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_an_agreement;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mContractAwardWeb != null) {
            // Replaces the page with empty HTML and clears history, then detaches the view from
            // its parent before destroying it; the field is nulled so a later check finds nothing
            // to do.
            mContractAwardWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mContractAwardWeb.clearHistory();

            ((ViewGroup) mContractAwardWeb.getParent()).removeView(mContractAwardWeb);
            mContractAwardWeb.destroy();
            mContractAwardWeb = null;
        }
    }
}
