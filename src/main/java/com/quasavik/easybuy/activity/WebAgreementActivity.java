/*
 * Shows one page by URL in a plain Android WebView under a toolbar whose title and target both
 * come from the launching Intent. start() packs the "url" and "title" extras, and
 * initEndOfOnCreate reads them back, binds the views, starts the load and then installs the
 * clients and settings. A chrome client drives the progress bar while the page loads. Both the
 * hardware back key and the toolbar's left button step back through the WebView history first, and
 * leave the screen only when there is no page to go back to.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

public class WebAgreementActivity extends BaseSwipeActivity {

    /**
     * @param context Activity
     * @param url     链接地址
     * @param title   标题
     */
    public static void start(Activity context, String url, String title) {
        // The keys "url" and "title" must match the ones read in initEndOfOnCreate; a null url or
        // title is stored as given.
        Intent intent = new Intent(context, WebAgreementActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private XytsSimpleToolBar mXytsWebAgreementToolbar;
    private WebView mXytsWebAgreementWeb;
    private ProgressBar mFragmentWebSimpleProgressBar;

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_agreement;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        // Either value is null if the caller did not set that extra; the title goes straight to
        // the toolbar and the url straight to loadUrl, with no check in between.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // The casts rely on the layout from getContentViewId holding these ids with these view
        // types; any other type throws ClassCastException here.
        mXytsWebAgreementToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_web_agreement_toolbar);
        mXytsWebAgreementWeb = (WebView) findViewById(R.id.xyts_web_agreement_web);
        mFragmentWebSimpleProgressBar = (ProgressBar) findViewById(R.id.fragment_web_simple_progress_bar);
        /* add left button listener. */
        mXytsWebAgreementToolbar.setLeftBackClickListener(new ToolbarLeftClickListener());
        mXytsWebAgreementToolbar.setTitle(title);

        // The load starts before the clearing calls and before the clients and settings below are
        // installed.
        mXytsWebAgreementWeb.loadUrl(url);
        // Passing true to clearCache drops the disk cache files as well as the in-memory cache.
        mXytsWebAgreementWeb.clearCache(true);
        mXytsWebAgreementWeb.clearHistory();
        mXytsWebAgreementWeb.clearFormData();
        mXytsWebAgreementWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mFragmentWebSimpleProgressBar != null) {
                    // Progress runs from 0 to 100. At 100 the bar is hidden; any lower value, such
                    // as 40, shows it again and sets it to 40, so a new navigation brings the bar
                    // back.
                    if (newProgress == 100) {
                        mFragmentWebSimpleProgressBar.setVisibility(View.GONE);
                    } else {
                        mFragmentWebSimpleProgressBar.setVisibility(View.VISIBLE);
                        mFragmentWebSimpleProgressBar.setProgress(newProgress);
                    }
                }
            }
        });
        mXytsWebAgreementWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使用当前WebView处理跳转
                return true;
            }

        });
        mXytsWebAgreementWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler makes any page with a certificate error fail to load
                // rather than go on.
                handler.cancel();// 拒绝无效证书
            }

        });
        WebSettings webSettings = mXytsWebAgreementWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置支持Javascript
        webSettings.setUseWideViewPort(true);// 扩大比例的缩放
        webSettings.setLoadWithOverviewMode(true);// 自适应屏幕
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);//不使用内置缩放工具
        webSettings.setDisplayZoomControls(false);//隐藏缩放控件
        // LOAD_CACHE_ELSE_NETWORK serves cached content even when it is stale, and goes to the
        // network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through the pages visited in the WebView, and returning
        // true consumes the event so the activity stays open. Only with no history left does the
        // key reach the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mXytsWebAgreementWeb.canGoBack()) {
            mXytsWebAgreementWeb.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /* toolbar 左边按钮点击事件. */
    private class ToolbarLeftClickListener extends BaseOnClickListener {
        ToolbarLeftClickListener() {
            this(600L);
        }

        private ToolbarLeftClickListener(long interval) {
            super(interval);
        }

        /**
         * click is the hook that BaseOnClickListener calls. It works like onKeyDown: it goes back
         * one page while the WebView has history, and otherwise finishes the activity from
         * getActivity, doing nothing if that is null.
         */
        @Override
        public void click(View v) {
            if (mXytsWebAgreementWeb.canGoBack()) {
                mXytsWebAgreementWeb.goBack();
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

}
