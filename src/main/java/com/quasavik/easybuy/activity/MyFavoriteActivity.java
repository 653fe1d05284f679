/*
 * Shows the user's favorites in a paged list with pull-to-refresh and load-more, opens a tapped
 * item's link in a web page, and offers an edit mode for selecting items and deleting them on the
 * server. The first page is requested once, when the window first gains focus; refresh, load-more
 * and retry set the page field and then call the same request method. Requests run on the io
 * scheduler and deliver results on the main thread, where the success handler reconciles page, the
 * item list and the refresh layout's state. The adapter is built on the same list object, so
 * clearing or appending it changes what is shown. A delete tap fills listIds, and the delete
 * success handler reads it later to remove those rows.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.CommonHomeNewsAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.TabHomeNewsBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *
 * 我的收藏
 * */
final public class MyFavoriteActivity extends BaseSwipeActivity implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {


    private final static String TAG = "MyFavoriteActivity";
    private TextView mRightTitleTv;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 1-based page sent to getFavoriteAll; reset to 1 by refresh, retry and the first focus,
     * raised by load-more, and stepped back when a later page comes back short, empty or fails.
     */
    private int page;
    private LinearLayout mRootLl;
    private TextView mDeleteTv;
    private LinearLayout mDeleteLl;
    /**
     * Page size from the last successful response; it stays 0 until then, and while it is 0
     * onLoadMore simply increments the page.
     */
    private int showCount = 0;

