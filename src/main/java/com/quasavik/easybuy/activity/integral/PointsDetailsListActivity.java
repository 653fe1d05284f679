/*
 * Shows the user's income and expense records as a paged list of date groups, each expanded to its
 * records, with filters for time range, category and account/operator type. On creation it binds
 * views, asks the server for the filter options the dialogs need, and requests page 1 for the
 * default range of midnight yesterday to now. Every filter change and every pull-to-refresh clears
 * the collected groups and asks for page 1 again; load-more raises page and asks for the next
 * page. Each response is parsed with Gson, merged into newList by date name and handed to the
 * expandable adapter. The filter strings, newList and page are shared between the click listeners
 * and the response callbacks.
 */
package com.quasavik.easybuy.activity.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.integral.adapter.MyExpandableNewAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.BillDetailedListBean;
import com.quasavik.easybuy.bean.BillDetailedListNewBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.dialog.BillDetailedDialog;
import com.quasavik.easybuy.wiget.dialog.BillDetailedTimeDialog;
import com.quasavik.easybuy.wiget.dialog.BillDetailedTypeDialog;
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

/**
 * @Description: 收支明细列表
 */
public class PointsDetailsListActivity extends BaseSwipeActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**xyts_shopping_smart - xyts_shopping_smart*/
    private SmartRefreshLayout xytsShoppingSmart;
    /**xyts_date_linear - xyts_date_linear*/
    private LinearLayout xytsDateLinear;
    /**xyts_date_text - xyts_date_text*/
    private TextView xytsDateText;
    /**xyts_bill_type_linear - xyts_bill_type_linear*/
    private LinearLayout xytsBillTypeLinear;
    /**xyts_bill_type_text - xyts_bill_type_text*/
    private TextView xytsBillTypeText;
    /**xyts_bill_screen_linear - xyts_bill_screen_linear*/
    private LinearLayout xytsBillScreenLinear;
    /**xyts_bill_screen_text - xyts_bill_screen_text*/
    private TextView xytsBillScreenText;
    /**xyts_bill_income - xyts_bill_income*/
    private TextView xytsBillIncome;
    /**xyts_bill_expenditure - xyts_bill_expenditure*/
    private TextView xytsBillExpenditure;

    /**
     * Day groups collected across every page loaded since the last reset. The same list object
     * goes to the adapter after each response and is cleared before each page-1 request.
     */
    private List<BillDetailedListBean.DataBean> newList = new ArrayList<>();
    private RecyclerView mXytsRecycler;
    private SmartRefreshLayout mXytsShoppingSmart;
    private TextView mXytsBillExpenditure;
    private TextView mXytsBillIncome;
    private ImageView mXytsDataStart;
    private TextView mXytsDataStartText;
    private XytsSimpleToolBar mXytsToolBar;
    private LinearLayout mXytsDateLinear;
    private TextView mXytsDateText;
    private LinearLayout mXytsBillTypeLinear;
    private TextView mXytsBillTypeText;
    private LinearLayout mXytsBillScreenLinear;
    private TextView mXytsBillScreenText;
    /**
     * Filter options taken from the query-condition response. They stay null until that response
     * arrives, and until then the filter dialog cannot open.
     */
    private List<BillDetailedListNewBean.AccTypeGroupsBean> accTypeGroups;
    private BillDetailedDialog billDetailedDialog;
    /**
     * Current filter values, sent with every list request. They start empty and change only
     * through the dialog callbacks.
     */
    private String mAccType = "";
    private String mOperatorType = "";
    private List<BillDetailedListNewBean.ProductTypesBean> productTypes;
    /**
     * Passed to the time dialog. It stays 0 until the query-condition response sets it.
     */
    private int prevMonth;
    private BillDetailedTimeDialog billDetailedTimeDialog;
    private MyExpandableNewAdapter myExpandableAdapter;
    private String mProductType = "";
    private String mEndTime = "";
    private String mStartTime = "";
    private ExpandableListView mXytsExpandableList;
    private BillDetailedTypeDialog billDetailedTypeDialog;
    private List<BillDetailedListBean.DataBean> newThisList;
    /**
     * Set while merging when an incoming day group matched an existing one. It is cleared after
     * each group so the next group starts out unmatched.
     */
    private boolean isChongFu;
    int a = 0;
    /**
     * Number of the last page requested. onLoadMore raises it before its request, every reset sets
     * it back to 1, and a failed load-more lowers it again.
     */
    private int page = 1;

    /**
     * 路由跳转
     */
    static public void start(Activity activity) {
        Intent intent = new Intent(activity, PointsDetailsListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_points_detailed_list;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // initView must run first, because every listener below and initData use the fields it
        // binds.
        initView();

        mXytsShoppingSmart.setOnRefreshListener(this);
        mXytsShoppingSmart.setOnLoadMoreListener(this);
        //设置 Footer 是否加载变化 Footer为空时不能上拉加载
        mXytsShoppingSmart.setEnableLoadMore(true);
        //设置 Header 是否启用下拉刷新功能
        mXytsShoppingSmart.setEnableRefresh(true);

        // Fills the date label with the default range before any request is made.
        initData();

        //筛选
        mXytsBillScreenLinear.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The click does nothing until getBillAccQueryCondition has delivered the account
                // groups. The dialog is built once from that list and then reused.
                if (null != accTypeGroups && accTypeGroups.size() > 0) {
                    if (null == billDetailedDialog) {
                        billDetailedDialog = new BillDetailedDialog(getActivity(), accTypeGroups);
                        billDetailedDialog.show();
                    } else {
                        billDetailedDialog.show();
                    }
                    // The listener is set again on every click and replaces the one set before.
                    billDetailedDialog.setOnItemClick(new BillDetailedDialog.OnItemClick() {
                        @Override
                        public void onItemClick(String AccType, String OperatorType) {

                            mAccType = AccType;
                            mOperatorType = OperatorType;
                            // Clearing the list and resetting page before the request makes the
                            // response start a new list, instead of merging into the groups of the
                            // old filter.
                            newList.clear();
                            page = 1;
                            showSimpleLoading();
                            getBillAccList(mStartTime, mEndTime, mProductType, mAccType, mOperatorType, 1);
                        }
                    });
                }
            }
        });


        //时间选择
        mXytsDateLinear.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Built anew on every click, so it gets the current prevMonth, which may have
                // arrived since the last click.
                billDetailedTimeDialog = new BillDetailedTimeDialog(getActivity(), prevMonth);
                billDetailedTimeDialog.show();
                billDetailedTimeDialog.setOnItemClick(new BillDetailedTimeDialog.OnItemClick() {
                    @Override
                    public void onItemClick(String startTime, String endTime) {

                        mStartTime = startTime;
                        mEndTime = endTime;
                        newList.clear();
                        page = 1;
                        showSimpleLoading();
                        getBillAccList(mStartTime, mEndTime, mProductType, mAccType, mOperatorType, 1);


                        // The label shows the part of each bound before its first space. A start
                        // and end in the form "yyyy-MM-dd HH:mm:ss" give "yyyy-MM-dd-yyyy-MM-dd".
                        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                            String splitStart[] = startTime.split(" ");
                            String splitEnd[] = endTime.split(" ");
                            xytsDateText.setText(splitStart[0] + "-" + splitEnd[0]);
                        }
                    }
                });
            }
        });

        //收支类别
        mXytsBillTypeLinear.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Works like the filter click: nothing opens until the product types have loaded,
                // and the dialog is built once and reused.
                if (null != productTypes && productTypes.size() > 0) {
                    if (null == billDetailedTypeDialog) {
                        billDetailedTypeDialog = new BillDetailedTypeDialog(getActivity(), productTypes);
                        billDetailedTypeDialog.show();
                    } else {
                        billDetailedTypeDialog.show();
                    }
                    billDetailedTypeDialog.setOnItemClick(new BillDetailedTypeDialog.OnItemClick() {
                        @Override
                        public void onItemClick(String ProductType) {

                            mProductType = ProductType;
                            newList.clear();
                            page = 1;
                            showSimpleLoading();
                            getBillAccList(mStartTime, mEndTime, mProductType, mAccType, mOperatorType, 1);
                        }
                    });
                }
            }
        });


        //收益明细查询
        getBillAccQueryCondition();

        // Default range: the start is the beginning of yesterday, from getStartTime, and the end
        // is the current moment, both as "yyyy-MM-dd HH:mm:ss". Opening the screen at 14:30 on day
        // D gives D-1 00:00:00 to D 14:30.
        mStartTime = stampToDate(getStartTime());
        mEndTime = getDate();

        Log.e("开始时间", mStartTime);
        Log.e("结束时间", mEndTime);


        showSimpleLoading();
        //收支明细
        getBillAccList(mStartTime, mEndTime, mProductType, mAccType, mOperatorType, 1);


        //新显示adapter
        //初始化适配器
        myExpandableAdapter = new MyExpandableNewAdapter(getActivity());
        mXytsExpandableList.setAdapter(myExpandableAdapter);


        //设置item不能点击
        mXytsExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });

    }

    /**
     * The label uses dotted dates here, as "yyyy.MM.dd-yyyy.MM.dd", running from yesterday to
     * today.
     */
    private void initData() {
        //默认日期时间
        xytsDateText.setText(getDate(getStartTime()) + "-" + getNewDate());
    }

    /**
     * Several views are bound to two fields each. The date label is updated through xytsDateText.
     */
    private void initView() {
        mXytsToolBar = (XytsSimpleToolBar) findViewById(R.id.xyts_tool_bar);
        mXytsDateLinear = (LinearLayout) findViewById(R.id.xyts_date_linear);
        mXytsDateText = (TextView) findViewById(R.id.xyts_date_text);
        mXytsBillTypeLinear = (LinearLayout) findViewById(R.id.xyts_bill_type_linear);
        mXytsBillTypeText = (TextView) findViewById(R.id.xyts_bill_type_text);
        mXytsBillScreenLinear = (LinearLayout) findViewById(R.id.xyts_bill_screen_linear);
        mXytsBillScreenText = (TextView) findViewById(R.id.xyts_bill_screen_text);
        mXytsBillIncome = (TextView) findViewById(R.id.xyts_bill_income);
        mXytsBillExpenditure = (TextView) findViewById(R.id.xyts_bill_expenditure);
        setToolBarLeftBackClickListener(mXytsToolBar);
        mXytsShoppingSmart = (SmartRefreshLayout) findViewById(R.id.xyts_shopping_smart);
        xytsDateLinear = (LinearLayout) findViewById(R.id.xyts_date_linear);
        xytsDateText = (TextView) findViewById(R.id.xyts_date_text);
        xytsBillTypeLinear = (LinearLayout) findViewById(R.id.xyts_bill_type_linear);
        xytsBillTypeText = (TextView) findViewById(R.id.xyts_bill_type_text);
        xytsBillScreenLinear = (LinearLayout) findViewById(R.id.xyts_bill_screen_linear);
        xytsBillScreenText = (TextView) findViewById(R.id.xyts_bill_screen_text);
        xytsBillIncome = (TextView) findViewById(R.id.xyts_bill_income);
        xytsBillExpenditure = (TextView) findViewById(R.id.xyts_bill_expenditure);
        xytsShoppingSmart = (SmartRefreshLayout) findViewById(R.id.xyts_shopping_smart);
        mXytsDataStart = (ImageView) findViewById(R.id.xyts_data_start);
        mXytsDataStartText = (TextView) findViewById(R.id.xyts_data_start_text);
        mXytsExpandableList = (ExpandableListView) findViewById(R.id.xyts_expandable_list);
    }

    /**
     * @Description: 收益明细查询
     */
    public void getBillAccQueryCondition() {
        // The response passes through XytsResponseFunction before it is parsed. On an error the
        // failure is reported through AppUtil.dealException and the options stay null, so the
        // filter and category clicks keep doing nothing.
        addSubscribe(
                XytsApi().getQueryCondition()
                        .map(new XytsResponseFunction())        //用于通用结果判断
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {

                                Gson gson = new Gson();
                                BillDetailedListNewBean myBillPaymentDataBean = gson.fromJson(s, new TypeToken<BillDetailedListNewBean>() {
                                }.getType());

                                // These three values are read later by the filter, category and
                                // time dialogs.
                                accTypeGroups = myBillPaymentDataBean.getAccTypeGroups();
                                productTypes = myBillPaymentDataBean.getProductTypes();
                                prevMonth = myBillPaymentDataBean.getPrevMonth();
                                Log.e("=====收益明细查询===ss==", "" + s);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("=====收益明细查询===ee==", "" + throwable);
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_request_failure);
                            }
                        })
        );
    }

    /**
     * @Description: 收支明细
     */
    public void getBillAccList(String startTime, String endTime, String productType, String accType, String operatorType, int pageNo) {
        // Requests one page for the given range and filters. On success it merges the page into
        // newList and refreshes the adapter; on failure it ends the refresh and load-more
        // indicators and may roll back page.
        addSubscribe(
                XytsApi().getQueryConditionList(startTime, endTime, productType, accType, operatorType, pageNo)
                        .map(new XytsResponseFunction())        //用于通用结果判断
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // Dismissed first, so the spinner closes on every success branch,
                                // including an empty page.
                                dismissSimpleLoading();

                                Log.e("=====收支明细===ss==", "" + s);

                                Gson gson = new Gson();
                                List<BillDetailedListBean.DataBean> myBillPaymentDataBean = gson.fromJson(s, new TypeToken<List<BillDetailedListBean.DataBean>>() {
                                }.getType());

                                if (null != myBillPaymentDataBean && myBillPaymentDataBean.size() > 0) {

                                    mXytsDataStart.setVisibility(View.INVISIBLE);
                                    mXytsExpandableList.setVisibility(View.VISIBLE);

                                    // When groups already exist, the page is merged by date name.
                                    // Otherwise, as on a fresh page 1, the page's groups are taken
                                    // as they are.
                                    if (null != newList && newList.size() > 0) {

                                        if (null != myBillPaymentDataBean && myBillPaymentDataBean.size() > 0) {
                                            for (int i = 0; i < myBillPaymentDataBean.size(); i++) {
                                                BillDetailedListBean.DataBean dataBean = myBillPaymentDataBean.get(i);

                                                if (null != dataBean) {
                                                    String dateName = dataBean.getDateName();

                                                    // 同一日期的记录合并到已有分组
                                                    for (int i1 = 0; i1 < newList.size(); i1++) {
                                                        BillDetailedListBean.DataBean dataBean1 = newList.get(i1);
                                                        if (null != dataBean1) {

                                                            String dateName1 = dataBean1.getDateName();

                                                            if (null != dateName) {
                                                                if (null != dateName1) {
                                                                    if (dateName.equals(dateName1)) {

                                                                        List<BillDetailedListBean.DataBean.RecordsBean> records = dataBean.getRecords();

                                                                        List<BillDetailedListBean.DataBean.RecordsBean> records1 = dataBean1.getRecords();
                                                                        // The existing group's record list is changed in
                                                                        // place, so the adapter sees the added records
                                                                        // through the same group object.
                                                                        records1.addAll(records);
                                                                        isChongFu = true;
                                                                    }
                                                                }

                                                            }
                                                        }
                                                    }
                                                    // Example: newList holds groups A and B, and the
                                                    // page returns B and C. B's records are appended to
                                                    // the existing B and the flag is set, then cleared.
                                                    // C finds no match and is added, giving A, B, C.
                                                    if (!isChongFu) {
                                                        newList.add(dataBean);
                                                    } else {
                                                        isChongFu = false;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        newList.addAll(myBillPaymentDataBean);
                                    }

                                } else {
                                    // An empty page 1 shows the empty placeholder and hides the
                                    // list. An empty later page only shows the no-more-data toast.
                                    if (pageNo == 1) {
                                        mXytsDataStart.setVisibility(View.VISIBLE);
                                        mXytsExpandableList.setVisibility(View.INVISIBLE);
                                        mXytsShoppingSmart.finishRefresh();
                                        mXytsShoppingSmart.finishLoadMore();
                                    } else {
                                        ToastUtil.showToast("没有更多数据了！");
                                        mXytsShoppingSmart.finishRefresh();
                                        mXytsShoppingSmart.finishLoadMore();
                                    }

                                }


                                // The adapter gets newList even after an empty page. So an empty
                                // page 1 after a reset clears the groups on screen.
                                myExpandableAdapter.setData(newList, true);

                                mXytsShoppingSmart.finishRefresh();
                                mXytsShoppingSmart.finishLoadMore();


                                // Every group is expanded again after each load, including groups
                                // added by later pages.
                                if (null != newList && newList.size() > 0) {

                                    for (int x = 0; x < newList.size(); x++) {
                                        //展开
                                        mXytsExpandableList.expandGroup(x);
                                    }

                                    myExpandableAdapter.notifyDataSetChanged();
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("=====收支明细===ee==", "" + throwable);
                                dismissSimpleLoading();
                                mXytsShoppingSmart.finishRefresh();
                                mXytsShoppingSmart.finishLoadMore();
                                // Only a failed load-more that is still the latest page request
                                // rolls page back. If page 3 fails, page becomes 2 and the next
                                // onLoadMore asks for page 3 again. A failed page 1 leaves page at
                                // 1.
                                if (pageNo > 1 && pageNo == page) {
                                    page = pageNo - 1;
                                }
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_request_failure);
                            }
                        })
        );
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh(RefreshLayout rl) {
        // Pull-to-refresh keeps the start time and the filters but moves the end time to now, so
        // records added since the last request are included.
        newList.clear();
        page = 1;
        showSimpleLoading();
        mEndTime = getDate();
        getBillAccList(mStartTime, mEndTime, mProductType, mAccType, mOperatorType, 1);
    }

    @Override
    public void onLoadMore(RefreshLayout rl) {
        // Raised before the request; the error handler lowers it again if this page fails. The end
        // time also moves to now, so later pages use a newer upper bound than page 1.
        page++;
        showSimpleLoading();
        mEndTime = getDate();
        getBillAccList(mStartTime, mEndTime, mProductType, mAccType, mOperatorType, page);
    }

    //获取1天前凌晨时间
    private Long getStartTime() {
        // Uses the device's default time zone. Going back one day and zeroing the time fields
        // gives the first millisecond of yesterday.
        Calendar todayStart = Calendar.getInstance();
        todayStart.add(Calendar.DAY_OF_MONTH, -1);

        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTime().getTime();
    }

    //获取今天的最后时间
    private Long getEndTime() {
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        return todayEnd.getTime().getTime();
    }

    //时间戳转时间
    public static String stampToDate(long lt1) {
        // Formats in the device's default time zone, so getStartTime's value comes out as
        // "yyyy-MM-dd 00:00:00".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(lt1);
        return simpleDateFormat.format(date);
    }

    //获取当前时间转为2010-01-01 00:00:00
    public static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    //获取当前时间转为2010.01.01
    public static String getNewDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    //时间戳转2010.01.01
    public static String getDate(long lt1) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(lt1);
        return sdf.format(date);
    }

    //格式化时间转时间戳
    public static String date2TimeStamp(String date_str,String format){
        // Parses date_str with the given pattern and returns whole seconds since the epoch as
        // text; integer division drops the milliseconds. Any exception, such as input that does
        // not match the pattern, is printed, and "" is returned.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime()/1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
