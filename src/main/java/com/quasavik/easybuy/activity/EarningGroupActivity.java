/*
 * Shows a team summary screen in one of two modes, team earnings or team KPI. The mode comes from
 * the launching intent's page type and does not change while the activity lives. On creation it
 * binds the views, sets the month picker to the current year and month, and sends three separate
 * requests: top totals keyed by product, a middle block keyed by product and month, and a paged
 * member list keyed by product, month and page. Each request runs on the io scheduler and delivers
 * its reply on the main thread, where it writes into view fields that both modes share. Picking a
 * month reloads the middle block and the list, and picking a product reloads all three.
 * Pull-to-refresh and load-more drive only the list, through the shared page counter.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.EarningGroupUserAdapter;
import com.quasavik.easybuy.bean.EarningGroupTopDataBean;
import com.quasavik.easybuy.bean.EarningGroupUserBean;
import com.quasavik.easybuy.bean.GroupKipMiddleDataBean;
import com.quasavik.easybuy.bean.GroupKpiTopDataBean;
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

import org.json.JSONObject;

/**
 * 收益曲线-- 团队收益 Activity
 */
public final class EarningGroupActivity extends SelectAndChooseBaseActivity  implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,OnRefreshListener, OnLoadMoreListener {

    /**
     * Holds the screen title; updateTitle rewrites it as mode title plus product description on
     * creation and after every product change.
     */
    private TextView mTopTitleTv;

    private TextView mMoneyAllTitleTv; // 团队所有交易金额 ---->  团队所有收益
    private TextView mMoneyAllTv; // 团队所有交易金额 ---->  团队所有收益
    private TextView mYesterdayMoneyTradeTitleTv; // 昨日交易金额 -------> 昨日收益
    private TextView mYesterdayMoneyTradeTv; // 昨日交易金额 -------> 昨日收益
    private TextView mYesterdayMoneyNumTitleTv; // 昨日交易笔数 ------>  昨日组数
    private TextView mYesterdayMoneyNumTv; // 昨日交易笔数 ------>  昨日组数
    private TextView mSelectDataTv; // 选择的年月份

    /**
     * Shown or hidden by the middle-data replies depending on how many entries come back; the same
     * container serves both modes.
     */
    private LinearLayout mMiddleOneContainerLl;
    private TextView mMiddleOneTitleTv; // 本月交易  --->  本月收益
    private TextView mMiddleOneNumTv; // 交易笔数

    private LinearLayout mMiddleTwoContainerLl;
    private TextView mMiddleTwoTitleTv; // 昨日交易金额     ---> 昨日收益
    private TextView mMiddleTwoNumTv; //昨日交易笔数     ---> 昨日组数

    private SmartRefreshLayout mRefreshLayout;

    /**
     * Built once in initEndOfOnCreate with the mode flag and the activity's own list, so both
     * rendering and row taps work from the same rows.
     */
    private EarningGroupUserAdapter adapter;
    /**
     * 1-based page number of the member list: set to 1 on creation, refresh, month change and
     * product change, raised by load-more, and lowered again when a later page comes back empty or
     * fails.
     */
    private int page;

    /**
     * Rows of the member list. Only the list success handlers change it: they clear it for page 1
     * and append for later pages, then notify the adapter.
     */
    private ArrayList<EarningGroupUserBean> list = new ArrayList<>();

    /** 团队KPI */
    public static final String PAGE_TYPE_GROUP_KPI = "page_type_group_kpi";
    /** 团队收益 */
    public static final String PAGE_TYPE_GROUP_EARNING = "page_type_group_earning";

    /**
     * Intent key for the mode; start and kpi write it, and initEndOfOnCreate reads it into
     * pageType.
     */
    public static final String EXTRA_PAGE_TYPE = "extra_page_type";  // 页面跳转时从外部传入的页面TYPE 类型
    /**
     * Compared against PAGE_TYPE_GROUP_KPI only; any other value, including the empty default,
     * puts the screen in earnings mode.
     */
    private String pageType = ""; // 页面跳转时从外部传入的页面TYPE 类型
    public static final String EXTRA_PRODUCT_CODE = "extra_product_code"; // 页面跳转时从外部传入的 产品代码
    /**
     * Sent with every request; replaced when a product is chosen, so later requests use the new
     * code.
     */
    private String productCode = ""; // 页面跳转时从外部传入的 产品代码

