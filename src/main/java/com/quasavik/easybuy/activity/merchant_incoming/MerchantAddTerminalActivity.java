/*
 * Lists the POS terminals bound to a merchant application, identified by the flowNo Intent extra,
 * and lets the user bind another terminal by entering a serial number in a popup. On creation the
 * bound list is requested before the views are looked up, but the reply reaches the main thread
 * only after this setup has returned. The list held in beanList drives both the empty-state switch
 * and the limit check on the add button. A successful bind reloads the list through
 * incominBindRecord, and onRetryClick repeats that load after a network error.
 */
package com.quasavik.easybuy.activity.merchant_incoming;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.MerchantAddTerminalAdapter;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.MerchantAddTermainalBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.MerchantAddTerminalPopupWinod;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import com.lxj.xpopup.XPopup;

/**
 * 绑定扫码
 */
public class MerchantAddTerminalActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsMerchantAddTerminalToolbar;
    private RecyclerView mXytsMerchantAddTerminalRecycler;
    private String mFlowNo;
    /**
     * Last list parsed by incominBindRecord; it is null before the first reply and is read by the
     * add button to enforce the limit of five bindings.
     */
    private List<MerchantAddTermainalBean> beanList;
    private MerchantAddTerminalAdapter merchantAddTerminalAdapter;
    private Button mXytsMerchantAddTerminalBut;
    private LinearLayout mXytsMerchantAddTerminalLinerar;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mFlowNo = getIntent().getStringExtra("flowNo");
        showSimpleLoading();
        // The reply can use the views found below because observeOn delivers it on the main
        // thread, which cannot happen until this method has returned.
        incominBindRecord(mFlowNo);
        mXytsMerchantAddTerminalToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_merchant_add_terminal_toolbar);
        mXytsMerchantAddTerminalRecycler = (RecyclerView) findViewById(R.id.xyts_merchant_add_terminal_recycler);
        mXytsMerchantAddTerminalLinerar = (LinearLayout) findViewById(R.id.xyts_merchant_add_terminal_linerar);
        mXytsMerchantAddTerminalBut = (Button) findViewById(R.id.xyts_merchant_add_terminal_but);
        mXytsMerchantAddTerminalRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        setToolBarLeftBackClickListener(mXytsMerchantAddTerminalToolbar);
        merchantAddTerminalAdapter = new MerchantAddTerminalAdapter(getActivity());
        mXytsMerchantAddTerminalRecycler.setAdapter(merchantAddTerminalAdapter);
        mXytsMerchantAddTerminalBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size() == 5 test decides the case, and the earlier tests only guard against
                // a missing list; with five bound terminals a toast is shown, otherwise the input
                // popup opens.
                if (beanList != null && beanList.size() > 0 && beanList.size() == 5){
                    showToast("绑定数量超限，不可再进行操作");
                }else {
                    MerchantAddTerminalPopupWinod addTerminalPopupWinod = new MerchantAddTerminalPopupWinod(getActivity());
                    addTerminalPopupWinod.setOnItemClickListener(new MerchantAddTerminalPopupWinod.ItemClickListener() {
                        @Override
                        public void submitClickListener(String num) {
                            showSimpleLoading();
                            incominBind(mFlowNo, num);
                        }
                    });
                    new XPopup.Builder(getActivity())
                            .dismissOnBackPressed(false)  //按返回键不消失
                            .dismissOnTouchOutside(false) //触摸外侧不消失
                            .asCustom(addTerminalPopupWinod)
                            .show();
                }
            }
        });
    }

    /**
     * 根据流水号查询已绑定商户POS
     */
    public void incominBindRecord(String flowNo){
        addSubscribe(XytsApi().incominBindRecord(flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>(){
                    @Override
                    public void accept(String s) throws Exception {
                        // Logs the raw JSON reply at error level under the tag "List".
                        Log.e("List", s);
                        dismissSimpleLoading();
                        // The reply is parsed as a JSON array of MerchantAddTermainalBean, and the
                        // result replaces any earlier list.
                        beanList = new Gson().fromJson(s, new TypeToken<List<MerchantAddTermainalBean>>(){}.getType());
                        // A non-empty list shows the recycler and hides the empty-state layout; an
                        // empty or null result does the opposite.
                        if (beanList != null && beanList.size()>0) {
                            mXytsMerchantAddTerminalRecycler.setVisibility(View.VISIBLE);
                            mXytsMerchantAddTerminalLinerar.setVisibility(View.GONE);
                                    // The adapter receives the same list object that beanList
                                    // holds.
                                    merchantAddTerminalAdapter.setDatas(beanList, true);
                        }else {
                            mXytsMerchantAddTerminalRecycler.setVisibility(View.GONE);
                            mXytsMerchantAddTerminalLinerar.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * 绑定扫码
     */
    public void incominBind(String flowNo, String sn){
        addSubscribe(XytsApi().incominBind(flowNo, sn)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>(){
                    @Override
                    public void accept(String s) throws Exception {
                        // After a successful bind, the spinner is shown again and the whole list
                        // is fetched anew, so both the screen and beanList include the new
                        // terminal.
                        dismissSimpleLoading();
                        showSimpleLoading();
                        incominBindRecord(mFlowNo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike a failed load, a failed bind leaves the current list on screen
                        // and does not show the network error view.
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    @Override
    public void onRetryClick() {
        // Clears the error state and reloads the list for the same flowNo.
        super.onRetryClick();
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        incominBindRecord(mFlowNo);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_merchant_add_terminal;
    }
}
