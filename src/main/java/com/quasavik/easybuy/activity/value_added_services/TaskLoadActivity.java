/*
 * Loading screen that asks the server for a task page URL, sending a device identifier, and on
 * success opens that URL in WebSimpleActivity and closes itself. The identifier comes from
 * getImeiNew, which the first request and the retry dialog both call again instead of storing the
 * result. A failed request shows a TaskListDialog: its confirm button repeats the request, and its
 * cancel button closes the screen. The dialog is kept in a field so that onDestroy can cancel it.
 */
package com.quasavik.easybuy.activity.value_added_services;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.net.exception.XytsResponseException;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.wiget.dialog.TaskListDialog;
import com.quasavik.easybuy.wiget.dialog.XytsDialog;
import com.quasavik.easybuy.net.XytsHttpCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description 任务加载页面
 */
public class TaskLoadActivity extends BaseSwipeActivity {


    /**
     * Each failure creates a new dialog, and this field then points to the most recent one.
     */
    private TaskListDialog taskListDialog;
    public static String UUID_FILE_NAME = "xyts_uuid";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TaskLoadActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);

        setStatusBarLightMode();


    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        // The identifier is read again for the log and for the request rather than kept from the
        // first call.
        getImeiNew();
        Log.e("IMEI：", getImeiNew());
        showSimpleLoading();
        getvalueAddedSyncAdWallInfo(getImeiNew());

    }

    /**
     * @Description 成功请求任务列表
     */
    public void getvalueAddedSyncAdWallInfo(String imei) {
        Observable observable = XytsApi().getvalueAddedSyncAdWallInfo(imei);
        addSubscribe(observable.map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String content) throws Exception {
                        dismissSimpleLoading();
                        // Only a non-empty response opens the web page with a toolbar and then
                        // finishes this screen, so going back does not return here. An empty
                        // response only dismisses the loading indicator.
                        if (!TextUtils.isEmpty(content)) {
                            WebBuilder builder = new WebBuilder();
                            builder.setShowToolBar(true);
                            builder.setUrl(content);
                            WebSimpleActivity.start(getActivity(), builder);
                            finish();
                        }


                        Log.e("=====逍遥赚加载页=====", "" + content);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissSimpleLoading();
                        // Response errors with a code other than "0000" show the retry dialog with
                        // the server message. Other errors show the retry dialog with a generic message.
                        if (e instanceof XytsResponseException) {
                            XytsResponseException exception = (XytsResponseException) e;
                            if (!exception.getCode().equals(XytsHttpCode.REQUEST_SUCCESS_CODE)) {
                                Log.e("=====逍遥赚加载页=====", "" + exception.getShowMessage());
                                showTaskDialog(exception.getShowMessage());
                            }


                        } else {
                            Log.e("=====逍遥赚加载页=====", "" + e.getMessage());
                            showTaskDialog("网络异常，请重试");
                        }

                    }
                }));
    }


    private void showTaskDialog(String desc) {
        // The dialog is shown first, and the listener is attached to it right after.
        taskListDialog = new TaskListDialog(getActivity(), desc);
        taskListDialog.show();

        taskListDialog.setClickListener(new XytsDialog.ClickListener() {
            @Override
            public void onCancel(XytsDialog dialog, int viewId) {
                // Cancelling closes both the dialog and the loading screen.
                dialog.dismiss();
                finish();
            }

            @Override
            public void onSubmit(XytsDialog dialog, int viewId) {
                // Retries with a freshly read identifier. The field still points to this dialog,
                // so this dismisses the dialog the user just confirmed.
                showSimpleLoading();
                getvalueAddedSyncAdWallInfo(getImeiNew());
                taskListDialog.dismiss();
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any dialog still held so that it closes along with the activity.
        if (taskListDialog != null) {
            taskListDialog.cancel();
            taskListDialog = null;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_task_load;
    }


    //获取IMEI
    protected String getImeiNew() {

        //安卓10.0及以上改用AndroidID，为空时用OAID；以下取IMEI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // An empty Android ID falls back to the OAID, which is returned as it is.
            String androidID = DeviceIdentifier.getAndroidID(TaskLoadActivity.this);
            String oaid = DeviceIdentifier.getOAID(TaskLoadActivity.this);
            if (!androidID.isEmpty()) {
                return androidID;
            } else {
                return oaid;
            }


        } else {
            // Below Android 10 the IMEI is returned directly, with no fallback.
            return DeviceIdentifier.getIMEI(this);

        }
    }


}