    /**
     * selectYear and selectMonth are joined with "-" to form the month parameter of the middle and
     * list requests and the text of the date label.
     */
    private String selectYear = ""; // 选择的年份
    private String selectMonth = ""; // 选择的月份

    private String productDes = ""; // 产品描述
    public static final String EXTRA_PRODUCT_DES = "extra_product_des";

    /**
     * Opens the screen in earnings mode for the given product; productDes becomes the suffix of
     * the title.
     */
    public static void start(Activity activity,String productCode, String productDes) {
        Intent intent = new Intent(activity,EarningGroupActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE,PAGE_TYPE_GROUP_EARNING);
        intent.putExtra(EXTRA_PRODUCT_CODE,productCode);
        intent.putExtra(EXTRA_PRODUCT_DES,productDes);
        activity.startActivity(intent);
    }

    /**
     * Same as start but in KPI mode, which changes the labels, the adapter mode, the set of
     * requests and the detail screen opened from a row.
     */
    public static void kpi(Activity activity,String productCode, String productDes) {
        Intent intent = new Intent(activity,EarningGroupActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE,PAGE_TYPE_GROUP_KPI);
        intent.putExtra(EXTRA_PRODUCT_CODE,productCode);
        intent.putExtra(EXTRA_PRODUCT_DES,productDes);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_earning_group;
    }

    /**
     * Besides the base setup, this switches the status bar to light mode before the content is
     * bound.
     */
    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    /**
     * Does all the setup after the content view exists: it reads the extras, binds views and
     * listeners, applies the KPI labels, builds the list, picks the starting month and sends the
     * first requests.
     */
    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent the three fields keep their empty-string initial values.
        if (intent != null) {
            pageType = intent.getStringExtra(EXTRA_PAGE_TYPE);
            productCode = intent.getStringExtra(EXTRA_PRODUCT_CODE);
            productDes = intent.getStringExtra(EXTRA_PRODUCT_DES);
            // Missing extras become empty strings, so pageType.equals and the title formatting
            // always work on non-null values.
            if (pageType == null) {
                pageType = "";
            }
            if (productCode == null) {
                productCode = "";
            }
            if (productDes == null) {
                productDes = "";
            }
        }
        logW("pageType: " + pageType + " productCode: " + productCode);
        ImageView mTopBackIv = findViewById(R.id.activity_earning_group_top_back_iv);
        mTopTitleTv = findViewById(R.id.activity_earning_group_top_title_tv);
        // Back, product menu and date label are the only click targets; onClick tells them apart
        // by view id.
        ImageView mTopMenuChooseIv = findViewById(R.id.activity_earning_group_top_menu_choose_iv);
        mMoneyAllTitleTv = findViewById(R.id.activity_earning_group_money_all_title_tv);
        mMoneyAllTv = findViewById(R.id.activity_earning_group_money_all_tv);
        mYesterdayMoneyTradeTitleTv = findViewById(R.id.activity_earning_group_yesterday_money_trade_title_tv);
        mYesterdayMoneyTradeTv = findViewById(R.id.activity_earning_group_yesterday_money_trade_tv);
        mYesterdayMoneyNumTitleTv = findViewById(R.id.activity_earning_group_yesterday_money_num_title_tv);
        mYesterdayMoneyNumTv = findViewById(R.id.activity_earning_group_yesterday_money_num_tv);
        mSelectDataTv = findViewById(R.id.activity_earning_group_select_data_tv);
        TextView mGroupMoneyContainerTv = findViewById(R.id.activity_earning_group_group_money_container_tv);
        mMiddleOneContainerLl = findViewById(R.id.activity_earning_group_middle_one_container_ll);
        mMiddleOneTitleTv = findViewById(R.id.activity_earning_group_middle_one_title_tv);
        mMiddleOneNumTv = findViewById(R.id.activity_earning_group_trade_all_tv);
        mMiddleTwoContainerLl = findViewById(R.id.activity_earning_group_middle_two_container_ll);
        mMiddleTwoTitleTv = findViewById(R.id.activity_earning_group_middle_two_title_tv);
        mMiddleTwoNumTv = findViewById(R.id.activity_earning_group_earning_all_tv);
        mRefreshLayout = findViewById(R.id.activity_earning_group_refresh_Layout);
        RecyclerView mRecyclerView = findViewById(R.id.activity_earning_group_recycler_view);


