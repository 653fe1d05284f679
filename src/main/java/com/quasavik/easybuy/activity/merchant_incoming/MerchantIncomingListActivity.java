/*
 * Shows the product-type list fetched from the server in a single list without paging, with a back
 * action on the toolbar. initEndOfOnCreate binds the views, attaches an empty adapter and then
 * starts getProductType. That request either fills the adapter or replaces the content with the
 * network error view.
 */
package com.quasavik.easybuy.activity.merchant_incoming;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.MerchantIncomingListAdapter;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.MerchantIncomingListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MerchantIncomingListActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsMerchantIncomingList;
    private RecyclerView mXytsMerchantIncomingRecycler;

    private MerchantIncomingListAdapter merchantIncomingListAdapter;

    /**
     * Launches this screen from the given activity with no extras, since it reads no arguments.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MerchantIncomingListActivity.class));
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_merchant_incoming_list;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsMerchantIncomingList = findViewById(R.id.xyts_merchant_incoming_list);
        mXytsMerchantIncomingRecycler = findViewById(R.id.xyts_merchant_incoming_recycler);

        mXytsMerchantIncomingRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached empty and is filled only when the type response arrives.
        merchantIncomingListAdapter = new MerchantIncomingListAdapter(getActivity());
        mXytsMerchantIncomingRecycler.setAdapter(merchantIncomingListAdapter);

        setToolBarLeftBackClickListener(mXytsMerchantIncomingList);

        // Both handlers of getProductType dismiss this indicator.
        showSimpleLoading();
        getProductType();

    }

    /**
     * 获得服务类别
     */
    public void getProductType() {
        addSubscribe(XytsApi().getProductType(
        ).map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribeOn(Schedulers.io())//在子线程执行
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String record) throws Exception {

                        dismissSimpleLoading();
                        Gson gson = new Gson();
                        List<MerchantIncomingListBean> beans = gson.fromJson(record, new TypeToken<List<MerchantIncomingListBean>>() {
                        }.getType());

                        // A null or empty parse leaves the adapter with no rows, and no empty view
                        // is shown for that case.
                        if (beans != null && beans.size() > 0) {
                            merchantIncomingListAdapter.setData(beans, true);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        // On failure the content is hidden behind the network error view.
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }
}
