/*
 * Shows the record list for the detail ID passed in the launching intent. The list is loaded once
 * when the screen is created and again each time the user retries. The request runs on the IO
 * scheduler and its result comes back on the main thread. There the JSON string is parsed into a
 * list for the adapter, and an empty or null list leaves the adapter unchanged. A failure swaps
 * the content view for the network-error view, and onRetryClick reverses that swap before sending
 * the same request again.
 */
package com.quasavik.easybuy.activity.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.member.adapter.CollectionRecordListAdapter;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.CollectionRecordListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取记录
 */
public class CollectionRecordActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsCollectionRecordToolbar;
    private RecyclerView mXytsRecycler;
    private CollectionRecordListAdapter collectionRecordListAdapter;
    private List<CollectionRecordListBean> mDatas = new ArrayList<>();
    /**
     * Kept after the intent is read so that onRetryClick can repeat the request with the same ID.
     * getStringExtra returns null when the extra is missing.
     */
    private String detailId = "";

    public static void start(Activity activity, String detailId) {
        Intent intent = new Intent(activity, CollectionRecordActivity.class);
        intent.putExtra("detailId", detailId);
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

        initView();

        setToolBarLeftBackClickListener(mXytsCollectionRecordToolbar);

        Intent intent = getIntent();
        detailId = intent.getStringExtra("detailId");

        showSimpleLoading();
        // The adapter is assigned after the request is sent. This still works because the result
        // is delivered through the main-thread scheduler, which runs it only after this method has
        // returned.
        getMemberOrdersList(detailId);


        collectionRecordListAdapter = new CollectionRecordListAdapter(getActivity());
        mXytsRecycler.setAdapter(collectionRecordListAdapter);
    }

    private void initView() {
        mXytsCollectionRecordToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_collection_record_toolbar);
        mXytsRecycler = (RecyclerView) findViewById(R.id.xyts_recycler);
        mXytsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void getMemberOrdersList(String data) {
        addSubscribe(
                XytsApi().getMemberOrdersList(data).map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                dismissSimpleLoading();
                                // The TypeToken supplies the generic List element type that a
                                // plain class literal cannot carry, so Gson builds Data objects
                                // rather than untyped maps.
                                List<CollectionRecordListBean.Data> memberOrdersListResponse = (List<CollectionRecordListBean.Data>) new Gson().fromJson(response,
                                        new TypeToken<List<CollectionRecordListBean.Data>>() {
                                        }.getType());
                                // A null or empty list skips setData, so the screen keeps whatever
                                // the adapter already shows; on the first load that is nothing.
                                if (memberOrdersListResponse != null && memberOrdersListResponse.size() > 0) {
                                    collectionRecordListAdapter.setData(memberOrdersListResponse, true);
                                }
                                Log.e("=====领取记录=====", "" + response);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                // Hides the list and shows the error view. onRetryClick undoes
                                // this in reverse before it reloads.
                                hideContentView();
                                showNetworkError();
                                Log.e("=====领取记录=====", "" + throwable);
                                AppUtil.dealException(getActivity(),throwable,R.string.xyts_member_toast);
                            }
                        }));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_collection_record;
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        showSimpleLoading();
        dismissNetworkError();
        showContentView();
        getMemberOrdersList(detailId);
    }
}
