/*
 * Shows a bottom popup with a search field and a result list. Each non-empty change to the text
 * requests matching banks for the category code given to the constructor, and the response fills
 * the list. Tapping a row stores its code and name; submit passes the stored pair to the listener,
 * even when it is empty, and closes. Each new search replaces the previous one in the shared
 * CompositeDisposable, and detaching the view disposes whatever is still pending.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.SFTMerchantPopAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.SFRMerchantBean;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lxj.xpopup.core.BottomPopupView;

public class FYMerchantEditPopupWinod extends BottomPopupView {
    private ImageView mXytsPopPermissonAssignmentGradeColse;
    private EditText mPopSftMerchantEdit;
    private RecyclerView mPopSftMerchantRecycler;
    private SFTMerchantPopAdapter sftMerchantPopAdapter;
    private Button mPopSftmerchantSubmit;
    private ItemClickListener listener;
    /**
     * Set once in the constructor and sent with every search.
     */
    private String mCategoryCode;
    /**
     * Both start empty and are reset on every response and every failure. So a submit after a new
     * search, without a fresh pick, sends empty strings.
     */
    private String mCode ="";
    private String mName ="";
    private List<SFRMerchantBean> list = new ArrayList<SFRMerchantBean>();
    /**
     * This is the same list object as list, not a copy, so clearing or filling one changes the
     * other.
     */
    private List<SFRMerchantBean> merchantBeans = list;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Tracks the latest search so the next one can cancel it.
     */
    private Disposable mSearchDisposable;

    public FYMerchantEditPopupWinod(Context context,String merchant_category) {
        super(context);
        mCategoryCode = merchant_category;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sft_merchant_edit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mXytsPopPermissonAssignmentGradeColse = (ImageView) findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        mPopSftMerchantEdit = (EditText) findViewById(R.id.pop_sft_merchant_edit);
        mPopSftMerchantRecycler = (RecyclerView) findViewById(R.id.pop_sft_merchant_recycler);
        mPopSftmerchantSubmit = (Button) findViewById(R.id.pop_sftmerchant_submit);
        mPopSftMerchantRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });

        sftMerchantPopAdapter = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecycler.setAdapter(sftMerchantPopAdapter);
        // A tap only records the pick; nothing is sent until submit.
        sftMerchantPopAdapter.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String mCode1 ,String mName1) {
                mCode = mCode1;
                mName = mName1;
            }
        });

        mPopSftmerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // There is no check here: the listener gets whatever pair is stored, which is
                // empty strings if nothing was picked since the last response.
                if (listener!=null){
                    listener.submitClickListener(mCode,mName);
                }
                dismiss();
            }
        });

        // Search banks for the category whenever the input text changes
        mPopSftMerchantEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field sends no request, so the last results stay shown. Each
                // non-empty change starts its own request and cancels the previous one, so only
                // the latest response fills the list.
                if (!TextUtils.isEmpty(s.toString())){
                    fyPmsBank(mCategoryCode,s.toString());
                }
            }
        });

    }


    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }


    public interface ItemClickListener{
        void submitClickListener(String mCode,String mName);
    }

    public void fyPmsBank(String categoryCode,String bankName) {
        Disposable disposable = HttpFactory.getHttpApi().fyPmsBank(categoryCode,bankName)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.e("one",response);
                        // The list is cleared before parsing. If an entry lacks a key, the throw
                        // goes to the error consumer, which clears the list again, so partial
                        // results are never shown.
                        merchantBeans.clear();
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String bankName = jsonObject.getString("bankName");
                            String bankCode = jsonObject.getString("bankCode");

                            merchantBeans.add(new SFRMerchantBean(bankCode,bankName));
                        }

                        // Every new row starts unchecked. mCode and mName are reset below, so the
                        // stored pick never points at a row that is no longer marked.
                        if (merchantBeans != null && merchantBeans.size() > 0) {
                            for (int j = 0; j < merchantBeans.size(); j++) {
                                merchantBeans.get(j).setCheck(false);
                            }
                        }
                        mCode = "";
                        mName = "";

                        sftMerchantPopAdapter.setData(merchantBeans,true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // getMessage may return null; String.valueOf turns that into the text
                        // "null" instead of throwing.
                        Log.e("one", String.valueOf(throwable.getMessage()));
                        merchantBeans.clear();
                        mCode = "";
                        mName = "";
                        sftMerchantPopAdapter.setData(merchantBeans,true);
                        Toast.makeText(getContext(), String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
        // In RxJava 2, CompositeDisposable.remove also disposes what it removes, which is how the
        // previous search is cancelled. The new request is then stored and added.
        if (mSearchDisposable != null) {
            disposables.remove(mSearchDisposable);
        }
        mSearchDisposable = disposable;
        disposables.add(disposable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing on detach stops a pending search from updating the adapter or showing a toast
        // after the popup has left the window.
        disposables.clear();
    }
}
