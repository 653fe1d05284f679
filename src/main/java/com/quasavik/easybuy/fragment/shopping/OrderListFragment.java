/*
 * Shows one tab of the order list, paged, with pull-to-refresh and load-more. newInstance stores
 * the tab title in the arguments. The title picks a status code from "0" to "4", which is sent
 * with the current page. The page field is shared state: refresh, retry and onResume reset it to
 * 1, and load-more adds one. The response handler reads page to choose between filling the list
 * and adding to it, and, when no orders come back, between showing the empty placeholder and
 * showing a toast.
 */
package com.quasavik.easybuy.fragment.shopping;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.OrderListAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.bean.OrderListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 *
 * 订单列表
 *
 */
public class OrderListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout mXytsShoppingSmart;
    private RecyclerView mXytsShoppingRecyclerView;
    private OrderListAdapter orderListAdapter;
    /**
     * One-based page number sent with each request; the response handler compares it with 1.
     */
    private int page = 1;
    /**
     * Read from the arguments in initData and matched against the five tab titles on every reload.
     */
    private String title;
    /**
     * Shown instead of the list when the first page comes back with no orders.
     */
    private ImageView mXytsOrderListDate;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_order_list;
    }

    /**
     * The title goes into the arguments Bundle so the fragment can read it back in initData; it
     * must be created this way for title to be set.
     */
    public static OrderListFragment newInstance(String title) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        orderListFragment.setArguments(arguments);
        return orderListFragment;
    }

    @Override
    public void initView(View mRootView) {
        mXytsShoppingSmart = mRootView.findViewById(R.id.xyts_shopping_smart);
        mXytsShoppingRecyclerView = mRootView.findViewById(R.id.xyts_shopping_recyclerView);
        mXytsShoppingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXytsOrderListDate = mRootView.findViewById(R.id.xyts_order_list_date);
        mXytsShoppingSmart.setOnRefreshListener(this);
        mXytsShoppingSmart.setOnLoadMoreListener(this);
        mXytsShoppingSmart.setEnableLoadMore(true);
        mXytsShoppingSmart.setEnableRefresh(true);
    }

    @Override
    public void initData(FragmentActivity mActivity, View mRootView) {
        title = getArguments().getString("title");
        showSimpleLoading();

        // The five titles map in order to status codes "0" to "4"; any other title sends no
        // request.
        if (title.equals("全部")) {
            getOrderList("0");
        } else if (title.equals("待付款")) {
            getOrderList("1");
        } else if (title.equals("待发货")) {
            getOrderList("2");
        } else if (title.equals("已发货")) {
            getOrderList("3");
        } else if (title.equals("已失效")) {
            getOrderList("4");
        }

        // The request above delivers its result through the main thread's queue after this method
        // returns, so the adapter is set before any callback uses it.
        orderListAdapter = new OrderListAdapter(getActivity());
        mXytsShoppingRecyclerView.setAdapter(orderListAdapter);
    }

    /**
     * 订单列表
     */
    public void getOrderList(String s) {
        // The current value of page is read when the request is built, so callers must set page
        // before calling this method.
        addSubscribe(XytsApi().getOrderList(s, page)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        Gson gson = new Gson();
                        // Gson yields null for a "null" payload, which the check below treats the
                        // same as an empty list.
                        List<OrderListBean.DataBean> list = gson.fromJson(s, new TypeToken<List<OrderListBean.DataBean>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            mXytsShoppingRecyclerView.setVisibility(View.VISIBLE);
                            mXytsOrderListDate.setVisibility(View.GONE);

                            // The setData flag is the only difference between the first page and
                            // later pages. Both branches stop the refresh and load-more
                            // animations, since either gesture may have started this request.
                            if (page == 1) {
                                orderListAdapter.setData(list, true);
                                mXytsShoppingSmart.finishRefresh();
                                mXytsShoppingSmart.finishLoadMore();
                            } else {
                                orderListAdapter.setData(list, false);
                                mXytsShoppingSmart.finishRefresh();
                                mXytsShoppingSmart.finishLoadMore();
                            }

                        } else {
                            // An empty first page swaps the list for the placeholder; an empty
                            // later page keeps the orders already shown and only shows a toast.
                            if (page == 1) {
                                mXytsShoppingRecyclerView.setVisibility(View.GONE);
                                mXytsOrderListDate.setVisibility(View.VISIBLE);
                                mXytsShoppingSmart.finishRefresh();
                                mXytsShoppingSmart.finishLoadMore();
                            } else {
                                showToast("暂无数据！");
                                mXytsShoppingSmart.finishRefresh();
                                mXytsShoppingSmart.finishLoadMore();
                            }

                        }
                        dismissSimpleLoading();
                        dismissNetworkError();

                        Log.e("=====订单列表===ss==", s + "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ec) {
                        // On failure both animations are stopped and the network error view is
                        // shown; its retry leads to onRetryClick.
                        dismissSimpleLoading();
                        mXytsShoppingSmart.finishRefresh();
                        mXytsShoppingSmart.finishLoadMore();
                        AppUtil.dealException(getActivity(), ec, R.string.xyts_server_connect_timeout);
                        showNetworkError();
                    }
                }));
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        //点击重试时候回调
        dismissNetworkError();
        // Retry always reloads from the first page.
        page = 1;
        if (title.equals("全部")) {
            getOrderList("0");
        } else if (title.equals("待付款")) {
            getOrderList("1");
        } else if (title.equals("待发货")) {
            getOrderList("2");
        } else if (title.equals("已发货")) {
            getOrderList("3");
        } else if (title.equals("已失效")) {
            getOrderList("4");
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        showSimpleLoading();
        // Refresh starts over at page 1, so its result fills the list rather than adding to it.
        page = 1;
        if (title.equals("全部")) {
            getOrderList("0");
        } else if (title.equals("待付款")) {
            getOrderList("1");
        } else if (title.equals("待发货")) {
            getOrderList("2");
        } else if (title.equals("已发货")) {
            getOrderList("3");
        } else if (title.equals("已失效")) {
            getOrderList("4");
        }
    }

    /**
     * 获取更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        showSimpleLoading();
        // page is raised before the request, so after page 1 the next load-more asks for page 2
        // and its result is added to the list.
        page += 1;
        if (title.equals("全部")) {
            getOrderList("0");
        } else if (title.equals("待付款")) {
            getOrderList("1");
        } else if (title.equals("待发货")) {
            getOrderList("2");
        } else if (title.equals("已发货")) {
            getOrderList("3");
        } else if (title.equals("已失效")) {
            getOrderList("4");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showSimpleLoading();
        // Each resume reloads page 1, so the list is fetched again whenever the user comes back to
        // this fragment.
        page = 1;
        if (title.equals("全部")) {
            getOrderList("0");
        } else if (title.equals("待付款")) {
            getOrderList("1");
        } else if (title.equals("待发货")) {
            getOrderList("2");
        } else if (title.equals("已发货")) {
            getOrderList("3");
        } else if (title.equals("已失效")) {
            getOrderList("4");
        }
        orderListAdapter.notifyDataSetChanged();
    }


}
