/*
 * Shows a paged announcement list with pull-to-refresh and load-more: page 1 loads on creation,
 * refresh resets to page 1, and load-more moves to the next page. Every response comes back
 * through the View callbacks. The page counter decides whether a result replaces the list or is
 * appended to it, and which refresh-layout indicator to close. It is stepped back when a later
 * page returns empty or fails, so the next load-more asks for the same page again. Tapping a row
 * toggles whether it is expanded and, for an unread item, asks the presenter to mark it read; the
 * read flag is set locally only after the server confirms.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.AnnouncementAdapter;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.AnnouncementItemBean;
import com.quasavik.easybuy.bean.AnnouncementPageBean;
import com.quasavik.easybuy.mvp.contract.AnnouncementContract;
import com.quasavik.easybuy.mvp.presenter.AnnouncementPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 消息公告列表
 */
public final class AnnouncementActivity extends BaseSwipeActivity implements OnRefreshListener, OnLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, AnnouncementContract.View {

    private static final String TAG = "AnnouncementActivity";
    /**
     * 加载列表
     */
    private RecyclerView mRecyclerView;

    /**
     * 刷新
     */
    private SmartRefreshLayout mRefreshLayout;

    /**
     * 公告页数
     */
    private int page;

    /**
     * The adapter is built on this list, so every change here is followed by a notify call.
     */
    private ArrayList<AnnouncementItemBean> list;
    private AnnouncementAdapter adapter;

    private AnnouncementContract.Presenter mPresenter;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, AnnouncementActivity.class));
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_announcement;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        XytsSimpleToolBar mToolBar = findViewById(R.id.activity_an_tool_bar);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.activity_an_refresh_Layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_an_recycler_view);

        setToolBarLeftBackClickListener(mToolBar);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);

        // 分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.xyts_bg_divider);
        if (null != drawable) {
            divider.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(divider);
        // 取消 item 改变动画
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (null != itemAnimator) {
            // Row taps redraw a single item through notifyItemChanged; with change animations
            // turned off just below, the row redraws in place instead of cross-fading.
            itemAnimator.setChangeDuration(200L);
            itemAnimator.setMoveDuration(200L);
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        }

        //显示模式为列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new AnnouncementAdapter(this, list);
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(mRecyclerView);
        // Shown by the adapter whenever the list is empty, for example after the first page
        // returns no items.
        adapter.setEmptyView(R.layout.layout_empty_view_announcement_list);

        mPresenter = new AnnouncementPresenter(this);

        showSimpleLoading();
        page = 1;
        // The loading view opened here is closed by whichever list callback answers.
        mPresenter.requestGetAnnouncementList(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page number goes up before the response arrives; the response handlers step it back.
        // For example, if page 3 comes back empty, page returns to 2 and the next load-more asks
        // for 3 again.
        page++;
        mPresenter.requestGetAnnouncementList(page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to 1 makes the success handler clear the list instead of appending to it.
        page = 1;
        mPresenter.requestGetAnnouncementList(page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AnnouncementItemBean p = null;
        try {
            // An out-of-range position is caught, leaves p null, and the tap is ignored.
            p = list.get(position);
        } catch (Exception e) {
            // ignore
        }

        if (null == p) return;

        // 可展开和关闭
        p.setOpen(!p.isOpen());
        adapter.notifyItemChanged(position);
        if (!p.isIsRead()) {
            //首次查看未读信息，进行标记已读上传
            if (null != mPresenter) {
                showSimpleLoading();
                // Each tap on a still-unread item sends another request until a success marks it
                // read.
                mPresenter.requestAnnouncementMarkAsRead(p.getId());
            }
        }
    }

    @Override
    public void responseGetAnnouncementListSuccess(AnnouncementPageBean pageData) {
        ArrayList<AnnouncementItemBean> object = pageData.getObject();
        // Page 1 replaces the contents, and later pages are appended.
        if (page == 1) {
            list.clear();
        }

        // An empty later page does not count, so the counter goes back to the last page that had
        // items.
        if (page > 1 && object.size() == 0) {
            page--;
        }

        list.addAll(object);
        adapter.notifyDataSetChanged();
        dismissSimpleLoading();

        if (page == 1 && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }

        // && binds tighter than ||, so this reads as (page 1 while loading more) or any later
        // page. A refresh result on page 1 closes only the refresh indicator.
        if (page == 1 && mRefreshLayout.isLoading() || page > 1) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void responseGetAnnouncementListFailure(Throwable throwable) {
        log(TAG, "responseGetAnnouncementListFailure()", throwable);
        dismissSimpleLoading();
        if (page == 1 && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(false);
        }
        if (page == 1 && mRefreshLayout.isLoading() || page > 1) {
            mRefreshLayout.finishLoadMore(false);
        }
        // A failed later page is given back, so the next load-more asks for it again; page 1 is
        // never stepped below 1.
        if (page > 1) {
            page--;
        }

        AppUtil.dealException(this, throwable, R.string.xyts_get_announcement_list_failure);
    }

    @Override
    public void responseAnnouncementMarkAsReadSuccess(int id) {
        // Finds the first row with this id; if the list no longer holds it, for example after a
        // refresh, only the loading view is closed.
        int find = -1;
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getId()) {
                find = i;
                list.get(i).setIsRead(true);
                break;
            }
        }

        if (-1 != find) {
            adapter.notifyItemChanged(find);
        }
        dismissSimpleLoading();
    }

    @Override
    public void responseAnnouncementMarkAsReadFailure(Throwable throwable) {
        log(TAG, "responseAnnouncementMarkAsReadFailure", throwable);
        dismissSimpleLoading();
        AppUtil.dealException(this, throwable, R.string.xyts_announcement_mark_as_read_failure);
    }

}
