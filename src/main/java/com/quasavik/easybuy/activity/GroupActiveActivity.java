/*
 * Shows, for one product, a header with a count and its label, and a paged, pull-to-refresh list
 * of users for a chosen year and month. The product code and description arrive as intent extras
 * set by start() and are read in initEndOfOnCreate. That method wires the views, defaults the date
 * to the current year and month, and fires the header request and the first list request. The date
 * and product pickers from the base class report back through onSelectDateResult and
 * onSelectProductResult, which set page back to 1 and request again. productCode, productDes,
 * selectYear, selectMonth and page are read each time a request is built, and list is cleared or
 * appended to by the list reply handler before the adapter is notified.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.GroupActiveUserAdapter;
import com.quasavik.easybuy.bean.GroupActiveUserBean;
import com.quasavik.easybuy.bean.ProductTagBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AntiShakeUtil;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupActiveActivity extends SelectAndChooseBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * The extra keys written here must match the ones read in initEndOfOnCreate, or the product
     * code and description there fall back to empty strings.
     */
    public static void start(Activity activity, String productCode, String productDes) {
        Intent intent = new Intent(activity, GroupActiveActivity.class);
        intent.putExtra("extra_product_code", productCode);
        intent.putExtra("extra_product_des", productDes);
        activity.startActivity(intent);
    }

    private String productCode;

    private String productDes;

    /**
     * The year and month are joined as "year-month" both for the request and for the date text.
     * When defaulted here the month is zero-padded to two digits, but values from
     * onSelectDateResult are stored as given.
     */
    private String selectYear, selectMonth;

    private TextView mTopTitleTv, mShopNumTitleTv, mShopNumTv, mSelectDataTv;

    private SmartRefreshLayout mRefreshLayout;

    /**
     * This is the 1-based page of the user list. Load-more raises it before the request, and the
     * reply or failure handler lowers it again when that page brings nothing.
     */
    private int page;

    private GroupActiveUserAdapter adapter;

    private ArrayList<GroupActiveUserBean> list = new ArrayList<>();

    /**
     * Empty strings let updateTitle and the date text build before the intent is read. productCode
     * is set only from the intent or a product pick.
     */
    public GroupActiveActivity() {
        super();
        productDes = "";
        selectYear = "";
        selectMonth = "";
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            productCode = intent.getStringExtra("extra_product_code");
            productDes = intent.getStringExtra("extra_product_des");
            // A missing extra becomes an empty string, so the title and requests never embed the
            // text "null".
            if (productCode == null) {
                productCode = "";
            }
            if (productDes == null) {
                productDes = "";
            }
        }

        ImageView backIv = findViewById(R.id.activity_group_active_top_back_iv),
                chooseIv = findViewById(R.id.activity_group_active_top_choose_iv);
        mTopTitleTv = findViewById(R.id.activity_group_active_top_title_tv);
        mShopNumTitleTv = findViewById(R.id.activity_group_active_shop_num_title_tv);
        mShopNumTv = findViewById(R.id.activity_group_active_shop_num_tv);
        mSelectDataTv = findViewById(R.id.activity_group_active_select_data_tv);
        mRefreshLayout = findViewById(R.id.activity_group_active_refresh_Layout);
        RecyclerView recyclerView = findViewById(R.id.activity_group_active_recycler_view);

        backIv.setOnClickListener(this);
        mSelectDataTv.setOnClickListener(this);
        chooseIv.setOnClickListener(this);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new GroupActiveUserAdapter(this, list));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);

        page = 1;

        // The year is clamped to at least 2020, and a month below 0 becomes 1. For example, month
        // 3 gives selectMonth "03", while month 11 stays "11".
        int tempYear = AppUtil.getCurrentYear(),
                tempMonth = AppUtil.getCurrentMonth();
        if (tempYear < 2020) {
            tempYear = 2020;
        }
        if (tempMonth < 0) {
            tempMonth = 1;
        }
        log("tempYear: " + tempYear + " tempMonth: " + tempMonth);
        selectYear = String.valueOf(tempYear);
        selectMonth = (tempMonth < 10 ? "0" : "") + tempMonth;
        mSelectDataTv.setText(MessageFormat.format("{0}-{1}", selectYear, selectMonth));

        updateTitle();

        // One loading indicator covers both requests, and each of them dismisses it on success and
        // on failure.
        showSimpleLoading();
        requestGroupActiveTopData();
        requestGroupActiveUserList();
    }

    private void updateTitle() {
        mTopTitleTv.setText(MessageFormat.format("{0}-{1}", getResources().getString(R.string.xyts_group_active_title), productDes));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_active;
    }

    @Override
    public void onClick(View v) {
        // Each click goes through AntiShakeUtil.isPass first, and when that returns false the
        // click is ignored.
        if (AntiShakeUtil.isPass(v)) {
            switch (v.getId()) {
                case R.id.activity_group_active_select_data_tv:
                    showSelectDataDialog(selectYear, selectMonth);
                    break;
                case R.id.activity_group_active_top_back_iv:
                    finish();
                    break;
                case R.id.activity_group_active_top_choose_iv:
                    showChooseProductDialog(productCode);
                    break;
            }
        }
    }

    @Override
    public void onSelectDateResult(String year, String month) {
        logW("date changed, year: " + year + " month: " + month);
        selectYear = year;
        selectMonth = month;
        mSelectDataTv.setText(MessageFormat.format("{0}-{1}", selectYear, selectMonth));
        page = 1;
        showSimpleLoading();
        requestGroupActiveUserList();
    }

    @Override
    public void onSelectProductResult(ProductTagBean productTagBean, int position) {
        logW("product changed: " + productTagBean);
        productCode = productTagBean.getProductCode();
        productDes = productTagBean.getProductName();
        updateTitle();
        showSimpleLoading();
        requestGroupActiveTopData();
        page = 1;
        requestGroupActiveUserList();
    }

    private void log(String msg) {
        Logger.d("GroupActiveActivity", msg);
    }

    private void logW(String msg) {
        Logger.w("GroupActiveActivity", msg);
    }

    private void logW(String msg, Throwable e) {
        Logger.w("GroupActiveActivity", msg, e);
    }

    /**
     * The network call subscribes on the io scheduler and its callbacks run on the main thread,
     * where they touch views. The subscription is handed to addSubscribe.
     */
    private void requestGroupActiveTopData() {
        addSubscribe(XytsApi().getGroupActiveTopData(productCode)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String res) throws Exception {
                        // The reply is read as a JSON array and only its first object is used. An
                        // empty array or a non-object first element gives an empty label and a
                        // count of "0".
                        JSONArray jsonArray = new JSONArray(res);
                        JSONObject result = jsonArray.optJSONObject(0);
                        if (result == null) {
                            result = new JSONObject();
                        }
                        String nameDesc = result.optString("nameDesc", "");
                        String actCount = result.optString("actCount", "0");
                        mShopNumTitleTv.setText(nameDesc);
                        mShopNumTv.setText(actCount);

                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request group active top data failure", throwable);

                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_tab_kpi_get_choose_product_error);
                    }
                }));
    }

    private void requestGroupActiveUserList() {
        // The page at request time is captured so that the reply can be matched against whatever
        // page is current when it arrives.
        final int requestPage = page;
        addSubscribe(XytsApi().getGroupActiveUserList(productCode, selectYear + "-" + selectMonth, page)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String res) throws Exception {
                        // The reply is expected to be an object holding "totalResult", the overall
                        // row count, and "object", the array of rows for this page.
                        JSONObject jsonObject = new JSONObject(res);
                        int total = jsonObject.optInt("totalResult", 0);
                        ArrayList<GroupActiveUserBean> tList = GroupActiveUserBean.parse(jsonObject.optJSONArray("object"));

                        dismissSimpleLoading();
                        // A reply for a page other than the current one is from an earlier
                        // request and is dropped.
                        if (requestPage != page) return;
                        // tPage keeps the page this reply was for, because the next step may lower
                        // page.
                        int tPage = page;
                        if (page == 1) {
                            list.clear();
                        }
                        // An empty later page steps page back, so the next load-more asks for the
                        // same page again instead of skipping ahead.
                        if (page > 1 && tList.size() == 0) {
                            page--;
                        }
                        list.addAll(tList);
                        adapter.notifyDataSetChanged();

                        dismissSimpleLoading();
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        if (mRefreshLayout.isLoading()) {
                            // The no-more-data state is set only after page 1, once the
                            // accumulated rows reach the server's total. For example, with
                            // totalResult 25 and 25 rows held after page 3, loading is ended with
                            // no more data.
                            if (list.size() == total && tPage > 1) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        // A first-page reply clears an earlier no-more-data state, so load-more
                        // works again after a refresh or a new date or product.
                        if (tPage == 1) {
                            mRefreshLayout.setNoMoreData(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request group active user list failure", throwable);

                        dismissSimpleLoading();
                        // A failed load-more rolls page back so that the retry asks for the same
                        // page, while page 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                        dismissSimpleLoading();
                        // Both indicators are finished unconditionally, so a spinner never stays
                        // up whichever gesture started the request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_pusher_type_detail_get_user_list_failure);
                    }
                }));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request is built. The reply handler relies on this value
        // through requestPage.
        page++;
        requestGroupActiveUserList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting page to 1 makes the reply handler clear the list before adding the new rows.
        page = 1;
        requestGroupActiveUserList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
