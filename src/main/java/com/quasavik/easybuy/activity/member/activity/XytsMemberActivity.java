/*
 * Fetches member information from the API, wraps the single parsed MemberListNewBean into a
 * one-item list and hands it to XytsMemberListAdapter. The adapter's item click opens
 * MemberDetailsActivity and its share click opens MemberSourceMaterialActivity. The fetch runs
 * from initEndOfOnCreate and again from every onResume, so a first open sends two requests. A
 * failed fetch hides the content and shows a network error view, and onResume undoes both before
 * retrying.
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
import com.quasavik.easybuy.activity.member.adapter.XytsMemberListAdapter;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.MemberListNewBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class XytsMemberActivity extends BaseSwipeActivity {
    private RecyclerView mXytsMemberRecyclerview;
    private XytsSimpleToolBar mXytsMemberToolbar;
    /**
     * Backing list given to the adapter; after each successful fetch it holds exactly one entry,
     * because it is cleared before the single add.
     */
    private List<MemberListNewBean> mDatas = new ArrayList<>();
    private XytsMemberListAdapter xytsMemberListAdapter;

    public static void start(Activity sourceActivity) {
        Intent intent = new Intent(sourceActivity, XytsMemberActivity.class);
        sourceActivity.startActivity(intent);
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
        setToolBarLeftBackClickListener(mXytsMemberToolbar);
        showSimpleLoading();
        // The request starts before the adapter is created just below; this works because the
        // response is posted to the main thread and runs only after initEndOfOnCreate has
        // returned.
        getShowInformation();
        xytsMemberListAdapter = new XytsMemberListAdapter(getActivity());
        mXytsMemberRecyclerview.setAdapter(xytsMemberListAdapter);
        xytsMemberListAdapter.setOnItemClick(new XytsMemberListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                MemberDetailsActivity.start(getActivity());
            }

            @Override
            public void onItemClickShare() {
                MemberSourceMaterialActivity.start(getActivity());
            }
        });


    }

    private void initView() {
        mXytsMemberToolbar = findViewById(R.id.xyts_member_toolbar);
        mXytsMemberRecyclerview = findViewById(R.id.xyts_member_recyclerview);
        // Only the layout manager is set here; the adapter is attached later in initEndOfOnCreate.
        mXytsMemberRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));


    }

    public void getShowInformation() {
        addSubscribe(
                XytsApi().getShowInformation()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                dismissSimpleLoading();
                                // Gson parses the whole response into one bean; a null or empty
                                // string yields null, which skips the list update.
                                MemberListNewBean data = new Gson().fromJson(json, new TypeToken<MemberListNewBean>() {
                                }.getType());
                                if (data != null) {
                                    if (mDatas != null && mDatas.size() > 0) {
                                        mDatas.clear();
                                    }
                                    // A fresh bean is built from six getters of the parsed one, so
                                    // any other fields of the response are not carried into the
                                    // list.
                                    mDatas.add(new MemberListNewBean(data.getBuyBtinText(), data.getFeature(), data.getUserNo(), data.getShareBtnText(), data.getLogo(), data.getTitle()));
                                    xytsMemberListAdapter.setData(mDatas, true);
                                }
                                Log.e("=====会员中心=====", "" + json);

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error view stays up until the next onResume, the only place
                                // that calls showContentView and dismissNetworkError.
                                dismissSimpleLoading();
                                hideContentView();
                                showNetworkError();
                                Log.e("=====会员中心=====", "" + throwable);
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_member_toast);
                            }
                        })
        );


    }

    @Override
    protected void onResume() {
        super.onResume();
        showContentView();
        dismissNetworkError();
        showSimpleLoading();
        getShowInformation();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_xyts_member;
    }
}
