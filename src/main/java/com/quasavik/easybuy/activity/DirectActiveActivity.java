/*
 * Shows, for one product and one month, a summary figure at the top and a paged list of
 * direct-active users below it, with date and product pickers supplied by
 * SelectAndChooseBaseActivity through onSelectDateResult and onSelectProductResult. The summary
 * request takes only productCode, while the list request takes productCode, selectYear-selectMonth
 * and page, so a date change reloads only the list and a product change reloads both. Paging state
 * lives in page and list, which the refresh and load-more callbacks, the filter callbacks and the
 * list response handler all read and change. A list response is dropped when its page, product or
 * date no longer match the current fields.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.DirectActiveUserAdapter;
import com.quasavik.easybuy.bean.DirectActiveUserBean;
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

public final class DirectActiveActivity extends SelectAndChooseBaseActivity
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Opens this screen from another activity, passing the product code and description as extras
     * that initEndOfOnCreate reads back under the same two keys.
     */
    public static void start(Activity activity, String productCode, String productDes) {
        Intent intent = new Intent(activity, DirectActiveActivity.class);
        intent.putExtra("extra_product_code", productCode);
        intent.putExtra("extra_product_des", productDes);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_direct_active;
    }

    private TextView mTopTitleTv;          // 顶部标题
    private TextView mMoneyAllTitleTv;     // 钱/笔
    private TextView mMoneyAllTv;
    private TextView mSelectDataTv;        // 选择的日期
    private SmartRefreshLayout mRefreshLayout;

    /**
     * One-based number of the list page last requested; load more raises it before the request,
     * and an empty page or a failed request lowers it again.
     */
    private int page;
    /**
     * Backing list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<DirectActiveUserBean> list = new ArrayList<>();
    private DirectActiveUserAdapter adapter;

    private String productCode;           // 选择的产品代码
    private String productDes = "";       // 选择的产品描述

    private String selectYear = "";       // 选择的年
    private String selectMonth = "";      // 选择的月

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        Intent intent = getIntent();

        // Missing extras become empty strings rather than null before they reach the title and the
        // API calls.
        if (intent != null) {
            productCode = intent.getStringExtra("extra_product_code");
            productDes = intent.getStringExtra("extra_product_des");

            if (productCode == null) productCode = "";
            if (productDes == null) productDes = "";
        }

        ImageView topBackIv = findViewById(R.id.activity_direct_active_top_back_iv);
        mTopTitleTv = findViewById(R.id.activity_direct_active_top_title_tv);
        ImageView topChooseTv = findViewById(R.id.activity_direct_active_top_choose_iv);
        mMoneyAllTitleTv = findViewById(R.id.activity_direct_active_money_all_title_tv);
        mMoneyAllTv = findViewById(R.id.activity_direct_active_money_all_tv);
        mSelectDataTv = findViewById(R.id.activity_direct_active_select_data_tv);
        mRefreshLayout = findViewById(R.id.activity_direct_active_refresh_Layout);
        RecyclerView recyclerView = findViewById(R.id.activity_direct_active_recycler_view);

        topBackIv.setOnClickListener(this);
        topChooseTv.setOnClickListener(this);
        mSelectDataTv.setOnClickListener(this);

        page = 1;

        // The year is raised to at least 2020 and a negative month becomes 1; for example 2024 and
        // 3 give selectYear "2024" and selectMonth "03", shown as "2024-03" and sent to the list
        // API in that same year-month form.
        int tempYear = AppUtil.getCurrentYear();
        if (tempYear < 2020) tempYear = 2020;
        int tempMonth = AppUtil.getCurrentMonth();
        if (tempMonth < 0) tempMonth = 1;

        log("tempYear: " + tempYear + " tempMonth: " + tempMonth);

        selectYear = String.valueOf(tempYear);
        selectMonth = (tempMonth < 10 ? "0" : "") + tempMonth;

        mSelectDataTv.setText(MessageFormat.format("{0}-{1}", selectYear, selectMonth));

        // Refresh restarts from page 1 and load more asks for the next page; both gestures are
        // enabled here.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DirectActiveUserAdapter(this, list);

        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);

        // One loading indicator covers both requests, and each of their success and failure
        // handlers dismisses it, so it closes when the first of the two finishes.
        updateTitle();
        showSimpleLoading();
        requestDirectActiveTopData();
        requestDirectActiveUserList();
    }

    private void updateTitle() {
        mTopTitleTv.setText(MessageFormat.format("{0}-{1}",
                getResources().getString(R.string.xyts_direct_active_title), productDes));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onClick(View v) {
        // Taps that AntiShakeUtil.isPass rejects are ignored before any action runs.
        if (!AntiShakeUtil.isPass(v)) return;
        switch (v.getId()) {
            case R.id.activity_direct_active_top_back_iv:
                finish();
                break;

            case R.id.activity_direct_active_select_data_tv:
                showSelectDataDialog(selectYear, selectMonth);
                break;

            case R.id.activity_direct_active_top_choose_iv:
                showChooseProductDialog(productCode);
                break;
        }
    }

    /**
     * Receives the picked year and month; only the list is reloaded from page 1, since the summary
     * request does not take the date.
     */
    @Override
    public void onSelectDateResult(String year, String month) {
        logW("date changed, year: " + year + " month: " + month);

        selectYear = year;
        selectMonth = month;

        mSelectDataTv.setText(MessageFormat.format("{0}-{1}", selectYear, selectMonth));
        page = 1;

        showSimpleLoading();
        requestDirectActiveUserList();
    }

    /**
     * A new product changes both the summary and the list, so the title is redrawn and both
     * requests are issued, the list again from page 1.
     */
    @Override
    public void onSelectProductResult(ProductTagBean productTagBean, int position) {
        logW("product changed: " + productTagBean);

        productCode = productTagBean.getProductCode();
        productDes = productTagBean.getProductName();

        updateTitle();

        showSimpleLoading();
        requestDirectActiveTopData();

        page = 1;
        requestDirectActiveUserList();
    }

    private void log(String msg) {
        Logger.d("DirectActiveActivity", msg);
    }

    private void logW(String msg) {
        Logger.w("DirectActiveActivity", msg);
    }

    private void logW(String msg, Throwable e) {
        Logger.w("DirectActiveActivity", msg, e);
    }

    /**
     * Moves to the next page before requesting it; if that page comes back empty or fails, the
     * handlers step page back so the next load more asks for the same page again.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        requestDirectActiveUserList();
    }

    /**
     * Restarts paging; because page is 1, the response clears list before adding rows.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        requestDirectActiveUserList();
    }

    /**
     * Fetches the summary for productCode; the response is mapped to JSON text, fetched on the io
     * scheduler and handled on the main thread, where the two summary views are set.
     */
    private void requestDirectActiveTopData() {
        addSubscribe(XytsApi().getDirectActiveTopData(productCode)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String jsonData) throws Exception {
                        // Only the first element of the returned array is read; an empty array
                        // yields an empty object, so the title shows an empty text and the count
                        // shows "0".
                        JSONArray jsonArray = new JSONArray(jsonData);
                        JSONObject object = jsonArray.optJSONObject(0);
                        if (object == null) object = new JSONObject();

                        String moneyTitle = object.optString("nameDesc", "");
                        String moneyAll = object.optString("custActCount", "0");

                        mMoneyAllTitleTv.setText(moneyTitle);
                        mMoneyAllTv.setText(moneyAll);
                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request direct active top data failure", throwable);

                        dismissSimpleLoading();
                        // A failure is logged, closes the loading indicator and is passed to
                        // AppUtil.dealException with the product error message resource.
                        AppUtil.dealException(getActivity(), throwable,
                                R.string.xyts_tab_kpi_get_choose_product_error);
                    }
                }));
    }

    /**
     * Requests the current page of users for the current product and month and merges the rows
     * into list.
     */
    private void requestDirectActiveUserList() {
        // These values are taken at call time so the response can compare them with the fields as
        // they stand when it arrives.
        final int requestPage = page;
        final String requestCode = productCode;
        final String requestDate = selectYear + "-" + selectMonth;
        addSubscribe(XytsApi().getDirectActiveUserList(requestCode, requestDate, requestPage)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String jsonData) throws Exception {
                        // A response for a page or filter that is no longer current is ignored.
                        if (requestPage != page || !TextUtils.equals(requestCode, productCode)
                                || !requestDate.equals(selectYear + "-" + selectMonth)) return;

                        JSONObject object = new JSONObject(jsonData);
                        // totalResult is the full row count used below to decide when load more is
                        // exhausted; the rows themselves come from the "object" array.
                        int totalCount = object.optInt("totalResult", 0);
                        ArrayList<DirectActiveUserBean> tempList = DirectActiveUserBean.parse(object.optJSONArray("object"));

                        dismissSimpleLoading();

                        // The page was captured when the call was built because the next steps may
                        // decrement page, and the checks below must use the page that was requested.

                        if (page == 1) {
                            // A first page replaces the list, which covers the first load, a
                            // refresh and both filter changes.
                            list.clear();
                        }

                        if (page > 1) {
                            // An empty later page adds nothing and undoes the increment from
                            // onLoadMore; for example requesting page 4 with no rows leaves page
                            // at 3.
                            if (tempList.size() == 0) {
                                page--;
                            }
                        }

                        list.addAll(tempList);
                        adapter.notifyDataSetChanged();
                        dismissSimpleLoading();

                        // Whichever gesture started this request is closed here, so its spinner
                        // stops.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }

                        if (mRefreshLayout.isLoading()) {
                            // The footer switches to no more data once the list holds every
                            // reported row; for example with totalResult 25, 20 rows already
                            // loaded and 5 rows on page 3, the size reaches 25 and load more
                            // stops.
                            if (list.size() == totalCount && requestPage > 1) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }

                        // A first page clears any earlier no-more-data state, so load more works
                        // again after a refresh or filter change.
                        if (requestPage == 1) mRefreshLayout.setNoMoreData(false);

                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request direct active user list failure", throwable);

                        dismissSimpleLoading();

                        // A failed load more undoes its page increment, and both gestures are
                        // closed so neither indicator keeps spinning.
                        if (page > 1) {
                            page--;
                        }

                        dismissSimpleLoading();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        AppUtil.dealException(getActivity(), throwable,
                                R.string.xyts_direct_trade_user_list_error);
                    }
                }));
    }
}
