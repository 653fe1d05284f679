/*
 * Shows a paged, searchable list of tasks from the server, with pull-to-refresh and load-more.
 * Every request goes through getValueAddedAdWallList, which parses the mapped response into
 * TaskListBean and passes its items to TaskListAdapter, replacing the rows for page 1 and
 * appending them for later pages. mPage and mTaskName are the shared state: search, retry and
 * refresh set the page back to 1, load-more increments it, and all of them send the current task
 * name. An empty page 1 swaps the list for the empty-data view, an empty later page shows a toast,
 * and a failure swaps in the network error view, from which onRetryClick starts again at page 1.
 */
package com.quasavik.easybuy.activity.value_added_services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.TaskListBean;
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

/**
 * @Description 任务列表页
 */
public class TaskListActivity extends BaseSwipeActivity implements OnRefreshListener, OnLoadMoreListener {


    private XytsSimpleToolBar mXytsTaskListToolbar;
    private RecyclerView mXytsTaskListRecycler;
    private SmartRefreshLayout mXytsTaskListSmartRefresh;
    /**
     * Looked up in initView but not read anywhere else in this class.
     */
    private LinearLayout mXytsTaskListLinear;
    private List<TaskListBean> mData = new ArrayList<>();
    /**
     * Empty-state container, shown instead of the recycler when page 1 comes back with no items.
     */
    private LinearLayout mXytsTaskListData;
    private EditText mXytsEditeText;
    private TextView mXytsSearch;

    /**
     * Created once in initEndOfOnCreate; every page of results reaches the screen through its
     * setData.
     */
    private TaskListAdapter taskListAdapter;
    /**
     * Search text sent with every request. It starts empty and only the search button changes it,
     * so refresh and load-more keep sending the last searched text.
     */
    private String mTaskName = "";
    /**
     * Page last asked for by the refresh gestures. Refresh sets it back to 1 and load-more
     * increments it. Search and retry also set it back to 1 before requesting page 1.
     */
    private int mPage = 1;

    /**
     * Opens this screen from the given activity without extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TaskListActivity.class);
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

        // Must run first, because every line below uses views that initView looks up.
        initView();

        setToolBarLeftBackClickListener(mXytsTaskListToolbar);

        taskListAdapter = new TaskListAdapter(getActivity());
        mXytsTaskListRecycler.setAdapter(taskListAdapter);

        setHideKeyboardView(mXytsSearch);
        // The loading indicator shown here is dismissed by whichever consumer receives the result.
        // The first request uses page 1 and the still-empty task name.
        showSimpleLoading();
        getValueAddedAdWallList(1, mTaskName);

        mXytsSearch.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Stores the typed text so that later refresh and load-more requests reuse it.
                // showContentView restores the content in case an earlier failure hid it.
                mTaskName = mXytsEditeText.getText().toString();
                mPage = 1;
                showContentView();
                getValueAddedAdWallList(1, mTaskName);
            }
        });

    }


    private void initView() {
        mXytsTaskListToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_task_list_toolbar);
        mXytsTaskListRecycler = (RecyclerView) findViewById(R.id.xyts_task_list_recycler);
        mXytsTaskListLinear = (LinearLayout) findViewById(R.id.xyts_task_list_linear);
        mXytsEditeText = (EditText) findViewById(R.id.xyts_edite_text);
        mXytsSearch = (TextView) findViewById(R.id.xyts_search);

        mXytsTaskListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 加载刷新
        mXytsTaskListSmartRefresh = (SmartRefreshLayout) findViewById(R.id.xyts_task_list_smart_refresh);
        // This activity is both the refresh and the load-more listener, so both gestures end up in
        // getValueAddedAdWallList.
        mXytsTaskListSmartRefresh.setOnRefreshListener(this);
        mXytsTaskListSmartRefresh.setOnLoadMoreListener(this);
        mXytsTaskListSmartRefresh.setEnableLoadMore(true);
        mXytsTaskListSmartRefresh.setEnableRefresh(true);

        mXytsTaskListData = (LinearLayout) findViewById(R.id.xyts_task_list_data);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_task_list;
    }


    /**
     * @Description 任务列表
     */
    public void getValueAddedAdWallList(final int page, String taskName) {
        // The request is subscribed on the IO scheduler and its result is delivered on the main
        // thread, so both consumers can touch views. XytsResponseFunction turns the response into
        // the JSON string that the success consumer parses.
        Observable observable = XytsApi().getValueAddedAdWallList(page, taskName);
        addSubscribe(observable.map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissSimpleLoading();
                        // If parsing gives null, none of the branches below run, and the refresh
                        // and load-more indicators are left as they are.
                        TaskListBean taskListBean = new Gson().fromJson(response, new TypeToken<TaskListBean>() {
                        }.getType());
                        if (taskListBean != null) {
                            List<TaskListBean.Object> object = taskListBean.object;
                            // A non-empty item list always shows the recycler and hides the
                            // empty-state view, whatever the page.
                            if (object != null && object.size() > 0) {
                                mXytsTaskListRecycler.setVisibility(View.VISIBLE);
                                mXytsTaskListData.setVisibility(View.GONE);
                                // Page 1 clears the adapter before adding, and later pages append.
                                // For example, 10 rows on screen plus a page 2 of 10 items gives
                                // 20 rows. Both branches finish both indicators, because either
                                // gesture may have started the request.
                                if (page == 1) {
                                    taskListAdapter.setData(object, true);
                                    mXytsTaskListSmartRefresh.finishRefresh();
                                    mXytsTaskListSmartRefresh.finishLoadMore();
                                } else {
                                    taskListAdapter.setData(object, false);
                                    mXytsTaskListSmartRefresh.finishRefresh();
                                    mXytsTaskListSmartRefresh.finishLoadMore();
                                }
                            } else {

                                // An empty page 1 means there are no results, so the empty-state
                                // view replaces the list. An empty later page keeps the rows
                                // already shown and only shows a toast.
                                if (page == 1) {
                                    mXytsTaskListRecycler.setVisibility(View.GONE);
                                    mXytsTaskListData.setVisibility(View.VISIBLE);
                                    mXytsTaskListSmartRefresh.finishRefresh();
                                    mXytsTaskListSmartRefresh.finishLoadMore();

                                } else {
                                    showToast("暂无数据");
                                    mXytsTaskListSmartRefresh.finishRefresh();
                                    mXytsTaskListSmartRefresh.finishLoadMore();
                                }
                            }
                        }


                        Log.e("=====任务列表=====", "" + response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the content is hidden and the network error view is shown,
                        // both indicators are stopped, and AppUtil.dealException receives the
                        // error together with a fallback message resource.
                        dismissSimpleLoading();
                        hideContentView();
                        showNetworkError();
                        mXytsTaskListSmartRefresh.finishRefresh();
                        mXytsTaskListSmartRefresh.finishLoadMore();
                        Log.e("=====任务列表=====", "" + e);
                        AppUtil.dealException(getActivity(), e, R.string.xyts_member_toast);
                    }
                }));
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();

        showContentView();
        dismissNetworkError();
        showSimpleLoading();
        mPage = 1;
        getValueAddedAdWallList(1, mTaskName);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Sets the page back to 1, so the response replaces the adapter's rows instead of
        // appending.
        mPage = 1;
        showSimpleLoading();
        getValueAddedAdWallList(mPage, mTaskName);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page before requesting it. For example, after pages 1 and 2 the next
        // request asks for page 3, and its items are appended.
        mPage++;
        showSimpleLoading();
        getValueAddedAdWallList(mPage, mTaskName);
    }
}
