/*
 * Hosts a Tencent X5 WebView page described by a WebBuilder from the fragment arguments, and hands
 * loading, navigation and activity results to a WebViewWrapper. onAttach reads the builder and
 * URL, and finishes the host activity when no builder was supplied. initView then binds the
 * toolbar and progress bar, and initData creates the wrapper, registers the inner callback and
 * loads the URL. The callback passes page progress to the progress bar, page titles to the
 * toolbar, and loading or close requests back to this fragment. The public navigation methods and
 * lifecycle hooks check the wrapper for null because it exists only after initData has run with a
 * builder.
 */
package com.quasavik.easybuy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.wiget.SlowlyProgressBar;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.web.WebViewWrapper;
import com.quasavik.easybuy.wiget.web.WebViewWrapperCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.WebView;

public final class WebSimpleFragment extends BaseFragment {

    public static final String TAG = "WebSimpleFragment";
    public static final String EXTRA_WEB_BUILDER = "extra_web_builder";
    private WebView mWebView;
    private XytsSimpleToolBar mToolbar;
    private ProgressBar mProgressBar;

    private String url, urlName;
    private WebViewWrapper wrapper;
    private SlowlyProgressBar slowlyProgressBar;
    private WebBuilder builder;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_web_simple;
    }

    /**
     * Callers should build the fragment here, because onAttach finishes the host activity when the
     * arguments carry no WebBuilder under EXTRA_WEB_BUILDER.
     */
    public static WebSimpleFragment newInstance(WebBuilder builder) {
        WebSimpleFragment fragment = new WebSimpleFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_WEB_BUILDER, builder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Parcelable param = bundle.getParcelable(EXTRA_WEB_BUILDER);
            // The instanceof check also rejects a missing or differently typed parcel, which
            // leaves builder null.
            if (param instanceof WebBuilder) {
                builder = (WebBuilder) param;
            }
        }

        // Without a builder there is no URL, so the host activity is closed, and initView and
        // initData later return early on the same null check.
        if (builder == null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }

        url = builder.getUrl();
        // urlName is the last path segment: "a/b/item" splits into a, b and item, giving "item";
        // Java's split drops trailing empty strings, so "a/b/" gives "b".
        String[] mProductUrl = url.split("/");
        urlName = mProductUrl[mProductUrl.length - 1];
    }

    @Override
    public void initView(View view) {
        if (builder == null) {
            return;
        }
        mWebView = view.findViewById(R.id.fragment_web_simple_web_view);
        mToolbar = view.findViewById(R.id.fragment_web_simple_tool_bar);
        mProgressBar = view.findViewById(R.id.fragment_web_simple_progress_bar);
        // The callback reads both progress fields, so they are set here, before initData starts
        // loading.
        slowlyProgressBar = new SlowlyProgressBar(mProgressBar);

        mToolbar.setVisibility(builder.isShowToolBar() ? View.VISIBLE : View.GONE);
        mToolbar.setLeftBackClickListener(new ToolbarLeftClickListener());
        mToolbar.getBackBt().setVisibility(builder.isShowBackBt() ? View.VISIBLE : View.GONE);
        // The right toolbar button loads the records page into the same wrapper; only
        // onReceivedTitle makes it visible, and only for one page title.
        mToolbar.setRightBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                wrapper.load(TabBaseFragment.h5Url("/app/index.html#/getRecords"));
            }
        });
        // Clears any error or loading overlay from the base fragment so the web content shows from
        // the start.
        dismissNetworkError();
        dismissSimpleLoading();
        showContentView();
    }


    @Override
    public void initData(FragmentActivity activity, View view) {
        if (builder == null) {
            return;
        }
        // Needs mWebView and mToolbar from initView; the callback is registered before load so the
        // first page's progress and title events reach this fragment.
        wrapper = new WebViewWrapper(getActivity(), mToolbar);
        wrapper.init(mWebView);
        wrapper.setWrapperCallback(new SimpleWebViewWrapperCallback());
        wrapper.load(url);

        //判断是否为本站 H5 域名
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://h5.shop.example")
                || url.startsWith("https://h5.shop.example"))) {
            // Pages from the site's own H5 host, over http or https, get the toolbar title hidden.
            mToolbar.setTitleVs(false);
        }
        Log.e("WEB_URL", url + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (wrapper != null) {
            wrapper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The keyCode argument is not used; the wrapper always receives SPConfig.BACKTYPE.
     */
    public void onKeyDown(int keyCode) {
        if (wrapper != null) {
            wrapper.onKeyDown(SPConfig.BACKTYPE);
        }
    }

    /**
     * 获取当前 url
     */
    public String getUrl() {
        // Returns an empty string until initData has created the wrapper.
        return wrapper == null ? "" : wrapper.getUrl();
    }

    /**
     * 返回
     */
    public void goBack() {
        // Does nothing when there is no history; ToolbarLeftClickListener checks canBack first to
        // choose between this and closing the activity.
        if (wrapper != null && wrapper.canBack()) {
            wrapper.goBack();
        }
    }

    /**
     * 是否可以返回
     */
    public boolean canBack() {
        return wrapper != null && wrapper.canBack();
    }

    @Override
    public void onRetryClick() {
        // Hides the error overlay and asks the wrapper to reload the current page rather than
        // loading url again.
        log("onRetryClick()");
        dismissNetworkError();
        showContentView();
        if (wrapper != null) {
            wrapper.reload();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log("onDestroyView()");
        // A null wrapper here means initData never ran with a builder, so there is nothing to
        // release.
        if (wrapper != null) {
            wrapper.close();
        }
    }

    private final class SimpleWebViewWrapperCallback implements WebViewWrapperCallback {

        @Override
        public void onProgressStart() {
            if (slowlyProgressBar != null) {
                slowlyProgressBar.onProgressStart();
            }
        }

        @Override
        public void onProgressChanged(int newProgress) {
            if (slowlyProgressBar != null && mProgressBar != null) {
                // At 100 the bar is hidden at once; lower values are animated through
                // SlowlyProgressBar.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    slowlyProgressBar.onProgressChange(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(String title) {
            if (mToolbar != null) {
                mToolbar.setTitle(title);
                // One fixed page title turns on the right text button with its label and blue
                // colour; every other title hides it, so the button goes away after navigating off
                // that page.
                if (title.equals("我的机具")) {
                    mToolbar.setmRightTvVs(true);
                    mToolbar.setmRightTv("划拨/接收记录");
                    mToolbar.setRightTvColor(getResources().getColor(R.color.text_color_blues));
                } else {
                    mToolbar.setmRightTvVs(false);
                }
            }
        }

        @Override
        public void showLoading() {
            WebSimpleFragment.this.showSimpleLoading();
        }

        @Override
        public void dismissLoading() {
            WebSimpleFragment.this.dismissSimpleLoading();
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
        public boolean changeDialogSize(int height, int width) {
            // Always reports false.
            return false;
        }
    }

    private class ToolbarLeftClickListener extends BaseOnClickListener {

        ToolbarLeftClickListener() {
            this(600);
        }

        private ToolbarLeftClickListener(long mMillis) {
            super(mMillis);
        }

        @Override
        public void click(View v) {
            // Back first steps through the WebView history; only when there is none does it finish
            // the host activity.
            if (canBack()) {
                goBack();
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Static pass-through so callers can reach the wrapper's share-result broadcast without a
     * fragment instance.
     */
    public static void sendShareWechatBroadcast(Context context, int result) {
        WebViewWrapper.sendShareWechatBroadcast(context, result);
    }

    private static void log(String content) {
        log(TAG, content);
    }

}
