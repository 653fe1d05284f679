/*
 * Shows a KPI dashboard tab with three parts: a horizontal strip of selectable products, a block
 * of summary figures, and two line charts, all loaded from network calls for the selected product
 * code. Product taps, the chart period toggles and product-settings broadcasts all lead into the
 * same request methods. Those requests run on the io scheduler and apply their results on the main
 * thread. Each per-product request captures the product code when it is made and drops its result
 * if the selection has changed since. The chart point lists are shared with static nested value
 * formatters, which read them through soft references to turn x indices into time labels.
 */
package com.quasavik.easybuy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.TabKpiProductSettingsActivity;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.adapter.TabKpiProductDisplayAdapter;
import com.quasavik.easybuy.bean.TabKpiChartLineBean;
import com.quasavik.easybuy.bean.TabKpiProductDisplayBean;
import com.quasavik.easybuy.bean.TabKpiTopData;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AntiShakeUtil;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.JsonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own header views and as the item listener for the product
 * strip, so both input routes end in this class.
 */
public final class MainTabKpiThirdFragment extends TabBaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "TabKpiThird";
    private LinearLayout mRootLl;

    private RecyclerView mTopRecyclerView;
    private TextView mTopMoreTv;
    private TextView mTopMoneyMonthTv;
    private TextView mTopMoneyAllTv;

    private TextView mTopMenuOneNumTv;
    private TextView mTopMenuTwoNumTv;
    private TextView mTopMenuThreeNumTv;

    private TextView mChartOneTitleTv;
    private TextView mChartOneTypeOneTv;
    private TextView mChartOneTypeTwoTv;
    private LineChart mChartOneLineChart;

    private TextView mChartTwoTitleTv;
    private TextView mChartTwoTypeOneTv;
    private TextView mChartTwoTypeTwoTv;
    private LineChart mChartTwoLineChart;

    /**
     * Selected product code, sent with every per-product request and compared case-insensitively
     * against list entries; initData starts it at WHOLE.
     */
    private String productCode = "";
    /**
     * Display name of the selected product, added URL-encoded as productName to every detail page
     * link.
     */
    private String productDes = "";

    /**
     * Period sent with each chart request, DAY or YEAR, switched by the pair of type buttons above
     * that chart.
     */
    private String chartOneTime = "DAY";
    private String chartTwoTime = "DAY";

    private TabKpiProductDisplayAdapter adapter;

    /**
     * Backing list of the strip adapter; the adapter is refreshed after every in-place change to
     * this list.
     */
    private ArrayList<TabKpiProductDisplayBean> listProduct = new ArrayList<>();
    /**
     * Beans behind each chart, where index i holds the bean drawn at x = i; the x-axis formatters
     * read these lists back to build labels.
     */
    private ArrayList<TabKpiChartLineBean> listChartOne = new ArrayList<>();
    private ArrayList<TabKpiChartLineBean> listChartTwo = new ArrayList<>();

    /**
     * Unit text from the last successful chart reply, also used in the chart titles.
     */
    private String chartOneYDes = "";
    private String chartTwoYDes = "";

    /**
     * Last top-block reply, holding the jump links that onClick uses; it stays null until the
     * first success or the first click.
     */
    private TabKpiTopData data;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab_kpi_third_version;
    }

    @Override
    public void initView(View rootView) {
        mRootLl = (LinearLayout) rootView.findViewById(R.id.fragment_tab_kpi_third_root_ll);

        mTopRecyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_tab_kpi_third_top_recycler_view);
        mTopMoreTv = (TextView) rootView.findViewById(R.id.fragment_tab_kpi_third_top_more_tv);
        mTopMoneyMonthTv = (TextView) rootView.findViewById(R.id.fragment_tab_kpi_third_top_money_month_tv);
        mTopMoneyAllTv = (TextView) rootView.findViewById(R.id.fragment_tab_kpi_third_top_money_all_tv);
        TextView mTopDetailTv = (TextView) rootView.findViewById(R.id.fragment_tab_kpi_third_top_detail_tv);

        LinearLayout mTopMenuOneContainerLl = (LinearLayout) rootView.findViewById(R.id.fragment_tab_kpi_third_top_menu_one_container_ll);
        mTopMenuOneNumTv = (TextView) rootView.findViewById(R.id.fragment_tab_kpi_third_top_menu_one_num_tv);

        LinearLayout mTopMenuTwoContainerLl = (LinearLayout) rootView.findViewById(R.id.fragment_tab_kpi_third_top_menu_two_container_ll);
        mTopMenuTwoNumTv = (TextView) rootView.findViewById(R.id.fragment_tab_kpi_third_top_menu_two_num_tv);

        LinearLayout mTopMenuThreeContainerLl = (LinearLayout) rootView.findViewById(R.id.fragment_tab_kpi_third_top_menu_three_container_ll);
        mTopMenuThreeNumTv = (TextView) rootView.findViewById(R.id.fragment_tab_kpi_third_top_menu_three_num_tv);

        mChartOneTitleTv = (TextView) rootView.findViewById(R.id.fragment_tab_kpi_third_chart_one_title_tv);
        mChartOneTypeOneTv = (TextView) rootView.findViewById(R.id.fragment_tab_kpi_third_chart_one_type_one_tv);
        mChartOneTypeTwoTv = (TextView) rootView.findViewById(R.id.fragment_tab_kpi_third_chart_one_type_two_tv);
        mChartOneLineChart = (LineChart) rootView.findViewById(R.id.fragment_tab_kpi_third_chart_one_line_chart);

        mChartTwoTitleTv = (TextView) rootView.findViewById(R.id.fragment_tab_kpi_third_chart_two_title_tv);
        mChartTwoTypeOneTv = (TextView) rootView.findViewById(R.id.fragment_tab_kpi_third_chart_two_type_one_tv);
        mChartTwoTypeTwoTv = (TextView) rootView.findViewById(R.id.fragment_tab_kpi_third_chart_two_type_two_tv);
        mChartTwoLineChart = (LineChart) rootView.findViewById(R.id.fragment_tab_kpi_third_chart_two_line_chart);

        mTopMoreTv.setOnClickListener(this);
        mTopDetailTv.setOnClickListener(this);
        mTopMenuOneContainerLl.setOnClickListener(this);
        mTopMenuTwoContainerLl.setOnClickListener(this);
        mTopMenuThreeContainerLl.setOnClickListener(this);
        mChartOneTypeOneTv.setOnClickListener(this);
        mChartOneTypeTwoTv.setOnClickListener(this);
        mChartTwoTypeOneTv.setOnClickListener(this);
        mChartTwoTypeTwoTv.setOnClickListener(this);

        // Both charts start on their first period button, matching the DAY defaults.
        mChartOneTypeOneTv.setSelected(true);
        mChartOneTypeTwoTv.setSelected(false);
        mChartTwoTypeOneTv.setSelected(true);
        mChartTwoTypeTwoTv.setSelected(false);

        // Clearing both tags makes the first-select loading in onFragmentSelect and the
        // skip-first-resume logic in onResume start over whenever the view is rebuilt.
        mTopMoreTv.setTag(null);
        mRootLl.setTag(null);

        // The summary shows zeros until the first reply arrives.
        resetPageData();
    }

    @Override
    public void initData(FragmentActivity activity, View rootView) {
        productCode = "WHOLE";
        productDes = "全部";
        chartOneTime = "DAY";
        chartTwoTime = "DAY";
        chartOneYDes = "";
        chartTwoYDes = "";

        // Seed the strip with one selected default entry, so an item is highlighted before the
        // product list loads.
        listProduct.clear();
        TabKpiProductDisplayBean bean = new TabKpiProductDisplayBean();
        bean.setSelect(true);
        bean.setProductName(productDes);
        bean.setProductCode(productCode);
        listProduct.add(bean);

        adapter = new TabKpiProductDisplayAdapter(activity, listProduct);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTopRecyclerView.setLayoutManager(llm);
        mTopRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Draw both charts with zero placeholders; this also fills listChartOne and listChartTwo,
        // so the x labels have beans to read.
        initLineChartUI(mChartOneLineChart, true, listChartOne);
        initLineChartUI(mChartTwoLineChart, false, listChartTwo);

        // Registered here and removed in onDestroyView, so the receiver follows the lifetime of
        // this fragment's view.
        registerProductBroadcastReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterProductBroadcastReceiver();
    }

    @Override
    public void onClick(View v) {
        // Created empty so the jump-link getters below can run before any top data has loaded.
        if (null == data) {
            data = new TabKpiTopData();
        }
        // Ignores the click when AntiShakeUtil.isPass rejects this view, before any navigation or
        // request.
        if (!AntiShakeUtil.isPass(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.fragment_tab_kpi_third_top_more_tv:
                TabKpiProductSettingsActivity.start(getActivity());
                break;
            case R.id.fragment_tab_kpi_third_top_detail_tv:
                // Every detail link has the same shape: the server link, then productCode and
                // productName encoded with Uri.encode. The two count menus add a fixed countType
                // value first.
                openH5Page(data.getTransJumpLink() + "?productCode=" + Uri.encode(productCode) + "&productName=" + Uri.encode(productDes));
                break;
            case R.id.fragment_tab_kpi_third_top_menu_one_container_ll:
                openH5Page(data.getPerActCustJumpLink() + "?productCode=" + Uri.encode(productCode) + "&productName=" + Uri.encode(productDes));
                break;
            case R.id.fragment_tab_kpi_third_top_menu_two_container_ll:
                openH5Page(data.getPartnerCountJumpLink() + "?countType=ZHI_JIE&productCode=" + Uri.encode(productCode) + "&productName=" + Uri.encode(productDes));
                break;
            case R.id.fragment_tab_kpi_third_top_menu_three_container_ll:
                openH5Page(data.getMyTeamActCountJumpLink() + "?countType=JIAN_JIE&productCode=" + Uri.encode(productCode) + "&productName=" + Uri.encode(productDes));
                break;

            // A period toggle flips its button pair, stores the period, then refetches only that
            // chart. The period is read when the request is built, so it must be stored before the
            // call.
            case R.id.fragment_tab_kpi_third_chart_one_type_one_tv:
                mChartOneTypeOneTv.setSelected(true);
                mChartOneTypeTwoTv.setSelected(false);
                chartOneTime = "DAY";
                showSimpleLoading();
                requestGetChartLineOfTrade();
                break;
            case R.id.fragment_tab_kpi_third_chart_one_type_two_tv:
                mChartOneTypeOneTv.setSelected(false);
                mChartOneTypeTwoTv.setSelected(true);
                chartOneTime = "YEAR";
                showSimpleLoading();
                requestGetChartLineOfTrade();
                break;
            case R.id.fragment_tab_kpi_third_chart_two_type_one_tv:
                mChartTwoTypeOneTv.setSelected(true);
                mChartTwoTypeTwoTv.setSelected(false);
                chartTwoTime = "DAY";
                showSimpleLoading();
                requestGetChartLineOfCount();
                break;
            case R.id.fragment_tab_kpi_third_chart_two_type_two_tv:
                mChartTwoTypeOneTv.setSelected(false);
                mChartTwoTypeTwoTv.setSelected(true);
                chartTwoTime = "YEAR";
                showSimpleLoading();
                requestGetChartLineOfCount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();
        log("onFragmentSelect()");
        // The tag records that the first-select loading was shown, so only the first selection
        // after initView shows it; later selections refresh without it.
        if (null == mTopMoreTv.getTag()) {
            mTopMoreTv.setTag("init end.");
            showSimpleLoading();
        }

        // All four requests start without waiting on each other, and each one dismisses the
        // loading when it finishes.
        requestGetTopProductList();
        requestGetTopPageData();
        requestGetChartLineOfTrade();
        requestGetChartLineOfCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        log("onResume()");
        // The first resume after initView only sets the tag, because onFragmentSelect does the
        // initial load. Later resumes refresh only while the tab is visible.
        if (null == mRootLl.getTag()) {
            mRootLl.setTag("first time used.");
        } else {
            if (!isVisibleToUser()) {
                return;
            }
            requestGetTopProductList();
            requestGetTopPageData();
            requestGetChartLineOfTrade();
            requestGetChartLineOfCount();
        }
    }

    private void requestGetTopProductList() {
        // Loads the product strip. Its request takes no product code, so there is no stale check;
        // the current code is marked again in the reply instead.
        Observable<String> observable = XytsApi().getTabKpiThirdTopProductList().map(new XytsResponseFunction());
        // Subscribed on the io scheduler and observed on the main thread, so both consumers can
        // update views and fields directly.
        Disposable disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        ArrayList<TabKpiProductDisplayBean> list = TabKpiProductDisplayBean.parse(json);
                        dismissSimpleLoading();

                        log("display product count: " + list.size());

                        listProduct.clear();
                        listProduct.addAll(list);

                        // Mark the selection again against the current code, ignoring case. If the
                        // selected product is missing from the new list, nothing is highlighted,
                        // but productCode keeps its value.
                        for (int i = 0; i < listProduct.size(); i++) {
                            TabKpiProductDisplayBean d = listProduct.get(i);
                            if (d.getProductCode().equalsIgnoreCase(productCode)) {
                                d.setSelect(true);
                            } else {
                                d.setSelect(false);
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        logW("get top product list error", e);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_tab_fragment_kpi_third_get_product_list_error);
                    }
                });

        // Handed to the base class through addSubscribe, as every request here is.
        addSubscribe(disposable);
    }

    private void requestGetTopPageData() {
        // Captures the code at call time; both consumers compare it with the field and return
        // early if another product was picked in the meantime.
        final String requestProductCode = productCode;
        Observable<String> observable = XytsApi().getTabKpiThirdTopPageData(productCode).map(new XytsResponseFunction());
        Disposable disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        if (!TextUtils.equals(requestProductCode, productCode)) {
                            return;
                        }
                        // Replaces data, so the jump links used by onClick follow the last product
                        // that loaded.
                        data = AppUtil.parseJson(json, TabKpiTopData.class);
                        dismissSimpleLoading();

                        mTopMoneyMonthTv.setText(data.getMonthTeamTrans());
                        mTopMoneyAllTv.setText(getString(R.string.xyts_tab_fragment_kpi_third_top_des_two, data.getTotalTeamTrans()));
                        mTopMenuOneNumTv.setText(String.valueOf(data.getPerActCustCount()));
                        mTopMenuTwoNumTv.setText(String.valueOf(data.getPartnerCount()));
                        mTopMenuThreeNumTv.setText(String.valueOf(data.getMyTeamActCount()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        logW("get top page data error", e);
                        if (!TextUtils.equals(requestProductCode, productCode)) {
                            return;
                        }
                        // On failure the summary falls back to zeros, while data keeps its
                        // previous value.
                        resetPageData();
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_tab_fragment_kpi_third_get_top_data_error);
                    }
                });
        addSubscribe(disposable);
    }

    private void requestGetChartLineOfTrade() {
        final String requestProductCode = productCode;
        // Requests the TRANS series for the selected product over chartOneTime.
        Disposable disposable = XytsApi().getTabKpiThirdChartLineData(productCode, "TRANS", chartOneTime).map(new XytsResponseFunction()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        if (!TextUtils.equals(requestProductCode, productCode)) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(json);
                        // maximum becomes the top of the y axis, or 5 when absent. unit goes into
                        // the title and chartOneYDes; optString gives an empty string when it is
                        // missing.
                        int maxValue = jsonObject.optInt("maximum", 5);
                        String desValue = jsonObject.optString("unit");
                        ArrayList<TabKpiChartLineBean> listBean = new ArrayList<>();

                        // Each subBean element is parsed into a bean, and its position in the
                        // array becomes its x value.
                        JSONArray jsonArray = jsonObject.optJSONArray("subBean");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json1 = jsonArray.optJSONObject(i);
                            TabKpiChartLineBean bean = AppUtil.parseJson(json1.toString(), TabKpiChartLineBean.class);
                            listBean.add(bean);
                        }

                        dismissSimpleLoading();
                        mChartOneTitleTv.setText(getString(R.string.xyts_tab_fragment_kpi_third_chart_title_one_des, desValue));
                        // The label beans are replaced before the chart redraws, because the x
                        // formatter reads listChartOne by index.
                        listChartOne.clear();
                        listChartOne.addAll(listBean);

                        ArrayList<Entry> listEntry = new ArrayList<>();
                        for (int i = 0; i < listBean.size(); i++) {
                            TabKpiChartLineBean bean = listBean.get(i);
                            // A value that does not parse as a float is logged and drawn as 0. For
                            // example, a bean value of "12.5" gives y 12.5, while "abc" gives 0.
                            float yValue = 0;
                            try {
                                yValue = Float.parseFloat(bean.getValue());
                            } catch (Exception e) {
                                logW("parse line chart one y axis value error", e);
                            }
                            Entry entry = new Entry(i, yValue);
                            listEntry.add(entry);
                        }

                        mChartOneLineChart.clear();
                        chartOneYDes = desValue;
                        // isZero false means the server maximum is used even when every point is
                        // 0.
                        updateLineChartData(mChartOneLineChart, listEntry, maxValue, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        logW("get chart line of trade error", e);
                        if (!TextUtils.equals(requestProductCode, productCode)) {
                            return;
                        }
                        // A chart failure draws six placeholder points.
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_tab_fragment_kpi_third_chart_line_trade_error);
                        resetChartOneUI();
                    }
                });
        addSubscribe(disposable);
    }

    private void requestGetChartLineOfCount() {
        final String requestProductCode = productCode;
        // Same steps as the trade request, but for the CUSTOMER series over chartTwoTime, filling
        // listChartTwo, chartTwoYDes and the second chart.
        Disposable disposable = XytsApi().getTabKpiThirdChartLineData(productCode, "CUSTOMER", chartTwoTime).map(new XytsResponseFunction()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        if (!TextUtils.equals(requestProductCode, productCode)) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(json);
                        int maxValue = jsonObject.optInt("maximum", 5);
                        String desValue = jsonObject.optString("unit");
                        ArrayList<TabKpiChartLineBean> listBean = new ArrayList<>();

                        JSONArray jsonArray = jsonObject.optJSONArray("subBean");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json1 = jsonArray.optJSONObject(i);
                            TabKpiChartLineBean bean = AppUtil.parseJson(json1.toString(), TabKpiChartLineBean.class);
                            listBean.add(bean);
                        }

                        dismissSimpleLoading();
                        mChartTwoTitleTv.setText(getString(R.string.xyts_tab_fragment_kpi_third_chart_title_two_des, desValue));
                        listChartTwo.clear();
                        listChartTwo.addAll(listBean);

                        ArrayList<Entry> listEntry = new ArrayList<>();
                        for (int i = 0; i < listBean.size(); i++) {
                            TabKpiChartLineBean bean = listBean.get(i);
                            float yValue = 0;
                            try {
                                yValue = Float.parseFloat(bean.getValue());
                            } catch (Exception e) {
                                logW("parse line chart one y axis value error", e);
                            }
                            Entry entry = new Entry(i, yValue);
                            listEntry.add(entry);
                        }

                        mChartTwoLineChart.clear();
                        chartTwoYDes = desValue;
                        updateLineChartData(mChartTwoLineChart, listEntry, maxValue, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        logW("get chart line of trade error", e);
                        if (!TextUtils.equals(requestProductCode, productCode)) {
                            return;
                        }
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_tab_fragment_kpi_third_chart_line_count_error);
                        // Only the second chart is reset; the first chart keeps what it shows.
                        resetChartTwoUI();
                    }
                });
        addSubscribe(disposable);
    }

    private void resetChartOneUI() {
        ArrayList<Entry> listEntry = new ArrayList<>();
        // Six zero entries labelled 01 to 06, built as "0" + (i + 1). The maximum passed is 5, but
        // because every point is zero and isZero is true, updateLineChartData raises the axis top
        // to 6.
        for (int i = 0; i < 6; i++) {
            Entry entry = new Entry(i, 0);
            listEntry.add(entry);
        }

        listChartOne.clear();
        for (int i = 0; i < listEntry.size(); i++) {
            TabKpiChartLineBean bean = new TabKpiChartLineBean();
            bean.setValue("0");
            bean.setTime("0" + (i + 1));
            listChartOne.add(bean);
        }
        updateLineChartData(mChartOneLineChart, listEntry, 5, true);
    }

    /**
     * Same placeholder as resetChartOneUI, written into listChartTwo and the second chart.
     */
    private void resetChartTwoUI() {
        ArrayList<Entry> listEntry = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Entry entry = new Entry(i, 0);
            listEntry.add(entry);
        }

        listChartTwo.clear();
        for (int i = 0; i < listEntry.size(); i++) {
            TabKpiChartLineBean bean = new TabKpiChartLineBean();
            bean.setValue("0");
            bean.setTime("0" + (i + 1));
            listChartTwo.add(bean);
        }
        updateLineChartData(mChartTwoLineChart, listEntry, 5, true);
    }

    /**
     * Adds TAG to each message through the base-class log methods; being static, these helpers can
     * also be called from the nested formatters.
     */
    private static void log(String msg) {
        log(TAG, msg);
    }

    private static void logW(String msg) {
        logW(TAG, msg);
    }

    private static void logW(String msg, Throwable e) {
        log(TAG, msg, e);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clear every selection flag and then set the tapped one, so exactly one entry is
        // highlighted.
        for (int i = 0; i < listProduct.size(); i++) {
            listProduct.get(i).setSelect(false);
        }
        TabKpiProductDisplayBean bean = listProduct.get(position);
        bean.setSelect(true);

        log("select product: " + JsonUtil.toJson(bean));

        adapter.notifyDataSetChanged();

        showSimpleLoading();
        // productCode changes before the requests are made, so replies still in flight for the old
        // product fail their stale check and are dropped. The product list itself is not fetched
        // again.
        productCode = bean.getProductCode();
        productDes = bean.getProductName();
        requestGetTopPageData();
        requestGetChartLineOfTrade();
        requestGetChartLineOfCount();
    }

    /**
     * Zeros the summary block; the total line goes through the same format string as real data.
     */
    private void resetPageData() {
        mTopMoneyMonthTv.setText("0");
        mTopMoneyAllTv.setText(getString(R.string.xyts_tab_fragment_kpi_third_top_des_two, "0"));
        mTopMenuOneNumTv.setText("0");
        mTopMenuTwoNumTv.setText("0");
        mTopMenuThreeNumTv.setText("0");
    }

    /**
     * Opens the URL in WebSimpleActivity with its toolbar shown.
     */
    private void openH5Page(String url) {
        WebBuilder builder = new WebBuilder();
        builder.setUrl(url);
        builder.setShowToolBar(true);
        WebSimpleActivity.start(getActivity(), builder);
    }

    /**
     * Applies the fixed chart style, binds this chart's own formatters according to isChartOne,
     * then seeds list with seven zero beans labelled 01 to 07 and draws them.
     */
    private void initLineChartUI(LineChart mLineChart, boolean isChartOne, ArrayList<TabKpiChartLineBean> list) {
        mLineChart.setBackgroundColor(Color.WHITE);

        Description description = mLineChart.getDescription();
        description.setEnabled(false);
        // Touch, drag and scale are turned off, so the chart only displays data.
        mLineChart.setTouchEnabled(false);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        int color = ContextCompat.getColor(mLineChart.getContext(), R.color.xyts_chart_line);
        int textColor = ContextCompat.getColor(mLineChart.getContext(), R.color.xyts_chart_label);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(color);
        xAxis.setAxisLineColor(color);
        xAxis.setTextColor(textColor);
        // Each chart gets formatters that read its own list and unit, chosen by isChartOne.
        if (isChartOne) {
            xAxis.setValueFormatter(new ChartOneXAxisValueFormatter(this));
        } else {
            xAxis.setValueFormatter(new ChartTwoXAxisValueFormatter(this));
        }

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setGridColor(color);
        leftAxis.setAxisLineColor(color);
        // Horizontal grid lines are dashed, with dash length 10 and gap 10.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(textColor);
        if (isChartOne) {
            leftAxis.setValueFormatter(new ChartOneYAxisValueFormatter(this));
        } else {
            leftAxis.setValueFormatter(new ChartTwoYAxisValueFormatter(this));
        }

        ArrayList<Entry> listEntry = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Entry entry = new Entry(i, 0);
            listEntry.add(entry);
        }

        list.clear();
        for (int i = 0; i < listEntry.size(); i++) {
            TabKpiChartLineBean bean = new TabKpiChartLineBean();
            bean.setValue("0");
            bean.setTime("0" + (i + 1));
            list.add(bean);
        }

        // Seven zero points with a maximum of 6; the all-zero isZero branch also gives an axis top
        // of 6.
        updateLineChartData(mLineChart, listEntry, 6, true);

        Legend legend = mLineChart.getLegend();
        // The legend form is hidden, and the data set label is empty.
        legend.setForm(Legend.LegendForm.NONE);
    }

    /**
     * Rebuilds the chart's single data set from listEntry and sets both axes; isZero lets an
     * all-zero placeholder series override the maximum it is given.
     */
    private void updateLineChartData(LineChart mLineChart, ArrayList<Entry> listEntry, float maxYAxisValue, boolean isZero) {
        mLineChart.animateX(400);

        XAxis xAxis = mLineChart.getXAxis();
        // One forced x label per point, so labels land on the integer x values that the formatters
        // map back to beans.
        xAxis.setLabelCount(listEntry.size(), true);

        YAxis leftAxis = mLineChart.getAxisLeft();
        // Six forced y labels spaced evenly from 0 to the top. With a top of 6 they fall at 0,
        // 1.2, 2.4, 3.6, 4.8 and 6, which the y formatters print as 0, 1, 2, 3, 4 and 6.
        leftAxis.setLabelCount(6, true);
        leftAxis.setAxisMinimum(0);
        // Clears any earlier top before one of the branches below sets a new one.
        leftAxis.resetAxisMaximum();

        // An empty list starts as not all-zero, so it always takes the maxYAxisValue branch.
        boolean isAllZero = !listEntry.isEmpty();
        for (int i = 0; i < listEntry.size(); i++) {
            Entry entry = listEntry.get(i);
            log("y axis: " + entry.getY());
            if (0 != entry.getY()) {
                isAllZero = false;
                break;
            }
        }

        // Only the placeholder callers pass isZero true. A real series of zeros keeps the server
        // maximum, which is 5 when the reply had none.
        if (isAllZero && isZero) {
            logW("line chart all y axis is zero!");
            leftAxis.setAxisMaximum(6);
        } else {
            leftAxis.setAxisMaximum(maxYAxisValue);
        }

        LineDataSet lineDataSet = new LineDataSet(listEntry, "");
        lineDataSet.setDrawIcons(false);

        // draw points as solid circles
        lineDataSet.setDrawCircles(true);
        lineDataSet.setColor(ContextCompat.getColor(mLineChart.getContext(), R.color.xyts_chart_blue_dot));
        lineDataSet.setCircleColor(ContextCompat.getColor(mLineChart.getContext(), R.color.xyts_chart_blue_dot));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        lineDataSet.setFormSize(15.f);
        lineDataSet.setValueTextSize(0f);
        lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);

        // set the filled area
        lineDataSet.setDrawFilled(true);
        // The fill runs from the line down to the left axis minimum, which is set to 0 above.
        lineDataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return mLineChart.getAxisLeft().getAxisMinimum();
            }
        });

        // Gradient drawable on API 18 and later, plain white fill below that.
        if (Utils.getSDKInt() >= 18) {
            // drawables only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(mLineChart.getContext(), R.drawable.xyts_line_chart_fad_blue);
            lineDataSet.setFillDrawable(drawable);
        } else {
            lineDataSet.setFillColor(Color.WHITE);
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet); // add the data sets

        LineData mLineData = new LineData(dataSets);
        mLineChart.setData(mLineData);
    }

    /**
     * Maps an x value back to listChartOne by truncating it to an index, so 2.0 gives the time of
     * the third bean. A cleared reference or an index outside the list gives "*".
     */
    private static class ChartOneXAxisValueFormatter extends ValueFormatter {

        /**
         * Held through a soft reference, so the formatter alone does not keep the fragment
         * strongly reachable.
         */
        private SoftReference<MainTabKpiThirdFragment> fragmentRef;

        private ChartOneXAxisValueFormatter(MainTabKpiThirdFragment fragment) {
            this.fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public String getFormattedValue(float value) {
            MainTabKpiThirdFragment fragment = null;
            if (null != fragmentRef) {
                fragment = fragmentRef.get();
            }

            if (null == fragment) {
                return "*";
            }
            try {
                TabKpiChartLineBean bean = fragment.listChartOne.get((int) value);
                return bean.getTime();
            } catch (Exception e) {
                logW("get chart one x label error: " + e.getMessage());
                return "*";
            }
        }
    }

    /**
     * Prints values at or below 0 as "0" and other values truncated to an int, so 4.8 gives "4".
     */
    private static class ChartOneYAxisValueFormatter extends ValueFormatter {

        private SoftReference<MainTabKpiThirdFragment> fragmentRef;

        private ChartOneYAxisValueFormatter(MainTabKpiThirdFragment fragment) {
            this.fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public String getFormattedValue(float value) {
            if (value <= 0) {
                return "0";
            }
            String yValue = "";
            MainTabKpiThirdFragment fragment = null;
            if (null != fragmentRef) {
                fragment = fragmentRef.get();
            }

            if (null != fragment) {
                yValue = fragment.chartOneYDes;
            }

            return (int) value + "";
        }

        private String format(double value) {
            try {
                return String.format(Locale.US, "%.1f", value);
            } catch (Exception e) {
                logW("format chart one y value error", e);
                return "";
            }
        }
    }

    /**
     * Same mapping as ChartOneXAxisValueFormatter, over listChartTwo.
     */
    private static class ChartTwoXAxisValueFormatter extends ValueFormatter {

        private SoftReference<MainTabKpiThirdFragment> fragmentRef;

        private ChartTwoXAxisValueFormatter(MainTabKpiThirdFragment fragment) {
            this.fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public String getFormattedValue(float value) {
            MainTabKpiThirdFragment fragment = null;
            if (null != fragmentRef) {
                fragment = fragmentRef.get();
            }

            if (null == fragment) {
                return "*";
            }

            try {
                TabKpiChartLineBean bean = fragment.listChartTwo.get((int) value);
                return bean.getTime();
            } catch (Exception e) {
                logW("get chart two x label error: " + e.getMessage());
                return "*";
            }
        }
    }

    /**
     * Same label rule as ChartOneYAxisValueFormatter, for the second chart.
     */
    private static class ChartTwoYAxisValueFormatter extends ValueFormatter {

        private SoftReference<MainTabKpiThirdFragment> fragmentRef;

        private ChartTwoYAxisValueFormatter(MainTabKpiThirdFragment fragment) {
            this.fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public String getFormattedValue(float value) {
            if (value <= 0) {
                return "0";
            }

            String yValue = "";
            MainTabKpiThirdFragment fragment = null;
            if (null != fragmentRef) {
                fragment = fragmentRef.get();
            }

            if (null != fragment) {
                yValue = fragment.chartTwoYDes;
            }

            return (int) value + "";
        }

        private String format(double value) {
            try {
                return String.format(Locale.US, "%.1f", value);
            } catch (Exception e) {
                logW("format chart two y value error", e);
                return "";
            }
        }
    }

    /**
     * Passes the broadcast's product code and open flag to dealProductSettingsChanged. A missing
     * status extra counts as closed, and nothing happens once the soft reference has been cleared.
     */
    private static class ProductBroadcastReceiver extends BroadcastReceiver {

        private SoftReference<MainTabKpiThirdFragment> fragmentRef;

        public ProductBroadcastReceiver(MainTabKpiThirdFragment fragment) {
            this.fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String productCode = intent.getStringExtra(EXTRA_PRODUCT_CODE);
            boolean productStatus = intent.getBooleanExtra(EXTRA_PRODUCT_STATUS, false);

            MainTabKpiThirdFragment fragment = null;
            if (null != fragmentRef) {
                fragment = fragmentRef.get();
            }

            if (null != fragment) {
                fragment.dealProductSettingsChanged(productCode, productStatus);
            }
        }
    }

    /**
     * Action and extra keys shared by sendProductChangedBroadcast and the receiver, so sender and
     * listener always agree.
     */
    private static final String ACTION_PRODUCT_SETTINGS_CHANGED = "action_product_settings_changed";
    private static final String EXTRA_PRODUCT_CODE = "extra_product_code";
    private static final String EXTRA_PRODUCT_STATUS = "extra_product_status";

    private ProductBroadcastReceiver productBroadcastReceiver;

    /**
     * Does nothing when the fragment is not attached. Otherwise it registers a new receiver for
     * the settings action on the activity's LocalBroadcastManager.
     */
    private void registerProductBroadcastReceiver() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        productBroadcastReceiver = new ProductBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PRODUCT_SETTINGS_CHANGED);
        LocalBroadcastManager.getInstance(activity).registerReceiver(productBroadcastReceiver, filter);
    }

    /**
     * Returns early when no receiver was registered or the activity is gone.
     */
    private void unregisterProductBroadcastReceiver() {
        if (null == productBroadcastReceiver) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(productBroadcastReceiver);
    }

    /**
     * Lets any caller with a Context report that a product was opened or closed;
     * LocalBroadcastManager delivers it only inside this app process.
     */
    public static void sendProductChangedBroadcast(Context context, String productCode, boolean productOpen) {
        Intent intent = new Intent(ACTION_PRODUCT_SETTINGS_CHANGED);
        intent.putExtra(EXTRA_PRODUCT_CODE, productCode);
        intent.putExtra(EXTRA_PRODUCT_STATUS, productOpen);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * An opened product only reloads the strip. A closed product that is not selected is removed
     * from the local list without a request. Closing the selected product moves the selection and
     * reloads the whole page.
     */
    private void dealProductSettingsChanged(String productCode, boolean productOpen) {
        if (productOpen) {
            showSimpleLoading();
            requestGetTopProductList();
        } else {
            if (!this.productCode.equals(productCode)) {
                // 更新列表
                int index = -1;
                // Removes the first entry whose code matches, ignoring case; an unknown code
                // leaves the list unchanged.
                for (int i = 0; i < listProduct.size(); i++) {
                    TabKpiProductDisplayBean bean = listProduct.get(i);
                    if (bean.getProductCode().equalsIgnoreCase(productCode)) {
                        index = i;
                        break;
                    }
                }

                if (-1 != index) {
                    listProduct.remove(index);
                }
                adapter.notifyDataSetChanged();
            } else {
                // The closed product is still in listProduct here, so the replacement skips it:
                // closing the first entry selects the second, and otherwise the first entry is
                // chosen.
                TabKpiProductDisplayBean firstBean = listProduct.get(0);

                if (firstBean.getProductCode().equalsIgnoreCase(productCode)) {
                    TabKpiProductDisplayBean secondBean = listProduct.get(1);
                    this.productCode = secondBean.getProductCode();
                    this.productDes = secondBean.getProductName();
                } else {
                    this.productCode = firstBean.getProductCode();
                    this.productDes = firstBean.getProductName();
                }
                // Zeros and placeholders appear at once, so the closed product's figures do not
                // stay on screen while the new requests run. Because this.productCode already
                // changed, late replies for the closed product are dropped.
                resetPageData();
                resetChartOneUI();
                resetChartTwoUI();

                showSimpleLoading();
                requestGetTopProductList();
                requestGetTopPageData();
                requestGetChartLineOfTrade();
                requestGetChartLineOfCount();
            }
        }
    }
}
