/*
 * Shows one paged list of messages, either personal or notice, chosen by a type argument that
 * newInstance stores and onAttach reads. initView wires the pull-to-refresh layout and adapter to
 * the fragment's list. The first load comes from onFragmentSelect; after that, refresh, load-more
 * and retry all go through requestGetMessageList with the shared page counter. Every request picks
 * the personal or the notice endpoint from type, runs on the io scheduler and delivers on the main
 * thread. There, the success and failure handlers update list, page, the refresh footer and the
 * loading/error views. Row child clicks either delete a message or open it and mark it read, and
 * mark-all-read flags every row and asks the host activity to recount unread messages.
 */
package com.quasavik.easybuy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.MessageCenterActivity;
import com.quasavik.easybuy.activity.MessageDetailActivity;
import com.quasavik.easybuy.adapter.MessageCenterItemAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.bean.MessageCenterItemBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AntiShakeUtil;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.delete.SlideLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息中心
 */

public final class MessageCenterItemFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * 消息类型参数
     */
    private static final String EXTRA_DATA_TYPE = "extra_data_type";
    /**
     * Defaults to personal and is replaced in onAttach. Requests compare it case-insensitively
     * with TYPE_MSG_PERSON and treat any other value as notice, while opening a detail tests it
     * with endsWith(TYPE_MSG_NOTICE).
     */
    private String type = TYPE_MSG_PERSON;

    /**
     * 类型：个人消息
     */
    public static final String TYPE_MSG_PERSON = "person";
    /**
     * 类型：通知消息
     */
    public static final String TYPE_MSG_NOTICE = "notice";

    /**
     * 日志打印TAG
     */
    private final static String TAG = "MessageCenterItemFragment";

    /**
     * Its view tag doubles as a "first load done" marker: null after initView, set by
     * onFragmentSelect so later selections do not reload.
     */
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * One-based page number of the last requested page: set to 1 on select, refresh and retry,
     * raised by load-more, and stepped back after short, empty or failed page responses.
     */
    private int page;

    /**
     * Given to the adapter at construction; the handlers change it in place and then call
     * notifyDataSetChanged, so it must stay the same instance.
     */
    private final ArrayList<MessageCenterItemBean> list = new ArrayList<>();
    private MessageCenterItemAdapter adapter;
    /**
     * Page size from the last successful list response; it stays 0 until then, and onLoadMore then
     * just increments page.
     */
    private int showCount = 0;

    public MessageCenterItemFragment() {
    }

    /**
     * The type goes into the arguments Bundle, which Android restores when it recreates the
     * fragment, so onAttach can read it back.
     */
    public static MessageCenterItemFragment newInstance(String type) {
        final MessageCenterItemFragment fragment = new MessageCenterItemFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_DATA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            // getString with a default returns TYPE_MSG_PERSON when the key is missing or maps to
            // null, so type stays non-null here.
            type = bundle.getString(EXTRA_DATA_TYPE, TYPE_MSG_PERSON);
        }
    }

    @Override
    public void initView(View self) {
        log("initView()");
        mRefreshLayout = self.findViewById(R.id.fragment_msg_center_refresh_Layout);
        mRecyclerView = self.findViewById(R.id.fragment_msg_center_recycler_view);
        /*
          刷新和加载组件化
         */
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        // Resetting page, the tag and the list together makes the next onFragmentSelect after a
        // view rebuild load page 1 again from an empty list.
        page = 1;
        mRefreshLayout.setTag(null);
        list.clear();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageCenterItemAdapter(getActivity(), list);
        adapter.setOnItemChildClickListener(this);
        // The adapter is bound to the RecyclerView before the empty layout is set by id and before
        // getViewByPosition is used on click.
        adapter.bindToRecyclerView(mRecyclerView);
        // 设置空布局
        adapter.setEmptyView(R.layout.layout_empty_msg_center);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData(FragmentActivity activity, View self) {
        log("initData()");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_message_center_item;
    }

    /**
     * 当 Fragment 被选中时刷新数据
     */
    public void onFragmentSelect() {
        log("onFragmentSelect()");
        // Loads only on the first selection after initView; reselecting a tab keeps its current
        // data until a pull-to-refresh.
        if (mRefreshLayout != null && mRefreshLayout.getTag() == null) {
            mRefreshLayout.setTag("init end.");// 标记已打开
            // The loading view, the hidden content and the cleared error stay until
            // responseGetMessageListSuccess or responseGetMessageListFailure replaces them.
            showSimpleLoading();
            hideContentView();
            dismissNetworkError();
            page = 1;// 重置
            requestGetMessageList();
        }
    }

    @Override
    public void onRetryClick() {
        // Called from the network-error view shown by responseGetMessageListFailure; it always
        // restarts from page 1.
        super.onRetryClick();
        showSimpleLoading();
        hideContentView();
        dismissNetworkError();
        page = 1;// 重置
        requestGetMessageList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        log("onItemClick() position: " + position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view == null) {
            return;
        }
        // 通过防抖动处理
        if (AntiShakeUtil.isPass(TAG() + "_rv_" + position + "_" + view.getId())) {
            log("onItemChildClick() position: " + position);
            MessageCenterItemBean beanTmp;
            // 获取当前子项的数据
            try {
                // A position past the end of list, for example after a reload shrank it, lands
                // here and the click is ignored.
                beanTmp = list.get(position);
            } catch (Exception e) {
                beanTmp = null;
            }
            if (beanTmp == null) {
                return;
            }
            final MessageCenterItemBean bean = beanTmp;
            // Guards the endsWith call below; an empty type opens the detail as MESSAGE.
            if (type == null) {
                type = "";
            }
            switch (view.getId()) {
                case R.id.item_msg_center_delete_tv: // 删除Tv
                    // The slide state is only logged; the delete request is sent whether the row
                    // is open or not, and the loading view stays until the delete response.
                    final View viewTmp0 = adapter.getViewByPosition(position, R.id.item_msg_center_slide_layout);
                    if (viewTmp0 instanceof SlideLayout) {
                        final SlideLayout slideLayout = ((SlideLayout) viewTmp0);
                        final boolean isOpen = slideLayout.isOpen();
                        log("delete click state: " + isOpen);
                    }
                    // 显示加载中
                    showSimpleLoading();
                    // 请求删除消息
                    requestDeleteMessage(position, bean.getId());
                    break;
                case R.id.item_msg_center_slide_layout:// 滑动控件
                    final View viewTmp1 = adapter.getViewByPosition(position, R.id.item_msg_center_slide_layout);
                    if (viewTmp1 instanceof SlideLayout) {
                        final SlideLayout slideLayout = ((SlideLayout) viewTmp1);
                        final boolean isOpen = slideLayout.isOpen();
                        log("jump click state: " + isOpen);

                        // An open row is closed before leaving, so it is not still slid open on
                        // return.
                        if (isOpen) {// 已经打开
                            slideLayout.close();
                        }
                    }

                    // Example: type "notice" yields "NOTICE", while "person" or any other value
                    // that does not end in "notice" yields "MESSAGE".
                    String msgType = type.endsWith(TYPE_MSG_NOTICE)
                            ? "NOTICE"
                            : "MESSAGE";

                    // The detail screen opens at once; the mark-read request below runs in
                    // parallel and is not awaited.
                    MessageDetailActivity.start(getActivity(),
                            bean.getId(), msgType);

                    // 标记为已读
                    requestMarkMessageRead(position, bean.getId());
                    break;
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With a known page size, a list shorter than one page asks for page 1 again, which clears
        // and reloads it; for example, showCount 10 with 7 rows gives page 1, while 20 rows moves
        // to the next page.
        if (showCount > 0) {
            if (list.size() < showCount) {
                page = 1;
            } else {
                page++;
            }
        } else {
            page++;
        }

        requestGetMessageList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 makes the success handler clear list and finish the refresh animation.
        page = 1;// 重新置1
        requestGetMessageList();
    }

    /**
     * 日志输出
     */
    private void log(String msg) {
        // Prefixes every message with the type, so logs from the personal and notice tabs can be
        // told apart.
        log(TAG + "[" + type + "]", msg);
    }

    /**
     * 带类型的日志TAG
     */
    private String TAG() {
        return TAG + "[" + type + "]";
    }

    // ************************* 标记已读，删除消息，数据请求 ******************************

    /**
     * 标记所有已读
     */
    public void markAllRead() {
        // With nothing listed there is nothing to mark, and no loading view or request is started.
        if (list.isEmpty()) {
            log("empty data list,ignore refresh list...");
            return;
        }
        // 显示加载中
        showSimpleLoading();
        // 标记所有已读
        requestMarkAllRead();
    }


    /**
     * 请求标记所有消息已读
     */
    private void requestMarkAllRead() {
        // Same request chain in both branches: XytsResponseFunction turns the response into a
        // String, work subscribes on io, and both consumers run on the main thread.
        if (type.equalsIgnoreCase(TYPE_MSG_PERSON)) {
            addSubscribe(XytsApi().markAllReadMessagePersonal()
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(
                            new Consumer<String>() {
                                @Override
                                public void accept(String response) throws Exception {
                                    responseMarkAllReadSuccess();
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    responseMarkAllReadFailure(e);
                                }
                            }
                    ));
        } else {
            addSubscribe(XytsApi().markAllReadMessageNotice()
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(
                            new Consumer<String>() {
                                @Override
                                public void accept(String response) throws Exception {
                                    responseMarkAllReadSuccess();
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    responseMarkAllReadFailure(e);
                                }
                            }
                    ));
        }
    }

    /**
     * 标记所有已读-成功
     */
    private void responseMarkAllReadSuccess() {
        // 更新未读消息数量
        final FragmentActivity activity = getActivity();
        // The unread count is refreshed only when the host is MessageCenterActivity.
        if (activity instanceof MessageCenterActivity) {
            ((MessageCenterActivity) activity).requestGetUnreadMsgCount();
        }
        // 刷新列表已读状态
        for (int i = 0; i < list.size(); i++) {
            // Rows are flagged locally instead of reloading, so the list keeps its current pages
            // and scroll position.
            final MessageCenterItemBean bean = list.get(i);
            bean.setIsRead(true);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // 隐藏加载中
        dismissSimpleLoading();

        // 显示成功信息
        showToast(R.string.xyts_mark_all_message_success);
    }

    /**
     * 标记所有已读-失败
     */
    private void responseMarkAllReadFailure(Throwable e) {
        // Hides the loading view before handing the error to AppUtil.dealException with the
        // mark-all failure text.
        log(TAG(), "responseMarkAllReadFailure()", e);
        // 隐藏加载中
        dismissSimpleLoading();
        // 处理错误信息
        AppUtil.dealException(getActivity(), e, R.string.xyts_mark_all_read_failure);
    }

    /**
     * 请求标记单条消息已读
     */
    private void requestMarkMessageRead(final int position, final String msgId) {
        // The single id is wrapped in a one-element array and serialized by Gson as a JSON array;
        // for example, id "a1" is sent as ["a1"].
        final String[] strings = {msgId};
        final String msgIds = AppUtil.getGson().toJson(strings);
        if (type.equalsIgnoreCase(TYPE_MSG_PERSON)) {
            addSubscribe(XytsApi().markReadMessagePersonal(msgIds)
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(
                            new Consumer<String>() {
                                @Override
                                public void accept(String response) throws Exception {
                                    responseMarkMessageReadSuccess(position, msgId);
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    responseMarkMessageReadFailure(e);
                                }
                            }
                    ));
        } else {
            addSubscribe(XytsApi().markReadMessageNotice(msgIds)
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(
                            new Consumer<String>() {
                                @Override
                                public void accept(String response) throws Exception {
                                    responseMarkMessageReadSuccess(position, msgId);
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    responseMarkMessageReadFailure(e);
                                }
                            }
                    ));
        }
    }

    /**
     * 标记消息已读-成功
     */
    private void responseMarkMessageReadSuccess(int position, String msgId) {
        // 更新该条消息的已读标志并刷新列表
        // position was captured at click time. The message is looked up by id so a reload or
        // delete in between does not mark a different message.
        final int index = indexOfMessage(msgId);
        // A message that was removed or reloaded away gets -1, and then nothing changes on screen.
        if (index >= 0) {
            final MessageCenterItemBean bean = list.get(index);
            bean.setIsRead(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Current list index of the message with the given id, or -1 when it is not listed.
     */
    private int indexOfMessage(String msgId) {
        // Linear scan that returns the first row whose id equals msgId, so duplicate ids resolve
        // to the earliest row.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 标记消息已读-失败
     */
    private void responseMarkMessageReadFailure(Throwable e) {
        log(TAG(), "responseMarkMessageReadFailure()", e);
        // 处理错误信息
        AppUtil.dealException(getActivity(), e, R.string.xyts_mark_read_failure);
    }

    /**
     * 请求删除消息
     */
    private void requestDeleteMessage(final int position, final String msgId) {
        // Deletion uses a single id string, unlike mark-read, which sends a JSON array of ids.
        if (type.equalsIgnoreCase(TYPE_MSG_PERSON)) {
            addSubscribe(XytsApi().deleteMessagePersonal(msgId)
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(
                            new Consumer<String>() {
                                @Override
                                public void accept(String response) throws Exception {
                                    // The row index is found when the response arrives, not taken
                                    // from the click-time position, so it is -1 if a reload
                                    // dropped the message meanwhile.
                                    responseDeleteMessageSuccess(indexOfMessage(msgId));
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    responseDeleteMessageFailure(e);
                                }
                            }
                    ));
        } else {
            addSubscribe(XytsApi().deleteMessageNotice(msgId)
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(
                            new Consumer<String>() {
                                @Override
                                public void accept(String response) throws Exception {
                                    responseDeleteMessageSuccess(indexOfMessage(msgId));
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    responseDeleteMessageFailure(e);
                                }
                            }
                    ));
        }
    }

    /**
     * 删除消息-成功
     */
    private void responseDeleteMessageSuccess(int position) {
        // 隐藏加载中
        dismissSimpleLoading();
        // 移除列表项
        if (adapter != null && position >= 0) {
            // Removes the row that currently holds the deleted message, if it is still listed.
            adapter.delete(position);
        }
        // 更新未读消息数量
        final FragmentActivity activity = getActivity();
        // Deleting may remove an unread message, so the host activity is asked to recount.
        if (activity instanceof MessageCenterActivity) {
            ((MessageCenterActivity) activity).requestGetUnreadMsgCount();
        }
    }

    /**
     * 删除消息-失败
     */
    private void responseDeleteMessageFailure(Throwable e) {
        log(TAG(), "responseDeleteMessageFailure()", e);
        // 隐藏加载中
        dismissSimpleLoading();
        // 处理错误信息
        AppUtil.dealException(getActivity(), e, R.string.xyts_delete_msg_failure);
    }


    /**
     * 请求获取消息列表
     */
    private void requestGetMessageList() {
        // Reads page at call time; the handlers below rely on page still holding this value when
        // the response arrives.
        if (type.equalsIgnoreCase(TYPE_MSG_PERSON)) {
            addSubscribe(XytsApi().getMessageListOfPersonal(this.page)
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(
                            new Consumer<String>() {
                                @Override
                                public void accept(String response) throws Exception {
                                    // optInt yields 0 for a missing field and a missing "object"
                                    // array gives an empty dataList, both of which the success
                                    // handler then handles as described there.
                                    JSONObject object = new JSONObject(response);
                                    int totalResult = object.optInt("totalResult");// 列表总数
                                    int totalPage = object.optInt("totalPage");// 页面总数
                                    int showCount = object.optInt("showCount"); // 分页展示数量
                                    ArrayList<MessageCenterItemBean> dataList = new ArrayList<>();
                                    JSONArray array = object.optJSONArray("object");
                                    if (array != null) {
                                        for (int i = 0; i < array.length(); i++) {
                                            MessageCenterItemBean bean =
                                                    MessageCenterItemBean.parse(array.optJSONObject(i));
                                            dataList.add(bean);
                                        }
                                    }
                                    responseGetMessageListSuccess(dataList, totalResult, totalPage, showCount);
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    responseGetMessageListFailure(e);
                                }
                            }
                    ));
        } else {
            addSubscribe(XytsApi().getMessageListOfNotice(this.page)
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(
                            new Consumer<String>() {
                                @Override
                                public void accept(String response) throws Exception {
                                    JSONObject object = new JSONObject(response);
                                    int totalResult = object.optInt("totalResult");// 列表总数
                                    int totalPage = object.optInt("totalPage");// 页面总数
                                    int showCount = object.optInt("showCount"); // 分页展示数量
                                    ArrayList<MessageCenterItemBean> dataList = new ArrayList<>();
                                    JSONArray array = object.optJSONArray("object");
                                    if (array != null) {
                                        for (int i = 0; i < array.length(); i++) {
                                            MessageCenterItemBean bean =
                                                    MessageCenterItemBean.parse(array.optJSONObject(i));
                                            dataList.add(bean);
                                        }
                                    }
                                    responseGetMessageListSuccess(dataList, totalResult, totalPage, showCount);
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    responseGetMessageListFailure(e);
                                }
                            }
                    ));
        }
    }

    /**
     * 获取消息列表-成功
     */
    private void responseGetMessageListSuccess(ArrayList<MessageCenterItemBean> dataList,
                                               int totalResult, int totalPage, int showCount) {
        log("lis size: " + dataList.size() + " totalResult: " + totalResult
                + " totalPage: " + totalPage + " showCount: " + showCount);

        // Stored for onLoadMore, which uses it to decide between reloading page 1 and asking for
        // the next page.
        this.showCount = showCount;

        // requestedPage keeps the page that was actually requested, because page may be stepped back below.
        // The no-more-data check and the footer reset must use the requested value.
        int requestedPage = page;
        // A first-page response replaces the whole list; later pages append to it.
        if (page == 1) {
            list.clear();// 重新加载，清空数据
        }
        // An empty later page steps page back, so the next load-more requests the same page again
        // instead of skipping past it.
        if (page > 1) {
            if (dataList.size() == 0) {
                page--;
            }
        }
        if (page > 1) {
            // A later page shorter than showCount also steps back; for example, page 3 returning 4
            // of 10 items sets page to 2, so the next load-more asks for page 3 again.
            if (showCount > 0 && dataList.size() < showCount) {
                page--;
            }
        }
        // Once list already holds totalResult items, the new batch is dropped, which also keeps a
        // re-requested short page from being added twice; with totalResult missing (0), no batch
        // is ever added.
        if (list.size() >= totalResult) {
            dataList.clear();
        }
        // A page beyond the reported totalPage adds nothing.
        if (page > totalPage) {
            dataList.clear();
        }

        list.addAll(dataList);
        // Redraws all rows, which also lets the adapter show the empty layout when list is still
        // empty.
        adapter.notifyDataSetChanged();
        // 刷新
        if (page == 1) {
            // Ends the pull-to-refresh animation only for page-1 responses that came from a
            // refresh gesture.
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }
        // 加载
        if (page == 1) {
            // A page-1 response can also come from load-more, when onLoadMore reset page to 1
            // because the list was shorter than one page.
            if (mRefreshLayout.isLoading()) {
                log("list size: " + list.size() + " totalResult: " + totalResult);
                // "No more data" is set only when the requested page is the last one and the list
                // holds exactly totalResult items; otherwise the footer just stops loading.
                if (requestedPage == totalPage && list.size() == totalResult) { // 没有更多数据
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        } else if (page > 1) {
            // Page is still above 1 here, so this response came from load-more and the footer is
            // always finished.
            log("list size: " + list.size() + " totalResult: " + totalResult);
            if (requestedPage == totalPage && list.size() == totalResult) { // 没有更多数据
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        }
        // Clamps page to the reported total; for example, with totalPage 0 page becomes 0, and the
        // next load-more moves it to 1.
        if (page > totalPage) {
            page = totalPage;
        }
        if (requestedPage == 1) {
            // Any page-1 response re-enables load-more, clearing a "no more data" state left from
            // an earlier end of list.
            mRefreshLayout.setNoMoreData(false);
        }
        // Content is shown and the error view cleared even when the page added no rows.
        showContentView();
        dismissNetworkError();
        // 隐藏加载中
        dismissSimpleLoading();
    }

    /**
     * 获取消息列表-失败
     */
    private void responseGetMessageListFailure(Throwable e) {
        // Each animation is finished with false so the layout shows a failed refresh or load
        // rather than a successful one.
        log(TAG(), "responseGetMessageListFailure()", e);
        // 刷新
        if (page == 1) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh(false);
            }
        }
        // 加载
        if (page == 1) {
            if (mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadMore(false);
            }
        } else if (page > 1) {
            // Any failed page beyond the first came from load-more, so the footer is finished
            // without checking isLoading.
            mRefreshLayout.finishLoadMore(false);
        }
        if (page > 1) {
            // Stepping back undoes the increment from onLoadMore, so the next load-more requests
            // the same page; page 1 is never lowered.
            page--;
        }
        // The content is hidden behind the network-error view; onRetryClick clears it and reloads
        // from page 1.
        hideContentView();
        // 显示网络错误
        showNetworkError();
        // 隐藏加载中
        dismissSimpleLoading();
    }


}
