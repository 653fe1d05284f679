/*
 * Loads transfer records one page at a time. The first load requests page 1 behind a loading view.
 * Pull-to-refresh resets page to 1, and load-more increments it before requesting. Each response
 * flattens every record's detailList into rows. Page 1 is handed to the adapter with true and also
 * toggles the empty view; later non-empty pages are handed over with false. The page field is
 * shared by the listeners and callbacks. Failures and empty later pages step it back, so the next
 * load-more asks for the same number again.
 */
package com.quasavik.easybuy.activity.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.merchant.TransferRecordListAdapter;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.TransferRecordListBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 转移记录
 * <p>
 * Pages through every transfer (no serial number or date filter). Each transfer's machines are
 * listed one row each; a row opens its details.
 */
public class TransferRecordActivity extends BaseSwipeActivity implements OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout mXytsSmartRefresh;
    private RecyclerView mXytsRecycler;
    /**
     * This is the empty-state view, shown only when page 1 returns no rows.
     */
    private TextView mXytsDataStart;
    private TransferRecordListAdapter adapter;
    /**
     * Next page to request; refresh resets it to 1 and load-more advances it.
     */
    private int page = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_transfer_record;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        XytsSimpleToolBar mXytsToolBar = findViewById(R.id.xyts_tool_bar);
        mXytsSmartRefresh = findViewById(R.id.xyts_smart_refresh);
        mXytsRecycler = findViewById(R.id.xyts_recycler);
        mXytsDataStart = findViewById(R.id.xyts_data_start);
        setToolBarLeftBackClickListener(mXytsToolBar);

        mXytsRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TransferRecordListAdapter(this);
        mXytsRecycler.setAdapter(adapter);

        mXytsSmartRefresh.setOnRefreshListener(this);
        mXytsSmartRefresh.setOnLoadMoreListener(this);
        mXytsSmartRefresh.setEnableRefresh(true);
        mXytsSmartRefresh.setEnableLoadMore(true);

        // Only this first load shows the loading view; refresh and load-more rely on the layout's
        // own indicators.
        showSimpleLoading();
        getMerchantTransferTransfertlog(page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getMerchantTransferTransfertlog(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is advanced before the request. For example, if loading page 3 fails, page returns
        // to 2 and the next load-more asks for 3 again.
        page++;
        getMerchantTransferTransfertlog(page);
    }

    /**
     * 转移记录列表
     */
    public void getMerchantTransferTransfertlog(final int pageNo) {
        // pageNo is captured as final, so the callbacks know which page answered even if page has
        // changed since the request was made.
        addSubscribe(XytsApi().getMerchantTransferTransfertlog("", "", "", pageNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        dismissSimpleLoading();
                        // The same callback serves both refresh and load-more, so both indicators
                        // are finished.
                        mXytsSmartRefresh.finishRefresh();
                        mXytsSmartRefresh.finishLoadMore();
                        TransferRecordListBean.DataBean dataBean = AppUtil.getGson().fromJson(json,
                                new TypeToken<TransferRecordListBean.DataBean>() {
                                }.getType());
                        // For example, two records with 2 and 3 details give 5 rows, and a record
                        // whose detailList is null adds none.
                        List<TransferRecordListBean.DataBean.ObjectBean.DetailListBean> rows = new ArrayList<>();
                        if (dataBean != null && dataBean.getObject() != null) {
                            for (TransferRecordListBean.DataBean.ObjectBean record : dataBean.getObject()) {
                                if (record.getDetailList() != null) {
                                    rows.addAll(record.getDetailList());
                                }
                            }
                        }
                        // The page number that was requested decides replace versus add, not the
                        // current value of page.
                        if (pageNo == 1) {
                            adapter.setData(rows, true);
                            // A refresh that returns nothing shows the empty view; any rows hide
                            // it.
                            mXytsDataStart.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                        } else if (rows.isEmpty()) {
                            // An empty later page keeps the list and steps the page back.
                            page--;
                            showToast("没有更多数据了！");
                        } else {
                            adapter.setData(rows, false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        mXytsSmartRefresh.finishRefresh();
                        mXytsSmartRefresh.finishLoadMore();
                        // A failed page 1 leaves page at 1; only later pages are stepped back.
                        if (pageNo > 1) {
                            page--;
                        }
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }
}
