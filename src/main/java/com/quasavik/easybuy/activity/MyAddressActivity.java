/*
 * Lists the user's saved addresses from MyAddressPresenter in a SlideRecyclerView whose rows offer
 * edit, set-default and delete actions. When launched with an int extra "type" of 101 or 103,
 * tapping a row also copies that address into static SPConfig fields and closes the screen. The
 * list reloads on creation, on retry, on every onRestart, on the local broadcast sent by
 * sendRefreshBroadcast, and after a successful set-default or delete request. Set-default and
 * delete call the API directly here rather than through the presenter, and both refuse the row
 * that is already the default.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.MyAddressAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.MyAddressBean;
import com.quasavik.easybuy.mvp.contract.MyAddressContract;
import com.quasavik.easybuy.mvp.presenter.MyAddressPresenter;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.wiget.SlideRecyclerView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 我的地址
 */
public final class MyAddressActivity extends BaseSwipeActivity implements MyAddressContract.View,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "MyAddressActivity";

    /**
     * One action string is used both to send (sendRefreshBroadcast) and to filter (the receiver
     * registered in onCreate). LocalBroadcastManager delivers it only inside this app's process.
     */
    private static final String ACTION_REFRESH_PAGE = "action_refresh_page";
    private LinearLayout mContainerLl;
    private TextView mAddAddressTv;

    private MyAddressPresenter mPresenter;
    private SimpleBroadcastReceiver receiver;
    private MyAddressAdapter adapter;
    private SlideRecyclerView mRecyclerView;
    /**
     * Passed to the adapter when it is created. The success handler refills it in place with clear
     * and addAll and then notifies the adapter, and the click handlers index into it by row
     * position.
     */
    private ArrayList<MyAddressBean> list = new ArrayList<>();
    /**
     * Read from the "type" extra, defaulting to -1 when absent. Only 101 and 103 make a row tap do
     * anything.
     */
    private int type;
    private XytsSimpleToolBar mToolBar;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyAddressActivity.class);
        activity.startActivity(intent);
    }

    //用来刷新地址列表
    public static void sendRefreshBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_REFRESH_PAGE);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_address;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        // 设置状态栏文字颜色及图标为深色
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // getIntent() is used without a null check; a start without the extra gives -1.
        type = getIntent().getIntExtra("type", -1);

        mToolBar = findViewById(R.id.activity_my_address_tool_bar);
        mRecyclerView = findViewById(R.id.activity_my_address_recycler_view);
        mAddAddressTv = findViewById(R.id.activity_my_address_add_address_tv);
        mContainerLl = findViewById(R.id.activity_my_address_container_ll);

        setToolBarLeftBackClickListener(mToolBar);
        mAddAddressTv.setOnClickListener(new AddClickListener());
        adapter = new MyAddressAdapter(this, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // Registered here and unregistered in onDestroy, so a refresh broadcast reloads the list
        // for the activity's whole life, even while another screen is on top.
        receiver = new SimpleBroadcastReceiver();
        IntentFilter filter = new IntentFilter(ACTION_REFRESH_PAGE);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        mPresenter = new MyAddressPresenter(this);
        hideRealContentView();
        showSimpleLoading();
        mPresenter.requestGetAddressList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is unsubscribed and nulled. The receiver and retry check for null, so a
        // late broadcast does not reach a torn-down presenter.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the user returns after this screen was stopped. Unlike the other
        // reload paths, it shows no loading indicator.
        mPresenter.requestGetAddressList();
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        // Clears the error and hides the list first; the loading indicator and request follow only
        // when a presenter exists.
        dismissNetworkError();
        hideRealContentView();
        if (mPresenter != null) {
            showSimpleLoading();
            mPresenter.requestGetAddressList();
        }

    }

    @Override
    public void responseGetAddressListSuccess(ArrayList<MyAddressBean> myAddressBeans) {
        // Replacing the contents rather than the list reference keeps the adapter pointing at the
        // same ArrayList. An empty result leaves an empty list.
        list.clear();
        list.addAll(myAddressBeans);
        Log.e("========我的地址=====", myAddressBeans.toString());
        this.adapter.notifyDataSetChanged();

        showRealContentView();
        dismissSimpleLoading();
    }

    @Override
    public void responseGetAddressListFailure(Throwable throwable) {
        log(TAG, "responseGetAddressListFailure()", throwable);
        // The whole container is hidden, not just the list, so only the network error view
        // remains.
        hideRealContentView();
        dismissSimpleLoading();
        showNetworkError();
        AppUtil.dealException(this, throwable, R.string.xyts_get_address_list_failure);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the tapped child's view id. Edit opens AddAddressActivity with the row's
        // bean, while set-default and delete first reject a row that is already the default and
        // close its slide menu.
        if (view.getId() == R.id.item_my_address_edit_tv) {
            MyAddressBean bean = list.get(position);
            log("onItemChildClick() position: " + position + " bean: " + bean);
            AddAddressActivity.start(MyAddressActivity.this.getActivity(), bean);

        } else if (view.getId() == R.id.xyts_default) {
            if (list.get(position).isIsDefault()) {
                showToast("不能设置默认地址");
                mRecyclerView.closeMenu();
                return;
            }

            Log.e("=====地址ID=======", list.get(position).getId() + "");

            // Resends every field of the row with isDefault true. The request is asynchronous, so
            // the notifyDataSetChanged after it runs before the server replies; the updated list
            // arrives later through requestGetAddressList.
            setAddress(list.get(position).getId() + "",
                    list.get(position).getReceivePerson(),
                    list.get(position).getPhoneNo(),
                    list.get(position).getProvince(),
                    list.get(position).getProvinceCode(),
                    list.get(position).getCity(),
                    list.get(position).getCityCode(),
                    list.get(position).getArea(),
                    list.get(position).getAreaCode(),
                    list.get(position).getAddressDetail(),
                    true);
            adapter.notifyDataSetChanged();

        } else if (view.getId() == R.id.xyts_delete) {
            if (list.get(position).isIsDefault()) {
                showToast("不能删除默认地址");
                mRecyclerView.closeMenu();
                return;
            }

            Log.e("=====地址ID=======", list.get(position).getId() + "");

            // Sends the row's fields with isDefault false and status "DISABLE". As with
            // set-default, the updated list arrives only after the server replies.
            setDeleteAddress(list.get(position).getId() + "",
                    list.get(position).getReceivePerson(),
                    list.get(position).getPhoneNo(),
                    list.get(position).getProvince(),
                    list.get(position).getProvinceCode(),
                    list.get(position).getCity(),
                    list.get(position).getCityCode(),
                    list.get(position).getArea(),
                    list.get(position).getAreaCode(),
                    list.get(position).getAddressDetail(),
                    false, "DISABLE");
            adapter.notifyDataSetChanged();

        } else {
            Log.e("==地址==", "11111111");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.e("==地址== ", position + "");
        // Both picker modes copy the same seven fields and differ only in the ADDRESS_TYPE they
        // store: 1 for 101 and 3 for 103. Finishing returns to the caller, which reads the
        // SPConfig fields.
        if (type == 101) {
            SPConfig.PROVINCE = list.get(position).getProvince();
            SPConfig.CITY = list.get(position).getCity();
            SPConfig.AREA = list.get(position).getArea();
            SPConfig.ADDRESSDETAIL = list.get(position).getAddressDetail();
            SPConfig.ADDRESS_ID = list.get(position).getId();
            SPConfig.RECEIVEPERSON = list.get(position).getReceivePerson();
            SPConfig.PHONENO = list.get(position).getPhoneNo();
            SPConfig.ADDRESS_TYPE = 1;
            finish();
        } else if (type == 103) {
            SPConfig.PROVINCE = list.get(position).getProvince();
            SPConfig.CITY = list.get(position).getCity();
            SPConfig.AREA = list.get(position).getArea();
            SPConfig.ADDRESSDETAIL = list.get(position).getAddressDetail();
            SPConfig.ADDRESS_ID = list.get(position).getId();
            SPConfig.RECEIVEPERSON = list.get(position).getReceivePerson();
            SPConfig.PHONENO = list.get(position).getPhoneNo();
            SPConfig.ADDRESS_TYPE = 3;
            finish();
        }
    }

    private class AddClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // Opens AddAddressActivity with a null bean, unlike the edit action, which passes the
            // tapped row's bean.
            AddAddressActivity.start(MyAddressActivity.this.getActivity(), null);
        }
    }

    private class SimpleBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only ACTION_REFRESH_PAGE, but the switch still guards against a
            // null action before matching.
            if (action == null) {
                return;
            }

            switch (action) {
                case ACTION_REFRESH_PAGE:
                    // Does nothing after onDestroy has nulled the presenter.
                    if (mPresenter != null) {
                        showSimpleLoading();
                        mPresenter.requestGetAddressList();
                    }
                    break;
                default:

                    break;
            }
        }

    }

    private static void log(String message) {
        log(TAG, message);
    }

    /**
     * Null-checked because the container is assigned only in initEndOfOnCreate.
     */
    private void hideRealContentView() {
        if (mContainerLl != null) {
            mContainerLl.setVisibility(View.GONE);
        }
    }

    private void showRealContentView() {
        if (mContainerLl != null) {
            mContainerLl.setVisibility(View.VISIBLE);
        }
    }

    //设置我的地址更改/编辑
    public void setAddress(String id,
                           String receivePerson,
                           String phoneNo,
                           String province, String provinceCode,
                           String city, String cityCode,
                           String area, String areaCode,
                           String addressDetail, boolean isDefault) {
        // On success, reloads the list through the presenter. The error consumer is empty, so a
        // failed request leaves the list as it was and shows no message.
        addSubscribe(((Observable) XytsApi().addressModify(id,
                receivePerson,
                phoneNo,
                province, provinceCode,
                city, cityCode,
                area, areaCode,
                addressDetail, isDefault))
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mPresenter.requestGetAddressList();
                        adapter.notifyDataSetChanged();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })

        );
    }

    //设置我的地址删除
    public void setDeleteAddress(String id,
                                 String receivePerson,
                                 String phoneNo,
                                 String province, String provinceCode,
                                 String city, String cityCode,
                                 String area, String areaCode,
                                 String addressDetail, boolean isDefault, String ststus) {
        // Same flow as setAddress with an extra status argument. On success it reloads the list
        // and logs the reply; on error it only logs.
        addSubscribe(((Observable) XytsApi().setAddressDeltel(id,
                receivePerson,
                phoneNo,
                province, provinceCode,
                city, cityCode,
                area, areaCode,
                addressDetail, isDefault, ststus))
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mPresenter.requestGetAddressList();
                        adapter.notifyDataSetChanged();
                        Log.e("=====我的地址---刪除ss====", s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("=====我的地址---刪除ee====", throwable + "");
                    }
                })

        );
    }
}
