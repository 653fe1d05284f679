/*
 * Acts as the launch screen that holds the app back until the user agrees to its terms. Each
 * onResume reads a flag from SpUtil. Once the flag is set, a task run a second later opens the
 * password login or the main tab screen, depending on the stored login key, and finishes this
 * screen. Until then a FlashPopupWindow appears after a one-second delay: declining exits the app,
 * accepting saves the flag, starts PushHelper, UMengUtil and X5Util a second later and proceeds as
 * above, and two links open agreement pages in WebAgreementActivity.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.quasavik.easybuy.BuildInfo;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.login.PasswordLoginActivity;
import com.quasavik.easybuy.base.BaseAppActivity;
import com.quasavik.easybuy.helper.PushHelper;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ContextUtil;
import com.quasavik.easybuy.utils.SpUtil;
import com.quasavik.easybuy.utils.UMengUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.utils.X5Util;
import com.quasavik.easybuy.wiget.FlashPopupWindow;
import com.quasavik.easybuy.wiget.weak.SimpleHandler;
import com.quasavik.easybuy.wiget.weak.WeakRunnable;

/**
 * @describe flash
 */

public class SplashActivity extends BaseAppActivity {
    private static final String TAG = "SplashActivity";

    private String mTips = "";
    private FlashPopupWindow flashPopupWindow;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        // When this activity is not the task root and was started by a launcher MAIN intent, the
        // app is already running underneath, so this extra copy finishes instead of starting the
        // flow again.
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

        // The early return above skips this, so ContextUtil is only set up on the normal path.
        ContextUtil.init(SplashActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTips = SpUtil.getString("mTips");
        // Only the exact value written in onSubmit counts as agreement; anything else, including
        // no stored value, shows the popup.
        if (!TextUtils.isEmpty(mTips) && mTips.equals("user_mTips")) {
            permissionPass();
        } else {
            // onResume runs again on return from an agreement page, so any earlier popup is
            // dismissed before a new one takes its place.
            if (flashPopupWindow != null) {
                flashPopupWindow.dismiss();
            }
            flashPopupWindow = new FlashPopupWindow(getActivity(), this);
            // The popup is shown a second later through a Handler on the current thread's looper;
            // the null check is made at that time.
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
                    // Declining goes through AppUtil.exitApp, so the rest of the flow never runs.
                    AppUtil.exitApp(getActivity(), true);
                }

                @Override
                public void onSubmit() {
                    flashPopupWindow.dismiss();
                    // The flag is saved before the helpers start, so the next resume or launch
                    // skips the popup.
                    SpUtil.saveString("mTips", "user_mTips");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PushHelper.init(getActivity());
                            UMengUtil.init(getActivity());
                            X5Util.init(getActivity());
                            UMengUtil.pushStart(getActivity());

                        }
                    }, 1000);
                    permissionPass();
                }

                @Override
                public void onToYHXY() {
                    // The popup is dismissed without saving the flag, so returning here runs
                    // onResume and shows a fresh popup.
                    flashPopupWindow.dismiss();
                    WebAgreementActivity.start(getActivity(), BuildInfo.URL_TEST_H5_BASE + "/app/index.html#/regist_agreement", "用户协议");
                }

                @Override
                public void onToYSZC() {
                    flashPopupWindow.dismiss();
                    WebAgreementActivity.start(getActivity(), BuildInfo.URL_TEST_H5_BASE + "/app/index.html#/privacy_policyNew", "隐私保护政策");
                }
            });
        }
    }

    /**
     * After one second, runs StartRunnable through SimpleHandler; StartRunnable gets the activity
     * from WeakRunnable and keeps no field of its own.
     */
    private void permissionPass() {
        SimpleHandler simpleHandler = new SimpleHandler(this);
        simpleHandler.postDelayed(new StartRunnable(this), 1000);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    private static class StartRunnable extends WeakRunnable<Activity> {

        private StartRunnable(Activity activity) {
            super(activity);
        }

        @Override
        public void weakRun(Activity activity) {
            String loginKey = UserManager.getLoginKey();
            log(TAG, "init login key: " + loginKey);

            // A null or empty login key sends the user to password login; any other key goes
            // straight to the main tabs.
            if (TextUtils.isEmpty(loginKey)) {
                PasswordLoginActivity.start(activity);
            } else {
                MainTabActivity.start(activity);
            }
            // Finishing the splash keeps it off the back stack after the hand-off.
            activity.finish();
        }
    }

}
