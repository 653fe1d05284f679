/*
 * Shows the user's points history as a paged list, filtered by a date range and an operation type.
 * initEndOfOnCreate reads the views, sets the range to run from yesterday at midnight up to now,
 * and sends the first request. The date popup, the type popup, pull-to-refresh, load-more and
 * retry all call pointsDetails using the shared fields page, mStartDate, mEndDate and
 * mOperateType. pointsDetails runs the call on an IO thread and handles the JSON on the main
 * thread. There, page 1 replaces the list or shows the empty view, and later pages are appended.
 * Every new filter and every refresh sets page back to 1 before making the call.
 */
package com.quasavik.easybuy.activity.accessiblity;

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
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.PointsDetailsBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.PointsDetailsDatePopWinod;
import com.quasavik.easybuy.wiget.popup_winod.PointsDetailsTypePopWinods;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.lxj.xpopup.XPopup;

/**
 * 积分明细
 */
public class PointsDetailsActivity extends BaseSwipeActivity implements OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout mXytsSmartRefresh;
    private XytsSimpleToolBar mXytsPointsDetailsToolbar;
    private LinearLayout mXytsPointsDetailsDateLinear;
    private TextView mXytsPointsDetailsDateTxt;
    private LinearLayout mXytsPointsDetailsScreenLinear;
    private TextView mXytsPointsDetailsScreenTxt;
    private RecyclerView mXytsRecycler;
    private PointsDetailsAdapter pointsDetailsAdapter;
    private LinearLayout mMmckListData;

    /**
     * Current query filters, sent with every request. Start and end use the yyyy-MM-dd HH:mm:ss
     * format. The operation type stays empty until a type is picked in the type popup.
     */
    private String mStartDate = "";
    private String mEndDate = "";
    private String mOperateType = "";

    /**
     * One-based page of the current query. Refresh, a new date range and a new type all set it
     * back to 1. Load-more increments it before requesting.
     */
    private int page = 1;

    /**
     * Starts this screen from the given activity with no extras, so all query state begins from
     * its field defaults.
     */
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
        mXytsPointsDetailsToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_points_details_toolbar);
        mXytsPointsDetailsDateLinear = (LinearLayout) findViewById(R.id.xyts_points_details_date_linear);
        mXytsPointsDetailsDateTxt = (TextView) findViewById(R.id.xyts_points_details_date_txt);
        mXytsPointsDetailsScreenLinear = (LinearLayout) findViewById(R.id.xyts_points_details_screen_linear);
        mXytsPointsDetailsScreenTxt = (TextView) findViewById(R.id.xyts_points_details_screen_txt);
        mXytsSmartRefresh = (SmartRefreshLayout) findViewById(R.id.xyts_smart_refresh);
        mXytsRecycler = (RecyclerView) findViewById(R.id.xyts_recycler);
        mMmckListData = (LinearLayout) findViewById(R.id.mmck_list_data);
        mXytsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        setToolBarLeftBackClickListener(mXytsPointsDetailsToolbar);
        mXytsSmartRefresh.setOnRefreshListener(this);
        mXytsSmartRefresh.setOnLoadMoreListener(this);
        // Both pull gestures are enabled. finishRefresh and finishLoadMore are called only from
        // the success callback of pointsDetails.
        mXytsSmartRefresh.setEnableLoadMore(true);
        mXytsSmartRefresh.setEnableRefresh(true);
        // Default range is yesterday at 00:00:00 up to the current second. The label shows only
        // the day part of each end, so at any time today it reads as yesterday's day ~ today's
        // day.
        mStartDate = stampToDate(getStartTime());
        mEndDate = getDate();
        mXytsPointsDetailsDateTxt.setText(stampToDateNew(getStartTime()) + "~" + (stampToDateNew(new Date().getTime())));
        Log.e("startData", stampToDate(getStartTime()));
        Log.e("endData", getDate());
        showSimpleLoading();
        // The adapter is created after this request starts. The response is delivered on the main
        // thread only after this method returns, so pointsDetailsAdapter is set by the time the
        // callback runs.
        pointsDetails(page, mStartDate, mEndDate, mOperateType);
        pointsDetailsAdapter = new PointsDetailsAdapter(getActivity());
        mXytsRecycler.setAdapter(pointsDetailsAdapter);


        //选择时间
        mXytsPointsDetailsDateLinear.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                PointsDetailsDatePopWinod pointsDetailsDatePopWinod = new PointsDetailsDatePopWinod(getActivity());
                pointsDetailsDatePopWinod.setOnItemClick(new PointsDetailsDatePopWinod.OnItemClick() {
                    @Override
                    public void onItemClick(String startText, String endText, long startTime, long endTime) {
                        // The popup hands back epoch milliseconds, which are formatted the same
                        // way as the defaults. page is set back to 1 so the new range replaces the
                        // list instead of extending it.
                        mStartDate = getDate(startTime);
                        mEndDate = getDate(endTime);
                        Log.e("startData", getDate(startTime));
                        Log.e("endData", getDate(endTime));
                        mXytsPointsDetailsDateTxt.setText(startText + "~" + endText);
                        page = 1;
                        showSimpleLoading();
                        pointsDetails(page, mStartDate, mEndDate, mOperateType);
                    }
                });
                // Neither an outside touch nor the back key closes this popup; closing is left to
                // the popup itself.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(pointsDetailsDatePopWinod).show();
            }
        });

        //类型筛选
        mXytsPointsDetailsScreenLinear.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                PointsDetailsTypePopWinods pointsDetailsTypePopWinods = new PointsDetailsTypePopWinods(getActivity());
                pointsDetailsTypePopWinods.setOnItemClick(new PointsDetailsTypePopWinods.OnItemClick() {
                    @Override
                    public void onItemClick(String operateType1, String title) {
                        // The popup returns a type value and a display title. The value becomes
                        // the filter for this request and later ones, and the title replaces the
                        // filter label.
                        mOperateType = operateType1;
                        mXytsPointsDetailsScreenTxt.setText(title);
                        page = 1;
                        showSimpleLoading();
                        pointsDetails(page, mStartDate, mEndDate, mOperateType);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(pointsDetailsTypePopWinods).show();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads from the first page with the current filters, so the page-1 branch of the
        // callback replaces the adapter's data.
        page = 1;
        pointsDetails(page, mStartDate, mEndDate, mOperateType);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The field is incremented before the call and also passed in as an argument. This lets
        // the callback compare the page it asked for against the field and drop a stale page if a
        // refresh or a new filter has reset the field in the meantime.
        ++page;
        pointsDetails(page, mStartDate, mEndDate, mOperateType);
    }

    /**
     * Formats epoch milliseconds in the device time zone as yyyy-MM-dd HH:mm:ss, the same output
     * as stampToDate. Each call creates its own formatter, so no SimpleDateFormat is shared
     * between calls; that class is not thread-safe.
     */
    public static String getDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * 积分明细查询
     */
    public void pointsDetails(final int page, final String startTime, final String endTime, final String operateType) {

        // The callback checks the page parameter, not the field, so each response is handled by
        // the page it asked for. A later page is dropped once the field or a filter has moved on.
        addSubscribe(XytsApi()
                .pointsDetails(page, startTime, endTime, operateType)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        // The body left by XytsResponseFunction is parsed as a JSON array of
                        // history entries. A null or empty result falls through to the empty-data
                        // branches below.
                        List<PointsDetailsBean> pointsDetailsBeans = new Gson().fromJson(json, new TypeToken<List<PointsDetailsBean>>() {
                        }.getType());
                        dismissSimpleLoading();
                        Log.e("sss", json);
                        if (pointsDetailsBeans != null && pointsDetailsBeans.size() > 0) {
                            mXytsRecycler.setVisibility(View.VISIBLE);
                            mMmckListData.setVisibility(View.GONE);
                            // The first page replaces the adapter's contents outright; only later
                            // pages go through the filter check.
                            if (page == 1) {
                                pointsDetailsAdapter.setData(pointsDetailsBeans, true);
                                mXytsSmartRefresh.finishRefresh();
                                mXytsSmartRefresh.finishLoadMore();
                            } else {
                                // A later page is only appended if it still belongs to the current query.
                                if (page == PointsDetailsActivity.this.page
                                        && TextUtils.equals(startTime, mStartDate)
                                        && TextUtils.equals(endTime, mEndDate)
                                        && TextUtils.equals(operateType, mOperateType)) {
                                    pointsDetailsAdapter.setData(pointsDetailsBeans, false);
                                }
                                mXytsSmartRefresh.finishRefresh();
                                mXytsSmartRefresh.finishLoadMore();
                            }
                        } else if (page == 1) {
                            // An empty first page hides the list and shows the empty-state layout
                            // in its place.
                            mXytsRecycler.setVisibility(View.GONE);
                            mMmckListData.setVisibility(View.VISIBLE);
                            mXytsSmartRefresh.finishRefresh();
                            mXytsSmartRefresh.finishLoadMore();
                        } else {
                            // An empty later page leaves the loaded rows in place and only shows a
                            // toast. page is not decremented, so the next load-more asks for the
                            // page after this one.
                            showToast("暂无数据");
                            mXytsSmartRefresh.finishRefresh();
                            mXytsSmartRefresh.finishLoadMore();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the content is hidden behind the network error view.
                        // onRetryClick reverses this and repeats the request with the stored page
                        // and filters.
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(),
                                e, R.string.xyts_data_get_failure);
                    }
                }));

    }

    /**
     * 获取昨天零点的时间戳
     */
    private Long getStartTime() {
        // Takes the current local time, steps back one day and zeroes every time field. Called at
        // 15:30 on any day, it returns 00:00:00.000 of the previous day. Calendar.add handles
        // month and year rollover.
        Calendar todayStart = Calendar.getInstance();
        todayStart.add(Calendar.DAY_OF_MONTH, -1);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTime().getTime();
    }

    public static String stampToDate(long s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(s));
    }

    /**
     * Day-only format used for the range label; it drops the time part that stampToDate includes.
     */
    public static String stampToDateNew(long s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(s));
    }

    /**
     * Current time in the same full format as the query dates; used as the default end of the
     * range.
     */
    public static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_points_details_new;
    }


    @Override
    public void onRetryClick() {
        super.onRetryClick();
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        pointsDetails(page, mStartDate, mEndDate, mOperateType);
    }

}
