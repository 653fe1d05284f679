/*
 * Runs the app-upgrade check. check() lets a request through at most once per 180 seconds, hands
 * the activity to one shared task and asks the presenter for upgrade info, and the presenter
 * answers through the View callbacks. A successful answer passes several filters: the activity and
 * the bean must still exist, the flag must not be "N", and the version must be newer. It is then
 * shown through UpgradeDialog, as a forced prompt when the flag is "F". The task is held only
 * weakly, so a collected or closed task is replaced by a fresh one with a new presenter on the
 * next check.
 */
package com.quasavik.easybuy.utils;

import android.app.Activity;

import com.quasavik.easybuy.bean.AppUpgradeBean;
import com.quasavik.easybuy.mvp.contract.AppUpgradeContract;
import com.quasavik.easybuy.mvp.presenter.AppUpgradePresenter;
import com.quasavik.easybuy.wiget.dialog.UpgradeDialog;

import java.lang.ref.WeakReference;

/**
 * 版本更新task
 */

public final class UpgradeTask implements AppUpgradeContract.View {

    private static String TAG = "UpgradeTask";
    /**
     * Weak handle on the shared task. getTask() builds a new task when this is null or its
     * referent is gone, so close() followed by check() runs on a new task and presenter.
     */
    private static WeakReference<UpgradeTask> taskRef;

    /**
     * Epoch seconds of the last check that was let through. It is static, so the 180-second window
     * covers every caller. It is set before the request goes out, so a failed request still blocks
     * checks for the rest of the window.
     */
    private static long lastCheckTime;

    //当前activity
    private WeakReference<Activity> activityRef;

    //presenter
    private AppUpgradeContract.Presenter mPresenter = new AppUpgradePresenter<>(this);

    private UpgradeTask() {
    }

    public static void check(Activity activity) {
        //三分钟检查一次更新
        long now = System.currentTimeMillis() / 1000;
        // Example: with lastCheckTime 1000 and now 1120 the difference is 120 and the check is
        // skipped; at 1180 it passes. After reset() the value is 0, so the next check always
        // passes.
        if (now - lastCheckTime >= 180) {
            lastCheckTime = now;
            getTask().checkUpgrade(activity);
        } else {
            log("time is less than 180,ignore check update...");
        }
    }

    public static void close() {
        if (null != taskRef) {
            getTask().closeTask();
            taskRef.clear();
        }
        UpgradeDialog.close();
    }

    static void reset() {
        lastCheckTime = 0;
    }

    private static UpgradeTask getTask() {
        UpgradeTask task;
        if (taskRef == null) {
            task = new UpgradeTask();
            taskRef = new WeakReference<>(task);
        } else {
            task = taskRef.get();
            if (task == null) {
                task = new UpgradeTask();
                taskRef = new WeakReference<>(task);
            }
        }
        return task;
    }

    private void checkUpgrade(Activity activity) {
        // Stored before the request so the success callback can find the activity. It is weak so a
        // pending request does not keep the activity alive.
        activityRef = new WeakReference<>(activity);
        if (null != mPresenter) {
            mPresenter.requestCheckUpdate();
        }
    }

    private void closeTask() {
        if (null != mPresenter) {
            mPresenter.unsubscribe();
        }
        this.mPresenter = null;
    }

    @Override
    public void responseCheckUpdateSuccess(AppUpgradeBean bean) {
        log("check app update success: " + bean);
        //当前任务对应的activity
        Activity activity = activityRef.get();
        if (null == activity) {
            return;
        }

        //为空忽略
        if (null == bean) {
            return;
        }

        if (bean.getIsUpdate().equals("N")) {
            //不提示更新
            return;
        }

        //没有新版本就不提示了。
        if (!UpgradeUtil.isHaveNewVersion(bean.getVersion())) {
            log("don't have new version...");
            return;
        }

        //F 必须更新
        boolean isForceUpgrade = bean.getIsUpdate().equals("F");
        log("is force update: " + isForceUpgrade);
        if (isForceUpgrade) {
            //强更，必弹
            showNewVersionDialog(bean, true);
        } else {
            //判断是否可以弹窗
            boolean flag = UpgradeUtil.isCanShowUpdateDialog(activity);
            if (flag) {
                long now = System.currentTimeMillis() / 1000;
                log("save last deal upgrade info time: " + now + " result: " + UpgradeUtil.saveTime(activity, now));
                showNewVersionDialog(bean, false);
            } else {
                log("we can not show upgrade dialog.");
            }
        }
    }

    @Override
    public void responseCheckUpdateFailure(Throwable throwable) {
    }

    private void showNewVersionDialog(AppUpgradeBean bean, boolean isForce) {
        Activity activity = activityRef.get();
        if (null != activity) {
            UpgradeDialog.show(activity, bean, isForce);
        }
    }

    private static void log(String msg) {
    }
}
