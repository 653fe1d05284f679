/*
 * Splash screen that gates startup. It finishes itself when relaunched from the launcher into an
 * existing task, and on every resume it runs AppSignCheck, then either shows a consent popup or
 * moves on to permissions. Consent is remembered as the "tips" preference value "user_tips"; once
 * that is stored, onResume goes straight to permissionCheck, guarded by isNeedPermissionCheck so
 * the request is not repeated on later resumes unless openSettings re-arms it. Every path that
 * continues reaches permissionPass, which after one second opens password login or the main tabs,
 * depending on the stored login key, and finishes the splash. A failed signature check shows a
 * dialog whose only action exits the app.
 */
package com.quasavik.easybuy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.quasavik.easybuy.BuildInfo;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.login.PasswordLoginActivity;
import com.quasavik.easybuy.base.BaseAppActivity;
import com.quasavik.easybuy.helper.PushHelper;
import com.quasavik.easybuy.utils.AppSignCheck;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ContextUtil;
import com.quasavik.easybuy.utils.SpUtil;
import com.quasavik.easybuy.utils.UMengUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.utils.X5Util;
import com.quasavik.easybuy.wiget.FlashPopupWindow;
import com.quasavik.easybuy.wiget.weak.SimpleHandler;
import com.quasavik.easybuy.wiget.weak.WeakRunnable;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.reactivex.functions.Consumer;

/** 启动页
 */