        mTopBackIv.setOnClickListener(this);
        mTopMenuChooseIv.setOnClickListener(this);
        mSelectDataTv.setOnClickListener(this);

        // KPI mode relabels the static headers here; earnings mode leaves them as they are. The
        // top-data replies later overwrite three of these titles with descriptions from the server
        // in both modes.
        if (isPageTypeOfKpi()) {
            mTopTitleTv.setText(R.string.xyts_group_kpi_title);
            mMoneyAllTitleTv.setText(R.string.xyts_group_kpi_title_trade_money);
            mYesterdayMoneyTradeTitleTv.setText(R.string.xyts_group_kpi_title_yesterday_trade);
            mYesterdayMoneyNumTitleTv.setText(R.string.xyts_group_kpi_title_yesterday_earning);
            mGroupMoneyContainerTv.setText(R.string.xyts_group_kpi_title_group_money_container);
        }

        // Both gestures come back to this activity, which only reloads the member list for them.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The mode flag is passed so that the adapter can render rows for KPI or earnings.
        adapter = new EarningGroupUserAdapter(this,isPageTypeOfKpi(),list);
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemClickListener(this);

        // Must be 1 before the first list request, because the request reads page both for its
        // query and for its stale-reply check.
        page = 1;

        int tempYear = AppUtil.getCurrentYear();
        // Any year below 2020 is replaced by 2020.
        if (tempYear < 2020) tempYear = 2020;
        int tempMonth = AppUtil.getCurrentMonth();
        // A negative month is replaced by 1.
        if (tempMonth < 0) tempMonth = 1;

        log("tempYear: " + tempYear + " tempMonth: " + tempMonth);

        selectYear = String.valueOf(tempYear);
        // Pads single-digit months, so month 3 becomes "03" and month 11 stays "11"; the same
        // padded string goes into the request parameter.
        selectMonth = tempMonth < 10 ? "0" + tempMonth : "" + tempMonth;
        // The year is passed as a String, so MessageFormat applies no digit grouping to it and the
        // label keeps plain digits.
        mSelectDataTv.setText(MessageFormat.format("{0}-{1}",selectYear,selectMonth));

        updateTitle();

