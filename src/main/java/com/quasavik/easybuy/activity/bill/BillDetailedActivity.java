/*
 * Shows one bill's details. It reads the bill id from the launching intent, requests the detail on
 * the io scheduler and parses the JSON reply on the main thread. The reply sets a signed amount, a
 * title and a state text, and fills two key/value lists that feed two RecyclerView adapters. On
 * failure the content is hidden behind an error view, and retry re-runs the same request with the
 * stored id.
 */
package com.quasavik.easybuy.activity.bill;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.BilldetailedListAdapter;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.BillDetailedTitleListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.DoubleUtils;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账单详情
 */
public class BillDetailedActivity extends BaseSwipeActivity {
    /**
     * Holds -1 when the intent has no "id" extra; kept so onRetryClick can repeat the same
     * request.
     */
    private int id;
    /**
     * Holds only the latest "remarks2" element while the response loop runs.
     */
    private JSONObject data;

    private XytsSimpleToolBar xytsToolBar;
    private TextView xytsStateText, xytsPrice;
    private RecyclerView xytsRecycler1, xytsRecycler2;

    private BilldetailedListAdapter billdetailedListAdapter2, billdetailedListAdapter1;

    /**
     * Both lists are cleared before each refill, so a retry replaces rows instead of appending
     * duplicates.
     */
    private List<BillDetailedTitleListBean> remarksList2 = new ArrayList<>();
    private List<BillDetailedTitleListBean> remarksList1 = new ArrayList<>();
    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        id = getIntent().getIntExtra("id", -1);
        // Views must be bound before the request starts, because the response callback writes to
        // them.
        initView();
        setToolBarLeftBackClickListener(xytsToolBar);
        showSimpleLoading();
        getBillAccDetail(id);



        // The adapters must exist before the main-thread response callback calls setRemarksList on
        // them.
        billdetailedListAdapter1 = new BilldetailedListAdapter(this);
        xytsRecycler1.setAdapter(billdetailedListAdapter1);

        billdetailedListAdapter2 = new BilldetailedListAdapter(this);
        xytsRecycler2.setAdapter(billdetailedListAdapter2);
    }


    /**
     * 获取交易账单详情
     */
    public void getBillAccDetail(int id) {
        addSubscribe(XytsApi().getBillAccDetail(id)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();

                        // A missing field or wrong type here throws inside the consumer, and
                        // RxJava routes that to the error consumer below, so a malformed reply
                        // shows the network error view.
                        JSONObject request_all = new JSONObject(s);

                        JSONArray remarks2_ja = request_all.getJSONArray("remarks2");
                        JSONObject remarks1_ja = request_all.getJSONObject("remarks1");
                        double amount = request_all.getDouble("amount");
                        String operatorType = request_all.getString("operatorType");
                        // Only "PLUS" gets a "+" prefix; any other non-empty type gets "-". For
                        // example, amount 12.5 with "PLUS" shows "+" followed by DoubleUtils'
                        // string for 12.5. An empty type leaves the price text unchanged.
                        if(!TextUtils.isEmpty(operatorType)){
                            if(operatorType.equals("PLUS")){
                                xytsPrice.setText("+"+DoubleUtils.getDoubleString(amount));
                            }else {
                                xytsPrice.setText("-"+DoubleUtils.getDoubleString(amount));
                            }
                        }

                        String productTypeName = request_all.getString("productTypeName");
                        if(!TextUtils.isEmpty(productTypeName)){
                            xytsToolBar.setTitle(productTypeName+"详情");
                            xytsStateText.setText(productTypeName);
                        }


                        remarksList1.clear();
                        remarksList2.clear();
                        // "remarks1" is a JSON object, and each of its entries becomes one row in
                        // keys() iteration order. A value that is not a string fails the cast and
                        // goes to the error path.
                        Iterator<String> it1 = remarks1_ja.keys();
                        while (it1.hasNext()) {
                            String key = it1.next();
                            String  value = (String) remarks1_ja.get(key);
                            Log.e("键和值 ",key+" "+value.toString());
                            remarksList1.add(new BillDetailedTitleListBean(key,value));
                        }
                        billdetailedListAdapter1.setRemarksList(remarksList1);

                        // "remarks2" is an array of objects, each with "key" and "value" fields,
                        // and the array order is kept.
                        for (int i=0;i<remarks2_ja.length();i++){
                            data = (JSONObject) remarks2_ja.get(i);
                            remarksList2.add(new BillDetailedTitleListBean(data.getString("key"),data.getString("value")));
                        }
                        billdetailedListAdapter2.setRemarksList(remarksList2);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Hiding the content and showing the error view here is reversed by
                        // onRetryClick before it asks again.
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_request_failure);
                    }
                }));
    }

    private void initView(){
        xytsToolBar = findViewById(R.id.xyts_tool_bar);
        xytsStateText = findViewById(R.id.xyts_state_text);
        xytsPrice = findViewById(R.id.xyts_price);
        xytsRecycler1 = findViewById(R.id.xyts_recycler1);
        xytsRecycler2 = findViewById(R.id.xyts_recycler2);

        xytsRecycler1.setLayoutManager(new LinearLayoutManager(this));
        xytsRecycler2.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void onRetryClick() {
        // Restores the content view and loading state, then refetches with the id saved at
        // creation.
        super.onRetryClick();
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        getBillAccDetail(id);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bill_detailed;
    }


}