public final class FlashActivity extends BaseAppActivity {
    private static final String TAG = "FlashActivity";
    /**
     * Starts true so the first qualifying resume runs the permission request. It is cleared just
     * before each request, so later resumes (returning from a dialog or page) do not request
     * again, and it is set back to true only after system settings are opened.
     */
    private boolean isNeedPermissionCheck = true;
    private QMUIDialog dialogPermission;
    private QMUIDialog dialogCertificate;
    private String tips;
    /**
     * Recreated on every resume that lacks stored consent; onDestroy nulls it so the delayed show
     * posted in onResume does nothing.
     */
    private FlashPopupWindow flashPopupWindow;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        //修改状态栏颜色
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);

        // When the app is already running and the launcher icon is tapped, this activity can be
        // started again with a MAIN/LAUNCHER intent on top of the existing task. Finishing here
        // returns the user to where they were, and the early return also skips ContextUtil.init.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        ContextUtil.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so consent saved in onSubmit takes effect the next time the
        // activity resumes.
        tips = SpUtil.getString("tips");
        // The signature check comes before consent and permissions; failing it leaves only the
        // exit dialog.
        if (AppSignCheck.check()) {
            if (!TextUtils.isEmpty(tips) && tips.equals("user_tips")) {
                if (isNeedPermissionCheck) {
                    isNeedPermissionCheck = false;
                    permissionCheck();
                }
            } else {
                // onResume also fires after returning from an agreement page, so any earlier popup
                // is dismissed before a new one replaces it.
                if (flashPopupWindow != null) {
                    flashPopupWindow.dismiss();
                }
                flashPopupWindow = new FlashPopupWindow(getActivity(),FlashActivity.this);
                // The popup appears one second later; the null check matters because onDestroy may
                // clear the field within that second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (flashPopupWindow != null) {
                            flashPopupWindow.show();
                        }
                    }
                }, 1000);

                flashPopupWindow.setListener(new FlashPopupWindow.FlashClickListener() {
                    @Override
                    public void onCancel() {
                        flashPopupWindow.dismiss();
                        AppUtil.exitApp(getActivity(), true);
                    }

                    @Override
                    public void onSubmit() {
                        flashPopupWindow.dismiss();
                        // Saving consent before the delayed work means a later resume takes the
                        // user_tips branch and skips this popup.
                        SpUtil.saveString("tips", "user_tips");
                        // After one second the helpers are started, and the permission request
                        // runs under the same once-only flag as the stored-consent path.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //初始化推送
                                PushHelper.init(getActivity());

                                //初始化友盟统计
                                UMengUtil.init(getActivity());

                                //初始化X5内核
                                X5Util.init(getActivity());

                                //启动友盟消息推送
                                UMengUtil.pushStart(getActivity());
                                if (isNeedPermissionCheck) {
                                    isNeedPermissionCheck = false;
                                    permissionCheck();
                                }
                            }
                        }, 1000);
                    }

                    @Override
                    public void onToYHXY() {
                        flashPopupWindow.dismiss();
                        // Returning from the agreement page resumes this activity, which rebuilds
                        // and reshows the popup because consent is not yet stored.
                        WebAgreementActivity.start(getActivity(),
                                BuildInfo.URL_TEST_H5_BASE + "/app/index.html#/regist_agreement",
                                "用户协议");
                    }

                    @Override
                    public void onToYSZC() {
                        flashPopupWindow.dismiss();
                        WebAgreementActivity.start(getActivity(),
                                BuildInfo.URL_TEST_H5_BASE + "/app/index.html#/privacy_policyNew",
                                "隐私保护政策");
                    }
                });
            }

        } else {
            showCertificateNoteDialog();
        }
    }

    /**
     * From Android 6.0 (M) the three permissions are requested at runtime; earlier versions grant
     * them at install, so startup continues straight away.
     */
    private void permissionCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addSubscribe(getRxPermission()
                    .request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            // A true result starts navigation and the helpers. A false result
                            // shows the explanatory dialog, which lets the user continue anyway or
                            // open settings.
                            if (granted) {
                                permissionPass();
                                //初始化推送
                                PushHelper.init(getActivity());

                                //初始化友盟统计
                                UMengUtil.init(getActivity());

                                //初始化X5内核
                                X5Util.init(getActivity());

                                //启动友盟消息推送
                                UMengUtil.pushStart(getActivity());
                            } else {
                                showPermissionNoteDialog();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // A failure while requesting is logged, and startup still continues to
                            // navigation.
                            log(TAG, "check permission error", e);
                            permissionPass();
                        }
                    }));
        } else {
            permissionPass();
            //初始化推送
            PushHelper.init(getActivity());

            //初始化友盟统计
            UMengUtil.init(getActivity());

            //初始化X5内核
            X5Util.init(getActivity());

            //启动友盟消息推送
            UMengUtil.pushStart(getActivity());
        }
    }

    private void showPermissionNoteDialog() {
        try {
            if (dialogPermission == null) {
                // Built once and reused for repeated refusals. It is non-cancelable and ignores
                // outside touches, so the user must pick one of its two actions.
                dialogPermission = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(getString(R.string.xyts_note_permission))
                        .setMessage(getString(R.string.xyts_get_storage_permission_tip))
                        .addAction(R.string.xyts_cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                permissionPass();
                                //初始化推送
                                PushHelper.init(getActivity());

                                //初始化友盟统计
                                UMengUtil.init(getActivity());

                                //初始化X5内核
                                X5Util.init(getActivity());

                                //启动友盟消息推送
                                UMengUtil.pushStart(getActivity());

                                dialog.dismiss();
                            }
                        })
                        .addAction(R.string.xyts_settings, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                openSettings();
                                dialog.dismiss();
                            }
                        }).create();
                dialogPermission.setCancelable(false);
                dialogPermission.setCanceledOnTouchOutside(false);
            }

            // isShowing keeps the same dialog from being shown twice if a refusal arrives while it
            // is already up.
            if (!dialogPermission.isShowing()) {
                dialogPermission.show();
            }
        } catch (Exception e) {
            // If the dialog cannot be built or shown, startup continues as if the user had pressed
            // cancel.
            log(TAG, "show permission tips dialog error", e);
            permissionPass();
            //初始化推送
            PushHelper.init(getActivity());

            //初始化友盟统计
            UMengUtil.init(getActivity());

            //初始化X5内核
            X5Util.init(getActivity());

            //启动友盟消息推送
            UMengUtil.pushStart(getActivity());
        }
    }

    private void openSettings() {
        try {
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Opens the system details page for this app using a "package:" URI with this package
            // name; NEW_TASK launches settings in its own task.
            i.setData(Uri.fromParts("package", getPackageName(), null));
            if (AppUtil.isIntentAvailable(this, i)) {
                startActivity(i);
                // Re-arming the flag lets the next resume, when the user comes back from settings,
                // run permissionCheck again, but only when consent is already stored.
                isNeedPermissionCheck = true;
            } else {
                // No activity handles the settings intent, so the user is told to open settings by
                // hand, and the flag stays cleared.
                showToast(R.string.xyts_manual_open_settings_app);
            }
        } catch (Exception e) {
            log(TAG, "open phone settings error.", e);
            showToast(R.string.xyts_manual_open_settings_app);
        }
    }

    private void permissionPass() {
        // The launch is delayed by one second and routed through StartRunnable, which receives the
        // activity as its target.
        new SimpleHandler(this).postDelayed(new StartRunnable(this), 1000);
    }

    /**
     * Static, so it holds no implicit reference to FlashActivity; the activity is passed to
     * WeakRunnable's constructor and comes back as target in weakRun.
     */
    private static class StartRunnable extends WeakRunnable<Activity> {

        private StartRunnable(Activity target) {
            super(target);
        }

        @Override
        public void weakRun(Activity target) {
            String loginKey = UserManager.getLoginKey();
            log(TAG, "init login key: " + loginKey);
            // An empty or missing login key sends the user to password login; any other value
            // opens the main tabs.
            if (TextUtils.isEmpty(loginKey)) {
                PasswordLoginActivity.start(target);
            } else {
                MainTabActivity.start(target);
            }
            // Finishing removes the splash, so Back from the next screen does not return to it.
            target.finish();
        }
    }

    private void showCertificateNoteDialog() {
        try {
            if (dialogCertificate == null) {
                // Built once and reused; its single action exits the app, and cancelling by Back
                // or an outside touch is disabled, so the user cannot get past it.
                dialogCertificate = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.xyts_note)
                        .setMessage(R.string.xyts_certificate_note)
                        .addAction(R.string.xyts_submit, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                AppUtil.exitApp(getActivity(), true);
                            }
                        }).create();
                dialogCertificate.setCancelable(false);
                dialogCertificate.setCanceledOnTouchOutside(false);
            }

            if (!dialogCertificate.isShowing()) {
                dialogCertificate.show();
            }
        } catch (Exception e) {
            // If the dialog fails, only a toast with the same note is shown and the app stays on
            // the splash.
            showToast(R.string.xyts_certificate_note);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing keeps the popup window from outliving the activity, and nulling the field
        // makes the delayed show in onResume skip it.
        if (flashPopupWindow != null) {
            flashPopupWindow.dismiss();
            flashPopupWindow = null;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_flash;
    }
}
