/*
 * Shows one tab of a member's order list and pays for a selected order. initData builds the
 * adapter and loads page 1. onRefresh, onLoadMore, onResume and onRetryClick map the tab title to
 * a server status and call getMemberOrder, and the field page tracks which page is loaded. A pay
 * tap calls getPayOrder, which fetches pay parameters and runs the Alipay SDK on a worker thread.
 * The result comes back through mHandler on the handler's thread, which then reopens the order
 * screen.
 */
package com.quasavik.easybuy.activity.member.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.member.activity.MemberDetailsActivity;
import com.quasavik.easybuy.activity.member.activity.MemberOrderActivity;
import com.quasavik.easybuy.activity.member.activity.MemberOrderDetailsActivity;
import com.quasavik.easybuy.activity.member.adapter.MemberOrderListAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.bean.MemberOrderListBean;
import com.quasavik.easybuy.bean.XytsMemberPayBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * One tab of the member order list. The tab title passed as tabTitle picks the server status filter.
 * The tab supports pull-to-refresh and load-more.
 */
public class MemberOrderFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Bundle keys for newInstance; the value under ARG_PARAM2 becomes mTabTitle in initData.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    /**
     * Starts empty, so a refresh or retry arriving before initData matches no tab and sends no
     * request.
     */
    private String mTabTitle = "";

    private SmartRefreshLayout mIncludeSwRefreshLayout;
    private RecyclerView mIncludeSwRecyclerview;
    private ImageView mIncludeSwDataImage;
    /**
     * Created in initData; getMemberOrder's success path writes to it, so initData must run before
     * any load result arrives.
     */
    private MemberOrderListAdapter memberOrderListAdapter;

    /**
     * Current page: set to 1 by refresh, resume and retry, and raised by each load-more, so two
     * load-mores after a refresh leave it at 3.
     */
    private int page = 1;            // 页码

    public MemberOrderFragment() {
        // Required empty public constructor
    }

    /**
     * tabTitle must be one of the four tab titles checked in initData. Other code calls equals on
     * it, so passing null would throw.
     */
    public static MemberOrderFragment newInstance(String param1, String tabTitle) {
        MemberOrderFragment fragment = new MemberOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, tabTitle);
        // Values go through arguments so they are still there when the framework recreates the
        // fragment with the empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        mIncludeSwRefreshLayout = rootView.findViewById(R.id.include_sw_refresh_layout);
        mIncludeSwRecyclerview = rootView.findViewById(R.id.include_sw_recyclerview);
        mIncludeSwDataImage = rootView.findViewById(R.id.include_sw_data_image);

        // Vertical linear list; the adapter is attached later in initData.
        mIncludeSwRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mIncludeSwRefreshLayout.setOnRefreshListener(this);        // 下拉刷新监听
        mIncludeSwRefreshLayout.setOnLoadMoreListener(this);        // 加载更多监听
        // With both gestures enabled, each pull reaches onRefresh or onLoadMore on this fragment.
        mIncludeSwRefreshLayout.setEnableLoadMore(true);        // 开启或禁止 加载更多
        mIncludeSwRefreshLayout.setEnableRefresh(true);         // 开启或禁止刷新
    }

    @Override
    public void initData(FragmentActivity activity, View rootView) {
        memberOrderListAdapter = new MemberOrderListAdapter(getActivity());
        mIncludeSwRecyclerview.setAdapter(memberOrderListAdapter);
        memberOrderListAdapter.setOnItemClick(new MemberOrderListAdapter.OnItemClick() {
            @Override
            public void onItemClick() {
                startActivity(new Intent(getActivity(), MemberDetailsActivity.class));
                // The host closes only when it is MemberOrderActivity, so the details screen
                // replaces the order list there; other hosts stay open.
                if (getActivity() instanceof MemberOrderActivity)
                {
                    getActivity().finish();
                }
            }

            @Override
            public void onItemClickToPay(String orderNo, String payAmount) {
                // Only the order number is used for payment; the amount the adapter passes is
                // ignored here.
                getPayOrder(orderNo);
            }

            @Override
            public void onItemClickToDetails(String orderNo, String payAmount) {
                // Both values the adapter supplies are passed on as extras under the keys
                // "orderNo" and "payAmount".
                Intent intent = new Intent(getContext(), MemberOrderDetailsActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("payAmount", payAmount);
                startActivity(intent);
            }
        });

        getArguments().getString(ARG_PARAM1);
        mTabTitle = getArguments().getString(ARG_PARAM2);

        // The loading view is dismissed at the start of both consumers in getMemberOrder,
        // whichever way the request ends.
        showSimpleLoading();
        // Tab to status mapping, repeated in each reload method: "全部" sends an empty string, "待付款"
        // REPAY, "已发货" PAY_SUCCESS, "已失效" PAY_EXPIRED; any other title sends no request.
        if (mTabTitle.equals("全部"))
        {
            getMemberOrder("",1);
        }else if (mTabTitle.equals("待付款"))
        {
            getMemberOrder("REPAY",1);
        }else if (mTabTitle.equals("已发货"))
        {
            getMemberOrder("PAY_SUCCESS",1);
        }else if (mTabTitle.equals("已失效"))
        {
            getMemberOrder("PAY_EXPIRED",1);
        }

    }

    /**
     * 下拉刷新
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page keeps a later load-more continuing from page 2.
        page = 1;
        if (mTabTitle.equals("全部"))
        {
            getMemberOrder("",1);
        }else if (mTabTitle.equals("待付款"))
        {
            getMemberOrder("REPAY",1);
        }else if (mTabTitle.equals("已发货"))
        {
            getMemberOrder("PAY_SUCCESS",1);
        }else if (mTabTitle.equals("已失效"))
        {
            getMemberOrder("PAY_EXPIRED",1);
        }
    }

    /**
     * 上拉加载更多
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is raised before the request, so from page 2 this asks for page 3.
        page = page + 1;
        if (mTabTitle.equals("全部"))
        {
            getMemberOrder("",page);
        }else if (mTabTitle.equals("待付款"))
        {
            getMemberOrder("REPAY",page);
        }else if (mTabTitle.equals("已发货"))
        {
            getMemberOrder("PAY_SUCCESS",page);
        }else if (mTabTitle.equals("已失效"))
        {
            getMemberOrder("PAY_EXPIRED",page);
        }
    }

    /**
     * 功能：会员订单查询 */
    public void getMemberOrder(String status, final int page)
    {
        // subscribeOn places the request on the IO scheduler wherever it sits in the chain, and
        // observeOn delivers results on the main thread so the consumers can touch views;
        // addSubscribe registers the subscription with the base class.
        addSubscribe(XytsApi().getMemberOrder(status, page)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissSimpleLoading();
                        // The String from XytsResponseFunction is parsed as the Data part of the
                        // list bean; a null bean skips all view updates but still logs.
                        MemberOrderListBean.Data bean = new Gson().fromJson(response, new TypeToken<MemberOrderListBean.Data>() {}.getType());
                        if (bean != null)
                        {
                            List<MemberOrderListBean.Data.Object> object = bean.getObject();
                            // A null list and an empty list are handled the same way, as no rows.
                            if (object != null && object.size() > 0)
                            {
                                mIncludeSwRecyclerview.setVisibility(View.VISIBLE);
                                mIncludeSwDataImage.setVisibility(View.GONE);
                                // page is the request's own parameter, not the field, so a reply
                                // is judged by the page it asked for; page 1 passes true to
                                // setData and later pages pass false.
                                if (page == 1)
                                {
                                    memberOrderListAdapter.setData(object, true);
                                    // Both indicators are finished because the caller may have
                                    // been either a refresh or a load-more.
                                    mIncludeSwRefreshLayout.finishLoadMore();
                                    mIncludeSwRefreshLayout.finishRefresh();
                                }else
                                {
                                    memberOrderListAdapter.setData(object, false);
                                    mIncludeSwRefreshLayout.finishLoadMore();
                                    mIncludeSwRefreshLayout.finishRefresh();
                                }
                            }else
                            {
                                // An empty first page swaps the list for the empty-state image,
                                // while an empty later page keeps the rows already shown and only
                                // tells the user.
                                if (page == 1)
                                {
                                    mIncludeSwRecyclerview.setVisibility(View.GONE);
                                    mIncludeSwDataImage.setVisibility(View.VISIBLE);
                                    mIncludeSwRefreshLayout.finishLoadMore();
                                    mIncludeSwRefreshLayout.finishRefresh();
                                }else
                                {
                                    mIncludeSwRefreshLayout.finishLoadMore();
                                    mIncludeSwRefreshLayout.finishRefresh();
                                    showToast("没有更多数据！");
                                }
                            }
                        }
                        Log.e("=====会员订单=====", response + "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Shows the base class error state and hides content; onRetryClick
                        // reverses both before loading again.
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        Log.e("=====会员订单=====", throwable + "");
                        // The string resource is the fallback message AppUtil uses for this
                        // screen.
                        AppUtil.dealException(getActivity(), throwable,R.string.xyts_member_toast);

                    }
                }));
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_member_order;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab reloads page 1 each time it resumes, so orders changed on the pay or details
        // screens appear when the user returns.
        page = 1;
        showSimpleLoading();
        if (mTabTitle.equals("全部"))
        {
            getMemberOrder("",1);
        }else if (mTabTitle.equals("待付款"))
        {
            getMemberOrder("REPAY",1);
        }else if (mTabTitle.equals("已发货"))
        {
            getMemberOrder("PAY_SUCCESS",1);
        }else if (mTabTitle.equals("已失效"))
        {
            getMemberOrder("PAY_EXPIRED",1);
        }
    }

    /**
     * 功能：会员订单支付 */
    private void getPayOrder(String orderNo)
    {
        addSubscribe(XytsApi().setOrderPay(orderNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissSimpleLoading();
                        // Only the pay parameter string from this Data object is used; a null
                        // result starts no payment.
                        XytsMemberPayBean.Data data = new Gson().fromJson(response, new TypeToken<XytsMemberPayBean.Data>(){}.getType());
                        if (data != null)
                        {
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 blocks until the Alipay flow ends, so it runs here off
                                    // the main thread; the true argument asks the SDK to show its
                                    // own loading view.
                                    PayTask alipay = new PayTask(getActivity());
                                    Log.e("Alipay sdk version: ", alipay.getVersion());
                                    Map<String, String> result = alipay.payV2(data.getPayParam(),true);
                                    Log.e("Alipay request result: ", result.toString());

                                    // The result map cannot touch views from this worker thread,
                                    // so it goes to mHandler as a message tagged SDK_PAY_FLAG.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            // Each pay tap starts a new thread; nothing holds or joins it.
                            payThread.start();
                        }
                        Log.e("=====会员支付=====", response + "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        Log.e("=====会员支付=====", throwable + "");
                        AppUtil.dealException(getActivity(), throwable,R.string.xyts_member_toast);
                    }
                }));
    }

    /**
     * Tag that marks pay-result messages in handleMessage.
     */
    private final int SDK_PAY_FLAG = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment,
     * where handleMessage then runs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                Map<String, String> maps = (Map<String, String>) msg.obj;
                // Only resultStatus "9000" is treated as success; any other value, or a missing
                // key, takes the failure branch.
                if ("9000".equals(maps.get("resultStatus")))
                {
                    if (getActivity() instanceof MemberOrderActivity)
                    {
                        getActivity().finish();
                    }
                    // Both branches close a MemberOrderActivity host and start the order screen
                    // again, so the lists reload; they differ only in the toast text.
                    MemberOrderActivity.start(getActivity());
                    ToastUtil.showToast("支付成功");
                }else
                {
                    if (getActivity() instanceof MemberOrderActivity)
                    {
                        getActivity().finish();
                    }
                    MemberOrderActivity.start(getActivity());
                    ToastUtil.showToast("支付失败");
                }
            }
        }
    };

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        // Page 1 is reloaded because a failed request can come from any page, and the error view
        // replaced the content.
        page = 1;
        showSimpleLoading();
        dismissNetworkError();
        showContentView();
        if (mTabTitle.equals("全部"))
        {
            getMemberOrder("",1);
        }else if (mTabTitle.equals("待付款"))
        {
            getMemberOrder("REPAY",1);
        }else if (mTabTitle.equals("已发货"))
        {
            getMemberOrder("PAY_SUCCESS",1);
        }else if (mTabTitle.equals("已失效"))
        {
            getMemberOrder("PAY_EXPIRED",1);
        }
    }
}
