/*
 * Lists a user's direct or indirect pushers on one screen, chosen by the page type that direct()
 * or indirect() passes in, with pull-to-refresh, paged load-more and a search box. Every list load
 * goes through requestUserList, which sends the page number plus either a phone or a name filter.
 * The search box, refresh and load-more handlers pick the filter by one rule: empty text sends no
 * filter, digit-only text is sent only if it is an 11-digit phone, and any other text is sent as a
 * name. The page counter, the item list shared with the adapter and the refresh layout's state are
 * updated in the response callbacks, which run on the main thread. Tapping a row's child view
 * expands that row's KPI details, which are fetched once through requestUserDetail and cached on
 * the item.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.PusherTypeDetailAdapter;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.PusherTypeDetailItemBean;
import com.quasavik.easybuy.bean.PusherUserKpiDetailBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.Logger;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.input.EjectEmptyInputFilter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * <pre>
 *    desc   : 推手类型详情页, 推手列表
 * </pre>
 */
public final class PusherTypeDetailActivity extends BaseSwipeActivity
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener,
        OnLoadMoreListener, TextWatcher {

    /**
     * Values for EXTRA_PAGE_TYPE. Only TYPE_DIRECT is ever compared, so any other value, including
     * a missing extra, gives the indirect behaviour.
     */
    private static final String TYPE_DIRECT = "type_direct"; /*直接推手页, 间接推手页 都使用此页面*/
    private static final String TYPE_INDIRECT = "type_indirect";
    private static final String EXTRA_PAGE_TYPE = "extra_page_type";
    private static final String EXTRA_NUM_ALL = "extra_num_all";
    private static final String EXTRA_NUM_NEW = "extra_num_new";
    private static final String EXTRA_PAGE_TITLE = "extra_page_title";

    private EditText mSearchEt;
    private SmartRefreshLayout mRefreshLayout;
    private PusherTypeDetailAdapter adapter;
    /**
     * The adapter was given this instance, so rows are changed in place and then announced with
     * notifyDataSetChanged.
     */
    private ArrayList<PusherTypeDetailItemBean> list = new ArrayList<>();
    /**
     * Number of the last page requested, starting at 1. Load-more raises it before the request,
     * and the response and error handlers lower it again when a later page comes back empty or
     * fails.
     */
    private int page;
    private String pageType; /*TYPE_DIRECT TYPE_INDIRECT*/

    /*启动直接推手页面*/
    public static void direct(Activity context, String numAll, String numNew, String pageTitle) {
        // The two launchers differ only in the page type; both counts are passed as ready-made
        // display strings.
        Intent intent = new Intent(context, PusherTypeDetailActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, TYPE_DIRECT);
        intent.putExtra(EXTRA_PAGE_TITLE, pageTitle);
        intent.putExtra(EXTRA_NUM_ALL, numAll);
        intent.putExtra(EXTRA_NUM_NEW, numNew);
        context.startActivity(intent);
    }

    /*启动间接推手页面*/
    public static void indirect(Activity context, String numAll, String numNew, String pageTitle) {
        Intent intent = new Intent(context, PusherTypeDetailActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, TYPE_INDIRECT);
        intent.putExtra(EXTRA_PAGE_TITLE, pageTitle);
        intent.putExtra(EXTRA_NUM_ALL, numAll);
        intent.putExtra(EXTRA_NUM_NEW, numNew);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_pusher_type_detail;
    }

    @Override
    public void initInOnCreate(Bundle _savedInstanceState) {
        super.initInOnCreate(_savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults for when there is no intent. When there is one, missing or empty extras are
        // normalised below, so a missing count shows as "0" and a missing title as an empty
        // string.
        String numAll = "0", numNew = "0", pageTitle = "";
        if (intent != null) {
            pageType = intent.getStringExtra(EXTRA_PAGE_TYPE);
            numAll = intent.getStringExtra(EXTRA_NUM_ALL);
            numNew = intent.getStringExtra(EXTRA_NUM_NEW);
            pageTitle = intent.getStringExtra(EXTRA_PAGE_TITLE);
            if (pageType == null) pageType = "";
            if (TextUtils.isEmpty(numNew)) numNew = "0";
            if (TextUtils.isEmpty(numAll)) numAll = "0";
            if (pageTitle == null) pageTitle = "";
        }

        logW("pageTitle: " + pageTitle + " numAll: " + numAll + " numNew: " + numNew);

        XytsSimpleToolBar toolBar = findViewById(R.id.activity_pusher_type_detail_tool_bar);
        TextView numAllTitleTv = findViewById(R.id.activity_pusher_type_detail_num_all_title_tv);
        TextView numAllTv = findViewById(R.id.activity_pusher_type_detail_num_all_tv);
        TextView numNewTv = findViewById(R.id.activity_pusher_type_detail_num_new_tv);
        mSearchEt = findViewById(R.id.activity_pusher_type_detail_search_et);
        mRefreshLayout = findViewById(R.id.activity_pusher_type_detail_refresh_Layout);
        RecyclerView recyclerView = findViewById(R.id.activity_pusher_type_detail_recycler_view);

        setToolBarLeftBackClickListener(toolBar);

        numAllTv.setText(numAll);
        numNewTv.setText(getResources().getString(R.string.xyts_pusher_type_detail_new_num_des,
                numNew));
        // The caption of the total count follows the page type, because one layout serves both
        // pages.
        if (isPageTypeOfDirect()) {
            /*直接推手页面*/
            numAllTitleTv.setText(R.string.xyts_tab_kpi_block_one_title);
        } else {
            /*间接推手页面*/
            numAllTitleTv.setText(R.string.xyts_tab_kpi_block_two_title);
        }

        //noinspection ConstantConditions
        toolBar.setTitle(pageTitle);

        mSearchEt.addTextChangedListener(this);
        // Search input is capped at 30 characters.
        mSearchEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30),
                new EjectEmptyInputFilter()});

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);

        adapter = new PusherTypeDetailAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // Initial load of page 1 with no phone or name filter; either callback of requestUserList
        // dismisses this loading dialog.
        showSimpleLoading();
        page = 1;
        requestUserList(page, "", "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request so that the response passes its _page == page
        // check; an empty page or an error rolls it back.
        ++page;

        String searchContent = mSearchEt.getText().toString().trim();
        if (TextUtils.isEmpty(searchContent)) {
            requestUserList(page, "", "");
        } else {
            if (AppUtil.isAllNumString(searchContent)) {
                // Digit-only text that is not a valid 11-digit phone is not searched: the page
                // increment is undone and the footer is closed without sending a request.
                if (searchContent.length() == 11 && AppUtil.isPhone(searchContent)) {
                    requestUserList(page, searchContent, "");
                } else {
                    --page;
                    refreshLayout.finishLoadMore();
                }
            } else {
                requestUserList(page, "", searchContent);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;

        String searchContent = mSearchEt.getText().toString().trim();
        if (TextUtils.isEmpty(searchContent)) {
            requestUserList(page, "", "");
        } else {
            if (AppUtil.isAllNumString(searchContent)) {
                if (searchContent.length() == 11 && AppUtil.isPhone(searchContent)) {
                    requestUserList(page, searchContent, "");
                } else {
                    // Page is already 1 here, so only the header spinner has to be closed.
                    refreshLayout.finishRefresh();
                }
            } else {
                requestUserList(page, "", searchContent);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adaptr, View view, int position) {
        // The child view toggles the row's KPI panel. An open panel is closed, a closed one with
        // cached data is reopened locally, and only a closed one without data triggers a network
        // request.
        PusherTypeDetailItemBean bean = list.get(position);
        boolean showKpiContent = bean.isShowKpiContent();
        boolean haveKpiData = bean.isHaveKpiData();

        if (showKpiContent) {
            // 当前正在显示，点让隐藏
            bean.setShowKpiContent(false);
            adaptr.notifyDataSetChanged();
        } else {
            if (haveKpiData) {
                // 有数据，那么直接显示，不再请求网络
                bean.setShowKpiContent(true);
                adaptr.notifyDataSetChanged();
            } else {
                // 没数据，那么请求一下网络
                showSimpleLoading();
                requestUserDetail(position, bean.getUserNo());
            }
        }
    }

    /**
     * Turns a null pageType into an empty string before comparing, so the comparison cannot throw
     * and null counts as indirect.
     */
    private boolean isPageTypeOfDirect() {
        if (pageType == null) pageType = "";
        return pageType.equals(TYPE_DIRECT);
    }

    /*请求推手 kpi 详情*/
    private void requestUserDetail(final int position, String userNumber) {
        // Any page type other than TYPE_DIRECT is sent to the server as INDIRECT.
        String type;
        if (isPageTypeOfDirect()) {
            type = "DIRECT";
        } else {
            type = "INDIRECT";
        }
        final PusherTypeDetailItemBean tappedBean = list.get(position);
        // subscribeOn puts the request on the IO scheduler wherever it sits in the chain.
        // observeOn delivers results and errors on the main thread, where the list and the views
        // can be touched.
        Observable<String> observable = XytsApi().getPusherDetailForUser(type, userNumber)
                .map(new XytsResponseFunction());
        Disposable disposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ArrayList<PusherUserKpiDetailBean> tempList =
                                PusherUserKpiDetailBean.parse(s);
                        // The item was captured when the row was tapped. The response updates
                        // that same item, wherever it now sits.
                        PusherTypeDetailItemBean bean = tappedBean;
                        bean.setShowKpiContent(true);
                        bean.setHaveKpiData(true);
                        bean.setBeans(tempList);
                        adapter.notifyDataSetChanged();
                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    // On failure the item stays collapsed with haveKpiData false, so tapping the
                    // row again retries the request.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request user detail failure", throwable);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable,
                                R.string.xyts_tab_kpi_get_choose_product_error);
                    }
                });
        addSubscribe(disposable);
    }

    private void requestUserList(final int _page, String phone, String name) {
        String type;
        if (isPageTypeOfDirect()) {
            type = "DIRECT";
        } else {
            type = "INDIRECT";
        }
        Observable<String> observable = XytsApi()
                .getPusherDetailList(type, _page, phone, name).map(new XytsResponseFunction());
        Disposable disposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The response is a JSON object with the total count in totalResult and
                        // the rows in the array "object". optInt gives 0 when the count is absent.
                        JSONObject object = new JSONObject(s);
                        int totalResult = object.optInt("totalResult");
                        ArrayList<PusherTypeDetailItemBean> tempList = PusherTypeDetailItemBean
                                .parse(object.optJSONArray("object"));

                        // The loading dialog is closed before the staleness check, so an outdated
                        // response still clears it.
                        dismissSimpleLoading();

                        // A response for a page other than the current one is outdated.
                        if (_page != page) return;

                        // The page number before any rollback decides how the refresh layout is
                        // finished below.
                        int oldPage = page;

                        // Page 1 replaces the list and later pages append to it. An empty later
                        // page lowers page by one so that the next load-more asks for the same
                        // page again: if page 3 comes back empty, page drops to 2 and the next
                        // load-more requests 3 again.
                        if (page == 1) list.clear();
                        if ((page > 1) && tempList.size() == 0) {
                            --page;
                        }

                        list.addAll(tempList);
                        adapter.notifyDataSetChanged();

                        dismissSimpleLoading();
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }

                        if (mRefreshLayout.isLoading()) {
                            // The no-more-data footer is set only after a later page, when the
                            // list holds exactly the server total. For example, totalResult 25
                            // with 15 rows from page 1 and 10 from page 2 sets it; a first page
                            // never does.
                            if (list.size() == totalResult && oldPage > 1) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }

                        /*改回,再可以上拉加载*/
                        if (oldPage == 1) {
                            // A page-1 load clears any no-more-data state left by an earlier list
                            // or search, so load-more works again.
                            mRefreshLayout.setNoMoreData(false);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logW("request user list failure", throwable);
                        dismissSimpleLoading();
                        // A failed later page is rolled back so the next load-more retries it,
                        // while page 1 stays at 1. Both spinners are finished because the request
                        // may have come from either refresh or load-more.
                        if (page > 1) --page;
                        dismissSimpleLoading();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        AppUtil.dealException(getActivity(), throwable,
                                R.string.xyts_pusher_type_detail_get_user_list_failure);
                    }
                });
        addSubscribe(disposable);
    }

    private static void log(String msg) {
        Logger.d("PusherTypeDetailActivity", msg);
    }

    private static void logW(String msg) {
        Logger.w("PusherTypeDetailActivity", msg);
    }

    private static void logW(String msg, Throwable t) {
        Logger.w("PusherTypeDetailActivity", msg, t);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit reloads page 1 by the same filter rule as refresh and load-more. Digit-only
        // text is sent only once it forms an 11-digit phone, so a partly typed phone number sends
        // nothing.
        String str = s == null ? "" : String.valueOf(s);
        log("afterTextChanged(): " + s);

        if (AppUtil.isAllNumString(str)) {
            if (str.length() == 11 && AppUtil.isPhone(str)) {
                showSimpleLoading();
                page = 1;
                requestUserList(page, str, "");
            }
        } else {
            showSimpleLoading();
            page = 1;
            requestUserList(page, "", str);
        }
    }
}
