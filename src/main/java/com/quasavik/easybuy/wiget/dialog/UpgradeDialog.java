/*
 * Upgrade prompt opened only through the static show. show closes any dialog still held in the
 * static weak reference, then records and shows the new one. onCreate fills the title and
 * description from the bean and sets up the buttons from isForce. The update button hands the
 * download URL to whatever app handles ACTION_VIEW.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.AppUpgradeBean;
import com.quasavik.easybuy.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 版本更新弹窗：同一时间只显示一个。"立即更新"交给系统打开安装包下载地址；
 * 强制更新时没有"以后再说"，返回键和点击外部都不能关闭。
 */
public final class UpgradeDialog extends XytsDialog {

    /**
     * Held weakly, so this static slot does not keep a dialog and its Activity context reachable.
     */
    private static WeakReference<UpgradeDialog> current;

    private final AppUpgradeBean bean;
    private final boolean isForce;

    private UpgradeDialog(Activity activity, AppUpgradeBean bean, boolean isForce) {
        super(activity);
        this.bean = bean;
        this.isForce = isForce;
    }

    public static void show(Activity activity, AppUpgradeBean bean, boolean isForce) {
        // With a null or finishing activity, or no bean, nothing is shown and any current dialog
        // stays in place.
        if (activity == null || activity.isFinishing() || bean == null) {
            return;
        }
        close();
        UpgradeDialog dialog = new UpgradeDialog(activity, bean, isForce);
        current = new WeakReference<>(dialog);
        dialog.show();
    }

    public static void close() {
        // The referent may already be collected; only a dialog that is still showing is dismissed,
        // and the slot is cleared either way.
        UpgradeDialog dialog = current == null ? null : current.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        current = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);
        // Uses four fifths of the screen width, so 1080 px gives 864.
        resetWindowSize(QMUIDisplayHelper.getScreenWidth(getContext()) * 4 / 5);
        // A forced upgrade disables the back key and outside taps, and with the cancel button
        // hidden the user has no way to close it.
        setCancelable(!isForce);
        setCanceledOnTouchOutside(!isForce);

        TextView titleTv = findViewById(R.id.dialog_upgrade_title_tv);
        TextView contentTv = findViewById(R.id.dialog_upgrade_content_tv);
        TextView cancelTv = findViewById(R.id.dialog_upgrade_cancel_tv);
        TextView submitTv = findViewById(R.id.dialog_upgrade_submit_tv);

        titleTv.setText(getContext().getString(R.string.xyts_app_name) + bean.getVersion());
        contentTv.setText(bean.getDescription());
        cancelTv.setVisibility(isForce ? View.GONE : View.VISIBLE);
        cancelTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });
        submitTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                download();
                // In forced mode the dialog stays open after the download is launched.
                if (!isForce) {
                    dismiss();
                }
            }
        });
    }

    private void download() {
        String url = bean.getAppDownloadUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast("下载地址为空");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast("无法打开下载地址");
        }
    }
}
