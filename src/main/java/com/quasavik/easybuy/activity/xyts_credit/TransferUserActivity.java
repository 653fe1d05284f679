/*
 * Shows a searchable, paged list of users and returns the one tapped to the screen that started
 * it. The first page loads with the initial search term when the screen is created. A search
 * stores the typed term and reloads page 1, pull-to-refresh reloads page 1, and load-more asks for
 * the next page. Every load goes through getMerchantTransferDirectlyUnder, which parses the reply
 * and passes the rows to the adapter, with the flag true for page 1 and false for later pages.
 * Tapping a row sends back the user number and name with result code 102 and closes the screen.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.xyts_credit.adapter.TransferUserAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.ChoiceTsListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TransferUserActivity extends BaseSwipeActivity implements OnLoadMoreListener, OnRefreshListener {


    /**
     * Search term sent with every request. It changes only when a non-empty search is made, so
     * refresh and load-more keep the current filter.
     */
    private String mUsername = "";    //用户名搜索
    /**
     * Last page requested. It is shared by search, refresh and load-more, and the error callback
     * steps it back.
     */
    private int page = 1;   //页数
    private TransferUserAdapter transferUserAdapter;

    private XytsSimpleToolBar mXytsTransferUserToolbar;

    private EditText mXytsEditeText;

    private TextView mXytsSearch;

    private SmartRefreshLayout mXytsSmartRefresh;

    private RecyclerView mXytsRecycler;

    private LinearLayout mMmckListData;


    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        mXytsTransferUserToolbar = findViewById(R.id.xyts_transfer_user_toolbar);
        mXytsEditeText = findViewById(R.id.xyts_edite_text);
        mXytsSearch = findViewById(R.id.xyts_search);
        mXytsSmartRefresh = findViewById(R.id.xyts_smart_refresh);
        mXytsRecycler = findViewById(R.id.xyts_recycler);
        mMmckListData = findViewById(R.id.mmck_list_data);




        setHideKeyboardView(mXytsSearch);

        // The activity itself handles both callbacks, through onRefresh and onLoadMore below.
        mXytsSmartRefresh.setOnRefreshListener(this);
        mXytsSmartRefresh.setOnLoadMoreListener(this);
        mXytsSmartRefresh.setEnableLoadMore(true);
        mXytsSmartRefresh.setEnableRefresh(true);


        //返回
        setToolBarLeftBackClickListener(mXytsTransferUserToolbar);


        //初始化数据
        mXytsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        transferUserAdapter = new TransferUserAdapter(getActivity());
        mXytsRecycler.setAdapter(transferUserAdapter);
        transferUserAdapter.setOnItemClick(new TransferUserAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                String userNo = transferUserAdapter.getData().get(position).getUserNo();
                String userName = transferUserAdapter.getData().get(position).getUserName();
                Intent intent = new Intent();
                intent.putExtra("userNo",userNo);
                intent.putExtra("userName",userName);
                // Result code 102 is the value TransferPointsActivity checks together with its
                // request code 101. The extra keys userNo and userName must match the keys it
                // reads.
                setResult(102, intent);
                finish();
            }
        });

        showSimpleLoading();
        // Passes page 1 directly. The field already holds 1 at this point, so the first load-more
        // asks for page 2.
        getMerchantTransferDirectlyUnder(mUsername, 1);

        //搜索
        mXytsSearch.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The term is stored after the empty check. An empty search sends no request and
                // keeps the stored term, so the next refresh or load-more uses it.
                String username = mXytsEditeText.getText().toString();
                if (TextUtils.isEmpty(username)){
                    showToast("请输入推手姓名或手机号");
                    return;
                }
                mUsername = username;
                page = 1;
                showSimpleLoading();
                getMerchantTransferDirectlyUnder(mUsername, page);
            }
        });
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_transfer_user;
    }





    /**
     * 获取直属用户
     *
     * @param username 搜索的用户名
     * @param page 页数
     */
    public void getMerchantTransferDirectlyUnder(String username, int page) {

        // The request runs on the IO scheduler and both callbacks run on the main thread, so they
        // may update views. Inside the callbacks, page is the method parameter, meaning the page
        // this request asked for, which shadows the field.
        addSubscribe(XytsApi().findUserRespList(username, page)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                Gson gson = new Gson();
                                // The mapped String is JSON for ChoiceTsListBean.DataBean, and its
                                // object list holds the rows.
                                ChoiceTsListBean.DataBean merchantsListBean = gson.fromJson(s, new TypeToken<ChoiceTsListBean.DataBean>() {
                                }.getType());
                                dismissSimpleLoading();


                                List<ChoiceTsListBean.DataBean.ObjectBean> objectBeans = merchantsListBean.getObject();
                                // An empty or missing list on page 1 replaces the list with the
                                // empty-state layout. On a later page it only shows a toast and
                                // leaves the rows already shown. Both indicators are finished in
                                // every branch, so neither spinner is left running.
                                if (objectBeans == null || objectBeans.size() <= 0) {
                                    if (page == 1) {
                                        mXytsRecycler.setVisibility(View.GONE);
                                        mMmckListData.setVisibility(View.VISIBLE);
                                        mXytsSmartRefresh.finishLoadMore();
                                        mXytsSmartRefresh.finishRefresh();
                                    } else {
                                        showToast("暂无数据");
                                        mXytsSmartRefresh.finishLoadMore();
                                        mXytsSmartRefresh.finishRefresh();
                                    }
                                } else {
                                    mXytsRecycler.setVisibility(View.VISIBLE);
                                    mMmckListData.setVisibility(View.GONE);
                                    // The visibility lines above bring the list back if an earlier
                                    // empty page 1 had hidden it.
                                    if (page == 1) {
                                        transferUserAdapter.setData(objectBeans, true);
                                        mXytsSmartRefresh.finishLoadMore();
                                        mXytsSmartRefresh.finishRefresh();
                                    } else {
                                        transferUserAdapter.setData(objectBeans, false);
                                        mXytsSmartRefresh.finishLoadMore();
                                        mXytsSmartRefresh.finishRefresh();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                // Steps the field back only if the failed request was a later page
                                // and the field still matches it. Example: load-more raises the
                                // page to 3 and request 3 fails, so the field returns to 2. If a
                                // refresh set the field to 1 before the failure arrived, it stays
                                // 1.
                                if (page > 1 && TransferUserActivity.this.page == page) {
                                    TransferUserActivity.this.page = page - 1;
                                }
                                mXytsSmartRefresh.finishLoadMore();
                                mXytsSmartRefresh.finishRefresh();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                            }
                        })
        );
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is raised before the request. A failed request puts it back,
        // so the next load-more asks for the same page again.
        page++;
        showSimpleLoading();
        getMerchantTransferDirectlyUnder(mUsername, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts from page 1 but keeps the stored search term, so the success callback
        // replaces the adapter data rather than appending.
        page = 1;
        showSimpleLoading();
        getMerchantTransferDirectlyUnder(mUsername, page);
    }



}