    /**
     * Ids of the selected items, rebuilt on each delete tap and read again by
     * responseDeleteFavoriteSuccess to remove the matching rows.
     */
    private ArrayList<Long> listIds = new ArrayList<>();
    /**
     * The adapter is given this same list, so each change here needs a notifyDataSetChanged before
     * it appears.
     */
    private ArrayList<TabHomeNewsBean> list = new ArrayList<>();
    private CommonHomeNewsAdapter adapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyFavoriteActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_favorite;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mRootLl = findViewById(R.id.activity_my_favorite_root_ll);
        XytsSimpleToolBar toolBar = findViewById(R.id.activity_my_favorite_tool_bar);
        setToolBarLeftBackClickListener(toolBar);
        mRightTitleTv = toolBar.getRightTextView();
        mRefreshLayout = findViewById(R.id.activity_my_favorite_refresh_Layout);
        mRecyclerView = findViewById(R.id.activity_my_favorite_recycler_view);
        mDeleteTv = findViewById(R.id.activity_my_favorite_delete_bt);
        mDeleteLl = findViewById(R.id.activity_my_favorite_delete_ll);
        mRightTitleTv.setText(R.string.xyts_edit);
        mRightTitleTv.setVisibility(View.VISIBLE);
        // A null tag means the first load has not started yet; onWindowFocusChanged sets the tag
        // so that load happens only once.
        mRootLl.setTag(null);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRightTitleTv.setOnClickListener(new EditClickListener());
        mDeleteTv.setOnClickListener(new DeleteClickListener());
        mDeleteTv.setVisibility(View.GONE);
        mDeleteLl.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Ten blank beans fill the list while the content view is hidden; the first page-1
        // response clears them before adding real items.
        for (int i = 0; i < 10; i++) {
            list.add(new TabHomeNewsBean());
        }
        adapter = new CommonHomeNewsAdapter(this, list);
        adapter.setEditMode(false);
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setEmptyView(R.layout.layout_empty_my_favorite_list);
        mRecyclerView.setAdapter(adapter);
        hideContentView();
        dismissNetworkError();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        log("onItemClick() position: " + position);
        // In edit mode a tap toggles the item's selection instead of opening its link, and the
        // redraw shows the new state.
        if (this.adapter != null && this.adapter.isEditMode()) {
            TabHomeNewsBean newsBean = list.get(position);
            newsBean.setSelect(!newsBean.isSelect());
            this.adapter.notifyDataSetChanged();
        } else {
            TabHomeNewsBean newsBean = list.get(position);
            WebBuilder webBuilder = new WebBuilder();
            webBuilder.setShowToolBar(true);
            webBuilder.setUrl(newsBean.getDetailJumpLink());
            WebSimpleActivity.start(MyFavoriteActivity.this, webBuilder);
        }
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        showSimpleLoading();
        // Retry always restarts from the first page, so the response replaces the whole list.
        page = 1;
        hideContentView();
        dismissNetworkError();
        requestGetFavoriteList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // A list shorter than one page means the data did not fill even page 1, so loading starts
        // over; e.g. showCount 10 with 7 items sets page to 1, while 25 items moves on to the next
        // page.
        if (showCount > 0) {
            if (list.size() < showCount) {
                page = 1;
            } else {
                page++;
            }
        } else {
            page++;
        }
        requestGetFavoriteList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh asks for page 1, and the success handler clears the list and resets the
        // no-more-data flag.
        page = 1;
        requestGetFavoriteList();
    }

    private static void log(String msg) {
        log(TAG, msg);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained many times; the tag check lets only the first gain trigger the
        // initial request.
        if (hasFocus && mRootLl != null && mRootLl.getTag() == null) {
            mRootLl.setTag("init end.");
            page = 1;
            showSimpleLoading();
            requestGetFavoriteList();
        }
    }

    private final class EditClickListener extends BaseOnClickListener {
        private EditClickListener() {
            super(400);
        }

        @Override
        public void click(View v) {
            if (adapter != null) {
                // Toggling redraws every row in the new mode and shows or hides the delete bar to
                // match.
                adapter.setEditMode(!adapter.isEditMode());
                adapter.notifyDataSetChanged();
                if (adapter.isEditMode()) {
                    mRightTitleTv.setText(R.string.xyts_done);
                    mDeleteTv.setVisibility(View.VISIBLE);
                    mDeleteLl.setVisibility(View.VISIBLE);
                } else {
                    mRightTitleTv.setText(R.string.xyts_edit);
                    mDeleteTv.setVisibility(View.GONE);
                    mDeleteLl.setVisibility(View.GONE);
                }
            }
        }
    }


    private final class DeleteClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // Cleared first so that only the items selected now are sent.
            listIds.clear();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    TabHomeNewsBean newsBean = list.get(i);
                    if (newsBean.isSelect()) {
                        listIds.add(Long.valueOf(newsBean.getId()));
                    }
                }
            }
            if (listIds.isEmpty()) {
                showToast(R.string.xyts_min_select_one);
            } else {
                Gson gson = new Gson();
                // Gson writes the ids as a JSON array of numbers, such as [12,57].
                String dataJson = gson.toJson(listIds);
                log("delete json: " + dataJson);
                showSimpleLoading();
                requestDeleteFavorite(dataJson);
            }
        }
    }

    private void requestDeleteFavorite(String dataJson) {
        // map turns each response into its data string; subscribeOn runs the call on io and
        // observeOn delivers to the main thread, where the handlers can touch views.
        Observable<String> responseObservable = ((Observable) XytsApi().deleteMyFavorite(dataJson))
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        Disposable disposable = responseObservable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String dataJson) throws Exception {
                responseDeleteFavoriteSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                responseDeleteFavoriteFailure(throwable);
            }
        });
        // Registers the disposable with the base activity.
        addSubscribe(disposable);
    }


    private void responseDeleteFavoriteSuccess() {
        dismissSimpleLoading();
        for (int i = 0; i < listIds.size(); i++) {
            Long id = listIds.get(i);
            if (adapter != null) {
                // Ids go back to strings to match how the adapter deletes rows.
                adapter.delete(String.valueOf(id));
            }
        }
        showToast(R.string.xyts_delete_success);
    }

    private void responseDeleteFavoriteFailure(Throwable throwable) {
        log(TAG, "responseDeleteFavoriteFailure()", throwable);
        dismissSimpleLoading();
        AppUtil.dealException(this, throwable, R.string.xyts_delete_favorite_failure);
    }

    private void requestGetFavoriteList() {
        // Uses the current page field, so callers must set page before calling.
        Observable<String> responseObservable = ((Observable) XytsApi().getFavoriteAll(this.page))
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        Disposable disposable = responseObservable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String dataJson) throws Exception {
                JSONObject jsonObject = new JSONObject(dataJson);
                // optInt gives 0 for a missing key, and showCount 0 turns off the short-page
                // checks below and in onLoadMore.
                int showCount = jsonObject.optInt("showCount");
                int totalResult = jsonObject.optInt("totalResult");
                int totalPage = jsonObject.optInt("totalPage");
                ArrayList<TabHomeNewsBean> newsBeans = new ArrayList<>();
                // A missing "object" array yields an empty page, which the success handler treats
                // as the end of the data.
                JSONArray array = jsonObject.optJSONArray("object");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        TabHomeNewsBean newsBean = TabHomeNewsBean.parse(array.optJSONObject(i));
                        newsBeans.add(newsBean);
                    }
                }
                responseGetFavoriteListSuccess(newsBeans, totalResult, totalPage, showCount);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                responseGetFavoriteListFailure(throwable);
            }
        });
        addSubscribe(disposable);

    }

    private void responseGetFavoriteListSuccess(ArrayList<TabHomeNewsBean> list, int totalResult, int totalPage, int showCount) {
        log("lis size: " + list.size() + " totalResult: " + totalResult + " totalPage: " + totalPage + " showCount: " + showCount);
        // In this method list is the parameter holding the new page and this.list is the field the
        // adapter shows.
        this.showCount = showCount;
        // page as it was requested, before any correction below
        int requestPage = page;
        // Page 1 replaces everything shown so far, including the ten blank beans added at start.
        if (requestPage == 1) {
            this.list.clear();
        }
        // An empty or short later page moves page back by one; e.g. page 3 with showCount 10
        // returning 4 items sets page to 2, so the next load-more asks for page 3 again.
        if (page > 1 && list.size() == 0) {
            page--;
        } else if (page > 1 && showCount > 0 && list.size() < showCount) {
            page--;
        }
        // Once the field already holds totalResult items, the incoming items are dropped.
        if (this.list.size() >= totalResult) {
            list.clear();

        }
        // Items from a page past totalPage are also dropped.
        if (page > totalPage) {
            list.clear();
        }
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        if (page == 1 && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // Load-more is closed with no more data only when the requested page is the last one and
        // the list now matches totalResult; e.g. totalPage 3 and totalResult 25, with 20 items
        // held plus 5 from page 3, gives 25.
        if ((page == 1 && mRefreshLayout.isLoading()) || page > 1) {
            log("list size: " + this.list.size() + " totalResult: " + totalResult);
            if (requestPage == totalPage && this.list.size() == totalResult) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        }
        // Clamps page so the next load-more starts from the last real page.
        if (page > totalPage) {
            page = totalPage;
        }
        //解决refresh 时，前面更新的加载更多的 提示没有更多了
        if (requestPage == 1) {
            mRefreshLayout.setNoMoreData(false);
        }
        showContentView();
        dismissNetworkError();
        dismissSimpleLoading();
    }

    private void responseGetFavoriteListFailure(Throwable throwable) {
        log(TAG, "responseGetFavoriteListFailure()", throwable);
        // Both finish calls pass false so the layout shows a failed refresh or load.
        if (page == 1 && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(false);
        }
        if ((page == 1 && mRefreshLayout.isLoading()) || page > 1) {
            mRefreshLayout.finishLoadMore(false);
        }
        if (page > 1) {
            // Going back one page makes the next load-more ask for the page that failed.
            page--;
        }
        // The content view is hidden and the network error shown; onRetryClick then starts again
        // from page 1.
        hideContentView();
        showNetworkError();
        dismissSimpleLoading();
    }

}
