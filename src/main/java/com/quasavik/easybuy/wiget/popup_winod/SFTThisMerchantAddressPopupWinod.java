/*
 * Bottom popup that picks a province and then a city, loading both lists from the server. onCreate
 * starts the province request, binds two RecyclerViews to two adapters and wires the header texts
 * so the popup moves between the province list and the city list. Picking a province stores its
 * code and name and calls twoAddressNew with that code, which fills the city list. The submit
 * button checks that both a province and a city are set, hands their names to the registered
 * ItemClickListener and closes the popup.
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

/**
 * 商家区域选择
 */

public class SFTThisMerchantAddressPopupWinod extends BottomPopupView {

    private ImageView mXytsPopPermissonAssignmentGradeColse;
    private TextView mXytsPopSftMerchantOneText;
    private TextView mXytsPopSftMerchantTwoText;
    private RecyclerView mPopSftMerchantRecyclerOne;
    private RecyclerView mPopSftMerchantRecyclerTwo;
    private Button mPopSftmerchantSubmit;
    private ItemClickListener listener;

    private SFTMerchantPopAdapter sftMerchantPopAdapter;
    private SFTMerchantPopAdapter sftMerchantPopAdapterTwo;
    /**
     * Province rows built by oneAddressNew; twoData holds the city rows for the current province,
     * built by twoAddressNew.
     */
    private List<SFRMerchantBean> oneData = new ArrayList<>();
    private List<SFRMerchantBean> twoData = new ArrayList<>();
    private List<SFRMerchantBean> threeDate = new ArrayList<>();
    /**
     * province holds the chosen province's code and starts as "", which the submit check treats as
     * "nothing chosen"; provinceName holds the display name sent to the listener.
     */
    private String province = "", provinceName;
    /**
     * Starts null and is set to "" when the province header is tapped; TextUtils.isEmpty treats
     * both as "no city chosen".
     */
    private String cityName;

    public SFTThisMerchantAddressPopupWinod(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The request is asynchronous and its result is delivered through the main-thread
        // scheduler, so the callback runs only after onCreate returns, when sftMerchantPopAdapter
        // already exists.
        oneAddressNew();

        mXytsPopPermissonAssignmentGradeColse = findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        mXytsPopSftMerchantOneText = findViewById(R.id.xyts_pop_sft_merchant_one_text);//省名称
        mXytsPopSftMerchantTwoText = findViewById(R.id.xyts_pop_sft_merchant_two_text);//市名称
        mPopSftMerchantRecyclerOne = findViewById(R.id.pop_sft_merchant_recycler_one);
        mPopSftMerchantRecyclerTwo = findViewById(R.id.pop_sft_merchant_recycler_two);
        mPopSftmerchantSubmit = findViewById(R.id.pop_sftmerchant_submit);

        mPopSftMerchantRecyclerOne.setLayoutManager(new LinearLayoutManager(getContext()));
        mPopSftMerchantRecyclerTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        // Clears the check flag on any province rows already in oneData before they are shown.
        if (oneData != null && oneData.size() > 0) {
            for (int i = 0; i < oneData.size(); i++) {
                oneData.get(i).setCheck(false);
            }
        }
        sftMerchantPopAdapter = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecyclerOne.setAdapter(sftMerchantPopAdapter);
        sftMerchantPopAdapterTwo = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecyclerTwo.setAdapter(sftMerchantPopAdapterTwo);

        //点击选择省
        sftMerchantPopAdapter.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                // Stores the chosen province, starts loading its cities and swaps the visible list
                // from provinces to cities.
                mXytsPopSftMerchantOneText.setText(name);
                provinceName = name;
                province = code;
                twoAddressNew(code);
                mPopSftMerchantRecyclerOne.setVisibility(View.GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.VISIBLE);
            }
        });//点击选择市
        sftMerchantPopAdapterTwo.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                // Only the city name is kept; the city code passed in is not stored.
                cityName = name;
                mXytsPopSftMerchantTwoText.setText(name);
            }
        });
        //关闭弹出窗口
        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });

        //省名称点击
        mXytsPopSftMerchantOneText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Going back to the province step clears the chosen city and resets its header
                // text, so submit will ask for a city again.
                cityName = "";
                oneAddressNew();
                mPopSftMerchantRecyclerOne.setVisibility(View.VISIBLE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.GONE);
                mXytsPopSftMerchantTwoText.setText("请选择");
            }
        });
        //市名称点击
        mXytsPopSftMerchantTwoText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Reloads cities with the stored province code; before any province is picked this
                // code is "".
                twoAddressNew(province);
                mPopSftMerchantRecyclerOne.setVisibility(View.GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.VISIBLE);
            }
        });
        //提交
        mPopSftmerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Both steps are required. For example, with a province picked but no city, the
                // toast "请选择市" shows and the popup stays open.
                if (TextUtils.isEmpty(province)) {
                    ToastUtil.showToast("请选择省");
                    return;
                }
                if (TextUtils.isEmpty(cityName)) {
                    ToastUtil.showToast("请选择市");
                    return;
                }
                if (listener != null) {
                    // Both arguments are display names, the province name and the city name, even
                    // though the interface calls them code and name.
                    listener.threesubmitClickListener(provinceName, cityName);
                }
                dismiss();
            }
        });

    }

    public void setOnItemClickListener(SFTThisMerchantAddressPopupWinod.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the final selection when submit succeeds.
     */
    public interface ItemClickListener {
        void threesubmitClickListener(String code, String name);
    }


    /**
     * Fetches the province list and maps the response to a JSON array string with
     * XytsResponseFunction. Each object's "province" and "provinceCode" become one
     * SFRMerchantBean(code, name), and the rebuilt list replaces the adapter's data.
     */
    public void oneAddressNew() {
        Disposable rxJava = HttpFactory.getHttpApi().sftProvince()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("two", s);
                        // Parsing runs on the main thread, because observeOn comes before
                        // subscribe; the network call itself runs on the io scheduler.
                        JSONArray jsonArray = new JSONArray(s);
                        // The list is cleared only once a response arrives, so on failure the old
                        // provinces stay on screen and only the toast shows.
                        oneData.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String province = jsonObject.getString("province");
                            String provinceCode = jsonObject.getString("provinceCode");
                            SFRMerchantBean sftMerchantPopBean = new SFRMerchantBean(provinceCode, province);
                            oneData.add(sftMerchantPopBean);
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
        compositeDisposable.add(rxJava);
    }

    /**
     * Same flow as oneAddressNew, for the cities of the given province code, reading "city" and
     * "cityCode" from each object.
     */
    public void twoAddressNew(String code) {
        Disposable rxJava = HttpFactory.getHttpApi().sftCity(code)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("two", s);
                        twoData.clear();
                        JSONArray jsonArray = new JSONArray(s);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String city = jsonObject.getString("city");
                            String cityCode = jsonObject.getString("cityCode");
                            SFRMerchantBean sftMerchantPopBean = new SFRMerchantBean(cityCode, city);
                            twoData.add(sftMerchantPopBean);
                        }
                        sftMerchantPopAdapterTwo.setData(twoData, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the city list is emptied, so cities from a previously chosen
                        // province do not stay on screen.
                        twoData.clear();
                        sftMerchantPopAdapterTwo.setData(twoData, true);
                        ToastUtil.showToast("加载失败，请重试");
                    }
                });
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(rxJava);
    }

    @Override
    protected int getImplLayoutId() {
        // Layout inflated by the popup library for this popup's content.
        return R.layout.pop_sft_this_merchant_address;
    }
}
