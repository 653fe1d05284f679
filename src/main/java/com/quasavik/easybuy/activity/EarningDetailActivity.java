/*
 * Shows a paged, pull-to-refresh list of earning detail records for one product code, loaded from
 * the server one page at a time. Setup reads the product code from the launching intent, wires the
 * refresh layout and adapter, then loads page 1. Refresh resets to page 1, load-more advances the
 * page, and picking another product from the inherited dialog resets both page and code. Each of
 * these paths ends in requestEarningDetailList, whose callbacks share the page, productCode, list
 * and refresh-layout fields with those handlers and ignore replies for a code other than the
 * current one.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.EarningDetailAdapter;
import com.quasavik.easybuy.bean.EarningDetailBean;
import com.quasavik.easybuy.bean.ProductTagBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AntiShakeUtil;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONObject;

public final class EarningDetailActivity extends SelectAndChooseBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {
    /**
     * Launches the screen; the code passed here is read back under the same extra key in
     * initEndOfOnCreate.
     */
    public static void start(Activity activity, String productCode) {
        Intent intent = new Intent(activity, EarningDetailActivity.class);
        intent.putExtra("extra_product_code", productCode);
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
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves an empty code rather than null, so the request and the later
            // code comparisons always get a string.
            productCode = "";
            String temp = intent.getStringExtra("extra_product_code");
            if (temp != null) {
                productCode = temp;
            }
        }
        ImageView backIv = findViewById(R.id.activity_earning_detail_top_back_iv);
        ImageView menuChooseIv = findViewById(R.id.activity_earning_detail_top_menu_choose_iv);
        mRefreshLayout = findViewById(R.id.activity_earning_detail_refresh_Layout);
        RecyclerView recyclerView = findViewById(R.id.activity_earning_detail_recycler_view);
        backIv.setOnClickListener(this);
        menuChooseIv.setOnClickListener(this);
        adapter = new EarningDetailAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        // The first load starts at page 1 and shows the blocking loading indicator until the reply
        // arrives.
        page = 1;
        showSimpleLoading();
        requestEarningDetailList();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that AntiShakeUtil rejects are dropped before any action runs.
        if (!AntiShakeUtil.isPass(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.activity_earning_detail_top_back_iv:
                finish();
                break;
            case R.id.activity_earning_detail_top_menu_choose_iv:
                // The chosen product comes back through onSelectProductResult.
                showEarningProductDialog(productCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, and the callbacks roll it back when the reply
        // is empty or fails. For example, asking for page 3 and getting no rows returns page to 2.
        page += 1;
        requestEarningDetailList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts from page 1, and the success callback then replaces the list instead of
        // appending to it.
        page = 1;
        requestEarningDetailList();
    }

    private void requestEarningDetailList() {
        // Page and code are snapshotted at request time. The callbacks compare the snapshot code
        // with the current field, so a late reply for a product the user has since switched away
        // from is discarded.
        final int requestPage = page;
        final String requestProductCode = productCode;
        addSubscribe(((Observable) XytsApi().getEarningDetailList(productCode, page)).map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                if (!TextUtils.equals(requestProductCode, productCode)) {
                                    return;
                                }
                                dismissSimpleLoading();
                                JSONObject jsonObj = new JSONObject(s);
                                // totalResult is compared with the accumulated list size to decide
                                // whether more pages exist; a missing value counts as 0.
                                int totalRecord = jsonObj.optInt("totalResult", 0);
                                ArrayList<EarningDetailBean> list = EarningDetailBean.parse(jsonObj
                                        .optJSONArray("object"));
                                int currentPage = requestPage;
                                if (requestPage == 1) {
                                    EarningDetailActivity.this.list.clear();
                                }
                                // An empty page beyond the first rolls the counter back, so the
                                // next load-more asks for the same page again.
                                if (page > 1 && list.size() == 0) {
                                    page -= 1;
                                }
                                EarningDetailActivity.this.list.addAll(list);
                                adapter.notifyDataSetChanged();
                                dismissSimpleLoading();
                                if (mRefreshLayout.isRefreshing()) {
                                    mRefreshLayout.finishRefresh();
                                }
                                if (mRefreshLayout.isLoading()) {
                                    // No-more-data is shown only after a load-more of page 2 or
                                    // later brings the list up to totalResult. For example, 20
                                    // rows with totalResult 20 on page 2 stops further loading,
                                    // while 15 of 20 just ends the spinner.
                                    if (EarningDetailActivity.this.list.size() == totalRecord && currentPage > 1) {
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                }
                                // A first page re-enables load-more after an earlier no-more-data
                                // state.
                                if (currentPage == 1) {
                                    mRefreshLayout.setNoMoreData(false);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                logW("request list failure", throwable);
                                if (!TextUtils.equals(requestProductCode, productCode)) {
                                    return;
                                }
                                // Undoes the increment made by onLoadMore, so a retry requests the
                                // same page.
                                if (page > 1) {
                                    page -= 1;
                                }
                                dismissSimpleLoading();
                                // Both finish calls run whichever gesture started the request, so
                                // neither spinner is left running after a failure.
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                                AppUtil.dealException(getActivity(), throwable,
                                        R.string.xyts_pusher_type_detail_get_user_list_failure);
                            }
                        }));
    }

    private void log(String content) {
        Logger.d("EarningDetailActivity", content);
    }

    private void logW(String content) {
        Logger.w("EarningDetailActivity", content);
    }

    private void logW(String content, Throwable throwable) {
        Logger.w("EarningDetailActivity", content, throwable);
    }

    @Override
    public void onSelectDateResult(String startDate, String endDate) {

    }

    @Override
    public void onSelectProductResult(ProductTagBean productBean, int productSelectResultType) {
        logW("product changed: " + productBean);
        // Switching product restarts at page 1. Replies still in flight for the previous code are
        // then dropped by the code check in the callbacks.
        productCode = productBean.getProductCode();
        showSimpleLoading();
        page = 1;
        requestEarningDetailList();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_earning_detail;
    }

    /**
     * Backs the adapter directly, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<EarningDetailBean> list = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private EarningDetailAdapter adapter;
    /**
     * 1-based number of the most recently requested page.
     */
    private int page;
    /**
     * Starts empty, and an empty code is sent when the intent carries none.
     */
    private String productCode = "";
}
