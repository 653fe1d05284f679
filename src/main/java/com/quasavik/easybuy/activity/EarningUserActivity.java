/*
 * Shows one group user's figures for one product and one year-month, in either an earnings mode or
 * a KPI mode chosen by the page-type extra that the two static launchers set. On create it reads
 * the extras and replaces nulls with empty strings. It finishes if the user number or product code
 * is empty, fills in a default year and month, then fires three requests: a top total, a middle
 * pair of figures and a paged bottom list. The shared fields userNo, productCode, selectYear,
 * selectMonth and page feed every request, so the date and product callbacks update them before
 * sending new requests. The list requests pair page with a captured copy of it to drop stale
 * replies and to drive the refresh layout's pull-to-refresh and load-more states.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.EarningUserAdapter;
import com.quasavik.easybuy.bean.EarningUserItemDetailBean;
import com.quasavik.easybuy.bean.GroupKipMiddleDataBean;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, list item taps, pull-to-refresh and load-more. The picker
 * dialogs and the onSelectDateResult and onSelectProductResult callbacks come from the inherited
 * base class.
 */
public final class EarningUserActivity extends SelectAndChooseBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    // Page type desc:
    // page_type_group_earning    集团商户，收益详情
    // page_type_group_kpi        集团商户，KPI详情

    // region Constant static define
    private static final String EXTRA_USER_NO = "extra_user_no";
    /**
     * Intent extra keys shared by both launchers and initEndOfOnCreate; the page type and product
     * description use string literals that must match in those same places.
     */
    private static final String EXTRA_PRODUCT_CODE = "extra_product_code";
    private static final String EXTRA_SELECT_YEAR = "extra_select_year";
    private static final String EXTRA_SELECT_MONTH = "extra_select_month";
    private static final String EXTRA_USER_NAME = "extra_user_name";
    // endregion

    private ImageView mTopBackIv;
    private TextView mTopTitleTv;
    private ImageView mTopChooseIv;

    private TextView mMoneyAllTitleTv;
    private TextView mMoneyAllTv;
    private TextView mSelectDataTv;

    private LinearLayout mTradeAllContainerLl;
    private TextView mTradeAllTitleTv;
    private TextView mTradeAllTv;

    private LinearLayout mEarningAllContainerLl;
    private TextView mEarningAllTitleTv;
    private TextView mEarningAllTv;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Backing list handed to the adapter. It is changed in place, cleared on page 1 and appended
     * to otherwise, then followed by notifyDataSetChanged, so it must not be swapped for a new
     * list instance.
     */
    private ArrayList<EarningUserItemDetailBean> list = new ArrayList<>();
    private EarningUserAdapter adapter;
    /**
     * One-based page number of the bottom list. It is set to 1 on create, refresh, date change or
     * product change, raised by load-more, and lowered again when a later page comes back empty or
     * fails.
     */
    private int page;

    /**
     * "page_type_group_kpi" selects KPI mode; any other value, including empty, means earnings
     * mode (see isPageTypeOfKpi).
     */
    private String pageType = "";
    private String userNo = "";
    private String selectYear = "";
    private String selectMonth = "";
    private String productCode = "";
    private String productDes = "";

    /**
     * Opens the screen in earnings mode. userNo and productCode must be non-empty, or the screen
     * closes itself at once; year and month may be empty and then default to the current date.
     */
    public static void start(Activity activity, String userNo, String productCode, String year, String month, String userName, String productDes) {
        Intent intent = new Intent(activity, EarningUserActivity.class);
        intent.putExtra("extra_page_type", "page_type_group_earning");
        intent.putExtra(EXTRA_USER_NO, userNo);
        intent.putExtra(EXTRA_PRODUCT_CODE, productCode);
        intent.putExtra(EXTRA_SELECT_YEAR, year);
        intent.putExtra(EXTRA_SELECT_MONTH, month);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra("extra_product_des", productDes);
        activity.startActivity(intent);
    }

    /**
     * Same as start but opens KPI mode, which changes the labels and uses the KPI endpoints for
     * all three sections.
     */
    public static void kpi(Activity activity, String userNo, String productCode, String year, String month, String userName, String productDes) {
        Intent intent = new Intent(activity, EarningUserActivity.class);
        intent.putExtra("extra_page_type", "page_type_group_kpi");
        intent.putExtra(EXTRA_USER_NO, userNo);
        intent.putExtra(EXTRA_PRODUCT_CODE, productCode);
        intent.putExtra(EXTRA_SELECT_YEAR, year);
        intent.putExtra(EXTRA_SELECT_MONTH, month);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra("extra_product_des", productDes);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    /**
     * Runs setup in a fixed order: read extras, validate, bind views, set mode-specific labels,
     * default the date, wire the refresh layout and adapter, then start the first requests. Views
     * must be bound before any request, since the replies write to them.
     */
    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String userName = "";
        if (intent != null) {
            pageType = intent.getStringExtra("extra_page_type");
            userNo = intent.getStringExtra(EXTRA_USER_NO);
            productCode = intent.getStringExtra(EXTRA_PRODUCT_CODE);
            selectYear = intent.getStringExtra(EXTRA_SELECT_YEAR);
            selectMonth = intent.getStringExtra(EXTRA_SELECT_MONTH);
            userName = intent.getStringExtra(EXTRA_USER_NAME);
            productDes = intent.getStringExtra("extra_product_des");

            // getStringExtra returns null for a missing key, so each value falls back to empty;
            // this keeps later isEmpty checks, equals calls and string joins from seeing null.
            if (pageType == null) pageType = "";
            if (userNo == null) userNo = "";
            if (productCode == null) productCode = "";
            if (selectYear == null) selectYear = "";
            if (selectMonth == null) selectMonth = "";
            if (userName == null) userName = "";
            if (productDes == null) productDes = "";
        }

        // Without a user number and product code no request can be built, so the screen finishes
        // and shows an error toast; the return skips all view setup.
        if (TextUtils.isEmpty(userNo) || TextUtils.isEmpty(productCode)) {
            finish();
            showToast(R.string.xyts_group_kpi_user_init_data_error);
            return;
        }

        mTopBackIv = findViewById(R.id.activity_earning_user_top_back_iv);
        mTopTitleTv = findViewById(R.id.activity_earning_user_top_title_tv);
        mTopChooseIv = findViewById(R.id.activity_earning_user_top_choose_iv);

        mMoneyAllTitleTv = findViewById(R.id.activity_earning_user_money_all_title_tv);
        mMoneyAllTv = findViewById(R.id.activity_earning_user_money_all_tv);
        mSelectDataTv = findViewById(R.id.activity_earning_user_select_data_tv);
        TextView moneyContainerTv = findViewById(R.id.activity_earning_user_money_container_tv);

        mTradeAllContainerLl = findViewById(R.id.activity_earning_user_trade_container_ll);
        mTradeAllTitleTv = findViewById(R.id.activity_earning_user_trade_all_title_tv);
        mTradeAllTv = findViewById(R.id.activity_earning_user_trade_all_tv);
        mEarningAllContainerLl = findViewById(R.id.activity_earning_user_earning_container_ll);
        mEarningAllTitleTv = findViewById(R.id.activity_earning_user_earning_all_title_tv);
        mEarningAllTv = findViewById(R.id.activity_earning_user_earning_all_tv);
        TextView detailListTv = findViewById(R.id.activity_earning_user_list_detail_tv);

        mRefreshLayout = findViewById(R.id.activity_earning_user_refresh_Layout);
        mRecyclerView = findViewById(R.id.activity_earning_user_recycler_view);

        mTopBackIv.setOnClickListener(this);
        mTopChooseIv.setOnClickListener(this);
        mSelectDataTv.setOnClickListener(this);

        // KPI mode relabels the total, the container heading and the list heading; earnings mode
        // keeps the layout's own texts apart from the title.
        if (isPageTypeOfKpi()) {
            mTopTitleTv.setText(getResources().getString(R.string.xyts_kpi_user_title_des, userName));

            mMoneyAllTitleTv.setText(R.string.xyts_kpi_user_trade_money_all);
            moneyContainerTv.setText(R.string.xyts_group_kpi_title_group_money_container);

            mTradeAllTitleTv.setText(R.string.xyts_kpi_user_group_trade_money);
            detailListTv.setText(R.string.xyts_kpi_user_list_detail);
        } else {
            mTopTitleTv.setText(getResources().getString(R.string.xyts_earning_user_title_des, userName));
        }

        page = 1;
        // An empty year defaults to the current one with a floor of 2020, so a device clock
        // reading 2019 yields "2020".
        if (TextUtils.isEmpty(selectYear)) {
            int currentYear = AppUtil.getCurrentYear();
            currentYear = currentYear < 2020 ? 2020 : currentYear;
            selectYear = String.valueOf(currentYear);
        }

        // An empty month defaults to the current one, zero-padded to two digits: 3 becomes "03"
        // and 11 stays "11". A negative value becomes 1 and so "01".
        if (TextUtils.isEmpty(selectMonth)) {
            int currentMonth = AppUtil.getCurrentMonth();
            currentMonth = currentMonth < 0 ? 1 : currentMonth;
            selectMonth = currentMonth < 10 ? "0" + currentMonth : currentMonth + "";
        }
        // Shows the period as year-month, such as "2020-03", the same form the requests send.
        mSelectDataTv.setText(MessageFormat.format("{0}-{1}", selectYear, selectMonth));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same list instance that the reply handlers clear and fill.
        adapter = new EarningUserAdapter(this, list);
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemClickListener(this);

        // Replaces the title set above with the mode's heading resource and the product
        // description joined by a hyphen.
        updateTitle();

        // Shows one loading indicator and starts the three section requests together; each of
        // their success and failure handlers calls dismissSimpleLoading.
        if (isPageTypeOfKpi()) {
            showSimpleLoading();
            requestUserKpiTopData();
            requestUserKpiMiddleData();
            requestUserKpiBottomList();
        } else {
            showSimpleLoading();
            requestUserEarningTopData();
            requestUserEarningMiddleData();
            requestUserEarningBottomList();
        }
    }

    /**
     * Builds the title from a mode-specific string resource and the current productDes, joined by
     * a hyphen. It runs on create and after a product change, so the title follows the selected
     * product.
     */
    private void updateTitle() {
        if (isPageTypeOfKpi()) {
            String tempTitle = getResources().getString(R.string.xyts_group_kpi_title_group_money_container);
            tempTitle = MessageFormat.format("{0}-{1}", tempTitle, productDes);
            mTopTitleTv.setText(tempTitle);
        } else {
            String tempTitle = getResources().getString(R.string.xyts_earning_group_des_detail);
            tempTitle = MessageFormat.format("{0}-{1}", tempTitle, productDes);
            mTopTitleTv.setText(tempTitle);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // no-ops
    }

    @Override
    public void onClick(View v) {
        if (AntiShakeUtil.isPass(v)) {
            // Each target either closes the screen or opens an inherited picker seeded with the
            // current product code, or with the current year and month.
            switch (v.getId()) {
                case R.id.activity_earning_user_top_back_iv:
                    finish();
                    break;
                case R.id.activity_earning_user_top_choose_iv:
                    showChooseProductDialog(productCode);
                    break;
                case R.id.activity_earning_user_select_data_tv:
                    showSelectDataDialog(selectYear, selectMonth);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Also turns a null pageType into empty so the equals call cannot throw; any value other than
     * the KPI constant means earnings mode.
     */
    private boolean isPageTypeOfKpi() {
        if (pageType == null) {
            pageType = "";
        }
        return pageType.equals("page_type_group_kpi");
    }

    /**
     * Moves to the next page before the request, so both the request and its captured requestPage
     * use the new number; the reply handler lowers it again on an empty or failed page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (isPageTypeOfKpi()) {
            page++;
            requestUserKpiBottomList();
        } else {
            page++;
            requestUserEarningBottomList();
        }
    }

    /**
     * Restarts at page 1, whose reply clears the list and resets the no-more-data flag. Only the
     * list is reloaded, not the top or middle sections.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (isPageTypeOfKpi()) {
            page = 1;
            requestUserKpiBottomList();
        } else {
            page = 1;
            requestUserEarningBottomList();
        }
    }

    /**
     * Stores the picked year and month first, because every request reads selectYear and
     * selectMonth when it is built.
     */
    @Override
    public void onSelectDateResult(String year, String month) {
        logW("date changed, year: " + year + " month: " + month);
        selectYear = year;
        selectMonth = month;
        mSelectDataTv.setText(MessageFormat.format("{0}-{1}", year, month));

        // A date change reloads the middle section and the list. In KPI mode the top section is
        // requested per month, so it is reloaded too.
        page = 1;
        if (isPageTypeOfKpi()) {
            showSimpleLoading();
            requestUserKpiTopData();
            requestUserKpiMiddleData();
            requestUserKpiBottomList();
        } else {
            showSimpleLoading();
            requestUserEarningMiddleData();
            requestUserEarningBottomList();
        }
    }

    /**
     * Switches the product and refreshes the title, then reloads all three sections from page 1 in
     * either mode, since every endpoint takes the product code.
     */
    @Override
    public void onSelectProductResult(ProductTagBean bean, int position) {
        logW("product changed: " + bean);
        productCode = bean.getProductCode();
        productDes = bean.getProductName();
        updateTitle();

        page = 1;
        if (isPageTypeOfKpi()) {
            showSimpleLoading();
            requestUserKpiTopData();
            requestUserKpiMiddleData();
            requestUserKpiBottomList();
        } else {
            showSimpleLoading();
            requestUserEarningTopData();
            requestUserEarningMiddleData();
            requestUserEarningBottomList();
        }
    }

    private void log(String msg) {
        Logger.d("EarningUserActivity", msg);
    }

    private void logW(String msg) {
        Logger.w("EarningUserActivity", msg);
    }

    private void logW(String msg, Throwable throwable) {
        Logger.w("EarningUserActivity", msg, throwable);
    }

    /**
     * Fetches the KPI total for the selected month. The reply is read as a JSON array and only its
     * first object is used; a missing object gives amount "0" and an empty description, which is
     * then shown as the total's title.
     */
    private void requestUserKpiTopData() {
        // The period is sent as year-month, so selectYear "2021" and selectMonth "03" give
        // "2021-03".
        Observable observable = XytsApi().getGroupUserKpiTopData(userNo, productCode, selectYear + "-" + selectMonth);
        Disposable disposable = observable
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        JSONArray jsonArray = new JSONArray(string);
                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                        if (jsonObject == null) jsonObject = new JSONObject();
                        String amount = jsonObject.optString("amount", "0");
                        String desc = jsonObject.optString("desc", "");

                        mMoneyAllTitleTv.setText(desc);
                        mMoneyAllTv.setText(amount);
                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request user kpi top data failure", throwable);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_group_kpi_get_trade_failure);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Fetches up to two KPI figures for the month and shows them in the trade and earning rows.
     */
    private void requestUserKpiMiddleData() {
        Observable observable = XytsApi().getGroupUserKpiMiddleData(userNo, productCode, selectYear + "-" + selectMonth);
        Disposable disposable = observable
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        ArrayList<GroupKipMiddleDataBean> tbList = GroupKipMiddleDataBean.parse(string);

                        // The three size checks exclude each other. No items hide both rows; one
                        // item shows only the trade row; two or more fill both rows from the first
                        // two items and ignore the rest.
                        if (tbList.isEmpty()) {
                            mTradeAllContainerLl.setVisibility(View.GONE);
                            mEarningAllContainerLl.setVisibility(View.GONE);
                        }

                        if (tbList.size() == 1) {
                            GroupKipMiddleDataBean item = tbList.get(0);
                            mTradeAllContainerLl.setVisibility(View.VISIBLE);
                            mTradeAllTitleTv.setText(item.getDesc());
                            mTradeAllTv.setText(item.getAmount());

                            mEarningAllContainerLl.setVisibility(View.GONE);
                        }

                        if (tbList.size() >= 2) {
                            GroupKipMiddleDataBean item = tbList.get(0);
                            mTradeAllContainerLl.setVisibility(View.VISIBLE);
                            mTradeAllTitleTv.setText(item.getDesc());
                            mTradeAllTv.setText(item.getAmount());

                            GroupKipMiddleDataBean item2 = tbList.get(1);
                            mEarningAllContainerLl.setVisibility(View.VISIBLE);
                            mEarningAllTitleTv.setText(item2.getDesc());
                            mEarningAllTv.setText(item2.getAmount());
                        }

                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request user kpi top data failure", throwable);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_group_kpi_get_kpi_failure);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Loads one page of the KPI detail list for the current user, product, month and page. The
     * reply carries totalResult and an "object" array that is parsed into list items.
     */
    private void requestUserKpiBottomList() {
        // Captures the page this request is for, so the reply can be compared with whatever page
        // is current when it arrives.
        final int requestPage = page;
        Observable observable = XytsApi().getGroupUserKpiList(userNo, productCode, selectYear + "-" + selectMonth, page);
        Disposable disposable = observable
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        // Any JSONException thrown while parsing here is passed by RxJava to the
                        // failure consumer below.
                        JSONObject jsonObject = new JSONObject(string);
                        int totalResult = jsonObject.optInt("totalResult", 0);
                        JSONArray jsonArray = jsonObject.optJSONArray("object");
                        ArrayList<EarningUserItemDetailBean> tbList = EarningUserItemDetailBean.parse(jsonArray);

                        dismissSimpleLoading();
                        // A reply for a page other than the current one is from an earlier
                        // request and is dropped.
                        if (requestPage != page) return;
                        int tempPage = page;
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            list.clear();
                        }
                        // An empty later page means the end has been passed, so page steps back.
                        // If a load-more to page 3 returns nothing, page is 2 again, and the next
                        // load-more asks for page 3 once more.
                        if (page > 1 && tbList.size() == 0) {
                            page--;
                        }
                        list.addAll(tbList);
                        adapter.notifyDataSetChanged();

                        dismissSimpleLoading();

                        // The layout is told to finish only the gesture it is actually running.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        // Load-more ends in the no-more-data state once the list holds totalResult
                        // items after a page beyond the first. With totalResult 25 and 25 items
                        // after page 3, the footer shows no more data; with 20 of 25 it just
                        // finishes loading.
                        if (mRefreshLayout.isLoading()) {
                            if ((list.size() == totalResult) && tempPage > 1) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        // A first-page load clears any earlier no-more-data state, so load-more
                        // works again after a refresh, date change or product change.
                        if (tempPage == 1) {
                            mRefreshLayout.setNoMoreData(false);
                        }
                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request user kpi top data failure", throwable);
                        // A failed later page is undone, so the next load-more requests the same
                        // page again; page 1 stays 1. Both refresh and load-more are finished so
                        // neither spinner is left running.
                        if (page > 1) {
                            page--;
                        }
                        dismissSimpleLoading();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_pusher_type_detail_get_user_list_failure);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Fetches the earnings total. Unlike the KPI top request it takes no month, which is why
     * onSelectDateResult does not reload it; an empty reply array shows "0" with an empty title.
     */
    private void requestUserEarningTopData() {
        Observable observable = XytsApi().getGroupUserEarningTopData(userNo, productCode);
        Disposable disposable = observable
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        JSONArray jsonArray = new JSONArray(string);
                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                        if (jsonObject == null) jsonObject = new JSONObject();
                        String amount = jsonObject.optString("amount", "0");
                        String desc = jsonObject.optString("desc", "");

                        mMoneyAllTitleTv.setText(desc);
                        mMoneyAllTv.setText(amount);
                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request user earning top data failure", throwable);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_group_user_earning_get_top_data_failure);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Fetches the earnings middle figures for the selected month and shows them using the same
     * zero, one or two-or-more item rules as the KPI middle section.
     */
    private void requestUserEarningMiddleData() {
        Observable observable = XytsApi().getGroupUserEarningMiddleData(userNo, productCode, selectYear + "-" + selectMonth);
        Disposable disposable = observable
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        ArrayList<GroupKipMiddleDataBean> tbList = GroupKipMiddleDataBean.parse(string);

                        if (tbList.isEmpty()) {
                            mTradeAllContainerLl.setVisibility(View.GONE);
                            mEarningAllContainerLl.setVisibility(View.GONE);
                        }

                        if (tbList.size() == 1) {
                            GroupKipMiddleDataBean item = tbList.get(0);
                            mTradeAllContainerLl.setVisibility(View.VISIBLE);
                            mTradeAllTitleTv.setText(item.getDesc());
                            mTradeAllTv.setText(item.getAmount());

                            mEarningAllContainerLl.setVisibility(View.GONE);
                        }

                        if (tbList.size() >= 2) {
                            GroupKipMiddleDataBean item = tbList.get(0);
                            mTradeAllContainerLl.setVisibility(View.VISIBLE);
                            mTradeAllTitleTv.setText(item.getDesc());
                            mTradeAllTv.setText(item.getAmount());

                            GroupKipMiddleDataBean item2 = tbList.get(1);
                            mEarningAllContainerLl.setVisibility(View.VISIBLE);
                            mEarningAllTitleTv.setText(item2.getDesc());
                            mEarningAllTv.setText(item2.getAmount());
                        }

                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request user earning middle_data failure", throwable);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_group_user_earning_get_middle_detail_failure);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Earnings counterpart of requestUserKpiBottomList, with the same page capture, stale-reply
     * check, end-of-list handling and failure rollback; only the endpoint differs.
     */
    private void requestUserEarningBottomList() {
        final int requestPage = page;
        Observable observable = XytsApi().getGroupUserEarningList(userNo, productCode, selectYear + "-" + selectMonth, page);
        Disposable disposable = observable
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        JSONObject jsonObject = new JSONObject(string);
                        int totalResult = jsonObject.optInt("totalResult", 0);
                        JSONArray jsonArray = jsonObject.optJSONArray("object");
                        ArrayList<EarningUserItemDetailBean> tbList = EarningUserItemDetailBean.parse(jsonArray);

                        dismissSimpleLoading();
                        // For example, a page-3 reply that arrives after a refresh has reset page
                        // to 1 is dropped here; the loading indicator is still dismissed before
                        // this check.
                        if (requestPage != page) return;
                        int tempPage = page;
                        if (page == 1) {
                            list.clear();
                        }
                        if (page > 1 && tbList.size() == 0) {
                            page--;
                        }
                        list.addAll(tbList);
                        adapter.notifyDataSetChanged();

                        dismissSimpleLoading();

                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        if (mRefreshLayout.isLoading()) {
                            // Same end-of-list rule as the KPI list: a page past the first that
                            // brings the list up to totalResult items sets the no-more-data state.
                            if ((list.size() == totalResult) && tempPage > 1) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        if (tempPage == 1) {
                            mRefreshLayout.setNoMoreData(false);
                        }
                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request user earning bottom list failure", throwable);
                        // Rolls back a failed later page so the next load-more retries it.
                        if (page > 1) {
                            page--;
                        }
                        dismissSimpleLoading();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_pusher_type_detail_get_user_list_failure);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Layout for this screen. It must contain every view id looked up in initEndOfOnCreate, since
     * those fields are used without null checks.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_earning_user;
    }

}
