/*
 * Shows a list of value-added service products fetched from the server and sends each tap to a web
 * page, a native screen or an SDK flow. On creation it shows a loading state and requests the
 * list. The response is parsed on the main thread into `list`, which is also copied into the
 * adapter in the same order, so a click position indexes both. Item taps are dispatched on
 * downButtonType and then downButtonUrl, and share taps open ValueAddedMaterialActivity. One route
 * asks for runtime permissions, guarded by a flag that is cleared when that route runs and set
 * again in onRestart or after the settings screen is opened.
 */
package com.quasavik.easybuy.activity.value_added_services;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.activity.member.activity.MemberDetailsActivity;
import com.quasavik.easybuy.activity.member.activity.NeteaseActivity;
import com.quasavik.easybuy.activity.point_exchange.PointExchangeActivity;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.ValueAddedServicesBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.jiyi.jy_flssdk.JYFLSManager;
import com.jiyi.jy_flssdk.listener.JYFLSEventListener;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class ValueAddedServicesActivity extends BaseSwipeActivity {
    public static final String TAG = "ValueAddedServicesActivity";
    private ValueAddedServicesAdapter valueAddedServicesAdapter;
    private RecyclerView mXytsValueAddedServicesRecycler;
    private XytsSimpleToolBar mXytsValueAddedServicesToolbar;
    /**
     * Parsed server response, used to look up click positions. It stays null until the first
     * successful load and is replaced on each reload.
     */
    private List<ValueAddedServicesBean> list;

    /**
     * Starts this screen with no extras; nothing is read back from the intent.
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, ValueAddedServicesActivity.class);
        act.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        initView();
        setToolBarLeftBackClickListener(mXytsValueAddedServicesToolbar);

        // The request starts before the adapter is created, which works because the result is
        // delivered on the main thread. That thread is busy running this method, so the callback
        // cannot run before valueAddedServicesAdapter is assigned below.
        showSimpleLoading();
        getValueAddedAddedList();

        valueAddedServicesAdapter = new ValueAddedServicesAdapter(getActivity());
        mXytsValueAddedServicesRecycler.setAdapter(valueAddedServicesAdapter);
        valueAddedServicesAdapter.setOnItemClick(new ValueAddedServicesAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // H5 entries open downButtonUrl in the in-app web page with its toolbar shown.
                // NATIVE entries match downButtonUrl against fixed route strings. Any other type
                // or unmatched route does nothing.
                if (list.get(position).downButtonType.equals("H5")){
                    WebBuilder webBuilder=new WebBuilder();
                    webBuilder.setShowToolBar(true);
                    webBuilder.setUrl(list.get(position).downButtonUrl);
                    WebSimpleActivity.start(getActivity(),webBuilder);
                }else if (list.get(position).downButtonType.equals("NATIVE")){
                    if (list.get(position).downButtonUrl.equals("xytsapp/mine/adList")){
                        TaskListActivity.start(getActivity());
                    }else if (list.get(position).downButtonUrl.equals("xytsapp/mine/adHome")){
                        // Only the first tap after the screen starts, restarts or opens settings
                        // runs the permission request; later taps do nothing while the flag is
                        // false.
                        if(isNeedPermissionCheck){
                            isNeedPermissionCheck=false;
                            permissionCheck();
                        }
                    }else if (list.get(position).downButtonUrl.equals("xytsapp/mine/vipWYYX")){
                        // These two member routes call finish(), so this screen is removed from
                        // the back stack; the other routes leave it in place.
                        NeteaseActivity.start(getActivity());
                        finish();
                    }else if (list.get(position).downButtonUrl.equals("xytsapp/mine/vipVideo")){
                        MemberDetailsActivity.start(getActivity());
                        finish();
                    }else if (list.get(position).downButtonUrl.equals("xytsapp/mine/flsXY")){
                        // Skipped when no user number is stored. The SDK listener only logs the
                        // event code and name.
                        if (!SPConfig.MAIN_USER_NO.isEmpty()){
                            Log.e("UserinfoActivity:", SPConfig.MAIN_USER_NO);
                            JYFLSManager.getInstance().startFLSWithUid(SPConfig.MAIN_USER_NO, new JYFLSEventListener() {
                                @Override
                                public void eventListener(int _code, String eventName, HashMap<String, String> eventDetail) {
                                    Log.e("UserinfoActivity:", _code +"----"+ eventName);
                                }
                            });
                        }
                    }else if (list.get(position).downButtonUrl.equals("xytsapp/integral/convert")){
                        PointExchangeActivity.start(getActivity());
                    }
                }
            }

            /**
             * 点击分享事件
             * @param productCode
             * @param title
             */
            @Override
            public void onItemClickShare(String productCode,String title) {
                // The product code and name from the tapped row are passed as the extras
                // productCode and title.
                Intent startIntent = new Intent(getActivity(), ValueAddedMaterialActivity.class);
                startIntent.putExtra("productCode", productCode);
                startIntent.putExtra("title", title);
                startActivity(startIntent);
            }
        });
    }

    /**
     * True at start; cleared when the permission route runs, set again in onRestart and after the
     * app settings screen is launched.
     */
    private boolean isNeedPermissionCheck = true;

    //权限判断
    public void permissionCheck() {
        // Below API 23 the task screen opens directly. On newer versions both permissions are
        // requested in one call: a granted result opens the task screen, a denial shows the note
        // dialog, and an error from the request still opens the task screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addSubscribe(getRxPermission()
                    .request(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            if (granted) {
                                // On Permission Granted
                                TaskLoadActivity.start(getActivity());
                            } else {
                                showPermissionNoteDialog();//展示权限提示弹窗
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            TaskLoadActivity.start(getActivity());
                        }
                    }));
        } else {
            TaskLoadActivity.start(getActivity());
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mXytsValueAddedServicesToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_value_added_services_toolbar);
        mXytsValueAddedServicesRecycler = (RecyclerView) findViewById(R.id.xyts_value_added_services_recycler);

        mXytsValueAddedServicesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 获取增值服务数据
     */
    public void getValueAddedAddedList() {
        // The network call is subscribed on the io scheduler and results are observed on the main
        // thread, where the views are touched. XytsResponseFunction maps the response to the
        // String that is parsed below.
        addSubscribe(XytsApi()
                .getValueAddedAddedList()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Consumer<String>() {

                            @Override
                            public void accept(String res) throws Exception {
                                dismissSimpleLoading();
                                Log.e("数据", res);

                                Gson gson = new Gson();
                                list = gson.fromJson(res, new TypeToken<List<ValueAddedServicesBean>>() {
                                }.getType());
                                // A null or empty result leaves the adapter's earlier rows as they
                                // were.
                                if (list != null) {
                                    if (list.size() > 0) {
                                        valueAddedServicesAdapter.setData(list, true);
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failure hides the content and shows the network error view;
                                // onRetryClick reverses these steps before loading again.
                                dismissSimpleLoading();
                                showNetworkError();
                                hideContentView();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_value_added_services_eroor);

                            }
                        }
                )
        );
    }

    /**
     * 增值服务数据加载失败时重新加载
     */
    @Override
    public void onRetryClick() {
        super.onRetryClick();
        // Mirrors the failure handler in reverse: content back, error hidden, loading shown, then
        // the same request is sent again.
        showContentView();
        dismissNetworkError();
        showSimpleLoading();
        getValueAddedAddedList();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_value_added_services;
    }

    /**
     * Built once and reused. It is shown only when not already showing, so repeated denials don't
     * stack dialogs.
     */
    private QMUIDialog dialogPermission;

    private void showPermissionNoteDialog() {
        try {
            // if user reject declare permissions, then remind user this in dialog.
            if (dialogPermission == null) {
                // Neither action leaves the user stuck: cancel still opens the task screen, and
                // settings opens this app's system settings page. Back and outside touches are
                // disabled below, so one action must be chosen.
                dialogPermission = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(getString(R.string.xyts_note_permission))
                        .setMessage(getString(R.string.xyts_get_storage_permission_tip))
                        .addAction(R.string.xyts_cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                TaskLoadActivity.start(getActivity());
                                dialog.dismiss();
                            }
                        })
                        .addAction(R.string.xyts_settings, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                openSettings();
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialogPermission.setCancelable(false);
                dialogPermission.setCanceledOnTouchOutside(false);
            }
            if (!dialogPermission.isShowing()) {
                dialogPermission.show();
            }
        } catch (Exception e) {
            log(TAG, "show permission tips dialog error", e);
            // when the dialog can't be shown, continue to the task page anyway.
            TaskLoadActivity.start(getActivity());
        }
    }

    private void openSettings() {
        try {
            // show settings activity the user can open APP settings manually.
            Intent localIntent = new Intent();
            // NEW_TASK lets the system settings page start in its own task. The package URI built
            // from getPackageName() points the details page at this app.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
            // The intent is checked first so a device with no matching settings activity gets a
            // toast instead. On success the permission flag is reset so the route can run again
            // when the user comes back.
            if (AppUtil.isIntentAvailable(this, localIntent)) {
                startActivity(localIntent);
                isNeedPermissionCheck = true;
            } else {
                // we can't open local application settings activity, we will tip user to open it manually.
                showToast(R.string.xyts_manual_open_settings_app);
            }
        } catch (Exception e) {
            log(TAG, "open phone settings error.", e);
            // we can't open local application settings activity, we will tip user to open it manually.
            showToast(R.string.xyts_manual_open_settings_app);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen after it was stopped, for example from settings or the task
        // screen, enables the permission route again.
        isNeedPermissionCheck = true;
    }

}
