/*
 * Shows, for one product and one month, a summary amount at the top and a paged list of
 * direct-trade users whose rows can expand to show order details. Date and product pickers come
 * from SelectAndChooseBaseActivity: a date change reloads the list from page 1, and a product
 * change also reloads the summary. Each list request takes a fresh listRequestId, and its handlers
 * return early unless that id is still the latest, so only the newest list response changes page,
 * list and the refresh layout. Tapping a row's child view toggles its detail area, fetching the
 * order details once and keeping them on the row bean for later taps.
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
import com.quasavik.easybuy.adapter.DirectTradeUserAdapter;
import com.quasavik.easybuy.bean.DirectTradeOrderDetailBean;
import com.quasavik.easybuy.bean.DirectTradeUserBean;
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

public final class DirectTradeActivity extends SelectAndChooseBaseActivity
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Opens this screen from another activity, passing the product code and description as extras
     * that initEndOfOnCreate reads back under the same two keys.
     */
    public static void start(Activity activity, String productCode, String productDes) {
        Intent intent = new Intent(activity, DirectTradeActivity.class);
        intent.putExtra("extra_product_code", productCode);
        intent.putExtra("extra_product_des", productDes);
        activity.startActivity(intent);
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
     * Counts list requests, so a response that is not from the latest request is ignored.
     */
    private int listRequestId;
    /**
     * Backing list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced; row beans also carry their expanded state and
     * order details.
     */
    private ArrayList<DirectTradeUserBean> list = new ArrayList<>();
    private DirectTradeUserAdapter adapter;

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
    public int getContentViewId() {
        return R.layout.activity_direct_trade;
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

        ImageView topBackIv = findViewById(R.id.activity_direct_trade_top_back_iv);
        ImageView topChooseIv = findViewById(R.id.activity_direct_trade_top_choose_iv);
        mMoneyAllTitleTv = findViewById(R.id.activity_direct_trade_money_all_title_tv);
        mMoneyAllTv = findViewById(R.id.activity_direct_trade_money_all_tv);
        mSelectDataTv = findViewById(R.id.activity_direct_trade_select_data_tv);

        mRefreshLayout = findViewById(R.id.activity_direct_trade_refresh_Layout);
        RecyclerView recyclerView = findViewById(R.id.activity_direct_trade_recycler_view);
        mTopTitleTv = findViewById(R.id.activity_direct_trade_top_title_iv);

        topBackIv.setOnClickListener(this);
        topChooseIv.setOnClickListener(this);
        mSelectDataTv.setOnClickListener(this);

        // Refresh restarts from page 1 and load more asks for the next page; both gestures are
        // enabled here.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DirectTradeUserAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        // Child-view clicks inside a row reach onItemChildClick, which expands or collapses that
        // row's order details.
        adapter.setOnItemChildClickListener(this);

        page = 1;

        // The year is raised to at least 2020 and a negative month becomes 1; for example 2023 and
        // 11 give "2023" and "11", shown as "2023-11" and sent to the API in that year-month form.
        int tempYear = AppUtil.getCurrentYear();
        if (tempYear < 2020) tempYear = 2020;
        int tempMonth = AppUtil.getCurrentMonth();
        if (tempMonth < 0) tempMonth = 1;

        log("tempYear: " + tempYear + " tempMonth: " + tempMonth);

        selectYear = String.valueOf(tempYear);
        selectMonth = (tempMonth < 10 ? "0" : "") + tempMonth;

        mSelectDataTv.setText(MessageFormat.format("{0}-{1}", selectYear, selectMonth));

        updateTitle();

        // One loading indicator covers both requests, and each of their success and failure
        // handlers dismisses it, so it closes when the first of the two finishes.
        showSimpleLoading();
        requestDirectTradeTopData();
        requestDirectTradeUserList();
    }

    private void updateTitle() {
        mTopTitleTv.setText(MessageFormat.format("{0}-{1}",
                getResources().getString(R.string.xyts_direct_trade_title),
                productDes));
    }

    @Override
    public void onClick(View v) {
        // Taps that AntiShakeUtil.isPass rejects are ignored before any action runs.
        if (!AntiShakeUtil.isPass(v)) return;
        switch (v.getId()) {
            case R.id.activity_direct_trade_top_back_iv:
                finish();
                break;

            case R.id.activity_direct_trade_select_data_tv:
                showSelectDataDialog(selectYear, selectMonth);
                break;

            case R.id.activity_direct_trade_top_choose_iv:
                showChooseProductDialog(productCode);
                break;
        }
    }

    /**
     * Moves to the next page before requesting it; if that page comes back empty or fails, the
     * handlers step page back so the next load more asks for the same page again.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        requestDirectTradeUserList();
    }

    /**
     * Restarts paging; because page is 1, the response clears list before adding rows.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        requestDirectTradeUserList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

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
        requestDirectTradeUserList();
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
        requestDirectTradeTopData();

        page = 1;
        requestDirectTradeUserList();
    }

    private void log(String msg) {
        Logger.d("DirectTradeActivity", msg);
    }

    private void logW(String msg) {
        Logger.w("DirectTradeActivity", msg);
    }

    private void logW(String msg, Throwable e) {
        Logger.w("DirectTradeActivity", msg, e);
    }

    /**
     * Fetches the summary for productCode; the response is mapped to JSON text, fetched on the io
     * scheduler and handled on the main thread, where the two summary views are set.
     */
    private void requestDirectTradeTopData() {
        addSubscribe(XytsApi().getDirectTradeTopData(productCode)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String jsonData) throws Exception {
                        // Only the first element of the returned array is read; an empty array
                        // yields an empty object, so the title shows an empty text and the amount
                        // shows "0".
                        JSONArray jsonArray = new JSONArray(jsonData);
                        JSONObject object = jsonArray.optJSONObject(0);
                        if (object == null) object = new JSONObject();

                        String moneyTitle = object.optString("desc", "");
                        String moneyAll = object.optString("amount", "0");

                        mMoneyAllTitleTv.setText(moneyTitle);
                        mMoneyAllTv.setText(moneyAll);
                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request direct trade top data failure", throwable);

                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable,
                                R.string.xyts_tab_kpi_get_choose_product_error);
                    }
                }));
    }

    /**
     * Requests the current page of users for the current product and month and merges the rows
     * into list.
     */
    private void requestDirectTradeUserList() {
        // Pre-increment gives every call a new id; for example two quick calls get ids 5 and 6,
        // and when the response to 5 arrives listRequestId is already 6, so it is dropped.
        final int requestId = ++listRequestId;
        addSubscribe(XytsApi().getDirectTradeUserList(productCode, selectYear + "-" + selectMonth, page)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String jsonData) throws Exception {
                        if (requestId != listRequestId) return;
                        JSONObject object = new JSONObject(jsonData);
                        // totalResult is the full row count used below to decide when load more is
                        // exhausted; the rows themselves come from the "object" array.
                        int totalCount = object.optInt("totalResult", 0);
                        ArrayList<DirectTradeUserBean> tempList = DirectTradeUserBean.parse(object.optJSONArray("object"));

                        dismissSimpleLoading();

                        // Holds the page as it was before the possible decrement below, so the
                        // load-more and no-more-data checks still see the page that was asked for.
                        int requestPage = page;

                        // A first page replaces the list, which covers the first load, a refresh
                        // and both filter changes.
                        if (page == 1) {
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
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request direct trade user list failure", throwable);
                        // The failure is logged even when stale, but only the latest request may
                        // change page or the indicators.
                        if (requestId != listRequestId) return;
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

    /**
     * Fetches the order details of one customer for the current product and month; the row bean is
     * read from list when the request is made, so position must be valid at that moment.
     */
    private void requestDirectTradeUserDetailList(final int position, String customerNo) {
        final DirectTradeUserBean tappedBean = list.get(position);
        addSubscribe(XytsApi().getDirectTradeUserOrderDetail(productCode, selectYear + "-" + selectMonth, customerNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String jsonData) throws Exception {

                        // The details come from the "object" array of the response.
                        ArrayList<DirectTradeOrderDetailBean> beans = DirectTradeOrderDetailBean.parse(new JSONObject(jsonData).optJSONArray("object"));

                        // The row was captured at click time, so the response updates that same
                        // row, wherever it now sits.
                        DirectTradeUserBean directTradeUserBean = tappedBean;
                        // The row is marked expanded and as holding details, so later taps only
                        // toggle it without another request.
                        directTradeUserBean.setShowDetailData(true);
                        directTradeUserBean.setBeans(beans);
                        directTradeUserBean.setHaveDetailData(true);
                        adapter.notifyDataSetChanged();
                        dismissSimpleLoading();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request direct trade user order detail list failure", throwable);
                        dismissSimpleLoading();
                        // On failure the row bean is left unchanged, so the next tap on it
                        // requests the details again.
                        AppUtil.dealException(getActivity(), throwable,
                                R.string.xyts_direct_trade_user_order_list_error);
                    }
                }));
    }

    /**
     * Handles three cases for the tapped row: an expanded row collapses, a collapsed row that
     * already holds details expands without a request, and any other row shows the loading
     * indicator and fetches its details.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DirectTradeUserBean directTradeUserBean = list.get(position);
        boolean showDetailData = directTradeUserBean.isShowDetailData();
        boolean isHaveDetailData = directTradeUserBean.isHaveDetailData();
        log("onItemChildClick() position: " + position + " isHaveDetailData: " + isHaveDetailData + " isShowDetailData: " + showDetailData);
        if (showDetailData) {
            directTradeUserBean.setShowDetailData(false);
            adapter.notifyDataSetChanged();
        } else if (isHaveDetailData) {
            directTradeUserBean.setShowDetailData(true);
            adapter.notifyDataSetChanged();
        } else {
            showSimpleLoading();
            requestDirectTradeUserDetailList(position, directTradeUserBean.getCustomerNo());
        }
    }
}
