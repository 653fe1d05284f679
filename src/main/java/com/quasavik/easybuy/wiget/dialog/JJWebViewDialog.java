/*
 * Full-screen dialog that loads a URL into a web view through a WebViewWrapper and follows the
 * page's progress on a progress bar. The wrapper reports back through
 * DialogWebViewWrapperCallback, which shows and advances the bar, resizes the web view on request,
 * closes the dialog and hands out the host activity's RxPermissions. The dialog listens to its own
 * dismissal, so each way of closing it, including a page asking to close, ends by closing the
 * wrapper.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.wiget.SlowlyProgressBar;
import com.quasavik.easybuy.wiget.web.WebViewWrapper;
import com.quasavik.easybuy.wiget.web.WebViewWrapperCallback;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.WebView;

public class JJWebViewDialog extends XytsDialog implements DialogInterface.OnDismissListener {
    private FragmentActivity activity;
    private static final String TAG = "JJWebViewDialog";
    private FrameLayout mDialogInnerContainerFl;
    private ProgressBar mDialogProgressBar;
    private WebView mWebView;
    private WebViewWrapper wrapper;
    private SlowlyProgressBar slowlyProgressBar;
    private LinearLayout mXytsJjLinear;
    private String url;

    /**
     * The activity must be a MainTabActivity, because getRxPermissions casts to it.
     */
    public JJWebViewDialog(FragmentActivity context, String url) {
        super(context);
        activity = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jj_web_dialog);
        resetWindowSize(QMUIDisplayHelper.getScreenWidth(getContext()), QMUIDisplayHelper.getScreenHeight(getContext()));
        mXytsJjLinear = findViewById(R.id.xyts_jj_linear);
        mDialogInnerContainerFl = findViewById(R.id.dialog_inner_container_fl);
        mWebView = findViewById(R.id.dialog_web_view);
        mDialogProgressBar = findViewById(R.id.dialog_progress_bar);
        slowlyProgressBar = new SlowlyProgressBar(mDialogProgressBar);
        // Without a web view no wrapper is created, so nothing is loaded and onDismiss skips
        // closing it.
        if (null != mWebView) {
            wrapper = new WebViewWrapper(activity);
            wrapper.init(mWebView);
            wrapper.setWrapperCallback(new DialogWebViewWrapperCallback());
            wrapper.load(url);
        }
        // A dialog keeps a single dismiss listener, so setting another one elsewhere would replace
        // this one and the wrapper would no longer be closed.
        setOnDismissListener(this);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        log("onDismiss()");
        if (null != wrapper) wrapper.close();
    }

    /**
     * Calls dismiss(), so it also triggers onDismiss and closes the wrapper.
     */
    public void dissmiss() {
        dismiss();
    }

    private final class DialogWebViewWrapperCallback implements WebViewWrapperCallback {
        @Override
        public void onProgressStart() {
            log("onProgressStart()");
            if (null != slowlyProgressBar) {
                mDialogProgressBar.setVisibility(View.VISIBLE);
                slowlyProgressBar.onProgressStart();
            }
        }

        @Override
        public void onProgressChanged(int newProgress) {
            log("onProgressChanged() progress: " + newProgress);
            if (null != slowlyProgressBar && null != mDialogProgressBar) {
                // 100 hides the bar without forwarding the value. Other values go to
                // SlowlyProgressBar, so 40 calls onProgressChange(40). onProgressStart makes the
                // bar visible again for the next load.
                if (newProgress == 100) {
                    mDialogProgressBar.setVisibility(View.GONE);
                } else {
                    slowlyProgressBar.onProgressChange(newProgress);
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
            if (null != mWebView) {
                // Applies the requested size directly to the web view's layout params and always
                // reports the change as handled by returning true.
                ViewGroup.LayoutParams params = mWebView.getLayoutParams();
                params.width = width;
                params.height = height;
                mWebView.setLayoutParams(params);
            }
            return true;
        }

        @Override
        public void closeCurrentPage() {
            log("closeCurrentPage()");
            // Dismissing here runs onDismiss, which closes the wrapper.
            dismiss();
        }

        @Override
        public RxPermissions getRxPermissions() {
            return ((MainTabActivity) activity).getRxPermission();
        }
    }

    private static void log(String text) {
    }
}
