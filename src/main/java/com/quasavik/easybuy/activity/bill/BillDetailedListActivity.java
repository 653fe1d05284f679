/*
 * Shows the user's income and expense records as date-named groups, each expanded to list its
 * records, with pull-to-refresh and load-more paging. Choices from three dialogs (time range,
 * product type, account and operator type) are kept in string fields, and every reload sends all
 * five values to the list request; for page 1 it also asks for the income and expense totals. A
 * separate conditions request, started at creation, supplies the dialog options and the month
 * value for the time dialog. Each page is merged into newList, which the adapter shows, so click
 * handlers index that list by group and child position.
 */
package com.quasavik.easybuy.activity.bill;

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
import com.quasavik.easybuy.adapter.MyExpandableAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.BillDetailedListBean;
import com.quasavik.easybuy.bean.BillDetailedListNewBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.DoubleUtils;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.utils.ToastUtilThrowable;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.dialog.BillDetailedDialog;
import com.quasavik.easybuy.wiget.dialog.BillDetailedTimeDialog;
import com.quasavik.easybuy.wiget.dialog.BillDetailedTypeDialog;
import com.quasavik.easybuy.wiget.heard_list_view.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BillDetailedListActivity extends BaseSwipeActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout mXytsShoppingSmart;
    private TextView xytsDateText;
    private StickyHeaderLayout stickyLayout;
    private ImageView mXytsDataStart;
    private TextView mXytsDataStartText;
    private List<BillDetailedListBean.DataBean> newThisList;
    /**
     * Groups gathered across pages, in display order. Every reload from page 1 (filter change,
     * refresh, retry) clears it first so old groups are not merged with new ones.
     */
    private List<BillDetailedListBean.DataBean> newList = new ArrayList<>();
    private ExpandableListView mXytsExpandableList;
    private MyExpandableAdapter myExpandableAdapter;
    /**
     * Start and end are replaced with a default range in initEndOfOnCreate before the first
     * request. The three type filters stay empty strings, and are sent that way, until a dialog
     * sets them.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    private String mProductType = "";
    private String mAccType = "";
    private String mOperatorType = "";
    /**
     * Month value for the time dialog, filled by the conditions response; it stays 0 until that
     * response arrives.
     */
    private int prevMonth;

    int counter = 0;

    /**
     * Launch helper that opens this screen from any activity without extras.
     */
    public static void start(Activity act) {
        act.startActivity(new Intent(act, BillDetailedListActivity.class));
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // initView has to run first, because the listener and filter code below reads the view
        // fields it assigns.
        initView();
        mXytsShoppingSmart.setOnRefreshListener(this);
        mXytsShoppingSmart.setOnLoadMoreListener(this);
        mXytsShoppingSmart.setEnableLoadMore(true);
        mXytsShoppingSmart.setEnableRefresh(true);
        // 数据
        initData();
        // 点击事件
        mXytsBillScreenLinear.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // The dialog only opens after the conditions request has delivered a non-empty
                // group list; before that the tap does nothing. The dialog is built once and
                // reused, but its item listener is set again on each open.
                if (accTypeGroups != null && accTypeGroups.size() > 0) {
                    if (billDetailedDialog == null) {
                        billDetailedDialog = new BillDetailedDialog(getActivity(), accTypeGroups);
                        billDetailedDialog.show();
                    } else {
                        billDetailedDialog.show();
                    }
                    billDetailedDialog.setOnItemClick(new BillDetailedDialog.OnItemClick() {
                        @Override
                        public void onItemClick(String acctype, String operatortype) {
                            // A new choice restarts paging: newList is cleared and page 1 is
                            // requested with all current filters, which also refreshes the totals.
                            mAccType = acctype;
                            mOperatorType = operatortype;
                            newList.clear();
                            page = 1;
                            showSimpleLoading();
                            getBillAccList(mStartTime, mEndTime, mProductType, mAccType, mOperatorType, 1);
                        }
                    });
                }
            }
        });
        mXytsDateLinear.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Built anew on every tap, so it always receives the current prevMonth, including
                // 0 if conditions have not loaded yet.
                billDetailedTimeDialog = new BillDetailedTimeDialog(getActivity(), prevMonth);
                billDetailedTimeDialog.show();
                billDetailedTimeDialog.setOnItemClick(new BillDetailedTimeDialog.OnItemClick() {
                    @Override
                    public void onItemClick(String starttime, String endtime) {
                        page = 1;
                        mStartTime = starttime;
                        mEndTime = endtime;
                        newList.clear();
                        showSimpleLoading();
                        getBillAccList(mStartTime, mEndTime, mProductType, mAccType, mOperatorType, 1);
                        // The label keeps only the text before the first space of each value. For
                        // example, "D1 00:00:00" and "D2 23:59:59" become "D1-D2". If either value
                        // is empty, the label keeps its old text.
                        if (!TextUtils.isEmpty(starttime) && !TextUtils.isEmpty(endtime)) {
                            String[] splitstart = starttime.split(" ");
                            String[] splitend = endtime.split(" ");
                            xytsDateText.setText(splitstart[0] + "-" + splitend[0]);
                        }
                    }
                });
            }
        });
        mXytsBillTypeLinear.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Same rule as the screening dialog: it opens only once product types have loaded,
                // and it is created once and reused.
                if (productTypes != null && productTypes.size() > 0) {
                    if (billDetailedTypeDialog == null) {
                        billDetailedTypeDialog = new BillDetailedTypeDialog(getActivity(), productTypes);
                        billDetailedTypeDialog.show();
                    } else {
                        billDetailedTypeDialog.show();
                    }
                    billDetailedTypeDialog.setOnItemClick(new BillDetailedTypeDialog.OnItemClick() {
                        @Override
                        public void onItemClick(String productType) {
                            mProductType = productType;
                            newList.clear();
                            page = 1;
                            showSimpleLoading();
                            getBillAccList(mStartTime, mEndTime, mProductType, mAccType, mOperatorType, 1);
                        }
                    });
                }
            }
        });
        // 网络请求
        showSimpleLoading();
        // Both this request and the list request below end by dismissing the one loading
        // indicator, so whichever answers first hides it.
        getBillAccQueryCondition();
        // Default range runs from midnight of the previous day to now. Opened at 15:30, it covers
        // the day before from 00:00:00 through today at 15:30, both in "yyyy-MM-dd HH:mm:ss" form.
        mStartTime = stampToDate(getStartTime());
        mEndTime = getDate();
        Log.e("开始时间", mStartTime);
        Log.e("结束时间", mEndTime);
        getBillAccList(mStartTime, mEndTime, mProductType, mAccType, mOperatorType, 1);

        // The adapter is set after the first request has been issued. This works because results
        // are delivered on the main thread, so they can only run after this method returns.
        myExpandableAdapter = new MyExpandableAdapter(getActivity());
        mXytsExpandableList.setAdapter(myExpandableAdapter);
        //屏蔽分组点击事件
        mXytsExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Consuming group clicks stops groups from collapsing, so the expandGroup calls
                // after each load keep every record visible.
                return true;//表示屏蔽点击事件
            }
        });
        mXytsExpandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The positions index newList directly. This matches the rows because the adapter
                // is given that same list in setData.
                int recordId = newList.get(groupPosition).getRecords().get(childPosition).getId();
                showSimpleLoading();
                getBillAccDetail(recordId);
                return true;
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Label shows the default range as dates only, for example "yesterday's yyyy.MM.dd-today's
        // yyyy.MM.dd", matching mStartTime and mEndTime.
        xytsDateText.setText(getDate(getStartTime()) + "-" + getNewDate());
    }

    private XytsSimpleToolBar mXytsToolBar;
    private LinearLayout mXytsDateLinear;
    private TextView mXytsDateText;
    private LinearLayout mXytsBillTypeLinear;
    private TextView mXytsBillTypeText;
    private LinearLayout mXytsBillScreenLinear;
    private TextView mXytsBillScreenText;
    private TextView mXytsBillIncome;
    private TextView mXytsBillExpenditure;
    private BillDetailedDialog billDetailedDialog;
    private BillDetailedTypeDialog billDetailedTypeDialog;
    private RecyclerView mXytsRecycler;
    private BillDetailedTimeDialog billDetailedTimeDialog;
    private StickyHeaderLayout mStickyLayout;

    private void initView() {
        mXytsToolBar = findViewById(R.id.xyts_tool_bar);
        mXytsDateLinear = findViewById(R.id.xyts_date_linear);
        mXytsDateText = findViewById(R.id.xyts_date_text);
        mXytsBillTypeLinear = findViewById(R.id.xyts_bill_type_linear);
        mXytsBillTypeText = findViewById(R.id.xyts_bill_type_text);
        mXytsBillScreenLinear = findViewById(R.id.xyts_bill_screen_linear);
        mXytsBillScreenText = findViewById(R.id.xyts_bill_screen_text);
        mXytsBillIncome = findViewById(R.id.xyts_bill_income);
        mXytsBillExpenditure = findViewById(R.id.xyts_bill_expenditure);
        setToolBarLeftBackClickListener(mXytsToolBar);
        mXytsShoppingSmart = findViewById(R.id.xyts_shopping_smart);
        // This is the same id as mXytsDateText, so both fields refer to one view; the dialogs and
        // initData write through this one.
        xytsDateText = findViewById(R.id.xyts_date_text);
        mXytsDataStart = findViewById(R.id.xyts_data_start);
        mXytsDataStartText = findViewById(R.id.xyts_data_start_text);
        mXytsExpandableList = findViewById(R.id.xyts_expandable_list);


    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bill_detailed_list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    // 账单筛选条件数据
    private List<BillDetailedListNewBean.AccTypeGroupsBean> accTypeGroups;
    private List<BillDetailedListNewBean.ProductTypesBean> productTypes;

    /**
     * Loads the filter options and prevMonth that the three dialogs need. A failure replaces the
     * content with the network error page, and onRetryClick recovers from it.
     */
    public void getBillAccQueryCondition() {
        addSubscribe(XytsApi().getBillAccQueryCondition()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissSimpleLoading();
                                   BillDetailedListNewBean billDetailedListNewBean = new Gson().fromJson(s, new TypeToken<BillDetailedListNewBean>() {
                                   }.getType());
                                   // These overwrite any earlier options. The dialogs already
                                   // built keep the lists they were given when they were created.
                                   accTypeGroups = billDetailedListNewBean.getAccTypeGroups();
                                   productTypes = billDetailedListNewBean.getProductTypes();
                                   prevMonth = billDetailedListNewBean.getPrevMonth();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                showNetworkError();
                                hideContentView();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_bill_error);
                            }
                        }));
    }

    private boolean isChongFu;
    private int page = 1;

    /**
     * The last argument carries the page number: callers pass 1 for a fresh load or the running
     * page counter for load more. A value of 1 also triggers the totals request and decides
     * between showing the empty state and a "no more data" toast.
     */
    public void getBillAccList(String startTime, String endTime, String productType, String acctype, String operatortype, int pagesize) {
        Log.e("参数=========", "" + startTime + " " + endTime + " " + productType + " " + acctype + " " + operatortype + "1--->" + pagesize);
        // Every reload from page 1 asks for the totals of the same period and filters.
        if (pagesize == 1) {
            getBillAccTotal(startTime, endTime, productType, acctype, operatortype);
        }
        addSubscribe(XytsApi().getBillAccList(startTime, endTime, productType, acctype, operatortype, pagesize)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissSimpleLoading();
                                   Log.e("=====收支明细===ss==", s + "");
                                   // This local list shadows the field of the same name; each
                                   // response is parsed as a list of date groups, each holding
                                   // records.
                                   List<BillDetailedListBean.DataBean> newThisList = new Gson().fromJson(s, new TypeToken<List<BillDetailedListBean.DataBean>>() {
                                   }.getType());
                                   // Any non-empty page brings the list back into view, even after
                                   // an earlier empty page-1 result had shown the empty-state
                                   // image and text.
                                   if (newThisList != null && newThisList.size() > 0) {
                                       //显示有数据
                                       mXytsDataStart.setVisibility(View.INVISIBLE);
                                       mXytsDataStartText.setVisibility(View.INVISIBLE);
                                       mXytsExpandableList.setVisibility(View.VISIBLE);
                                       // Merge by dateName. For example, if newList holds groups A
                                       // and B and the page brings B and C, B's records are
                                       // appended to the existing B and C is added as a new group,
                                       // keeping one header per date.
                                       if (newList != null && newList.size() > 0) {
                                           if (newThisList != null && newThisList.size() > 0) {
                                               //最后append年和月一样的item的records;
                                               for (int i = 0; i < newThisList.size(); i++) {
                                                   BillDetailedListBean.DataBean dataBean2 = newThisList.get(i);
                                                   if (dataBean2 != null) {
                                                       String dateName2 = dataBean2.getDateName();
                                                       for (int i1 = 0; i1 < newList.size(); i1++) {
                                                           BillDetailedListBean.DataBean dataBean = newList.get(i1);
                                                           if (dataBean != null) {
                                                               String dateName = dataBean.getDateName();
                                                               if (dateName2 != null && dateName != null) {
                                                                   if (dateName2.equals(dateName)) {
                                                                       List<BillDetailedListBean.DataBean.RecordsBean> records = dataBean2.getRecords();
                                                                       dataBean.getRecords().addAll(records);
                                                                       // Marks that this incoming group was merged into an
                                                                       // existing group. It is cleared right after the
                                                                       // inner loop, so each incoming group is judged on
                                                                       // its own.
                                                                       isChongFu = true;
                                                                   }
                                                               }
                                                           }
                                                       }
                                                       if (isChongFu) {
                                                           isChongFu = false;
                                                       } else {
                                                           newList.add(dataBean2);
                                                       }
                                                   }
                                               }
                                           }
                                       } else {
                                           //加载原始数据
                                           newList.addAll(newThisList);
                                       }
                                       // Both refresh and load-more indicators are finished on
                                       // every outcome, so the layout never stays spinning
                                       // whichever gesture started the load.
                                       myExpandableAdapter.setData(newList, true);
                                       mXytsShoppingSmart.finishRefresh();
                                       mXytsShoppingSmart.finishLoadMore();
                                   } else {
                                       // An empty first page means no records match the filters,
                                       // so the empty-state views replace the list. An empty later
                                       // page only reports that there is no more data.
                                       if (pagesize == 1) {
                                           mXytsDataStart.setVisibility(View.VISIBLE);
                                           mXytsDataStartText.setVisibility(View.VISIBLE);
                                           mXytsExpandableList.setVisibility(View.INVISIBLE);
                                           mXytsShoppingSmart.finishRefresh();
                                           mXytsShoppingSmart.finishLoadMore();
                                       } else {
                                           ToastUtil.showToast("没有更多数据了！");
                                           mXytsShoppingSmart.finishRefresh();
                                           mXytsShoppingSmart.finishLoadMore();
                                       }
                                   }
                                   // Every group is expanded after each load, including ones added
                                   // by this page, because group clicks are blocked and could not
                                   // open them.
                                   if (newList != null && newList.size() > 0) {
                                       for (int i = 0; i < newList.size(); i++) {
                                           mXytsExpandableList.expandGroup(i);
                                       }
                                       myExpandableAdapter.notifyDataSetChanged();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                showNetworkError();
                                hideContentView();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_bill_error);
                            }
                        }));
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        showSimpleLoading();
        newList.clear();
        page = 1;
        getBillAccQueryCondition();
        getBillAccList(mStartTime, mEndTime, mProductType, mAccType, mOperatorType, 1);
    }

    /**
     * Fills the income and expense labels for the same period and filters as the list. A failure
     * here only shows a toast and leaves the list and its error page alone.
     */
    public void getBillAccTotal(String startTime, String endTime, String productType, String acctype, String operatortype) {
        addSubscribe(XytsApi().getBillAccTotal(startTime, endTime, productType, acctype, operatortype)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   JSONObject totalsJson = new JSONObject(s);
                                   // optDouble yields NaN when a key is absent, and that value is
                                   // passed on to the formatter unchanged.
                                   double totalIncome = (totalsJson.optDouble("totalIncome"));
                                   double totalExpense = (totalsJson.optDouble("totalExpense"));
                                   mXytsBillIncome.setText("总收入¥" + DoubleUtils.getDoubleString(totalIncome));
                                   mXytsBillExpenditure.setText("总支出¥" + DoubleUtils.getDoubleString(totalExpense));
                                   Log.e("=====收支统计===ss==", s + "");
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("=====收支统计===ee==", throwable + "");
                                ToastUtilThrowable.ShowThrowble(throwable);
                            }
                        }));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        newList.clear();
        page = 1;
        getBillAccList(mStartTime, mEndTime, mProductType, mAccType, mOperatorType, 1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The counter is raised before the request, so page 2 is the first load-more after a
        // reset. It is only set back to 1 by the refresh, filter and retry paths.
        page += 1;
        getBillAccList(mStartTime, mEndTime, mProductType, mAccType, mOperatorType, page);
    }

    /**
     * 获取前一天零点的时间戳
     */
    private Long getStartTime() {
        // Moves back one day and clears the time fields. Called at 15:30, it returns the epoch
        // milliseconds for 00:00:00.000 of the previous day in the device time zone.
        Calendar todayStart = Calendar.getInstance();
        todayStart.add(Calendar.DAY_OF_MONTH, -1);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTime().getTime();
    }

    /**
     * 获取当前的结束时间戳
     */
    private Long getEndTime() {
        // Epoch milliseconds for 23:59:59.999 of the current day in the device time zone.
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        return todayEnd.getTime().getTime();
    }

    /**
     * 时间戳转换成字符窜
     */
    public static String stampToDate(long lt) {
        // Formats in the device time zone with the same pattern getDate() uses, so start and end
        // strings share one layout for the request.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    public static String getDate() {
        // Current moment as "yyyy-MM-dd HH:mm:ss", used as the default end of the range.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    public static String getNewDate() {
        // Today's date as "yyyy.MM.dd", for the range label only.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }


    public static String getDate(long timestamp) {
        // Given epoch milliseconds as "yyyy.MM.dd", used for the start of the range label.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(timestamp);
        return formatter.format(date);
    }


    /**
     * 时间转时间戳
     *
     * @param date_str:字符串日期
     * @param format：如：yyyy-MM-dd HH:mm:ss
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            // Returns seconds, not milliseconds: a parse giving 86,400,000 ms returns "86400". Any
            // parse error, including text that does not match the pattern, is printed and turns
            // into "".
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 查询账单详情
     */
    public void getBillAccDetail(int id) {
        // Fetches one record's detail before opening BillDetailedActivity. The detail screen gets
        // only the id, not this response, and the loading shown by the child click is dismissed on
        // both paths.
        addSubscribe(XytsApi().getBillAccDetail(id)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissSimpleLoading();
                                   Log.e("aaa", s);
                                   JSONObject jo = new JSONObject(s);
                                   // The detail screen opens only when the response holds both
                                   // remark keys; otherwise the tap ends silently after the
                                   // loading indicator is dismissed.
                                   if (jo.has("remarks2") && jo.has("remarks1")) {
                                       Intent intent = new Intent(getActivity(), BillDetailedActivity.class);
                                       intent.putExtra("id", id);
                                       startActivity(intent);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                // A failed detail fetch replaces the whole list with the network
                                // error page, the same as a failed list load.
                                showNetworkError();
                                hideContentView();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_request_failure);
                            }
                        }));
    }
}
