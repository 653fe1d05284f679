/*
 * Lists the people a merchant can be moved to, lets the user search and page through them, and
 * sends the transfer for the one picked. initData loads page 1. Pull-to-refresh reloads page 1
 * with no keyword, the search button reloads page 1 with the typed keyword, and load-more asks for
 * the next page with the current keyword. All of these go through
 * getMerchantTransferDirectlyUnder, which fills the adapter and stops the refresh layout's
 * indicators. On submit, the first selected row goes into SPConfig.USER_NO and a confirm dialog
 * opens. Confirming calls getMerchantTransferToTransfer with the merchant values held in SPConfig,
 * which are cleared once the transfer succeeds.
 */
package com.quasavik.easybuy.fragment.merchant;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant.MerchantActivity;
import com.quasavik.easybuy.activity.merchant.TransferRecordDetailsActivity;
import com.quasavik.easybuy.adapter.merchant.ChoiceTsListAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.bean.ChoiceTsListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.dialog.MerchantInformationDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import com.lxj.xpopup.XPopup;

public class ChoiceTSFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private LinearLayout mXytsEditeLinear;
    private EditText mXytsEditeText;
    private TextView mXytsSearch;
    private RecyclerView mXytsRecyclerView;
    private TextView mXytsSubmit;
    private SmartRefreshLayout mXytsShoppingSmart;
    private ImageView mXytsDataStart;
    private TextView mXytsDataStartText;

    /**
     * Holds the loaded rows; their selected flags are read when the user submits.
     */
    private ChoiceTsListAdapter choiceTsListAdapter;

    /**
     * Filled from the selected row on each submit and shown in the confirm dialog; both are reset
     * to empty before the rows are scanned.
     */
    private String userName = "";
    private String userPhone = "";

    /**
     * The last page requested. It starts at 1 to match the first load in initData, is reset by
     * refresh and search and is raised by load-more.
     */
    private int page = 1;

    /**
     * Keyword that load-more sends, so later pages follow the current search; empty means no
     * filter, and refresh sets it back to empty.
     */
    private String searchKey = "";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_choice_t;
    }

    @Override
    public void initView(View rootView) {
        mXytsEditeLinear = (LinearLayout) rootView.findViewById(R.id.xyts_edite_linear);
        mXytsEditeText = (EditText) rootView.findViewById(R.id.xyts_edite_text);
        mXytsSearch = (TextView) rootView.findViewById(R.id.xyts_search);
        mXytsRecyclerView = (RecyclerView) rootView.findViewById(R.id.xyts_recycler_view);
        mXytsSubmit = (TextView) rootView.findViewById(R.id.xyts_submit);
        mXytsShoppingSmart = (SmartRefreshLayout) rootView.findViewById(R.id.xyts_shopping_smart);
        mXytsDataStart = (ImageView) rootView.findViewById(R.id.xyts_data_start);
        mXytsDataStartText = (TextView) rootView.findViewById(R.id.xyts_data_start_text);

        mXytsSubmit.setOnClickListener(this);
        mXytsSearch.setOnClickListener(this);

    }

    @Override
    public void initData(FragmentActivity activity, View rootView) {

        showSimpleLoading();
        // The request starts before the adapter exists. Its result is delivered through the
        // main-thread scheduler, so it cannot be handled until this method, running on that
        // thread, has returned and set the adapter.
        getMerchantTransferDirectlyUnder("",1);

        mXytsShoppingSmart.setOnRefreshListener(this);
        mXytsShoppingSmart.setOnLoadMoreListener(this);
        mXytsShoppingSmart.setEnableLoadMore(true);
        mXytsShoppingSmart.setEnableRefresh(true);

        mXytsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        choiceTsListAdapter = new ChoiceTsListAdapter(getActivity());
        mXytsRecyclerView.setAdapter(choiceTsListAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xyts_search:

                // An empty keyword is rejected, so a search never runs unfiltered; dropping a
                // search is left to pull-to-refresh.
                if (TextUtils.isEmpty(mXytsEditeText.getText().toString())) {
                    ToastUtil.showToast("请输入推手姓名或手机号!");
                } else {

                    showSimpleLoading();
                    searchKey = mXytsEditeText.getText().toString();
                    // Resetting page makes a following load-more ask for page 2 of the new results
                    // rather than continue the old list.
                    page = 1;
                    getMerchantTransferDirectlyUnder(searchKey, 1);
                }

                break;

            case R.id.xyts_submit:
                hideKeyboard();

                userName = "";
                userPhone = "";
                List<ChoiceTsListBean.DataBean.ObjectBean> list = choiceTsListAdapter.getDatas();
                // Only the first selected row is used; the loop stops there.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        SPConfig.USER_NO = list.get(i).getUserNo();
                        userName = list.get(i).getUserName();
                        userPhone = list.get(i).getPhoneNo();
                        break;
                    }
                }


                Log.e("----------", SPConfig.USER_NO + userName + userPhone);
                // The name and phone fields are cleared before each submit. A selection
                // counts as missing only when both are empty.
                if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(userPhone)) {
                    showToast("请选择推手！");
                } else {
                    analyse("xyts_merchant_detail", "商户转移_确认转移");


                    // Confirming the dialog (its item click) is what sends the transfer; until
                    // then nothing is sent.
                    MerchantInformationDialog merchantInformationDialog = new MerchantInformationDialog(getActivity(), userName, userPhone);
                    merchantInformationDialog.setOnItemClick(new MerchantInformationDialog.OnItemClick() {
                        @Override
                        public void onItemClick() {

                            showSimpleLoading();
                            // USER_NO was just set by the loop above; MERCHANT_NAME and
                            // MERCHANT_PHONE were stored by MerchantInformationFragment.
                            getMerchantTransferToTransfer(SPConfig.POSSN, SPConfig.CUSTOMER_NO, SPConfig.MERCHANT_NAME, SPConfig.MERCHANT_PHONE, SPConfig.USER_NO);
                        }
                    });
                    // Outside touches and dragging do not close the popup.
                    new XPopup.Builder(getActivity())
                            .dismissOnTouchOutside(false)
                            .enableDrag(false)
                            .asCustom(merchantInformationDialog)
                            .show();
                }
                break;
        }
    }

    /**
     * Requests one page of candidates for keyWords. Page 1 passes true to setData and later pages
     * pass false. In every outcome, including errors, it dismisses the loading indicator and
     * finishes both refresh and load-more, so whichever gesture started the call stops spinning.
     */
    public void getMerchantTransferDirectlyUnder(String keyWords, int pageNo) {

        Observable<String> observable = XytsApi().getMerchantTransferDirectlyUnder(keyWords, pageNo);
        addSubscribe(
                observable.map(new XytsResponseFunction()).
                        observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {

                                // Gson gives null for an empty body; a null result is then treated
                                // the same as an empty list below.
                                ChoiceTsListBean.DataBean choiceTsListBean = new Gson().fromJson(s, new TypeToken<ChoiceTsListBean.DataBean>() {
                                }.getType());

                                dismissSimpleLoading();

                                List<ChoiceTsListBean.DataBean.ObjectBean> choiceTsListBeanList =
                                        choiceTsListBean != null ? choiceTsListBean.getObject() : null;

                                if (null != choiceTsListBeanList && choiceTsListBeanList.size() > 0) {

                                    // Any non-empty page hides the empty-state image and text and
                                    // shows the list.
                                    mXytsDataStart.setVisibility(View.INVISIBLE);
                                    mXytsDataStartText.setVisibility(View.INVISIBLE);
                                    mXytsRecyclerView.setVisibility(View.VISIBLE);

                                    if (pageNo == 1) {
                                        choiceTsListAdapter.setData(choiceTsListBeanList, true);
                                        mXytsShoppingSmart.finishRefresh();
                                        mXytsShoppingSmart.finishLoadMore();
                                    } else {
                                        choiceTsListAdapter.setData(choiceTsListBeanList, false);
                                        mXytsShoppingSmart.finishLoadMore();
                                        mXytsShoppingSmart.finishRefresh();
                                    }

                                } else {
                                    // An empty first page shows the empty state in place of the
                                    // list. An empty later page keeps the list and only reports
                                    // that there is no more data.
                                    if (pageNo == 1) {
                                        mXytsDataStart.setVisibility(View.VISIBLE);
                                        mXytsDataStartText.setVisibility(View.VISIBLE);
                                        mXytsRecyclerView.setVisibility(View.INVISIBLE);
                                        mXytsShoppingSmart.finishLoadMore();
                                        mXytsShoppingSmart.finishRefresh();
                                    } else {
                                        showToast("没有更多数据了！");
                                        mXytsShoppingSmart.finishRefresh();
                                        mXytsShoppingSmart.finishLoadMore();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                dismissSimpleLoading();
                                mXytsShoppingSmart.finishRefresh();
                                mXytsShoppingSmart.finishLoadMore();
                                // Rolls back a failed load-more so the same page is asked for
                                // again. Example: page is 2, load-more raises it to 3, the request
                                // fails, and page returns to 2, so the next load-more asks for 3
                                // again. The page == pageNo check leaves page alone if a refresh
                                // or search has reset it while this request was pending.
                                if (pageNo > 1 && page == pageNo) {
                                    page--;
                                }
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                            }
                        })
        );
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh drops any active search, though the text in the search box stays as typed.
        page = 1;
        searchKey = "";
        getMerchantTransferDirectlyUnder("",page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pre-increment: with page at 1 this requests page 2 and leaves page at 2.
        getMerchantTransferDirectlyUnder(searchKey,(++page));
    }

    public void getMerchantTransferToTransfer(String posNo, String merchantNo, String merchantName, String merchantPhone, String userNo) {

        // Sends the transfer for the chosen merchant and user.
        Observable<String> getVerifyCodeObservable = XytsApi().getMerchantTransferToTransfer(posNo, merchantNo, merchantName, merchantPhone, userNo);
        addSubscribe(
                getVerifyCodeObservable.map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissSimpleLoading();

                                ToastUtil.showToast("转移成功！");

                                Intent intent = new Intent(getContext(), TransferRecordDetailsActivity.class);
                                // The response string is passed on as the "id" extra, with "type"
                                // 1, to the record details screen.
                                intent.putExtra("id", s);
                                intent.putExtra("type", 1);

                                getContext().startActivity(intent);

                                // Clears the shared transfer values so a later transfer does not
                                // reuse them.
                                SPConfig.POSSN = "";
                                SPConfig.CUSTOMER_NO = "";
                                SPConfig.MERCHANT_NAME = "";
                                SPConfig.MERCHANT_PHONE = "";
                                SPConfig.USER_NO = "";

                                // Closes the host activity only when it is a MerchantActivity.
                                if (getContext() instanceof MerchantActivity) {
                                    ((MerchantActivity) getContext()).finish();
                                }
                            }


                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                            }
                        })
        );
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
