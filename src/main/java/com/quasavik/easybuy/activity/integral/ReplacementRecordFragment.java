/*
 * Lists exchange records of one type, passed in through newInstance, with keyword search, a
 * time-range and status filter, pull-to-refresh and paged loading. The search and filter values
 * live in fields. Each trigger (first load, search, filter, resume, refresh, load more and retry)
 * passes them to getCpApplyList together with a page number. getCpApplyList parses the reply with
 * Gson and either hands its rows to the adapter, with a flag that is true only for page 1, or
 * shows the empty image or a no-more-data toast. The refresh layout's indicators are finished in
 * every branch that handles a non-null reply.
 */
package com.quasavik.easybuy.activity.integral;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.integral.adapter.ReplacementRecordFramentAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.ReplacementRecordFragmentBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.popup_winod.ReplacementRecordPopupWinod;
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

import com.lxj.xpopup.XPopup;

public class ReplacementRecordFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private EditText mYsbEditeText;
    private TextView mYsbSearch;
    private TextView mYsbMyBusinessAge;
    private TextView mYsbMyBusinessSort;
    private TextView mYsbMyBusinessScreen;
    private SmartRefreshLayout mJkFragmentReplacementSmartrefresh;
    private RecyclerView mJkFragmentReplacementRecycler;

    /**
     * 当前界面标示
     */
    private static final String ARG_PARAM1 = "TYPE";
    /**
     * Record type from the "TYPE" argument; it is sent with every request and given to the
     * adapter, and stays "" when no arguments were set.
     */
    private String mType = "";
    private List<ReplacementRecordFragmentBean> list = new ArrayList<> ();
    private ReplacementRecordFramentAdapter replacementRecordFramentAdapter;
    private ImageView mJkFragmentReplacementListDate;

    //关键字
    private String mUserQuery = "";
    //开始时间
    private String mStartTime = "";
    //结束时间
    private String mEndTime = "";
    //当前页
    private int mPage = 1;
    //审核状态 DEFAULT待处理 SUCCESS已同意 FAIL已驳回
    private String mHandleStatus = "";

    /**
     * Stores the type under "TYPE", where initData reads it back, so the fragment must be created
     * this way to request any type other than "".
     */
    public static ReplacementRecordFragment newInstance(String param1) {
        ReplacementRecordFragment fragment = new ReplacementRecordFragment ();
        Bundle args = new Bundle ();
        args.putString (ARG_PARAM1, param1);
        fragment.setArguments (args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        /**
         * 搜索输入框
         */
        mYsbEditeText = (EditText) view.findViewById (R.id.ysb_edite_text);
        /**
         * 搜索
         */
        mYsbSearch = (TextView) view.findViewById (R.id.ysb_search);
        /**
         * 共计
         */
        mYsbMyBusinessAge = (TextView) view.findViewById (R.id.ysb_my_business_age);
        /**
         * 排序
         */
        mYsbMyBusinessSort = (TextView) view.findViewById (R.id.ysb_my_business_sort);
        /**
         * 筛选
         */
        mYsbMyBusinessScreen = (TextView) view.findViewById (R.id.ysb_my_business_screen);

        mJkFragmentReplacementSmartrefresh = (SmartRefreshLayout) view.findViewById (R.id.jk_fragment_replacement_smartrefresh);
        mJkFragmentReplacementRecycler = (RecyclerView) view.findViewById (R.id.jk_fragment_replacement_recycler);
        mJkFragmentReplacementRecycler.setLayoutManager (new LinearLayoutManager (getContext ()));

        mJkFragmentReplacementListDate = (ImageView) view.findViewById (R.id.jk_fragment_replacement_list_date);

        mJkFragmentReplacementSmartrefresh.setOnRefreshListener (this);
        mJkFragmentReplacementSmartrefresh.setOnLoadMoreListener (this);
        // With both gestures enabled, pulling down calls onRefresh and pulling up calls onLoadMore
        // on this fragment.
        mJkFragmentReplacementSmartrefresh.setEnableLoadMore (true);
        mJkFragmentReplacementSmartrefresh.setEnableRefresh (true);
    }

    @Override
    public void initData(FragmentActivity activity, View v_content) {
        if (getArguments () != null) {
            mType = getArguments ().getString (ARG_PARAM1);
        }

        setHideKeyboardView (mYsbSearch);

        showSimpleLoading ();
        /**
         * 获取列表
         */
        getCpApplyList (mType, mUserQuery, mStartTime, mEndTime, 1, mHandleStatus);

        // The first request is already running at this point, but its reply is delivered through
        // the main-thread scheduler after initData returns, and by then the adapter has been set.
        replacementRecordFramentAdapter = new ReplacementRecordFramentAdapter (getContext (), mType);
        mJkFragmentReplacementRecycler.setAdapter (replacementRecordFramentAdapter);


        /**
         * 筛选
         */
        mYsbMyBusinessScreen.setOnClickListener (new BaseOnClickListener () {
            @Override
            public void click(View view) {
                hideKeyboard ();
                ReplacementRecordPopupWinod replacementRecordPopupWinod = new ReplacementRecordPopupWinod (getContext ());
                replacementRecordPopupWinod.setOnItemClickListener (new ReplacementRecordPopupWinod.ItemClickListener () {
                    @Override
                    public void ItemClickListener(String startTime, String endTime, String type) {
                        // Confirming the filter replaces the time range and status, picks up
                        // whatever keyword is currently typed, and restarts from page 1.
                        mStartTime = startTime;
                        mEndTime = endTime;
                        mUserQuery = mYsbEditeText.getText ().toString ();
                        replacementRecordPopupWinod.dismiss ();
                        showSimpleLoading ();
                        mHandleStatus = type;
                        mPage = 1;
                        getCpApplyList (mType, mUserQuery, mStartTime, mEndTime, 1, mHandleStatus);
                    }
                });
                new XPopup.Builder (getActivity ())
                        .dismissOnTouchOutside (false)
                        .enableDrag (false)
                        .asCustom (replacementRecordPopupWinod)
                        .show ();
            }
        });

        /**
         * 搜索
         */
        mYsbSearch.setOnClickListener (new BaseOnClickListener () {
            @Override
            public void click(View view) {
                hideKeyboard ();
                // Search updates only the keyword; the time range and status from the last filter
                // stay in force.
                mUserQuery = mYsbEditeText.getText ().toString ();
                showSimpleLoading ();
                mPage = 1;
                getCpApplyList (mType, mUserQuery, mStartTime, mEndTime, 1, mHandleStatus);
            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_replacement_record;
    }

    /**
     * 机具记录列表
     */
    public void getCpApplyList(String mType, String mUserQuery, String mStartTime, String mEndTime, int mPage, String mHandleStatus) {
        // The parameters shadow the fields of the same names, so mPage inside the callbacks is the
        // page this call asked for, not the field. For example, a load-more for page 3 takes the
        // later-page branch even if the field has changed in the meantime.
        addSubscribe (((Observable) XytsApi ().getCpApplyList(mType, mUserQuery, mStartTime, mEndTime, mPage, mHandleStatus)).map(new XytsResponseFunction ()).observeOn(AndroidSchedulers.mainThread ()).subscribeOn(Schedulers.io ()).subscribe (new Consumer<String> () {
            @Override
            public void accept(String ss) throws Exception {
                dismissSimpleLoading ();
                // The reply string is parsed into ReplacementRecordFragmentBean, and its num fills
                // the total-count label on every page loaded.
                ReplacementRecordFragmentBean replacementRecordFragmentBean = new Gson ().fromJson (ss, new TypeToken<ReplacementRecordFragmentBean> () {
                }.getType ());
                if (replacementRecordFragmentBean != null) {
                    mYsbMyBusinessAge.setText ("共计" + replacementRecordFragmentBean.num + "条");
                    List<ReplacementRecordFragmentBean.DetailList> detailList = replacementRecordFragmentBean.detailList;
                    // A missing or empty detailList on page 1 replaces the list with the empty
                    // image. On a later page it only shows the no-more-data toast and keeps the
                    // rows already on screen.
                    if (detailList != null && detailList.size () > 0) {
                        if (mPage == 1) {
                            mJkFragmentReplacementRecycler.setVisibility (View.VISIBLE);
                            mJkFragmentReplacementListDate.setVisibility (View.GONE);
                            // The true flag marks a first-page load; later pages pass false.
                            replacementRecordFramentAdapter.setData (detailList, true);
                            mJkFragmentReplacementSmartrefresh.finishLoadMore ();
                            mJkFragmentReplacementSmartrefresh.finishRefresh ();
                        } else {
                            replacementRecordFramentAdapter.setData (detailList, false);
                            mJkFragmentReplacementSmartrefresh.finishLoadMore ();
                            mJkFragmentReplacementSmartrefresh.finishRefresh ();
                        }
                    } else {
                        if (mPage == 1) {
                            mJkFragmentReplacementRecycler.setVisibility (View.GONE);
                            mJkFragmentReplacementListDate.setVisibility (View.VISIBLE);
                            mJkFragmentReplacementSmartrefresh.finishLoadMore ();
                            mJkFragmentReplacementSmartrefresh.finishRefresh ();
                        } else {
                            showToast ("没有更多数据！");
                            mJkFragmentReplacementSmartrefresh.finishLoadMore ();
                            mJkFragmentReplacementSmartrefresh.finishRefresh ();
                        }

                    }
                }
                Log.e ("机具记录----->>ss", "" + ss);
            }

        }, new Consumer<Throwable> () {
            @Override
            public void accept(Throwable ee) throws Exception {
                // On failure the content is replaced by the network-error view, and onRetryClick
                // reverses this before requesting again.
                dismissSimpleLoading ();
                showNetworkError ();
                hideContentView ();
                AppUtil.dealException (getActivity (), ee, R.string.xyts_replacement_record_toast_error);

            }
        }));
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick ();
        showSimpleLoading ();
        dismissNetworkError ();
        showContentView ();
        // Retries with the field's current page, so a failed load-more for page 3 asks for page 3
        // again instead of starting over.
        getCpApplyList (mType, mUserQuery, mStartTime, mEndTime, mPage, mHandleStatus);
    }

    @Override
    public void onResume() {
        super.onResume ();
        showSimpleLoading ();
        // Reloads on every resume, for example after the details screen closes. It starts again
        // from page 1, so the list is replaced rather than appended to.
        mPage = 1;
        // Passes 1 directly as the page, matching the field reset just above.
        getCpApplyList (mType, mUserQuery, mStartTime, mEndTime, 1, mHandleStatus);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 1;
        showSimpleLoading ();
        getCpApplyList (mType, mUserQuery, mStartTime, mEndTime, 1, mHandleStatus);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The field is raised before the request, for example from 2 to 3, and is not lowered
        // again if that request fails or returns no rows.
        mPage = mPage + 1;
        showSimpleLoading ();
        getCpApplyList (mType, mUserQuery, mStartTime, mEndTime, mPage, mHandleStatus);
    }
}