        // One loading indicator covers three concurrent requests; each of their success and
        // failure handlers calls dismissSimpleLoading.
        if (isPageTypeOfKpi()) {
            showSimpleLoading();
            requestGroupKpiTopData();
            requestGroupKpiMiddleData();
            requestGroupKpiBottomList();
        } else {
            showSimpleLoading();
            requestGroupEarningTopData();
            requestGroupEarningMiddleData();
            requestEarningGroupUserList();
        }
    }

    /**
     * Builds "<mode title>-<productDes>" from a string resource; an empty description leaves the
     * title ending in "-".
     */
    private void updateTitle() { // 更新 Title
        if (isPageTypeOfKpi()) {
            mTopTitleTv.setText(MessageFormat.format("{0}-{1}",getResources().getString(R.string.xyts_group_kpi_title),
                    productDes));
        } else {
            mTopTitleTv.setText(MessageFormat.format("{0}-{1}",getResources().getString(R.string.xyts_title_earning_group),
                    productDes));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled only when AntiShakeUtil.isPass(v) returns true for that view.
        if (AntiShakeUtil.isPass(v)) {
            switch (v.getId()) {
                case R.id.activity_earning_group_top_back_iv: // Back
                    finish();
                    break;
                case R.id.activity_earning_group_top_menu_choose_iv: // 选择产品
                    // Passes the current product code; a choice is applied in
                    // onSelectProductResult below.
                    showChooseProductDialog(productCode);
                    break;
                case R.id.activity_earning_group_select_data_tv: // 选择月份
                    // Passes the current year and month; a new choice is applied in
                    // onSelectDateResult below.
                    showSelectDataDialog(selectYear,selectMonth);
                    break;
            }
        }
    }

    /**
     * Looks up the tapped row in the activity's list by adapter position and opens the per-member
     * screen in the same mode. It passes the member number, name, current product and selected
     * year and month, so the detail screen shows the same period.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EarningGroupUserBean earningGroupUserBean = list.get(position);
        if (isPageTypeOfKpi()) {
            EarningUserActivity.kpi(this,earningGroupUserBean.getUserNo(),productCode,
                    selectYear,selectMonth,earningGroupUserBean.getName(),productDes);
        } else {
            EarningUserActivity.start(this,earningGroupUserBean.getUserNo(),productCode,
                    selectYear,selectMonth,earningGroupUserBean.getName(),productDes);
        }

    }

    /**
     * Also replaces a null pageType with an empty string, so the equals call cannot fail even
     * before initEndOfOnCreate has run.
     */
    private boolean isPageTypeOfKpi() {
        if (pageType == null) pageType = "";
        return pageType.equals(PAGE_TYPE_GROUP_KPI);
    }

    /**
     * Stores the new year and month before any request, because each request builds its month
     * parameter from these fields when it is called.
     */
    @Override
    public void onSelectDateResult(String year, String month) {
        logW("date changed, year: " + year + " month: " + month);
        selectYear = year;
        selectMonth = month;
        mSelectDataTv.setText(MessageFormat.format("{0}-{1}",year,month));

        // Top data is not reloaded here because both top requests take only the product code, not
        // the month.
        if (isPageTypeOfKpi()) {
            showSimpleLoading();
            requestGroupKpiMiddleData();
            // The reset comes before the list request so that the request asks for page 1 and
            // records 1 as its page; the page-1 reply then clears the old month's rows.
            page = 1;
            requestGroupKpiBottomList();
        } else {
            showSimpleLoading();
            requestGroupEarningMiddleData();
            page = 1;
            requestEarningGroupUserList();
        }
    }

    /**
     * Updates product code and description first, since all three requests read productCode when
     * called, and then reloads top, middle and list because each depends on the product.
     */
    @Override
    public void onSelectProductResult(ProductTagBean dataBean,int position) {
        logW("product changed: " + dataBean);
        productCode = dataBean.getProductCode();
        productDes = dataBean.getProductName();
        updateTitle();
        if (isPageTypeOfKpi()) {
            showSimpleLoading();
            requestGroupKpiTopData();
            requestGroupKpiMiddleData();
            page = 1;
            requestGroupKpiBottomList();
        } else {
            showSimpleLoading();
            requestGroupEarningTopData();
            requestGroupEarningMiddleData();
            page = 1;
            requestEarningGroupUserList();
        }
    }

    /**
     * The three helpers log under the fixed tag "EarningGroupActivity", debug or warning level,
     * the last with a throwable.
     */
    private void log(String msg) {
        Logger.d("EarningGroupActivity",msg);
    }

    private void logW(String msg) {
        Logger.w("EarningGroupActivity",msg);
    }

    private void logW(String msg , Throwable tr) {
        Logger.w("EarningGroupActivity",msg,tr);
    }

    /**
     * Loads one page of the KPI member list for the current product, month and page, and merges it
     * into list following the page rules below.
     */
    private void requestGroupKpiBottomList() { // 团队KPI  获取下方列表数据
        // Captures the page this request is for, so the reply can tell whether page has moved on
        // while it was in flight.
        final int requestPage = page;
        // The raw reply goes through XytsResponseFunction to a String, the call runs on the io
        // scheduler and the handlers run on the main thread, so they may touch views directly.
        addSubscribe(XytsApi().getGroupKpiBottomData(productCode,selectYear + "-" + selectMonth,page)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                   JSONObject jsonObject = new JSONObject(response);
                                   // totalResult falls back to 0 when the key is absent; it is
                                   // only used to decide whether the list is complete.
                                   int totalResult = jsonObject.optInt("totalResult", 0);
                                   ArrayList<EarningGroupUserBean> tempList = EarningGroupUserBean.parse(jsonObject.optJSONArray("object"));
                                   dismissSimpleLoading();

                                   // A reply for a page other than the current one belongs to
                                   // an earlier request and is dropped.
                                   if (requestPage != page) {
                                       return;
                                   }
                                   // Keeps the requested page number before page may be lowered
                                   // below, so the completion checks see which page this reply was
                                   // for.
                                   int tempPage = page;
                                   if (page == 1) { // 每次从第一页重新开始遍历的时候清空之前的数据
                                       list.clear();
                                   }
                                   // An empty reply for a later page lowers page again, so the
                                   // next load-more asks for the same page; for example an empty
                                   // page 3 leaves page at 2.
                                   if (page > 1 && tempList.size() == 0) {
                                       page--;
                                   }

                                   list.addAll(tempList);
                                   adapter.notifyDataSetChanged();
                                   dismissSimpleLoading();
                                   if (mRefreshLayout.isRefreshing()) {
                                       mRefreshLayout.finishRefresh();
                                   }
                                   if (mRefreshLayout.isLoading()) {
                                       // Marks the list complete only after a later page and only
                                       // when the row count equals the server total; for example
                                       // 20 rows from page 1 plus 5 from page 2 with totalResult
                                       // 25 gives 25 == 25 and stops load-more.
                                       if (list.size() == totalResult && tempPage > 1) {
                                           mRefreshLayout.finishLoadMoreWithNoMoreData();
                                       } else {
                                           mRefreshLayout.finishLoadMore();
                                       }
                                   }
                                   // A fresh first page clears any earlier no-more-data state, so
                                   // load-more works again after a refresh or after a new month or
                                   // product.
                                   if (tempPage == 1) {
                                       mRefreshLayout.setNoMoreData(false);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                logW("request group kpi bottom list failure",throwable);
                                // A failed later page lowers page so that retrying load-more asks
                                // for it again; page 3 failing leaves page at 2, and the next
                                // load-more raises it back to 3.
                                if (page > 1) {
                                    page--;
                                }
                                dismissSimpleLoading();
                                // Both indicators are finished whichever gesture started the
                                // request; the error is then reported with the list-failure
                                // message.
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_pusher_type_detail_get_user_list_failure);
                            }
                        }));
    }

    /**
     * Loads the KPI totals for the current product only and writes both the labels and the values
     * of the three top fields, so the server's descriptions replace the titles set at creation.
     */
    private void requestGroupKpiTopData() {  // 获取当前团队KPI Top 数据
        addSubscribe(XytsApi().getGroupKpiTopData(productCode)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                   GroupKpiTopDataBean groupKpiTopDataBean = AppUtil.parseJson(response,GroupKpiTopDataBean.class);
                                   mMoneyAllTitleTv.setText(groupKpiTopDataBean.getTeamTotalTransDesc());
                                   mMoneyAllTv.setText(groupKpiTopDataBean.getTeamTotalTrans());
                                   mYesterdayMoneyTradeTitleTv.setText(groupKpiTopDataBean.getTeamYesterdayIncomeDesc());
                                   mYesterdayMoneyTradeTv.setText(groupKpiTopDataBean.getTeamYesterdayIncome());
                                   mYesterdayMoneyNumTitleTv.setText(groupKpiTopDataBean.getTeamYesterdayTransDesc());
                                   mYesterdayMoneyNumTv.setText(groupKpiTopDataBean.getTeamYesterdayTrans());
                                   dismissSimpleLoading();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                logW("request group kpi top data failure",throwable);
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_group_kpi_get_trade_failure);
                            }
                        }));
    }

    /**
     * Fills the middle block from the KPI entries for the product and month. It shows no
     * containers for an empty reply, only the first container for one entry, and both for two or
     * more; entries after the second are not shown.
     */
    private void requestGroupKpiMiddleData() { // 获取 团队 KPI Middle 数据
        addSubscribe(XytsApi().getGroupKpiMiddleData(productCode,selectYear + "-" + selectMonth)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                   ArrayList<GroupKipMiddleDataBean> dataList = GroupKipMiddleDataBean.parse(response);

                                   if (dataList.isEmpty()) {
                                       mMiddleOneContainerLl.setVisibility(View.GONE);
                                       mMiddleTwoContainerLl.setVisibility(View.GONE);
                                   }

                                   // With one entry the second container is hidden explicitly, so
                                   // a block left over from an earlier two-entry reply is not
                                   // kept.
                                   if (dataList.size() == 1) {
                                       GroupKipMiddleDataBean dataBean = dataList.get(0);
                                       mMiddleOneContainerLl.setVisibility(View.VISIBLE);
                                       mMiddleOneTitleTv.setText(dataBean.getDesc());
                                       mMiddleOneNumTv.setText(dataBean.getAmount());

                                       mMiddleTwoContainerLl.setVisibility(View.GONE);
                                   }

                                   if (dataList.size() >= 2) {
                                       GroupKipMiddleDataBean dataBean = dataList.get(0);
                                       mMiddleOneContainerLl.setVisibility(View.VISIBLE);
                                       mMiddleOneTitleTv.setText(dataBean.getDesc());
                                       mMiddleOneNumTv.setText(dataBean.getAmount());

                                       GroupKipMiddleDataBean dataBean1 = dataList.get(1);
                                       mMiddleTwoContainerLl.setVisibility(View.VISIBLE);
                                       mMiddleTwoTitleTv.setText(dataBean1.getDesc());
                                       mMiddleTwoNumTv.setText(dataBean1.getAmount());
                                   }

                                   dismissSimpleLoading();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                logW("request group kpi middle data failure",throwable);
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_group_kpi_get_kpi_failure);
                            }
                        }));
    }

    /**
     * Earnings counterpart of requestGroupKpiTopData: it writes the same six top views, but the
     * first pair gets the team's total income instead of total transactions.
     */
    private void requestGroupEarningTopData() {  // 获取当前团队收益 Top 数据
        addSubscribe(XytsApi().getEarningGroupTopData(productCode)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                   EarningGroupTopDataBean dataBean = AppUtil.parseJson(response,EarningGroupTopDataBean.class);
                                   mMoneyAllTitleTv.setText(dataBean.getTeamTotalIncomeDesc());
                                   mMoneyAllTv.setText(dataBean.getTeamTotalIncome());
                                   mYesterdayMoneyTradeTitleTv.setText(dataBean.getTeamYesterdayIncomeDesc());
                                   mYesterdayMoneyTradeTv.setText(dataBean.getTeamYesterdayIncome());
                                   mYesterdayMoneyNumTitleTv.setText(dataBean.getTeamYesterdayTransDesc());
                                   mYesterdayMoneyNumTv.setText(dataBean.getTeamYesterdayTrans());
                                   dismissSimpleLoading();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                logW("request group earning middle data failure",throwable);
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_earning_group_get_kpi_failure);
                            }
                        }));
    }

    /**
     * Earnings counterpart of requestGroupKpiMiddleData, using the same zero, one and two-or-more
     * entry layout rules on the same two containers.
     */
    private void requestGroupEarningMiddleData() { // 获取 团队收益 Middle 数据
        addSubscribe(XytsApi().getEarningGroupMiddleData(productCode,selectYear + "-" + selectMonth)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                   ArrayList<GroupKipMiddleDataBean> dataList = GroupKipMiddleDataBean.parse(response);

                                   if (dataList.isEmpty()) {
                                       mMiddleOneContainerLl.setVisibility(View.GONE);
                                       mMiddleTwoContainerLl.setVisibility(View.GONE);
                                   }

                                   if (dataList.size() == 1) {
                                       GroupKipMiddleDataBean dataBean = dataList.get(0);
                                       mMiddleOneContainerLl.setVisibility(View.VISIBLE);
                                       mMiddleOneTitleTv.setText(dataBean.getDesc());
                                       mMiddleOneNumTv.setText(dataBean.getAmount());

                                       mMiddleTwoContainerLl.setVisibility(View.GONE);
                                   }

                                   if (dataList.size() >= 2) {
                                       GroupKipMiddleDataBean dataBean = dataList.get(0);
                                       mMiddleOneContainerLl.setVisibility(View.VISIBLE);
                                       mMiddleOneTitleTv.setText(dataBean.getDesc());
                                       mMiddleOneNumTv.setText(dataBean.getAmount());

                                       GroupKipMiddleDataBean dataBean1 = dataList.get(1);
                                       mMiddleTwoContainerLl.setVisibility(View.VISIBLE);
                                       mMiddleTwoTitleTv.setText(dataBean1.getDesc());
                                       mMiddleTwoNumTv.setText(dataBean1.getAmount());
                                   }

                                   dismissSimpleLoading();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                logW("request group kpi middle data failure",throwable);
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_earning_group_get_earning_failure);

                            }
                        }));
    }

    /**
     * Earnings counterpart of requestGroupKpiBottomList, with the same stale-reply drop, clearing
     * on page 1, step-back on an empty or failed later page, and completion check against
     * totalResult.
     */
    private void requestEarningGroupUserList() { // 获取收益曲线---->团队收益 底部List
        // Captured for the same stale-reply check as the KPI list; without it a late reply for an
        // old page could be merged into a newer page's rows.
        final int requestPage = page;
        addSubscribe(XytsApi().getEarningGroupUserList(productCode,selectYear + "-" + selectMonth,page)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                   dismissSimpleLoading();
                                   JSONObject jsonObject = new JSONObject(response);
                                   int totalResult = jsonObject.optInt("totalResult", 0);
                                   ArrayList<EarningGroupUserBean> tempList = EarningGroupUserBean.parse(jsonObject.optJSONArray("object"));
                                   dismissSimpleLoading();

                                   // As in the KPI list, a reply for a page other than the current
                                   // one is dropped.
                                   if (requestPage != page) {
                                       return;
                                   }
                                   int tempPage = page;
                                   if (page == 1) { // 每次从第一页重新开始遍历的时候清空之前的数据
                                       list.clear();
                                   }
                                   if (page > 1 && tempList.size() == 0) {
                                       page--;
                                   }

                                   list.addAll(tempList);
                                   adapter.notifyDataSetChanged();
                                   dismissSimpleLoading();
                                   if (mRefreshLayout.isRefreshing()) {
                                       mRefreshLayout.finishRefresh();
                                   }
                                   if (mRefreshLayout.isLoading()) {
                                       // Uses the same rule as the KPI list: stop loading more
                                       // only when a later page brings the row count up to the
                                       // server total.
                                       if (list.size() == totalResult && tempPage > 1) {
                                           mRefreshLayout.finishLoadMoreWithNoMoreData();
                                       } else {
                                           mRefreshLayout.finishLoadMore();
                                       }
                                   }
                                   if (tempPage == 1) {
                                       mRefreshLayout.setNoMoreData(false);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                logW("request earning group user list failure",throwable);
                                if (page > 1) {
                                    page--;
                                }
                                dismissSimpleLoading();
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_pusher_type_detail_get_user_list_failure);
                            }
                        }));
    }


    /**
     * Raises page before requesting the next one; an empty or failed reply lowers it again, so the
     * counter never moves past the last page that loaded.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (isPageTypeOfKpi()) {
            page++;
            requestGroupKpiBottomList();
        } else {
            page++;
            requestEarningGroupUserList();
        }
    }

    /**
     * Refresh reloads only the member list from page 1; the top and middle blocks keep their
     * current contents.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (isPageTypeOfKpi()) {
            page = 1;
            requestGroupKpiBottomList();
        } else {
            page = 1;
            requestEarningGroupUserList();
        }
    }
}
