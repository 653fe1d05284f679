/*
 * Lists the user's point exchange orders, optionally filtered by a bank name, with pull-to-refresh
 * and load-more paging. Two fields form the shared state: mBankName, which the search button
 * changes and every request reuses, and mPage, which refresh and search reset to 1 and load-more
 * raises. getIntegralExchangeOrder replaces the list for page 1 and appends for later pages, and
 * its error handler undoes a failed load-more's page step so the same page is asked for again.
 */
package com.quasavik.easybuy.activity.point_exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.point_exchange.adapter.ExchangeOrderAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.ExchangeOrderBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 兑换订单
 */
public class ExchangeOrderActivity extends BaseSwipeActivity implements OnRefreshListener, OnLoadMoreListener {
    private XytsSimpleToolBar mXytsExchangeOrderToolbar;
    private EditText mXytsEditeText;
    private TextView mXytsSearch;
    private RecyclerView mXytsExchangeOrderRecycler;
    private ExchangeOrderAdapter exchangeOrderAdapter;

    /**
     * Starts empty, so the first load and any refresh before a search send an empty bank name.
     */
    private String mBankName = "";

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ExchangeOrderActivity.class);
        activity.startActivity(intent);
    }
    private SmartRefreshLayout mXytsExchangeOrderSmartRefresh;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(final Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        mXytsExchangeOrderToolbar = findViewById(R.id.xyts_exchange_order_toolbar);
        mXytsEditeText = findViewById(R.id.xyts_edite_text);
        mXytsSearch = findViewById(R.id.xyts_search);
        mXytsExchangeOrderRecycler = findViewById(R.id.xyts_exchange_order_recycler);
        setToolBarLeftBackClickListener(mXytsExchangeOrderToolbar);
        mXytsExchangeOrderSmartRefresh = findViewById(R.id.xyts_exchange_order_smart_refresh);
        mXytsExchangeOrderRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        //下拉刷新
        mXytsExchangeOrderSmartRefresh.setOnRefreshListener(this);
        //上拉加载
        mXytsExchangeOrderSmartRefresh.setOnLoadMoreListener(this);
        mXytsExchangeOrderSmartRefresh.setEnableLoadMore(true);
        mXytsExchangeOrderSmartRefresh.setEnableRefresh(true);

        showSimpleLoading();

        // The first page is fetched before the adapter is created; the main-thread delivery means
        // the response is handled only after this method finishes and the adapter is set.
        getIntegralExchangeOrder(mBankName, 1);

        exchangeOrderAdapter = new ExchangeOrderAdapter(getActivity());
        mXytsExchangeOrderRecycler.setAdapter(exchangeOrderAdapter);

        mXytsSearch.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Assigned after the empty check, so a rejected empty search keeps the active name
                // for later refresh and load-more requests.
                String bankName = mXytsEditeText.getText().toString();
                if (TextUtils.isEmpty(bankName)) {
                    showToast("请输入银行名称");
                    return;
                }
                mBankName = bankName;
                showSimpleLoading();
                mPage = 1;
                getIntegralExchangeOrder(mBankName, 1);
            }
        });
    }

    /**
     * Page of the last request; only onLoadMore raises it and refresh, search and a failed
     * load-more lower it.
     */
    private int mPage = 1;

    /**
     * Each call sends one page request; pageNo is captured so the handlers know whether it was a
     * first page or an appended one, regardless of later changes to mPage.
     */
    public void getIntegralExchangeOrder(String bankName, final int pageNo) {
        Observable<String> exchangeOrder = XytsApi().getIntegralExchangeOrder(bankName, pageNo);
        addSubscribe(exchangeOrder
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ExchangeOrderBean exchangeOrderBean = new Gson().fromJson(s, new TypeToken<ExchangeOrderBean>() {
                        }.getType());
                        dismissSimpleLoading();
                        // A null parsed bean is treated as no data; both refresh indicators are
                        // finished in every branch so neither spinner is left running.
                        List<ExchangeOrderBean.ObjectBean> object = null;
                        if (exchangeOrderBean != null) {
                            object = exchangeOrderBean.getObject();
                            // Page 1 replaces the list and makes it visible again in case an
                            // earlier empty first page hid it.
                            if (pageNo == 1) {//下拉刷新
                                mXytsExchangeOrderRecycler.setVisibility(View.VISIBLE);
                                exchangeOrderAdapter.setData(object, true);
                                mXytsExchangeOrderSmartRefresh.finishLoadMore();
                                mXytsExchangeOrderSmartRefresh.finishRefresh();
                            } else {//上拉加载
                                exchangeOrderAdapter.setData(object, false);
                                mXytsExchangeOrderSmartRefresh.finishLoadMore();
                                mXytsExchangeOrderSmartRefresh.finishRefresh();
                            }
                        } else {
                            // An empty first page hides the list, while an empty later page keeps
                            // what is shown and only toasts.
                            if (pageNo == 1) {
                                mXytsExchangeOrderRecycler.setVisibility(View.GONE);
                                mXytsExchangeOrderSmartRefresh.finishLoadMore();
                                mXytsExchangeOrderSmartRefresh.finishRefresh();
                            } else {
                                showToast("暂无数据");
                                mXytsExchangeOrderSmartRefresh.finishLoadMore();
                                mXytsExchangeOrderSmartRefresh.finishRefresh();
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Failures finish both refresh indicators, and a failed load-more gives
                        // back its page increment.
                        mXytsExchangeOrderSmartRefresh.finishLoadMore();
                        mXytsExchangeOrderSmartRefresh.finishRefresh();
                        // The rollback applies only when no refresh or search has reset mPage
                        // meanwhile: if loading page 3 fails with mPage still 3, mPage becomes 2
                        // and the next load-more asks for page 3 again.
                        if (pageNo > 1 && mPage == pageNo) {
                            mPage = pageNo - 1;
                        }
                        Log.e("222", String.valueOf(e));
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_replacement_record_toast_error);
                    }

                })
        );
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_exchange_order;
    }

    /**
     * Pull-to-refresh reloads page 1 for the current bank name, replacing the list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //执行下拉刷新
        mPage = 1;
        getIntegralExchangeOrder(mBankName, mPage);
    }

    /**
     * Asks for the page after the current one; if that request fails, the error handler steps
     * mPage back.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载下一页
        ++mPage;
        getIntegralExchangeOrder(mBankName, mPage);
    }
}
