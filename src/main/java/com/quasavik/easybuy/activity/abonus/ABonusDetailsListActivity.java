/*
 * Shows a paged ranking for one bonus type, passed in the "type" extra by ABonusAdapter, along
 * with the current user's name and amount. getBonusDetail requests one page. Its success callback
 * replaces the list for page 1, appends for later pages, shows an empty-state image when page 1
 * has no rows, and ends the refresh and load-more animations after each parsed result.
 * Pull-to-refresh resets the page field to 1 and load-more increments it before requesting. The
 * failure callback switches to a network-error view, which onRetryClick clears before starting
 * again from page 1.
 */
package com.quasavik.easybuy.activity.abonus;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.ABonusDetailsListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ABonusDetailsListActivity extends BaseSwipeActivity implements OnRefreshListener, OnLoadMoreListener {

    private XytsSimpleToolBar mJkABonusDetailsToolbar;
    private SmartRefreshLayout mJkAbonusDetailsSmartRefresh;
    private RecyclerView mJkAbonusDetailsRecycler;
    private ImageView mJkABonusListData;
    private ABonusDetailsListAdapter aBonusDetailsListAdapter;
    private List<ABonusDetailsListBean> mDatas = new ArrayList<>();
    /**
     * The page most recently requested, starting at 1 and shared by refresh, retry and load-more.
     * The success callback does not read it; it branches on the page number passed with its own
     * request.
     */
    private int page = 1;
    /**
     * Bonus type read once from the launching intent and sent unchanged with every page request.
     */
    private String type;
    private TextView mJkAbonusDetailsUser;
    private TextView mJkAbonusDetailsMoney;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }


    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // Read before the first request below, which needs it.
        type = getIntent().getStringExtra("type");
        initView();
        setToolBarLeftBackClickListener(mJkABonusDetailsToolbar);

        mJkAbonusDetailsSmartRefresh.setOnRefreshListener(this);
        mJkAbonusDetailsSmartRefresh.setOnLoadMoreListener(this);
        mJkAbonusDetailsSmartRefresh.setEnableLoadMore(true);//是否启用上拉加载功能
        mJkAbonusDetailsSmartRefresh.setEnableRefresh(true);//是否启用下拉刷新功能
        aBonusDetailsListAdapter = new ABonusDetailsListAdapter(getActivity());
        mJkAbonusDetailsRecycler.setAdapter(aBonusDetailsListAdapter);
        showSimpleLoading();
        // The adapter is attached just above, so setData in the callback has a target. The first
        // page is requested with 1, matching the field's initial value.
        getBonusDetail(type, 1);

    }

    private void initView() {
        mJkABonusDetailsToolbar = (XytsSimpleToolBar) findViewById(R.id.jk_a_bonus_details_toolbar);
        mJkAbonusDetailsSmartRefresh = (SmartRefreshLayout) findViewById(R.id.jk_abonus_details_smart_refresh);
        mJkAbonusDetailsRecycler = (RecyclerView) findViewById(R.id.jk_abonus_details_recycler);
        mJkABonusListData = (ImageView) findViewById(R.id.jk_a_bonus_list_data);
        mJkAbonusDetailsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        mJkAbonusDetailsUser = (TextView) findViewById(R.id.jk_abonus_details_user);
        mJkAbonusDetailsMoney = (TextView) findViewById(R.id.jk_abonus_details_money);
    }


    public void getBonusDetail(String type, int page) {
        // The request pairs the type with the page number. Results arrive on the main thread, so
        // the callback can update the views directly.
        Observable bonusDetailRequest = (Observable) XytsApi().getBonusDetail(type, page);
        addSubscribe(bonusDetailRequest.map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        ABonusDetailsListActivity.this.dismissSimpleLoading();
                        Gson gson = new Gson();
                        ABonusDetailsListBean bonusBean = gson.fromJson(result, new TypeToken<ABonusDetailsListBean>() {
                        }.getType());

                        // When the payload parses, the user summary is filled from mySelf on every
                        // page, including appended ones, so it reflects the latest successful
                        // response.
                        if (bonusBean != null) {
                            mJkAbonusDetailsUser.setText(bonusBean.mySelf.name);
                            mJkAbonusDetailsMoney.setText(bonusBean.mySelf.bonusNum);

                            List<ABonusDetailsListBean.RankList> rankList = bonusBean.rankList;
                            if(rankList !=null && rankList.size()>0){

                                mJkAbonusDetailsRecycler.setVisibility(View.VISIBLE);
                                mJkABonusListData.setVisibility(View.GONE);

                                    // Here page is this method's parameter, shadowing the field,
                                    // so the choice follows the page this response was requested
                                    // for, even if the field has moved since. Page 1 replaces the
                                    // adapter's rows and later pages append. Both branches finish
                                    // refresh and load-more, because either gesture may have
                                    // triggered the request.
                                    if (page == 1) {
                                        aBonusDetailsListAdapter.setData(rankList, true);
                                        mJkAbonusDetailsSmartRefresh.finishRefresh();//结束刷新
                                        mJkAbonusDetailsSmartRefresh.finishLoadMore();//结束加载
                                    } else {
                                        aBonusDetailsListAdapter.setData(rankList, false);
                                        mJkAbonusDetailsSmartRefresh.finishRefresh();//结束刷新
                                        mJkAbonusDetailsSmartRefresh.finishLoadMore();//结束加载
                                    }

            }else {
                // An empty or missing rankList is handled by page. On page 1 there is nothing to
                // show, so the list is hidden and the empty-state image is shown. On a later page
                // the earlier rows stay and a no-more-data toast appears. Example: after two
                // load-mores the field is 3, and an empty page 3 keeps pages 1 and 2 on screen.
                if (page == 1) {
                    mJkAbonusDetailsRecycler.setVisibility(View.GONE);
                    mJkABonusListData.setVisibility(View.VISIBLE);
                    mJkAbonusDetailsSmartRefresh.finishRefresh();//结束刷新
                    mJkAbonusDetailsSmartRefresh.finishLoadMore();//结束加载
                } else {
                    showToast("没有更多数据！");
                    mJkAbonusDetailsSmartRefresh.finishRefresh();//结束刷新
                    mJkAbonusDetailsSmartRefresh.finishLoadMore();//结束加载
                }
            }
        }
                        Log.e("=====分红明细===ss==", "" +result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("=====分红明细===ee==", "" + throwable);
                        ABonusDetailsListActivity.this.dismissSimpleLoading();
                        // Both animations are finished here too, so a failed refresh or load-more
                        // does not leave its indicator running when the error view replaces the
                        // content.
                        mJkAbonusDetailsSmartRefresh.finishRefresh();//结束刷新
                        mJkAbonusDetailsSmartRefresh.finishLoadMore();//结束加载
                        ABonusDetailsListActivity.this.showNetworkError();
                        ABonusDetailsListActivity.this.hideContentView();
                        AppUtil.dealException(ABonusDetailsListActivity.this.getActivity(), throwable, R.string.xyts_request_failure);
                    }
                })
        );
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        showSimpleLoading();
        dismissNetworkError();
        showContentView();
        // Retry starts over from the first page, and the field is reset so later load-mores count
        // on from 2.
        page = 1;
        getBonusDetail(type, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh resets paging, so the next load-more requests page 2.
        page = 1;
        getBonusDetail(type, page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The field is advanced before the request, so it names the page being loaded, and the
        // callback appends that page's rows.
        page++;
        getBonusDetail(type, page);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_a_bonus_details_list;
    }
}
