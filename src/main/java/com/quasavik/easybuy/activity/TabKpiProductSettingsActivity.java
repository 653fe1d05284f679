/*
 * Loads the product display settings from the server and lets the user switch each product between
 * shown and hidden. initEndOfOnCreate wires the back button and the RecyclerView, then requests
 * the list. requestGetProductList parses the JSON array into beans and replaces the contents of
 * the shared list. onItemChildClick picks the new status, and requestSetProductDisplayStatus sends
 * it; on success it writes the status into the bean at the same position, refreshes the adapter
 * and broadcasts the change through MainTabKpiThirdFragment. Display status is kept as the strings
 * "TRUE" or "FALSE" and compared case-insensitively.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.TabKpiProductSettingsAdapter;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.TabKpiProductSettingsBean;
import com.quasavik.easybuy.fragment.MainTabKpiThirdFragment;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AntiShakeUtil;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>TabKpiProductSettingsActivity</p>
 * KPI报告商品设置页，展示商品列表，提供操作item改变商品在列表中是否展示的功能
 */
public final class TabKpiProductSettingsActivity extends BaseSwipeActivity implements
        View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Backing data for the adapter; it is final and only changed in place (clear/addAll,
     * setIsShow), and each change is followed by notifyDataSetChanged.
     */
    private final ArrayList<TabKpiProductSettingsBean> list = new ArrayList<>();
    private TabKpiProductSettingsAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TabKpiProductSettingsActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_tab_kpi_product_settings;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // 初始化控件
        ImageView backImageView = findViewById(R.id.activity_tab_kpi_product_settings_top_back_iv);
        RecyclerView recyclerView = findViewById(R.id.activity_tab_kpi_product_settings_recycler_view);
        // 绑定监听器
        backImageView.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over this activity's list and kept in a field so the network
        // callbacks can refresh it; the child click listener is set before any data arrives.
        recyclerView.setAdapter(adapter = new TabKpiProductSettingsAdapter(this, list));
        adapter.setOnItemChildClickListener(this);
        // 请求商品信息
        requestGetProductList();
    }

    @Override
    public void onClick(View view) {
        // The back image is the only view registered with this listener, and AntiShakeUtil.isPass
        // must pass before the screen closes.
        if (AntiShakeUtil.isPass(view) && view.getId() == R.id.activity_tab_kpi_product_settings_top_back_iv) {
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Counts the products currently shown so that the last one cannot be hidden. Example: if
        // only the tapped item is "TRUE", displayCount is 1, a toast is shown and no request is
        // sent; with two shown, the tap sends "FALSE". Tapping a hidden item always sends "TRUE",
        // whatever the count.
        int displayCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsShow().equalsIgnoreCase("TRUE")) {
                displayCount++;
            }
        }
        TabKpiProductSettingsBean item = list.get(position);
        if (item.getIsShow().equalsIgnoreCase("TRUE")) {
            if (displayCount <= 1) {
                showToast(R.string.xyts_product_display_settings_tips);
            } else {
                // The loading indicator shown here is dismissed in both the success and the error
                // callback of requestSetProductDisplayStatus.
                showSimpleLoading();
                requestSetProductDisplayStatus(position, item.getProductCode(), "FALSE");
            }
        } else {
            showSimpleLoading();
            requestSetProductDisplayStatus(position, item.getProductCode(), "TRUE");
        }
    }

    /*******************************************   M层相关   ******************************************/

    /**
     * 异步请求获取商品设置列表
     */
    private void requestGetProductList() {
        // The request runs on the IO scheduler and results arrive on the main thread, so both
        // consumers may touch views and the adapter; XytsResponseFunction turns the response into
        // the payload string read below.
        addSubscribe(XytsApi().getProductSettingsList()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   ArrayList<TabKpiProductSettingsBean> datas = new ArrayList<>();
                                   // The payload is read as a JSON array, and each element is
                                   // re-serialized and parsed into a bean one by one, so a parse
                                   // error throws before list is touched and the previous contents
                                   // stay on screen.
                                   JSONArray jsonArray = new JSONArray(s);
                                   for (int i = 0; i < jsonArray.length(); i++) {
                                       JSONObject itemObject = jsonArray.optJSONObject(i);
                                       datas.add(AppUtil.parseJson(itemObject.toString(),
                                               TabKpiProductSettingsBean.class));
                                   }
                                   dismissSimpleLoading();
                                   log("display product count: " + datas.size());
                                   // The list is replaced only after every element has parsed; an
                                   // empty array clears the screen.
                                   list.clear();
                                   list.addAll(datas);
                                   adapter.notifyDataSetChanged();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                logW("get top product list error", e);
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), e,
                                        R.string.xyts_get_settings_product_list_error);
                            }
                        }));
    }

    /**
     * 异步请求设置产品显示
     */
    private void requestSetProductDisplayStatus(final int position, String productCode,
                                                final String status) {
        // The new status is sent first and applied locally only on success, so on failure the bean
        // keeps its old value and only an error message appears.
        addSubscribe(XytsApi().setProductListStatus(productCode, status)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   // The position captured at tap time finds the bean again; after
                                   // the update, the broadcast carries the boolean form of status.
                                   TabKpiProductSettingsBean item = list.get(position);
                                   item.setIsShow(status);
                                   adapter.notifyDataSetChanged();
                                   // 发送首页KPI功能商品列表发生改变的广播
                                   MainTabKpiThirdFragment.sendProductChangedBroadcast(getActivity(),
                                           item.getProductCode(),
                                           status.equalsIgnoreCase("TRUE"));
                                   dismissSimpleLoading();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                logW("changed product status error", e);
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), e,
                                        R.string.xyts_changed_product_status_error);
                            }
                        }));
    }

    /*******************************************   调试   *********************************************/

    private static final String TAG = "TabKpiProductSettingsActivity";

    /**
     * Debug output goes through Logger under TAG.
     */
    private static void log(String content) {
        Logger.d(TAG, content);
    }

    private static void logW(String content, Throwable e) {
        Logger.w(TAG, content, e);
    }

}
