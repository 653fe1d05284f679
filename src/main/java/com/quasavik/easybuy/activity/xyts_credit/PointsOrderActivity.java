/*
 * Shows a paged list of points orders fetched from the server, with pull-to-refresh and load-more,
 * and sends each row's buttons to payment, contract upload, contract viewing, express-number entry
 * or rejection-reason popups. orderList is the one fetch path for the list. A page of 1 replaces
 * the adapter data and switches between the list and the empty view, while later pages are passed
 * on with a false flag. The mPage counter is shared by onRefresh, onLoadMore, onRetryClick,
 * onResume and orderList's empty and failure branches. All requests run on the io scheduler,
 * deliver on the main thread and are registered through addSubscribe.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.xyts_credit.adapter.PointsOrderListAdapter;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.PointsOrderBean;
import com.quasavik.easybuy.bean.PointsOrderReasonRejectionBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.PointsExpressPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.PointsOrderExpressPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.PointsOrderReasonRejectionPopupWinod;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import com.lxj.xpopup.XPopup;

public class PointsOrderActivity extends BaseSwipeActivity implements OnRefreshListener, OnLoadMoreListener {

    private XytsSimpleToolBar mXytsPointsOrderToolbar;
    private com.scwang.smartrefresh.layout.SmartRefreshLayout mXytsSmartRefresh;
    private RecyclerView mXytsRecycler;
    /**
     * One-based page counter for load-more. onRefresh, onResume and retry reset it to 1.
     */
    private int mPage = 1;
    private PointsOrderListAdapter pointsOrderListAdapter;
    /**
     * Empty-state container, made visible in place of the recycler only when page 1 comes back
     * empty.
     */
    private LinearLayout mMmckListData;

    /**
     * Opens the order list with no extras, so the screen always begins at page 1.
     */
    public static void start(Activity activity) {
        final Intent mmckIntent = new Intent(activity, PointsOrderActivity.class);
        activity.startActivity(mmckIntent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsPointsOrderToolbar = findViewById(R.id.xyts_points_order_toolbar);
        mXytsSmartRefresh = findViewById(R.id.xyts_smart_refresh);
        mXytsRecycler = findViewById(R.id.xyts_recycler);
        mMmckListData = findViewById(R.id.mmck_list_data);

        // Refresh and load-more both call back into this activity, whose onRefresh and onLoadMore
        // drive mPage.
        mXytsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        setToolBarLeftBackClickListener(mXytsPointsOrderToolbar);
        mXytsSmartRefresh.setOnRefreshListener(this);
        mXytsSmartRefresh.setOnLoadMoreListener(this);
        mXytsSmartRefresh.setEnableLoadMore(true);
        mXytsSmartRefresh.setEnableRefresh(true);
        showSimpleLoading();
        // The adapter is created after this request is started. That works because
        // observeOn(mainThread) posts the result to the main thread, so the callback cannot run
        // before this method returns.
        orderList(1);
        pointsOrderListAdapter = new PointsOrderListAdapter(getActivity());
        mXytsRecycler.setAdapter(pointsOrderListAdapter);
        pointsOrderListAdapter.setOnItemClickListener(new PointsOrderListAdapter.ItemClickListener() {
            @Override
            public void fillExpressNoClickListener(int position) {
                PointsOrderExpressPopupWinod pointsOrderExpressPopupWinod = new PointsOrderExpressPopupWinod(getActivity());
                pointsOrderExpressPopupWinod.setOnItemClickListener(new PointsOrderExpressPopupWinod.ItemClickListener() {
                    @Override
                    public void onItemClickListener(String expressNo) {
                        // The popup is dismissed before the loading indicator appears. addExpress
                        // then sends the row's flowNo as the order number.
                        pointsOrderExpressPopupWinod.dismiss();
                        showSimpleLoading();
                        addExpress(pointsOrderListAdapter.getData().get(position).getFlowNo(),expressNo);
                    }
                });
                new XPopup.Builder(getActivity())
                        .asCustom(pointsOrderExpressPopupWinod)
                        .show();
            }

            @Override
            public void toPayClickListener(int position) {
                // Passes the row's flowNo as "orderNo", its amount as "payAmount" and its
                // productCode as "type". When the user comes back, onResume reloads page 1 and
                // shows the updated status.
                Intent intent = new Intent(getActivity(), PointsGoodsPayActivity.class);
                intent.putExtra("orderNo", pointsOrderListAdapter.getData().get(position).getFlowNo());
                intent.putExtra("payAmount", pointsOrderListAdapter.getData().get(position).getAmount());
                intent.putExtra("type", pointsOrderListAdapter.getData().get(position).getProductCode());
                startActivity(intent);
            }

            @Override
            public void ItemClickListenerReasonRejection(int position) {
                // The loading indicator stays up until xiaoYaoreJectReason gets a response or an
                // error.
                showSimpleLoading();
                xiaoYaoreJectReason(pointsOrderListAdapter.getData().get(position).getFlowNo());
            }

            @Override
            public void toUploadContract(int position) {

                // A contract status of exactly "REJECT" opens UploadContractNewActivity, and any
                // other status opens UploadContractActivity. Both get the same extras: flowNo as
                // "orderNo" and recommUserNo as "contractCode".
                if (pointsOrderListAdapter.getData().get(position).getContractStatus().equals("REJECT")) {
                    Intent intent = new Intent(getActivity(), UploadContractNewActivity.class);
                    intent.putExtra("orderNo", pointsOrderListAdapter.getData().get(position).getFlowNo());
                    intent.putExtra("contractCode", pointsOrderListAdapter.getData().get(position).getRecommUserNo());
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getActivity(), UploadContractActivity.class);
                    intent.putExtra("orderNo", pointsOrderListAdapter.getData().get(position).getFlowNo());
                    intent.putExtra("contractCode", pointsOrderListAdapter.getData().get(position).getRecommUserNo());
                    startActivity(intent);
                }

            }

            @Override
            public void toMyContractClickListener(int position) {
                // Uses the same extras as the upload screens, with recommUserNo sent as
                // "contractCode".
                Intent intent = new Intent(getActivity(), MyContractActivity.class);
                intent.putExtra("orderNo", pointsOrderListAdapter.getData().get(position).getFlowNo());
                intent.putExtra("contractCode", pointsOrderListAdapter.getData().get(position).getRecommUserNo());
                startActivity(intent);
            }

            @Override
            public void lookClickListener(int position) {
                // The popup only receives the row's express number. Nothing is fetched here.
                PointsExpressPopupWinod pointsExpressPopupWinod = new PointsExpressPopupWinod(getActivity(), pointsOrderListAdapter.getData().get(position).getExpressNo());
                new XPopup.Builder(getActivity())
                        .asCustom(pointsExpressPopupWinod)
                        .show();
            }
        });
    }

    /**
     * Fetches one page and merges it into the list according to page. Example: mPage is 3,
     * onLoadMore raises it to 4, and page 4 comes back empty. The toast is shown and mPage is set
     * back to 3, so the next load-more asks for page 4 again instead of skipping to 5.
     */
    public void orderList(int page) {
        addSubscribe(XytsApi().orderList(page)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissSimpleLoading();
                        Log.e("orderList", response);
                        // The response string is expected to be a JSON array of PointsOrderBean. A
                        // null or empty result takes the else branch below.
                        List<PointsOrderBean> list = new Gson()
                                .fromJson(response, new TypeToken<List<PointsOrderBean>>() {
                                }.getType());

                        if (list != null && list.size() > 0) {
                            mXytsRecycler.setVisibility(View.VISIBLE);
                            mMmckListData.setVisibility(View.GONE);
                            // Page 1 passes true and later pages pass false, so the adapter can
                            // tell a first page from a following one.
                            if (page == 1) {
                                pointsOrderListAdapter.setData(list, true);
                                // Both indicators are finished in every branch, because the same
                                // callback serves requests started by refresh, by load-more, by
                                // onResume and by retry.
                                mXytsSmartRefresh.finishRefresh();
                                mXytsSmartRefresh.finishLoadMore();
                            } else {
                                pointsOrderListAdapter.setData(list, false);
                                mXytsSmartRefresh.finishRefresh();
                                mXytsSmartRefresh.finishLoadMore();
                            }
                        } else {
                            // An empty first page hides the recycler and shows the empty-state
                            // view. An empty later page keeps the rows already shown.
                            if (page == 1) {
                                mXytsRecycler.setVisibility(View.GONE);
                                mMmckListData.setVisibility(View.VISIBLE);
                                mXytsSmartRefresh.finishRefresh();
                                mXytsSmartRefresh.finishLoadMore();
                            } else {

                                showToast("暂无数据");
                                // Undoes the increment from onLoadMore. Here page equals mPage, so
                                // this is the same as mPage--.
                                mPage = page - 1;
                                mXytsSmartRefresh.finishRefresh();
                                mXytsSmartRefresh.finishLoadMore();
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        // The rollback is skipped for page 1, so mPage never drops below 1. Page 1
                        // is never incremented in the first place.
                        if (page > 1) {
                            mPage = page - 1;
                        }
                        // A failure on any page swaps the content for the network-error view.
                        // onRetryClick reverses this and reloads from page 1.
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                }));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets the counter so that a later load-more asks for page 2.
        mPage = 1;
        orderList(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request. orderList's empty and failure branches undo it.
        mPage++;
        orderList(mPage);
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        // Undoes showNetworkError and hideContentView from the orderList failure branch, in
        // reverse order, before loading page 1 again.
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        mPage = 1;
        orderList(1);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_points_order;
    }

    /**
     * On success it shows a toast and closes this screen. On failure it only hides the loading
     * indicator and hands the error to AppUtil, so the screen stays open.
     */
    public void cancelOrder(String orderNo) {
        addSubscribe(XytsApi().cancelOrder(orderNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissSimpleLoading();
                        Log.e("cancelOrder", response);
                        showToast("取消订单成功");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                }));
    }

    /**
     * Sends the express number for one order. Success only shows a toast, and the list is not
     * reloaded here.
     */
    public void addExpress(String orderNo,String expressNo) {
        addSubscribe(XytsApi().addExpress(orderNo,expressNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissSimpleLoading();
                        Log.e("addExpress", response);
                        showToast("添加成功");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                }));
    }

    /**
     * Loads the rejection reasons for one order. The response is parsed as a JSON array of
     * PointsOrderReasonRejectionBean.
     */
    public void xiaoYaoreJectReason(String orderNo) {
        addSubscribe(XytsApi().xiaoYaoreJectReason(orderNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissSimpleLoading();
                        Log.e("xiaoYaoreJectReason", response);
                        List<PointsOrderReasonRejectionBean> reasonBeanList =
                                new Gson().fromJson(response
                                        , new TypeToken<List<PointsOrderReasonRejectionBean>>() {
                                        }.getType());

                        // A null or empty list just hides the loading indicator and opens no
                        // popup.
                        if (reasonBeanList != null && reasonBeanList.size() > 0) {
                            showJectReason(reasonBeanList);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                }));
    }

    /**
     * Hands the parsed reasons to a custom XPopup view for display. It builds a new popup on each
     * call.
     */
    public void showJectReason(List<PointsOrderReasonRejectionBean> reasonRejectionBeans) {
        PointsOrderReasonRejectionPopupWinod otherAdderssPopupWinod = new PointsOrderReasonRejectionPopupWinod(getActivity(), reasonRejectionBeans);
        new XPopup.Builder(getActivity())
                .asCustom(otherAdderssPopupWinod)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPage = 1;
        showSimpleLoading();
        orderList(1);
    }
}
