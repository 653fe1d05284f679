/*
 * Lets the user pick a merchant industry category in two levels inside a bottom popup, loading
 * both levels from the server. onCreate starts the first-level request, then wires two lists
 * backed by the shared oneData and twoData collections. Tapping a first-level item records its
 * name, shows it in the first header, requests its second-level items and switches the visible
 * list. Tapping a second-level item records its code and name, and submit hands the code and the
 * joined names to the ItemClickListener. The two header texts let the user go back to either
 * level, and going back to the first level clears the second-level choice.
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

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.SFTMerchantPopAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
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

public class SFTMerchantOneCategoryPopupWinod extends BottomPopupView {
    /**
     * popuviewID
     */
    private ImageView mXytsPopPermissonAssignmentGradeColse;
    private TextView mXytsPopSftMerchantOneText;
    private TextView mXytsPopSftMerchantTwoText;
    private RecyclerView mPopSftMerchantRecyclerOne;
    private RecyclerView mPopSftMerchantRecyclerTwo;
    private Button mPopSftmerchantSubmit;
    /**
     * 数据集合
     */
    private List<SFRMerchantBean> oneData = new ArrayList<>();
    private List<SFRMerchantBean> twoData = new ArrayList<>();
    /**
     * 相关适配器
     */
    private SFTMerchantPopAdapter sftMerchantPopAdapter;
    private SFTMerchantPopAdapter sftMerchantPopAdapterTwo;

    /**
     * Popu Data
     */
    private String mCode;
    private String mName;
    /**
     * Name of the chosen first-level category, used both to request the second-level items and as
     * the prefix of the name reported on submit.
     */
    private String oneName;

    public SFTMerchantOneCategoryPopupWinod(Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        /**
         * 加载一级类目 网络请求
         */
        oneCategory();

        /**
         * ViewID
         */
        mXytsPopPermissonAssignmentGradeColse = findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        mXytsPopSftMerchantOneText = findViewById(R.id.xyts_pop_sft_merchant_one_text);
        mXytsPopSftMerchantTwoText = findViewById(R.id.xyts_pop_sft_merchant_two_text);
        mPopSftMerchantRecyclerOne = findViewById(R.id.pop_sft_merchant_recycler_one);
        mPopSftMerchantRecyclerTwo = findViewById(R.id.pop_sft_merchant_recycler_two);
        mPopSftmerchantSubmit = findViewById(R.id.pop_sftmerchant_submit);
        /**
         * 声明RecyclerView 排列方式
         */
        mPopSftMerchantRecyclerOne.setLayoutManager(new LinearLayoutManager(getContext()));
        mPopSftMerchantRecyclerTwo.setLayoutManager(new LinearLayoutManager(getContext()));

        /**
         * Data
         */
        if (oneData != null && oneData.size() > 0){
            for (int i = 0; i < oneData.size(); i++) {
                oneData.get(i).setCheck(false);
            }
        }
        sftMerchantPopAdapter = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecyclerOne.setAdapter(sftMerchantPopAdapter);
        // The adapter receives the same oneData instance that the first-level response handler
        // later clears, refills and passes in again.
        sftMerchantPopAdapter.setData(oneData,true);

        /**
         * Data
         */
        sftMerchantPopAdapterTwo = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecyclerTwo.setAdapter(sftMerchantPopAdapterTwo);

        /**
         * 一级类目点击
         */
        sftMerchantPopAdapter.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                // mCode and mName are not cleared here; only a tap on the first header resets
                // them.
                oneName = name;
                mXytsPopSftMerchantOneText.setText(name);
                /**
                 * 加载二级类目 网络请求
                 */
                twoCatrgory(name);
                mPopSftMerchantRecyclerOne.setVisibility(GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(VISIBLE);
            }
        });

        /**
         * 二级类目点击
         */
        sftMerchantPopAdapterTwo.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                // Only this callback sets mCode and mName to a real choice; the first-header tap
                // resets them to empty strings.
                mCode = code;
                mName = name;
                mXytsPopSftMerchantTwoText.setText(name);
            }
        });

        /**
         * 关闭
         */
        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });

        /**
         * 一级类目名称
         */
        mXytsPopSftMerchantOneText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                /**
                 * 加载一级类目 网络请求
                 */
                oneCategory();
                // Resetting the second-level choice means submit is refused until a new
                // second-level item is picked, and the second header goes back to its prompt text.
                mCode = "";
                mName = "";
                mPopSftMerchantRecyclerOne.setVisibility(VISIBLE);
                mPopSftMerchantRecyclerTwo.setVisibility(GONE);

                mXytsPopSftMerchantTwoText.setText("请选择");
            }
        });

        /**
         * 二级类目名称
         */
        mXytsPopSftMerchantTwoText.setOnClickListener(new BaseOnClickListener() {
            // Tapping the second header requests the second-level items again for the stored
            // oneName instead of reusing twoData, then shows that list.
            @Override
            public void click(View v) {

                /**
                 * 加载二级类目 网络请求
                 */
                twoCatrgory(oneName);
                mPopSftMerchantRecyclerOne.setVisibility(GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(VISIBLE);
            }
        });

        /**
         * 点击
         */
        mPopSftmerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // TextUtils.isEmpty catches both the initial null and the empty string set by the
                // first-header reset.
                if (TextUtils.isEmpty(mName)){
                    ToastUtil.showToast("请选择行业类目");
                    return;
                }
                if (listener != null){
                    // The code is sent on its own, while the two names are joined with no
                    // separator, e.g. oneName "Food" and mName "Snacks" give "FoodSnacks". The
                    // listener runs before dismiss.
                    listener.twosubmitClickListener(mCode, oneName + mName);
                }
                // Dismisses after a submit that passes the check, whether or not a listener is
                // set.
                dismiss();
            }
        });

    }
    /**
     * 接口回调
     */
    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }
    /**
     * Null until setOnItemClickListener is called; a valid submit then only dismisses the popup.
     */
    private ItemClickListener listener;
    public interface ItemClickListener {
        void twosubmitClickListener(String mccCode, String mName);
    }
    /**
     * 一级类目
     */
    public void oneCategory() {
        // XytsResponseFunction runs on the io thread together with the request, while both
        // consumers below run on the main thread, so the adapter is updated from the UI thread.
        Disposable subscribe = HttpFactory.getHttpApi().oneCategory()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("onew", s);

                        // Clearing first makes each reload replace the list rather than append to
                        // it.
                        oneData.clear();
                        JSONArray oneArray = new JSONArray(s);
                        for (int i = 0; i < oneArray.length(); i++) {
                            // Each element must be a JSON object with a string "oneCategory".
                            // Otherwise the cast or getString throws, RxJava passes the error to
                            // the error consumer below, which shows a message, and setData is
                            // skipped.
                            JSONObject oneObject = (JSONObject) oneArray.get(i);
                            String oneCategory = oneObject.getString("oneCategory");
                            // Only the name is read for this level, so the single-argument bean
                            // constructor is used.
                            oneData.add(new SFRMerchantBean(oneCategory));
                        }
                        sftMerchantPopAdapter.setData(oneData, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showToast("加载失败，请重试");
                    }
                });
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(subscribe);
    }


    /**
     * 二级类目
     */
    public void twoCatrgory(String mName) {
        // The second level is requested by the first-level name, not by a code.
        Disposable subscribe = HttpFactory.getHttpApi().twoCatrgory(mName)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("two", s);

                        twoData.clear();
                        JSONArray twoArray = new JSONArray(s);
                        for (int i = 0; i < twoArray.length(); i++) {
                            JSONObject twoObject = (JSONObject) twoArray.get(i);
                            // Each element needs both "twoCategory" and "mccCode". A missing key
                            // throws, and the error consumer shows the second list empty.
                            String twoCategory = twoObject.getString("twoCategory");
                            String mccCode = twoObject.getString("mccCode");
                            // This constructor takes the code first and the name second.
                            twoData.add(new SFRMerchantBean(mccCode,twoCategory));
                        }
                        sftMerchantPopAdapterTwo.setData(twoData, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clearing on failure keeps items from an earlier first-level choice from
                        // staying visible under the new one.
                        twoData.clear();
                        sftMerchantPopAdapterTwo.setData(twoData, true);
                        ToastUtil.showToast("加载失败，请重试");
                    }
                });
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(subscribe);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sft_merchant_one_category;
    }
}
