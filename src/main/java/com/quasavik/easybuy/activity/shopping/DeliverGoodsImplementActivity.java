/*
 * Shows the Sn entries shipped under one order, one tracking number at a time. On creation it
 * reads the order number from the intent and requests that order's tracking numbers into mData. It
 * marks the first as checked and loads its Sn list into the recycler through
 * DeliverGoodsImplementPosAdapter. Tapping the tracking-number text opens a popup over the same
 * mData; picking an entry reloads the Sn list for it. Each request is preceded by
 * showSimpleLoading, and both its success and error callbacks dismiss the indicator.
 */
package com.quasavik.easybuy.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.DeliverGoodsImplementListBean;
import com.quasavik.easybuy.bean.DeliverGoodsImplementPosBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.DeliverGoodsImplementPopWinod;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.lxj.xpopup.XPopup;

public class DeliverGoodsImplementActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsDeliverGoodsImplementToolbar;
    private TextView mXytsDeliverCourierNumber;
    private TextView mXytsDeliverGoodsStatistics;
    private RecyclerView mXytsDeliverGoodsRecycler;
    private String orderNo;
    private DeliverGoodsImplementPosAdapter deliverGoodsImplementPosAdapter;
    /**
     * Tracking-number entries filled by expressNoList, each with a check flag; the same list
     * instance is handed to the popup, so selection changes made there are seen here.
     */
    private List<DeliverGoodsImplementListBean> mData = new ArrayList<>();

    /**
     * Launch helper; the order number travels under the "orderNo" key that initEndOfOnCreate reads
     * back.
     */
    public static void start(Activity activity, String orderNo) {
        Intent intent = new Intent(activity, DeliverGoodsImplementActivity.class);
        intent.putExtra("orderNo", orderNo);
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
        // Null when the activity was started without the extra; it is passed to expressNoList
        // unchanged.
        this.orderNo = getIntent().getStringExtra("orderNo");
        mXytsDeliverGoodsImplementToolbar = findViewById(R.id.xyts_deliver_goods_implement_toolbar);
        mXytsDeliverCourierNumber = findViewById(R.id.xyts_deliver_courier_number);
        mXytsDeliverGoodsStatistics = findViewById(R.id.xyts_deliver_goods_statistics);
        mXytsDeliverGoodsRecycler = findViewById(R.id.xyts_deliver_goods_recycler);
        mXytsDeliverGoodsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        setToolBarLeftBackClickListener(mXytsDeliverGoodsImplementToolbar);
        showSimpleLoading();
        // The request is started before the adapter is created below, but its result is delivered
        // through the main-thread scheduler after this method returns, so the adapter exists by
        // the time getPosNoList fills it.
        expressNoList(orderNo);
        deliverGoodsImplementPosAdapter = new DeliverGoodsImplementPosAdapter(getActivity());
        mXytsDeliverGoodsRecycler.setAdapter(deliverGoodsImplementPosAdapter);
        mXytsDeliverCourierNumber.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // The popup opens only after expressNoList has added at least one entry; a tap
                // before the response arrives, or for an order with no tracking numbers, does
                // nothing.
                if (mData != null && mData.size() > 0) {
                    DeliverGoodsImplementPopWinod deliverGoodsImplementPopWinod = new DeliverGoodsImplementPopWinod(getActivity(), mData);
                    deliverGoodsImplementPopWinod.setOnItemClick(new DeliverGoodsImplementPopWinod.OnItemClick() {
                        @Override
                        public void onItemClick(String sn) {
                            deliverGoodsImplementPopWinod.dismiss();
                            mXytsDeliverCourierNumber.setText("快递单号：" + sn);
                            showSimpleLoading();
                            getPosNoList(sn);
                        }
                    });
                    // Outside taps and the back key do not close this popup, so it is closed by
                    // dismiss calls such as the one in onItemClick.
                    new XPopup.Builder(getActivity())
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(deliverGoodsImplementPopWinod)
                            .show();
                }

            }
        });


    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread; the mapped
     * response string is parsed with Gson into the total and the Sn list. For example, a total of
     * 3 sets the statistics text to "共3台". On error the loading indicator is dismissed and the
     * throwable goes to AppUtil.dealException with a fallback message resource.
     */
    public void getPosNoList(String expressNumber) {
        addSubscribe(XytsApi().getPosNoList(expressNumber)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        DeliverGoodsImplementPosBean deliverGoodsImplementPosBean = new Gson().fromJson(s, new TypeToken<DeliverGoodsImplementPosBean>() {
                        }.getType());
                        dismissSimpleLoading();
                        Log.e("getPosNoList", s);
                        // Gson returns null for an empty string, in which case the statistics text
                        // and the current rows are left as they were.
                        if (deliverGoodsImplementPosBean != null) {
                            mXytsDeliverGoodsStatistics.setText("共" + deliverGoodsImplementPosBean.getTotal() + "台");
                            // The true flag clears the old rows first. An empty or missing list
                            // leaves no rows on screen.
                            if (deliverGoodsImplementPosBean.getPosSnList() != null && deliverGoodsImplementPosBean.getPosSnList().size() > 0) {
                                deliverGoodsImplementPosAdapter.setData(deliverGoodsImplementPosBean.getPosSnList(), true);
                            } else {
                                deliverGoodsImplementPosAdapter.setData(new ArrayList<>(), true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * Expects the mapped response to be a JSON array of strings, each appended to mData as an
     * unchecked entry. For example, ["A","B"] gives two entries; A is checked, its Sn list is
     * requested and the header shows A. A body that is not a JSON array makes the JSONArray
     * constructor throw.
     */
    public void expressNoList(String orderNo) {
        addSubscribe(XytsApi().expressNoList(orderNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        Log.e("s", s);
                        // An empty response adds nothing, so the popup stays unavailable.
                        if (!TextUtils.isEmpty(s)) {
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mData.add(new DeliverGoodsImplementListBean(jsonArray.getString(i), false));
                            }
                            Log.e("expressNoList", String.valueOf(mData.size()));
                            if (mData != null && mData.size() > 0) {
                                // Preselecting the first entry lets the popup show which tracking
                                // number is currently displayed.
                                mData.get(0).setCheck(true);
                                // The indicator was dismissed at the top of this callback, so it
                                // is shown again for the chained Sn request.
                                showSimpleLoading();
                                getPosNoList(mData.get(0).getTitle());
                                mXytsDeliverCourierNumber.setText("快递单号：" + mData.get(0).getTitle());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_deliver_goods_implement;
    }
}
