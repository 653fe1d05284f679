/*
 * Shows a paged list of points records from the server, filtered by a type and a start/end time
 * window. The date popup, the type popup, pull-to-refresh and load-more all change the shared
 * fields mPage, mType, mStartDate and mEndTime, then call creditBill. creditBill's main-thread
 * callback fills the adapter or shows the empty view. findScreenList loads the options the type
 * popup is built from. On first launch the window runs from midnight yesterday to now, and the
 * type is empty.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.xyts_credit.adapter.PointsDetailsListAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.PointsDetailsListBean;
import com.quasavik.easybuy.bean.PointsDetailsTypeBena;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.PointsDetailsTypePopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.PointsTimePopupWinod;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.lxj.xpopup.XPopup;

public class PointsDetailsActivity extends BaseSwipeActivity implements OnRefreshListener, OnLoadMoreListener {

    private XytsSimpleToolBar mXytsPointsDetailsToolbar;
    private TextView mXytsPointsDetailsToDay;
    private TextView mXytsPointsDetailsToAll;
    private SmartRefreshLayout mXytsSmartRefresh;
    private RecyclerView mXytsRecycler;
    private LinearLayout mMmckListData;

    /**
     * Holds only the most recent page parsed in creditBill; each response replaces it rather than
     * adding to it.
     */
    private List<PointsDetailsListBean> mList = new ArrayList<>();
    /**
     * Page number of the last request: reset to 1 by a refresh or a new filter, raised by one on
     * each load-more.
     */
    private int mPage = 1;
    /**
     * Type filter sent with every creditBill call; empty until the user picks an option in the
     * type popup.
     */
    private String mType = "";
    private PointsDetailsListAdapter pointsDetailsListAdapter;
    /**
     * Built on the first tap of the type label and set back to null when new options arrive from
     * findScreenList.
     */
    private PointsDetailsTypePopupWinod pointsDetailsTypePopupWinod;
    /**
     * Type options parsed from findScreenList; empty until that call succeeds.
     */
    private List<PointsDetailsTypeBena> list = new ArrayList<>();
    /**
     * The two bounds of the time window sent to creditBill: yyyy-MM-dd HH:mm:ss strings at
     * startup, later whatever strings the date popup returns.
     */
    private String mEndTime;
    private String mStartDate;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PointsDetailsActivity.class);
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
        mXytsPointsDetailsToolbar = findViewById(R.id.xyts_points_details_toolbar);
        mXytsPointsDetailsToDay = findViewById(R.id.xyts_points_details_to_day);
        mXytsPointsDetailsToAll = findViewById(R.id.xyts_points_details_to_all);
        mXytsSmartRefresh = findViewById(R.id.xyts_smart_refresh);
        mXytsRecycler = findViewById(R.id.xyts_recycler);
        mMmckListData = findViewById(R.id.mmck_list_data);
        mXytsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        setToolBarLeftBackClickListener(mXytsPointsDetailsToolbar);
        // The activity handles both gestures itself; each leads to creditBill, whose callbacks
        // always end both the refresh and the load-more state.
        mXytsSmartRefresh.setOnRefreshListener(this);
        mXytsSmartRefresh.setOnLoadMoreListener(this);
        mXytsSmartRefresh.setEnableLoadMore(true);
        mXytsSmartRefresh.setEnableRefresh(true);
        // Initial window runs from 00:00:00 yesterday up to the current moment, both in yyyy-MM-dd
        // HH:mm:ss form.
        mStartDate = stampToDate(getStartTime());
        mEndTime = getDate();

        // One loading indicator covers both requests; whichever response arrives first dismisses
        // it.
        showSimpleLoading();
        // The response is delivered through the main-thread scheduler, so it runs only after this
        // method returns, by which point the adapter created at its end exists.
        creditBill(1, mType, mStartDate, mEndTime);
        findScreenList();
        // Label uses the dotted yyyy.MM.dd form without times, so it reads as yesterday's date, a
        // dash, then today's date.
        String startTime = getDate(getStartTime());
        String newTime = getNewDate();
        mXytsPointsDetailsToDay.setText(startTime + "-" + newTime);

        mXytsPointsDetailsToDay.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                PointsTimePopupWinod pointsTimePopupWinod = new PointsTimePopupWinod(getActivity(), 3);
                pointsTimePopupWinod.setOnItemClick(new PointsTimePopupWinod.OnItemClick() {
                    @Override
                    public void onItemClick(String startDate, String endTime) {
                        // A chosen range restarts paging at page 1 and keeps the current type.
                        mStartDate = startDate;
                        mEndTime = endTime;
                        mPage = 1;
                        showSimpleLoading();
                        creditBill(1, mType, mStartDate, mEndTime);
                        // Only the text before the first space is shown, so a date-then-time value
                        // shows just its date. If either bound is empty the label keeps its old
                        // text, but the request above still goes out with the empty value.
                        if(!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endTime)){
                            String [] startDates = startDate.split(" ");
                            String [] endTimes = endTime.split(" ");
                            mXytsPointsDetailsToDay.setText(startDates[0] + "-" + endTimes[0]);
                        }
                    }
                });
                new XPopup.Builder(getActivity()).asCustom(pointsTimePopupWinod).show();
            }
        });
        mXytsPointsDetailsToAll.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The popup is built once, on the first tap, from the list object held at that
                // moment. A later findScreenList response assigns a new list to the field and
                // drops the popup, so the next tap builds it from the new list.
                if(pointsDetailsTypePopupWinod == null){
                    pointsDetailsTypePopupWinod = new PointsDetailsTypePopupWinod(getActivity(),list);
                    pointsDetailsTypePopupWinod.setOnItemClick(new PointsDetailsTypePopupWinod.OnItemClick() {
                        @Override
                        public void onItemClick(String type, String pointstype) {
                            // A choice sets the label to the option's text, keeps the time window
                            // and restarts at page 1.
                            mXytsPointsDetailsToAll.setText(pointstype);
                            mType = type;
                            mPage = 1;
                            showSimpleLoading();
                            creditBill(1, mType, mStartDate, mEndTime);
                        }
                    });
                }

                // The same popup instance is shown on every tap until findScreenList resets it.
                new XPopup.Builder(getActivity()).asCustom(pointsDetailsTypePopupWinod).show();
            }
        });

        pointsDetailsListAdapter = new PointsDetailsListAdapter(getActivity());
        mXytsRecycler.setAdapter(pointsDetailsListAdapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_points_details;
    }

    /**
     * Requests one page on an IO thread and handles the result on the main thread. A non-empty
     * page 1 is passed to the adapter with true and a later page with false. Every outcome,
     * failure included, finishes both refresh and load-more so the gesture indicators stop.
     */
    public void creditBill(int page, String type, String startDate, String endTime) {
        addSubscribe(XytsApi().creditBill(page, type, startDate, endTime)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        Log.e("creditBill",s);
                        // Parses a JSON array of records; a null result is treated the same as an
                        // empty one.
                        mList = new Gson().fromJson(s, new TypeToken<List<PointsDetailsListBean>>() {
                        }.getType());
                        if (mList != null && mList.size() > 0) {
                            mXytsRecycler.setVisibility(View.VISIBLE);
                            mMmckListData.setVisibility(View.GONE);
                            if (page == 1) {
                                pointsDetailsListAdapter.setData(mList, true);
                                mXytsSmartRefresh.finishRefresh();
                                mXytsSmartRefresh.finishLoadMore();
                            } else {
                                pointsDetailsListAdapter.setData(mList, false);
                                mXytsSmartRefresh.finishRefresh();
                                mXytsSmartRefresh.finishLoadMore();
                            }
                        } else {
                            // An empty first page swaps the list for the empty-state view. An
                            // empty later page keeps the rows already shown and only shows a
                            // toast.
                            if (page == 1) {
                                mXytsRecycler.setVisibility(View.GONE);
                                mMmckListData.setVisibility(View.VISIBLE);
                                mXytsSmartRefresh.finishRefresh();
                                mXytsSmartRefresh.finishLoadMore();
                            } else {
                                showToast("暂无数据");
                                mXytsSmartRefresh.finishRefresh();
                                mXytsSmartRefresh.finishLoadMore();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the content is replaced by the network error view;
                        // onRetryClick reverses both steps.
                        dismissSimpleLoading();
                        mXytsSmartRefresh.finishRefresh();
                        mXytsSmartRefresh.finishLoadMore();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                }));
    }

    /**
     * Formats epoch milliseconds in the device's default time zone as yyyy-MM-dd HH:mm:ss, the
     * form used for the initial start bound.
     */
    public static String stampToDate(long timeStamp){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(timeStamp));
    }

    /**
     * Same format for the current moment; supplies the initial end bound.
     */
    public static String getDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Returns epoch milliseconds for 00:00:00.000 of the previous calendar day in the default time
     * zone. One day is subtracted first, then the four time fields are zeroed, so at 10:30 on any
     * day the result is the midnight that began the day before. Calendar carries the subtraction
     * over month and year ends.
     */
    private Long getStartTime() {
        Calendar yesterdayStart = Calendar.getInstance();
        // 获取当前日期
        yesterdayStart.add(Calendar.DAY_OF_MONTH, -1);
        // 设置此时为00:00:00
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);
        yesterdayStart.set(Calendar.MILLISECOND, 0);
        return yesterdayStart.getTime().getTime();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 with the current type and time window.
        mPage = 1;
        showSimpleLoading();
        creditBill(mPage, mType,mStartDate,mEndTime);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the page after the last one requested, with the filters unchanged.
        mPage = mPage+1;
        showSimpleLoading();
        creditBill(mPage, mType,mStartDate,mEndTime);
    }

    /**
     * Dotted yyyy.MM.dd form of today, used only for the date label.
     */
    public static String getNewDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Dotted yyyy.MM.dd form of a timestamp, used for the start half of the date label.
     */
    public static String getDate(long timeStamp){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return simpleDateFormat.format(new Date(timeStamp));
    }

    /**
     * Fetches the type filter options. The result replaces list and drops any popup built earlier.
     */
    public void findScreenList() {
        // Its failure handler shows the same network error view as creditBill, so if either call
        // fails the content is hidden until retry.
        addSubscribe(XytsApi().findScreenList()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Also dismisses the shared loading indicator started in
                        // initEndOfOnCreate.
                        dismissSimpleLoading();
                        Log.e("findScreenList",s);
                        list = new Gson().fromJson(s, new TypeToken<List<PointsDetailsTypeBena>>() {
                        }.getType());
                        pointsDetailsTypePopupWinod = null;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                }));
    }

    @Override
    public void onRetryClick() {
        // Clears the error state left by either request's failure handler, then reloads page 1 of
        // the records and the type options.
        super.onRetryClick();
        dismissNetworkError();
        showContentView();
        mStartDate = stampToDate(getStartTime());
        mEndTime = getDate();
        showSimpleLoading();
        mEndTime = "";
        creditBill(1, mType, mStartDate, mEndTime);
        findScreenList();
    }
}
