/*
 * Hosts a com.tencent.smtt WebView inside a screen-sized dialog and loads the constructor's url
 * through WebViewWrapper. onCreate sizes the window, finds the views, sets the close button's
 * visibility and hands the WebView to the wrapper. The wrapper then drives the page through
 * DialogWebViewWrapperCallback, which updates the progress bar, resizes the WebView and can
 * dismiss the dialog. Activity results reach the wrapper only if the host forwards them to
 * onActivityResult, and any dismissal closes the wrapper through onDismiss.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.utils.AntiShakeUtil;
import com.quasavik.easybuy.wiget.SlowlyProgressBar;
import com.quasavik.easybuy.wiget.web.WebViewWrapper;
import com.quasavik.easybuy.wiget.web.WebViewWrapperCallback;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页 Dialog。
 */
public final class WebViewDialog extends XytsDialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private static final String TAG = "WebViewDialog";

    private final String url;
    private final boolean isShowCloseBt;
    /**
     * Used to build the wrapper, to convert dp values and to supply RxPermissions, and
     * getRxPermissions casts it to MainTabActivity.
     */
    private FragmentActivity activity;
    private ImageView mCloseIv;
    private ImageView mGapIv;
    private ProgressBar mProgressBar;
    private WebView mWebView;
    private WebViewWrapper wrapper;
    /**
     * Animates mProgressBar and is created in onCreate, so it stays null until then.
     */
    private SlowlyProgressBar slowlyProgressBar;

    public WebViewDialog(FragmentActivity activity, String url, boolean isShowCloseBt) {
        super(activity);
        this.activity = activity;
        this.url = url;
        this.isShowCloseBt = isShowCloseBt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web_view);
        // The window matches the screen width and height from QMUIDisplayHelper and replaces the
        // size the dialog theme would give.
        resetWindowSize(QMUIDisplayHelper.getScreenWidth(getContext()), QMUIDisplayHelper.getScreenHeight(getContext()));
        QMUILinearLayout containerLl = findViewById(R.id.dialog_out_container_ll);
        if (containerLl != null) {
            // Sets a 4 dp corner radius with zero shadow elevation and a shadow alpha of 0.
            containerLl.setRadiusAndShadow(QMUIDisplayHelper.dp2px(activity, 4), QMUIDisplayHelper.dp2px(activity, 0), 0f);
        }
        mCloseIv = findViewById(R.id.dialog_web_view_close_iv);
        mGapIv = findViewById(R.id.dialog_web_view_gap_iv);
        mProgressBar = findViewById(R.id.dialog_progress_bar);
        mWebView = findViewById(R.id.dialog_web_view);
        slowlyProgressBar = new SlowlyProgressBar(mProgressBar);
        // The dialog handles the close click itself in onClick.
        mCloseIv.setOnClickListener(this);
        // Registered on the dialog itself, so every dismissal, including closeCurrentPage, reaches
        // onDismiss and closes the wrapper.
        setOnDismissListener(this);
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        if (isShowCloseBt) {
            showTopCloseBt();
        } else {
            hideTopCloseBt();
        }
        // Without the WebView nothing is loaded and wrapper stays null, which the later wrapper
        // calls check for.
        if (mWebView != null) {
            wrapper = new WebViewWrapper(activity);
            wrapper.init(mWebView);
            wrapper.setWrapperCallback(new DialogWebViewWrapperCallback());
            wrapper.load(url);
        }
    }

    /**
     * Passes activity results on to the wrapper, and does nothing until onCreate has built it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        log("onActivityResult() requestCode: " + requestCode + " resultCode: " + resultCode);
        if (wrapper != null) {
            wrapper.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        log("onDismiss()");
        if (wrapper != null) {
            // Ends the wrapper's work by calling close() whenever the dialog goes away.
            wrapper.close();
        }
    }

    @Override
    public void onClick(View v) {
        // Acts only when AntiShakeUtil.isPass accepts the clicked view's id, and only the close
        // icon leads to dismiss.
        if (AntiShakeUtil.isPass(v.getId())) {
            switch (v.getId()) {
                case R.id.dialog_web_view_close_iv:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The gap view becomes INVISIBLE, so it keeps its space next to the visible close icon.
     */
    private void showTopCloseBt() {
        if (mCloseIv != null) {
            mCloseIv.setVisibility(View.VISIBLE);
        }
        if (mGapIv != null) {
            mGapIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both views become GONE, so neither one takes layout space.
     */
    private void hideTopCloseBt() {
        if (mCloseIv != null) {
            mCloseIv.setVisibility(View.GONE);
        }
        if (mGapIv != null) {
            mGapIv.setVisibility(View.GONE);
        }
    }

    private static void log(String msg) {
    }

    /**
     * An inner class so it can reach the dialog's views and dismiss(), and the wrapper reports
     * page events to the dialog through these methods.
     */
    private final class DialogWebViewWrapperCallback implements WebViewWrapperCallback {

        @Override
        public void onProgressStart() {
            log("onProgressStart()");
            if (slowlyProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                slowlyProgressBar.onProgressStart();
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            log("onProgressChanged() progress: " + progress);
            if (slowlyProgressBar != null) {
                if (mProgressBar != null) {
                    // At 100 the bar is hidden instead of animated. Any lower value goes to
                    // SlowlyProgressBar, so for example 40 moves the bar forward while it stays
                    // shown.
                    if (progress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        slowlyProgressBar.onProgressChange(progress);
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(String title) {
            log("onReceivedTitle() title: " + title);
        }

        @Override
        public void showLoading() {
            log("showLoading()");
        }

        @Override
        public void dismissLoading() {
            log("dismissLoading()");
        }

        @Override
        public boolean changeDialogSize(int width, int height) {
            log("changeDialogSize() width: " + width + " height: " + height);
            // Resizes only the WebView's layout params and not the window, and returns true even
            // when the WebView is null.
            if (mWebView != null) {
                ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                mWebView.setLayoutParams(layoutParams);
            }
            return true;
        }

        @Override
        public void closeCurrentPage() {
            log("closeCurrentPage()");
            // Lets the wrapper close the dialog, and dismiss then triggers onDismiss, which closes
            // the wrapper.
            dismiss();
        }

        @Override
        public RxPermissions getRxPermissions() {
            // Requires the activity passed to the constructor to be a MainTabActivity, because any
            // other FragmentActivity makes this cast throw ClassCastException.
            return ((MainTabActivity) activity).getRxPermission();
        }
    }
}
