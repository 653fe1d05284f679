/*
 * Shows one status tab of merchant onboarding records as a paged, pull-to-refresh list, with a
 * product-type filter popup and actions for each row. initData reads the status and the initial
 * product code from the arguments and loads page 1 and the product-type list. It also connects the
 * adapter's row callbacks to the detail, delete, reject-reason and add-terminal flows. Every
 * reload goes through getRecordList, which keeps the shared page counter and switches between the
 * list and the empty view. The click handlers and the asynchronous responses share the fields
 * mProductCode, page and list, and all of them run on the main thread.
 */
package com.quasavik.easybuy.activity.merchant_incoming;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.MerchantIncomingAdapter;
import com.quasavik.easybuy.activity.merchant_incoming.fy.FYMerchantActivity;
import com.quasavik.easybuy.activity.merchant_incoming.fy.FYMerchantNewActivity;
import com.quasavik.easybuy.activity.merchant_incoming.lkl.LklUserInfoActivity;
import com.quasavik.easybuy.activity.merchant_incoming.lkl.LklUserInfoNewActivity;
import com.quasavik.easybuy.activity.merchant_incoming.sft.SFTThisMerchantActivity;
import com.quasavik.easybuy.activity.merchant_incoming.sft.SFTThisMerchantNewActivity;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.MerchantIncomingFragmentBean;
import com.quasavik.easybuy.bean.MerchantIncomingListBean;
import com.quasavik.easybuy.bean.MerchantInconmingRejectBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.popup_winod.MerchantIncomingPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.MerchantIncomingRejectReasonPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.MerchantIncomingTypePopupWinod;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class MerchantIncomingFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Bundle keys for the status and the initial product code; newInstance writes them and
     * initData reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Read once in initData and never reassigned, so every list request in this fragment uses the
     * same status.
     */
    private String mStatus;
    /**
     * Also read once in initData; unlike mProductCode, the filter never changes it, so the submit
     * button always routes by the tab's original product code.
     */
    private String mInitialProductCode;

    private SmartRefreshLayout mXytsMerchantIncomingSmart;
    private RecyclerView mXytsMerchantIncomingRecyclerView;
    private MerchantIncomingAdapter merchantIncomingAdapter;
    private TextView mXytsMerchantIncomingSubmit;
    private TextView mXytsMerchantAge;
    private LinearLayout mXytsOrderListDate;
    private TextView mXytsMerchantSelect;
    /**
     * This starts as mInitialProductCode in initData and is replaced by the filter popup's choice. Refresh,
     * load more, resume, delete and retry all query with it. The submit button still routes by
     * mInitialProductCode.
     */
    private String mProductCode = "";

    private MerchantIncomingTypePopupWinod merchantIncomingTypePopupWinod;

    /**
     * This is filled asynchronously by getProductType and is null until then. The filter popup
     * captures whatever reference it holds when it is built. A later response replaces this field,
     * and the popup is rebuilt with it at the next click.
     */
    private List<MerchantIncomingListBean> list;

    /**
     * The list that the current type popup was built from. It is compared with list by reference
     * at each filter click, so a newly parsed response causes a rebuild even when its contents are
     * equal.
     */
    private List<MerchantIncomingListBean> typePopupList;

    /**
     * This is a 1-based page number. Any page-1 request resets it to 1, load more increments it,
     * and a failed load more steps it back.
     */
    private int page = 1;


    /**
     * status is sent to getRecordList, and "DEFAULT" also shows the submit button.
     * productCode is the initial product code and picks the new-merchant screen.
     */
    public static MerchantIncomingFragment newInstance(String status, String productCode) {
        MerchantIncomingFragment fragment = new MerchantIncomingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, status);
        args.putString(ARG_PARAM2, productCode);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only finds views and wires the refresh layout; the adapter is not created or attached until
     * initData.
     */
    @Override
    public void initView(View findViewById) {
        mXytsMerchantIncomingSmart = findViewById.findViewById(R.id.xyts_merchant_incoming_smart);
        mXytsMerchantIncomingRecyclerView = findViewById.findViewById(R.id.xyts_merchant_incoming_recycler_view);
        mXytsMerchantIncomingSubmit = findViewById.findViewById(R.id.xyts_merchant_incoming_submit);
        mXytsMerchantIncomingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both listeners are this fragment, so a pull-down calls onRefresh and a pull-up calls
        // onLoadMore.
        mXytsMerchantIncomingSmart.setOnRefreshListener(this);
        mXytsMerchantIncomingSmart.setOnLoadMoreListener(this);
        mXytsMerchantIncomingSmart.setEnableLoadMore(true);
        mXytsMerchantIncomingSmart.setEnableRefresh(true);

        mXytsMerchantAge = findViewById.findViewById(R.id.xyts_merchant_age);
        mXytsOrderListDate = findViewById.findViewById(R.id.xyts_order_list_date);
        mXytsMerchantSelect = findViewById.findViewById(R.id.xyts_merchant_select);
    }

    @Override
    public void initData(FragmentActivity activity, View findViewById) {
        if (getArguments() != null) {
            mStatus = getArguments().getString(ARG_PARAM1);
            mInitialProductCode = getArguments().getString(ARG_PARAM2);
        }
        // The loading indicator covers both requests started below. Each of their success and
        // error handlers dismisses it, so the first response to finish hides it.
        showSimpleLoading();
        // The filter starts at the argument's product code, so refresh and load more match the
        // first request until the user picks another type.
        mProductCode = mInitialProductCode;
        getRecordList(mStatus,mInitialProductCode,1);
        getProductType();
        // Only "DEFAULT" is matched; for any other status the submit button keeps the visibility
        // set in the layout.
        switch (mStatus){
            case "DEFAULT":
                mXytsMerchantIncomingSubmit.setVisibility(View.VISIBLE);
                break;
        }
        // The adapter is created after the requests start. Their results are delivered through the
        // main-thread scheduler, so they arrive only after this setup has returned and the adapter
        // exists.
        merchantIncomingAdapter = new MerchantIncomingAdapter(getActivity(),mStatus);
        mXytsMerchantIncomingRecyclerView.setAdapter(merchantIncomingAdapter);


        merchantIncomingAdapter.setOnItemClickListener(new MerchantIncomingAdapter.ItemClickListener() {

            @Override
            public void submitClickListener(String  productCode, String flowNo) {
                // The detail is fetched first. Navigation happens only if that request succeeds,
                // and the response body itself is not used.
                showSimpleLoading();
                getIncominDetail(1,flowNo,productCode);
            }

            @Override
            public void submitClickDelte(String flowNo) {
                // A new confirm popup is built on every delete click and captures this row's
                // flowNo.
                MerchantIncomingPopupWinod merchantIncomingPopupWinod = new MerchantIncomingPopupWinod(getContext());
                merchantIncomingPopupWinod.setOnItemClickListener(new MerchantIncomingPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener() {
                        showSimpleLoading();
                        merchantDelete(flowNo);
                        merchantIncomingPopupWinod.dismiss();
                    }
                });

                // Dismissal by touching outside, by back and by drag is all turned off, so only
                // the popup's own controls close it.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(merchantIncomingPopupWinod)
                        .show();
            }

            @Override
            public void submitClickReject(String flowNo) {
                showSimpleLoading();
                rejectReason(flowNo);
            }

            @Override
            public void submitClickBut(String flowNo) {
                // Opens the add-terminal screen keyed only by flowNo. No result is awaited;
                // onResume reloads page 1 when this fragment resumes.
                Intent intent = new Intent(getActivity(), MerchantAddTerminalActivity.class);
                intent.putExtra("flowNo",flowNo);
                startActivity(intent);
            }
        });

        mXytsMerchantIncomingSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {

                // Routes by the argument's product code, not by the filter. "APP_SFT" and
                // "APP_LKL" each have their own screen, and any other code, including "APP_FY",
                // opens the FY screen with the code as an extra.
                if (mInitialProductCode.equals("APP_SFT")) {
                    SFTThisMerchantActivity.start(getActivity(),mInitialProductCode);
                }else if(mInitialProductCode.equals("APP_LKL")){
                    LklUserInfoActivity.start(getActivity(),mInitialProductCode);
                }else {
                    Intent intent = new Intent(getActivity(), FYMerchantActivity.class);
                    intent.putExtra("productCode",mInitialProductCode);
                    startActivity(intent);
                }

            }
        });


        mXytsMerchantSelect.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // The popup is reused for later clicks and rebuilt only when the type list has
                // changed since it was built.
                if (merchantIncomingTypePopupWinod == null || typePopupList != list) {

                    // Records which list this popup holds. If getProductType has not answered yet,
                    // the popup is built with null and is rebuilt at the next click once a
                    // response has replaced the field.
                    typePopupList = list;
                    merchantIncomingTypePopupWinod = new MerchantIncomingTypePopupWinod(getActivity(), list);
                    merchantIncomingTypePopupWinod.setOnItemClick(new MerchantIncomingTypePopupWinod.OnItemClick() {
                        @Override
                        public void onItemButSubmitClick(String productCode) {
                            // The chosen type is stored before the page-1 request, and that
                            // request also resets the page counter to 1.
                            mProductCode = productCode;
                            showSimpleLoading();
                            getRecordList(mStatus,mProductCode,1);
                            merchantIncomingTypePopupWinod.dismiss();
                        }
                    });
                }

                // The popup is anchored below the tapped view. The callback only restyles the
                // select label while the popup is open and restores it on close.
                new XPopup.Builder(getActivity())
                        .atView(view)
                        .popupPosition(PopupPosition.Bottom)
                        .enableDrag(false)
                        .dismissOnBackPressed(false)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onCreated(BasePopupView basePopupView) {

                            }

                            @Override
                            public void beforeShow(BasePopupView basePopupView) {

                            }

                            @Override
                            public void onShow(BasePopupView basePopupView) {
                                mXytsMerchantSelect.setTextColor(getResources().getColor(R.color.text_color_blues));
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_merchant_incoming_select_true);
                                // setCompoundDrawables draws with the drawable's own bounds, so
                                // they are set to its minimum size first. Without this step the
                                // bounds stay empty and no icon appears.
                                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                mXytsMerchantSelect.setCompoundDrawables(drawable,null,null,null);
                            }

                            @Override
                            public void onDismiss(BasePopupView basePopupView) {
                                // Restores the closed-state color and icon, whether the popup
                                // closed after a choice or in any other way.
                                mXytsMerchantSelect.setTextColor(getResources().getColor(R.color.text_color_black));
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_merchant_incoming_select);
                                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                mXytsMerchantSelect.setCompoundDrawables(drawable,null,null,null);
                            }

                            @Override
                            public void beforeDismiss(BasePopupView basePopupView) {

                            }

                            @Override
                            public boolean onBackPressed(BasePopupView basePopupView) {
                                return false;
                            }

                            @Override
                            public void onDrag(BasePopupView basePopupView, int i, float v, boolean b) {

                            }

                            @Override
                            public void onKeyBoardStateChanged(BasePopupView basePopupView, int i) {

                            }
                        })
                        .asCustom(merchantIncomingTypePopupWinod)
                        .show();

            }
        });
    }
    /**
     * 查询进件列表
     */
    public void getRecordList(String status,String productCode,int page) {
        // Only a page-1 call resets the counter. For later pages the caller has already advanced
        // this.page, so the argument is sent as given and the field is left alone.
        if (page == 1) {
            this.page = 1;
        }
        addSubscribe(XytsApi().getRecordList(
                status,
                productCode,
                page
        ).map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribeOn(Schedulers.io())//在子线程执行
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String record) throws Exception {
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, which is why the checks below test
                        // for null.
                        MerchantIncomingFragmentBean fragmentBean = gson.fromJson(record, new TypeToken<MerchantIncomingFragmentBean>(){}.getType());
                        dismissSimpleLoading();

                        if (fragmentBean!=null){
                            // The total count is shown whenever the body parses, even when this
                            // page has no rows.
                            mXytsMerchantAge.setText("共计"+fragmentBean.getTotalResult()+"户");
                        }

                        if (fragmentBean!=null&&fragmentBean.getObject()!=null&&fragmentBean.getObject().size()>0){
                            mXytsMerchantIncomingRecyclerView.setVisibility(View.VISIBLE);
                            mXytsOrderListDate.setVisibility(View.GONE);
                            // The page argument, not the field, chooses the setData flag: true for
                            // the first page, false for later pages. Both branches end the refresh
                            // and load-more animations, because the same call serves pull-down,
                            // pull-up and plain reloads.
                            if (page == 1) {
                                merchantIncomingAdapter.setData(fragmentBean.getObject(), true);
                                mXytsMerchantIncomingSmart.finishRefresh();
                                mXytsMerchantIncomingSmart.finishLoadMore();
                            }else {
                                merchantIncomingAdapter.setData(fragmentBean.getObject(),false);
                                mXytsMerchantIncomingSmart.finishRefresh();
                                mXytsMerchantIncomingSmart.finishLoadMore();
                            }
                        }else {
                            // An empty result is judged by the page argument. When it is 1, the
                            // list is hidden and the empty view is shown. Otherwise only the "no
                            // more data" toast appears and the rows already shown stay.
                            if (page == 1){
                                mXytsMerchantIncomingRecyclerView.setVisibility(View.GONE);
                                mXytsOrderListDate.setVisibility(View.VISIBLE);
                                mXytsMerchantIncomingSmart.finishRefresh();
                                mXytsMerchantIncomingSmart.finishLoadMore();
                            }else {
                                showToast("没有更多数据");
                                mXytsMerchantIncomingSmart.finishRefresh();
                                mXytsMerchantIncomingSmart.finishLoadMore();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        dismissSimpleLoading();
                        // A failed later page steps the counter back, so the next load more asks
                        // for the same page again; for example, a failed request for page 3 leaves
                        // the field at 2. The equality check skips this step when another request
                        // has already changed the field, such as a refresh that reset it to 1.
                        if (page > 1 && MerchantIncomingFragment.this.page == page) {
                            MerchantIncomingFragment.this.page = page - 1;
                        }

                        // Any failure, including one on page 1, hides the content behind the
                        // network error view; onRetryClick reverses this and reloads page 1.
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The field is reset here and again in getRecordList, which then receives 1 as its
        // argument.
        this.page = 1;
        showSimpleLoading();
        getRecordList(mStatus,mProductCode,page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, and the request uses the new value. For
        // example, after the first page, a load more asks for page 2. A failed load more steps
        // the field back.
        this.page+=1;
        showSimpleLoading();
        getRecordList(mStatus,mProductCode,page);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_merchant_incoming;
    }

    /**
     * 商户进件详情
     */
    public void getIncominDetail(int part, final String flowNo, final String productCode) {
        // part is sent as given; the only caller in this class passes 1.
        addSubscribe(XytsApi().getIncominDetail(
                part,
                flowNo
        ).map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribeOn(Schedulers.io())//在子线程执行
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String record) throws Exception {

                        dismissSimpleLoading();
                        // The row's product code picks the follow-up screen. "APP_FY" and
                        // "APP_LKL" each have their own, and every other code goes to the SFT
                        // screen, unlike the submit button, whose fallback is FY.
                        if (productCode.equals("APP_FY")){
                            Intent intent = new Intent(getActivity(), FYMerchantNewActivity.class);
                            intent.putExtra("productCode",productCode);
                            intent.putExtra("flowNo",flowNo);
                            startActivity(intent);
                        }else if (productCode.equals("APP_LKL")){
                            LklUserInfoNewActivity.start(getActivity(), productCode,flowNo);
                        }else {
                            SFTThisMerchantNewActivity.start(getActivity(),productCode, flowNo);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * 删除
     */
    public void merchantDelete(String flowNo) {
        addSubscribe(XytsApi().merchantDelete(
                flowNo
        ).map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribeOn(Schedulers.io())//在子线程执行
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String record) throws Exception {
                        Log.e("new",record);

                        // The indicator is hidden and then shown again, so it stays up during the
                        // follow-up page-1 reload with the current filter.
                        dismissSimpleLoading();
                        showSimpleLoading();
                        getRecordList(mStatus,mProductCode,1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list is not reloaded, so the row is still shown.
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }


    /**
     * 拒绝原因列表
     */
    public void rejectReason(String flowNo) {
        addSubscribe(XytsApi().rejectReason(
                flowNo
        ).map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribeOn(Schedulers.io())//在子线程执行
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String record) throws Exception {

                        Log.e("reject",record);

                        dismissSimpleLoading();
                        Gson gson = new Gson();

                        // The reasons are parsed as a JSON array; a null or empty result shows a
                        // toast instead of the popup.
                        List<MerchantInconmingRejectBean> beans = gson.fromJson(record, new TypeToken<List<MerchantInconmingRejectBean>>() {
                        }.getType());

                        if (beans!=null&&beans.size()>0){
                            // A new popup is built for each request and can be closed only through
                            // its own controls.
                            MerchantIncomingRejectReasonPopupWinod rejectReasonPopupWinod = new MerchantIncomingRejectReasonPopupWinod(getActivity(),beans);
                            new XPopup.Builder(getActivity())
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .enableDrag(false)
                                    .asCustom(rejectReasonPopupWinod)
                                    .show();
                        }else {
                            showToast("暂无驳回原因");
                        }



                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 with the current filter, so returning from a screen opened
        // here shows a fresh first page.
        showSimpleLoading();
        getRecordList(mStatus,mProductCode,1);
    }

    /**
     * 获得服务类别
     */
    public void getProductType() {
        addSubscribe(XytsApi().getProductType(
        ).map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribeOn(Schedulers.io())//在子线程执行
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String record) throws Exception {

                        Log.e("two",record);

                        // This dismisses the same loading indicator that initData showed for the
                        // first list request.
                        dismissSimpleLoading();
                        Gson gson = new Gson();
                        // This replaces the field reference. A type popup that already exists is
                        // rebuilt with the new list at the next click.
                        list = gson.fromJson(record, new TypeToken<List<MerchantIncomingListBean>>() {
                        }.getType());

                    }
                }, new Consumer<Throwable>() {
                    // A failed type request leaves list unchanged, so the filter popup keeps its
                    // earlier value or null.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        // Reverses the error state set by getRecordList's failure handler before the reload.
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        // The reload uses the current filter, so a type picked before the failure is kept.
        getRecordList(mStatus,mProductCode,1);
    }
}
