/*
 * Bottom popup for choosing an industry category in two levels, each in its own list, with only
 * one list visible at a time. The top level is requested with the type given to the constructor.
 * Tapping a top-level row records it, requests its children by code and switches to the second
 * list. The two labels work as breadcrumbs that switch back to either level. Requests are kept in
 * a CompositeDisposable, so a newer child request cancels the older one and all pending requests
 * end when the popup detaches.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.SFTMerchantPopAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.LklUserMccBean;
import com.quasavik.easybuy.bean.SFRMerchantBean;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.ToastUtil;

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

public class LklMerchantMccPopupWinod extends BottomPopupView {
    private ItemClickListener listener;
    private ImageView mXytsPopPermissonAssignmentGradeColse;
    private TextView mXytsPopSftMerchantOneText;
    private RecyclerView mPopSftMerchantRecyclerOne;
    private RecyclerView mPopSftMerchantRecyclerTwo;
    private TextView mXytsPopSftMerchantTwoText;
    private Button mPopSftmerchantSubmit;
    private SFTMerchantPopAdapter sftMerchantPopAdapter;
    private SFTMerchantPopAdapter sftMerchantPopAdapterTwo;
    /**
     * These are the top-level rows, refilled by each oneCategory response and bound to the first
     * adapter.
     */
    private List<SFRMerchantBean> oneData = new ArrayList<>();
    private List<SFRMerchantBean> twoData = new ArrayList<>();
    /**
     * An empty value means no top-level pick. It is not cleared when the first label is tapped, so
     * it keeps the last pick until another top-level row is tapped.
     */
    private String mOneCode = "";
    private String mOneName = "";

    private String mTwoName = "";
    private String mTwoCode = "";
    /**
     * This is sent as the second argument of the top-level query; child queries send an empty one
     * instead.
     */
    private String mType = "";
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * This holds the latest child request so that the next call to twoCatrgory can cancel it.
     */
    private Disposable twoDisposable;

    public LklMerchantMccPopupWinod(Context context,String type) {
        super(context);
        mType = type;
    }



    @Override
    protected void onCreate() {
        super.onCreate();
        // The request starts before the adapters exist. Its result is delivered on the main
        // thread, which can only run it after onCreate returns, so sftMerchantPopAdapter is
        // assigned by then.
        oneCategory();
        mXytsPopPermissonAssignmentGradeColse = (ImageView) findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        mXytsPopSftMerchantOneText = (TextView) findViewById(R.id.xyts_pop_sft_merchant_one_text);
        mXytsPopSftMerchantTwoText = (TextView) findViewById(R.id.xyts_pop_sft_merchant_two_text);
        mPopSftMerchantRecyclerOne = (RecyclerView) findViewById(R.id.pop_sft_merchant_recycler_one);
        mPopSftMerchantRecyclerTwo = (RecyclerView) findViewById(R.id.pop_sft_merchant_recycler_two);
        mPopSftmerchantSubmit = (Button) findViewById(R.id.pop_sftmerchant_submit);


        mPopSftMerchantRecyclerOne.setLayoutManager(new LinearLayoutManager(getContext()));
        mPopSftMerchantRecyclerTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        // Any check marks left on top-level rows are cleared before the rows are bound.
        if (oneData != null && oneData.size() > 0) {
            for (int i = 0; i < oneData.size(); i++) {
                oneData.get(i).setCheck(false);
            }
        }
        sftMerchantPopAdapter = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecyclerOne.setAdapter(sftMerchantPopAdapter);
        sftMerchantPopAdapter.setData(oneData, true);

        sftMerchantPopAdapterTwo = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecyclerTwo.setAdapter(sftMerchantPopAdapterTwo);


        sftMerchantPopAdapter.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                mOneCode = code;
                mOneName = name;
                mXytsPopSftMerchantOneText.setText(name);
                // The children load asynchronously, so the second list, shown at once, keeps its
                // previous rows until the response replaces them.
                twoCatrgory(code);
                mPopSftMerchantRecyclerOne.setVisibility(View.GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.VISIBLE);
            }
        });
        sftMerchantPopAdapterTwo.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                mTwoCode = code;
                mTwoName = name;
                mXytsPopSftMerchantTwoText.setText(name);

            }
        });
        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                dismiss();
            }
        });
        mXytsPopSftMerchantOneText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // This goes back to the top level. The first list is reloaded and the second pick
                // is cleared, so submit is refused until a child is picked again.
                oneCategory();
                mTwoCode = "";
                mTwoName = "";
                mPopSftMerchantRecyclerOne.setVisibility(View.VISIBLE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.GONE);
                mXytsPopSftMerchantTwoText.setText("请选择");
            }
        });
        mXytsPopSftMerchantTwoText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Children are requested again for the current top-level code rather than reusing
                // twoData.
                twoCatrgory(mOneCode);
                mPopSftMerchantRecyclerOne.setVisibility(View.GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.VISIBLE);
            }
        });
        mPopSftmerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Both levels are required. The listener gets the second-level code and name.
                if (TextUtils.isEmpty(mOneCode) || TextUtils.isEmpty(mTwoCode)) {
                    ToastUtil.showToast("请选择行业类目");
                } else {
                    if (listener != null)
                        listener.twosubmitClickListener(mTwoCode, mTwoName);
                    dismiss();
                }
            }
        });
    }


    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Requests the top-level categories for mType. Its disposable stays in the composite until
     * detach, and a newer call does not cancel it.
     */
    public void oneCategory() {
        Disposable disposable = HttpFactory.getHttpApi()
                .lklFindMcc("", mType)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("onew", s);
                        oneData.clear();
                        // The response is parsed with org.json. A missing name or code field
                        // throws inside this consumer, and RxJava routes that error to the error
                        // consumer, which shows the toast.
                        JSONArray jsonArray = new JSONArray(s);

                        for (int x = 0; x < jsonArray.length(); x++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(x);
                            String name = jsonObject.getString("name");
                            String id = jsonObject.getString("code");
                            oneData.add(new SFRMerchantBean(id, name));
                        }
                        sftMerchantPopAdapter.setData(oneData, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showToast("加载失败，请重试");
                    }
                });
        compositeDisposable.add(disposable);
    }

    public void twoCatrgory(String code) {
        // CompositeDisposable.remove also disposes the request it removes, so a slow response for
        // an earlier top-level pick can't overwrite the latest one. Example: tapping row A and
        // then row B quickly cancels A's request, and only B's children are shown.
        if (twoDisposable != null) {
            compositeDisposable.remove(twoDisposable);
        }
        Disposable disposable = HttpFactory.getHttpApi()
                .lklFindMcc(code, "")
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("two", s);
                        // The list is cleared before parsing, so a null or empty response leaves
                        // the second list with no rows.
                        twoData.clear();
                        List<LklUserMccBean> beans = new Gson().fromJson(s, new TypeToken<List<LklUserMccBean>>() {
                        }.getType());
                        if (beans != null && beans.size() > 0) {
                            for (int i = 0; i < beans.size(); i++) {
                                twoData.add(new SFRMerchantBean(beans.get(i).getCode(), beans.get(i).getName()));
                            }
                        }
                        sftMerchantPopAdapterTwo.setData(twoData, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the second list is emptied, so children of an earlier pick
                        // can't be chosen.
                        twoData.clear();
                        sftMerchantPopAdapterTwo.setData(twoData, true);
                        ToastUtil.showToast("加载失败，请重试");
                    }
                });
        twoDisposable = disposable;
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes every pending request, so no callback touches the adapters after the
        // popup leaves the window. Unlike dispose, it leaves the composite able to take new
        // requests if the popup is shown again.
        compositeDisposable.clear();
    }

    public interface ItemClickListener {
        void twosubmitClickListener(String code, String name);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sft_merchant_one_category;
    }
}
