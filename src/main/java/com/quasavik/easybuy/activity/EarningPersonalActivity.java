/*
 * Shows one product's personal earnings: three summary figures at the top, a list of menu rows,
 * and a monthly income line chart. The product code and description arrive through the intent
 * extras set by start. The year and month default to the current date. The chart is first filled
 * with six zero points, then three independent requests run on the io scheduler and deliver on the
 * main thread, and each hides the one shared loading indicator. Picking a new date reloads the
 * menu and the chart, while picking a new product reloads all three. The axis formatters read
 * listLine and axisYDes from the activity, so both must be updated before new chart data is set.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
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
import com.quasavik.easybuy.adapter.EarningPersonalMenuAdapter;
import com.quasavik.easybuy.bean.EarningPersonalChartLineBean;
import com.quasavik.easybuy.bean.EarningPersonalMenuBean;
import com.quasavik.easybuy.bean.EarningPersonalTopDataBean;
import com.quasavik.easybuy.bean.ProductTagBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AntiShakeUtil;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人收益
 */
public final class EarningPersonalActivity extends SelectAndChooseBaseActivity
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Only the left Y axis is used, and touch is disabled, so the chart is a static display that
     * is redrawn whenever updateLineChartData is called.
     */
    private LineChart mLineChart;

    private RecyclerView mRecyclerView;

    private EarningPersonalMenuAdapter adapterMenu;

    private TextView mTopTitleTv;

    private TextView mMoneyAllTitleTv, mMoneyAllTv;

    private TextView mYesterdayMoneyTradeTitleTv, mYesterdayMoneyTradeTv;

    private TextView mYesterdayMoneyNumTitleTv, mYesterdayMoneyNumTv;

    private TextView mSelectDataTv;

    /**
     * Supplies the X axis labels by index, so its size and order must match the chart entries; an
     * index with no element is labelled "*".
     */
    private ArrayList<EarningPersonalChartLineBean> listLine = new ArrayList<>();
    /**
     * The adapter is given this same list, so it is cleared and refilled in place rather than
     * replaced, which keeps the adapter's reference valid.
     */
    private ArrayList<EarningPersonalMenuBean> listMenu = new ArrayList<>();

    /**
     * 产品code
     */
    private String productCode;

    /**
     * 选择月份年
     */
    private String selectYear="";

    /**
     * 选择月份月
     */
    private String selectMonth="";

    /**
     * y轴单位描述
     */
    private String axisYDes = "";

    /**
     * 产品描述
     *
     */
    private String productDes = "";

    /**
     * The two extra keys written here are the ones read back in initEndOfOnCreate.
     */
    public static void start(Activity activity, String productCode, String productDes) {
        Intent intent = new Intent(activity, EarningPersonalActivity.class);
        intent.putExtra("extra_product_code", productCode);
        intent.putExtra("extra_product_des", productDes);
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

        final Intent intent = getIntent();
        if (intent != null) {
            productCode = intent.getStringExtra("extra_product_code");
            productDes = intent.getStringExtra("extra_product_des");
            // Missing extras become empty strings, so the title and the request parameters never
            // get a null value.
            if (productCode == null) productCode = "";
            if (productDes == null) productDes = "";
        }

        ImageView backIv = findViewById(R.id.activity_earning_personal_top_back_iv);
        ImageView chooseProductIv = findViewById(R.id.activity_earning_personal_top_menu_choose_iv);

        mTopTitleTv = findViewById(R.id.activity_earning_personal_top_title_tv);

        mMoneyAllTitleTv = findViewById(R.id.activity_earning_personal_money_all_title_tv);
        mMoneyAllTv = findViewById(R.id.activity_earning_personal_money_all_tv);

        mYesterdayMoneyTradeTitleTv = findViewById(R.id.activity_earning_personal_yesterday_money_trade_title_tv);
        mYesterdayMoneyTradeTv = findViewById(R.id.activity_earning_personal_yesterday_money_trade_tv);

        mYesterdayMoneyNumTitleTv = findViewById(R.id.activity_earning_personal_yesterday_money_num_title_tv);
        mYesterdayMoneyNumTv = findViewById(R.id.activity_earning_personal_yesterday_money_num_tv);

        mSelectDataTv = findViewById(R.id.activity_earning_personal_select_data_tv);
        mLineChart = findViewById(R.id.activity_earning_personal_line_chart_view);

        mRecyclerView = findViewById(R.id.activity_earning_personal_recycler_view);

        backIv.setOnClickListener(this);
        chooseProductIv.setOnClickListener(this);
        mSelectDataTv.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterMenu = new EarningPersonalMenuAdapter(this, listMenu);
        mRecyclerView.setAdapter(adapterMenu);
        adapterMenu.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapterMenu.setOnItemClickListener(this);

        // Seeds the chart with a placeholder before any request is sent, so the screen has axes
        // and labels while loading.
        initLineChartUI();

        int tempYear = AppUtil.getCurrentYear();
        // The year is clamped to at least 2020, and a negative month becomes 1.
        if (tempYear < 2020) tempYear = 2020;

        int tempMonth = AppUtil.getCurrentMonth();
        if (tempMonth < 0) tempMonth = 1;
        log("tempYear: " + tempYear + " tempMonth: " + tempMonth);

        // Year and month are kept as strings with the month padded to two digits, e.g. month 3
        // becomes "03". They are joined with "-" both for the date text and for the request
        // parameter.
        selectYear = String.valueOf(tempYear);
        //月份需要格式化
        selectMonth = tempMonth < 10 ? ("0" + tempMonth) : String.valueOf(tempMonth);
        mSelectDataTv.setText(MessageFormat.format("{0}-{1}", selectYear, selectMonth));

        updateTitle();

        // One loading indicator is shown for three requests, and each success or failure handler
        // dismisses it, so the first response to arrive hides it.
        showSimpleLoading();
        requestEarningPersonalTopData();//获取顶部数据
        requestEarningPersonalBottomMenu();//获取底部菜单数据
        requestEarningPersonalChartLine();//获取折线图数据
        
    }

    /**
     * 更新顶部标题
     */
    private void updateTitle() {
        // Joins the fixed earnings label with the product description using "-", e.g.
        // label-productDes.
        mTopTitleTv.setText(MessageFormat.format("{0}-{1}",getResources().getString(R.string.xyts_title_earning_personal),productDes));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_earning_personal;
    }

    @Override
    public void onClick(View v) {
        // Returns without acting when AntiShakeUtil.isPass rejects this click on the view.
        if (!AntiShakeUtil.isPass(v)) return;

        switch (v.getId()) {
            case R.id.activity_earning_personal_top_back_iv:
                finish();
                break;
            case R.id.activity_earning_personal_top_menu_choose_iv:
                // Passes the current product code to the dialog; a new choice is handled by
                // onSelectProductResult.
                showChooseProductDialog(productCode);
                break;
            case R.id.activity_earning_personal_select_data_tv:
                // Passes the current year and month strings; a new date is handled by
                // onSelectDateResult.
                showSelectDataDialog(selectYear, selectMonth);
                break;
        }
    }

    /**
     * 初始化linechart UI
     */
    private void initLineChartUI() {
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(false);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setPinchZoom(true);

        //只使用左轴
        mLineChart.getAxisRight().setEnabled(false);

        int lineColor = ContextCompat.getColor(this, R.color.xyts_chart_line);
        int labelColor = ContextCompat.getColor(this, R.color.xyts_chart_label);

        //设置X轴
        final XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(lineColor);
        xAxis.setAxisLineColor(lineColor);
        xAxis.setTextColor(labelColor);
        // Maps each X value to the month string of the listLine element at that index.
        xAxis.setValueFormatter(new XYTSXAxisValueFormatter(this));

        //设置Y轴，使用左轴
        final YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setGridColor(lineColor);
        yAxis.setAxisLineColor(lineColor);
        // Draws the Y grid lines dashed, with 10-pixel dashes and 10-pixel gaps.
        yAxis.enableGridDashedLine(10f, 10f, 0f);
        yAxis.setTextColor(labelColor);
        yAxis.setValueFormatter(new XYTSYAxisValueFormatter(this));

        //初始化6个值为0的点，月份为01～06
        ArrayList<Entry> values = new ArrayList<>();
        // Six points at x 0 to 5, all with y 0, form the placeholder line.
        for (int i = 0; i < 6; i++) {
            values.add(new Entry(i, 0));
        }
        axisYDes = "";
        listLine.clear();
        // listLine gets six matching beans labelled "01" to "06" before the data is set, so the X
        // formatter finds a label for every point; the "0" prefix gives two digits only because
        // i+1 stays below 10.
        for (int i = 0; i < values.size(); i++) {
            EarningPersonalChartLineBean lineBean = new EarningPersonalChartLineBean();
            lineBean.setIncome("0");
            lineBean.setMonth("0"+(i+1));
            listLine.add(lineBean);
        }
        // The values are all zero and the flag is true, so the Y maximum becomes 6 rather than the
        // value passed in.
        updateLineChartData(values, 6f, true);

        //隐藏图例
        mLineChart.getLegend().setForm(Legend.LegendForm.NONE);
    }

    /**
     * 更新折线图数据
     *
     * @param values 新数据
     * @param maxAxisValue Y轴数据最大值
     * @param zeroAxisMaxValue Y轴所有数据为0时是否将最大值设为6
     */
    private void updateLineChartData(ArrayList<Entry> values, float maxAxisValue,
            boolean zeroAxisMaxValue) {
        // Animates the line along X over 400 ms each time the data changes.
        mLineChart.animateX(400);

        // Forcing as many labels as points makes the label step exactly 1 when x runs from 0 to
        // n-1, so each label falls on a whole index the X formatter can resolve.
        mLineChart.getXAxis().setLabelCount(values.size(), true);
        //设置Y轴为固定最大值
        final YAxis yAxis = mLineChart.getAxisLeft();
        // The Y axis also gets one forced label per point. With range 0 to 6 and six labels the
        // step is 6/5 = 1.2, giving 0, 1.2, 2.4, 3.6, 4.8 and 6.0.
        yAxis.setLabelCount(values.size(), true);
        yAxis.setAxisMinimum(0f);//设置最小值为0

        //所有数据为0且允许时，最大值设置为6，否则采用传入的最大值
        yAxis.resetAxisMaximum();
        // Scans until the first non-zero y; an empty list also counts as all zero.
        boolean allZero = true;
        for (Entry value : values) {
            log("y axis: " + value.getY());
            if (value.getY() != 0) {
                allZero = false;
                break;
            }
        }
        // Only the placeholder call passes true. Server data passes false, so its own maximum is
        // used even when every income is zero.
        if (allZero && zeroAxisMaxValue) {
            logW("line chart all y axis is zero!");
            yAxis.setAxisMaximum(6f);
        } else {
            yAxis.setAxisMaximum(maxAxisValue);
        }

        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setDrawIcons(false);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setColor(ContextCompat.getColor(this, R.color.xyts_chart_blue_dot));
        lineDataSet.setCircleColor(ContextCompat.getColor(this, R.color.xyts_chart_blue_dot));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
        lineDataSet.setFormSize(15.f);
        // A text size of 0 hides the value labels above each point.
        lineDataSet.setValueTextSize(0f);
        //高亮线显示为虚线
        lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);

        //设置曲线填充渐变色
        lineDataSet.setDrawFilled(true);

        //设置填充起始位置为左轴最小值，即底部
        lineDataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // The fill runs down to the left axis minimum, which is set to 0 above, so the
                // area under the line is shaded to the bottom.
                return mLineChart.getAxisLeft().getAxisMinimum();
            }
        });

        // The gradient drawable fill is used on API 18 and above; older devices get a plain white
        // fill.
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.xyts_line_chart_fad_blue);
            lineDataSet.setFillDrawable(drawable);
        }
        else {
            lineDataSet.setFillColor(Color.WHITE);
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);

        LineData data = new LineData(dataSets);
        // Replaces any previous data with this single data set, which triggers the redraw.
        mLineChart.setData(data);
    }

    @Override
    public void onSelectDateResult(String year, String month) {
        logW("date changed, year: " + year + " month: " + month);
        selectYear = year;
        selectMonth = month;
        //设置新选择的值
        mSelectDataTv.setText(MessageFormat.format("{0}-{1}", selectYear, selectMonth));

        //再次刷新数据
        showSimpleLoading();
        requestEarningPersonalBottomMenu();

        //再次刷新数据
        requestEarningPersonalChartLine();
    }

    @Override
    public void onSelectProductResult(ProductTagBean productTagBean, int position) {
        logW("product changed: " + productTagBean);
        productCode = productTagBean.getProductCode();
        productDes=productTagBean.getProductName();
        updateTitle();

        //再次刷新数据
        showSimpleLoading();
        requestEarningPersonalTopData();//获取顶部数据

        requestEarningPersonalBottomMenu();

        //再次刷新数据
        requestEarningPersonalChartLine();
    }

    /**
     * Debug messages go to Log.d, warnings with a throwable go to Log.w, and plain warnings go
     * through Logger.w, all under the same tag.
     */
    private static void log(String msg) {
        Log.d("EarningPersonalActivity", msg);
    }

    private static void logW(String msg, Throwable e) {
        Log.w("EarningPersonalActivity", msg, e);
    }

    private static void logW(String msg) {
        Logger.w("EarningPersonalActivity", msg);
    }



    /**
     * y轴格式化设置
     *
     */
    private static class XYTSYAxisValueFormatter extends ValueFormatter {
        /**
         * Holds the activity through a SoftReference; once it is cleared, values are shown without
         * the unit suffix.
         */
        private SoftReference<EarningPersonalActivity> sr;

        private XYTSYAxisValueFormatter(EarningPersonalActivity context) {
            sr = new SoftReference<>(context);
        }

        @Override
        public String getFormattedValue(float value) {
            //返回0转换为整型
            if (value <= 0f) return "0";
            //获取其他值优先使用服务器返回值描述
            EarningPersonalActivity context = sr != null ? sr.get() : null;
            // The unit comes from the latest chart response; it is empty for the placeholder
            // chart.
            String des = context != null ? context.axisYDes : "";

            return format(value) + des;
        }

        private String format(double value) {
            // e.g.2.3元,2.3次等
            // 保留1位小数，采用英文Locale
            try {
                // One decimal with Locale.US, so the separator is always a dot, e.g. 2.34 with
                // unit u gives "2.3u".
                return String.format(Locale.US, "%.1f", value);
            } catch (Exception e) {
                EarningPersonalActivity.logW("format value error", e);
                return "";
            }
        }
    }

    /**
     * x轴格式化设置
     *
     */
    private static class XYTSXAxisValueFormatter extends ValueFormatter {
        private SoftReference<EarningPersonalActivity> sr;

        private XYTSXAxisValueFormatter(EarningPersonalActivity context) {
            sr = new SoftReference<>(context);
        }

        @Override
        public String getFormattedValue(float value) {
            EarningPersonalActivity context = sr != null ? sr.get() : null;
            // Returns "*" when the activity is no longer reachable.
            if (context == null) return "*";

            try {
                // The cast truncates the axis value, e.g. 2.0 gives index 2; an index outside
                // listLine throws and falls through to "*".
                return context.listLine.get((int) value).getMonth();
            } catch (Exception e) {
                EarningPersonalActivity.logW("get x label error: " + e.getMessage());
            }
            return "*";
        }
    }

	/****************** 以下序号依次为1、2、3 ************************/
    /**
     * 获取api接口数据
     */

    //1、获取顶部接口数据
    private void requestEarningPersonalTopData() {
        // Each request is registered through addSubscribe. XytsResponseFunction turns the response
        // into a JSON string, and results are observed on the main thread so the views can be
        // updated directly.
        addSubscribe(XytsApi().getEarningPersonalTopData(productCode)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The parsed bean supplies both the title and the value text for each of
                        // the three figures.
                        EarningPersonalTopDataBean dataBean = AppUtil.parseJson(s, EarningPersonalTopDataBean.class);

                        mMoneyAllTitleTv.setText(dataBean.getTotalIncomeDesc());//累计收益
                        mMoneyAllTv.setText(dataBean.getTotalIncome());//累计收益
                        mYesterdayMoneyTradeTitleTv.setText(dataBean.getYesterdayTransDesc());//昨日成交
                        mYesterdayMoneyTradeTv.setText(dataBean.getYesterdayTrans());//昨日成交
                        mYesterdayMoneyNumTitleTv.setText(dataBean.getYesterdayIncomeDesc());//昨日收益
                        mYesterdayMoneyNumTv.setText(dataBean.getYesterdayIncome());//昨日收益
                    
                        // Dismisses the shared loading indicator once the three figures have been
                        // set.
                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        logW("request earning personal top data failure",e);
                        dismissSimpleLoading();
                        // The error consumer dismisses the indicator too, so a failed request does
                        // not leave it showing.
                        AppUtil.dealException(getActivity(), e, R.string.xyts_tab_kpi_get_choose_product_error);
                    }
                })
        );

    }

    //2、底部数据接口
    private void requestEarningPersonalBottomMenu() {
        // The month parameter is the year and month joined as year-"MM", matching the date text.
        addSubscribe(XytsApi().getEarningPersonalBottomMenu(productCode,selectYear+"-"+selectMonth)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Parses first, then clears and refills listMenu in place, so a parse
                        // exception leaves the old rows unchanged.
                        ArrayList<EarningPersonalMenuBean> listTemp = EarningPersonalMenuBean.parse(s);
                        listMenu.clear();
                        listMenu.addAll(listTemp);
                        adapterMenu.notifyDataSetChanged();

                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        logW("request earning personal bottom menu failure",e);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_earning_personal_get_bottom_menu_failure);
                    }
                })
        );

    }

    //3、折线图曲线接口
    private void requestEarningPersonalChartLine() {
        addSubscribe(XytsApi().getEarningPersonalChartLine(productCode,selectYear+"-"+selectMonth)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The indicator is dismissed before parsing. An exception thrown by
                        // dealLineChatDataChanged is passed by RxJava to the error consumer below.
                        dismissSimpleLoading();
                        dealLineChatDataChanged(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        logW("request earning personal chart line failure",e);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_earning_personal_get_chart_line_failure);
                    }
                })
        );

    }

    /**
     * Expects an object with "unit", "maximum" and a "perIncomeTrend" array. A missing array or a
     * non-numeric maximum makes this throw, which ends in the request's error handler.
     */
    private void dealLineChatDataChanged(String json) throws Exception {
        JSONObject rootObject = new JSONObject(json);
        final String unit = rootObject.optString("unit");
        final String maximum = rootObject.optString("maximum");

        JSONArray jsonArray = rootObject.optJSONArray("perIncomeTrend");
        json = jsonArray.toString();
        //解析列表数据
        ArrayList<EarningPersonalChartLineBean> beanList = EarningPersonalChartLineBean.parse(json);

        // listLine is replaced before the entries are built, so the X labels match the new points
        // by index.
        listLine.clear();
        listLine.addAll(beanList);

        //x轴标签由listLine提供，这里只需要y轴数据
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            EarningPersonalChartLineBean bean = beanList.get(i);
            float income = 0.f;
            try {
                // An income that cannot be parsed is plotted as 0 and logged, so one bad value
                // does not drop the whole line.
                income = Float.parseFloat(bean.getIncome());
            } catch (Exception e) {
                logW("format line chart y axis value error", e);
            }

            yValues.add(new Entry(i, income));
        }

        // Clears the old data, then sets the unit before new data is applied, so the Y formatter
        // uses the new unit on the redraw.
        mLineChart.clear();
        axisYDes = unit;//单位区分
        // The server maximum is used as given, e.g. "120" with six points gives Y labels at 0, 24,
        // 48, 72, 96 and 120, each followed by the unit.
        updateLineChartData(yValues, Float.parseFloat(maximum), false);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A menu row click is only logged.
        log("onItemClick() position: " + position);
    }
}
