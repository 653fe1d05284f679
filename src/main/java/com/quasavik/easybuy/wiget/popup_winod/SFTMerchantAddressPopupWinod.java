/*
 * Runs a three-step province, city and area picker in a bottom popup, each level filled from its
 * own network call and shown in its own list. Picking an item in one list stores its code and
 * name, fetches the next level for that code and switches which list is visible. Tapping a level's
 * header text goes back to that level and clears the choices below it. The six code and name
 * fields are the shared selection state, and the submit button hands them to the listener only
 * once all three codes are set.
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

import io.reactivex.Observable;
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

public class SFTMerchantAddressPopupWinod extends BottomPopupView {
    /**
     * Display names of the chosen area, city and province, sent to the listener along with the
     * codes; they stay null until the matching item is picked and are reset to empty when a higher
     * level's header is tapped.
     */
    private String areaName;
    private String cityName;
    private String provinceName;

    private TextView mXytsPopSftMerchantOneText, mXytsPopSftMerchantTwoText,mXytsPopSftMerchantThreeText;

    private RecyclerView mPopSftMerchantRecyclerOne, mPopSftMerchantRecyclerTwo,mPopSftMerchantRecyclerThree;

    private Button mPopSftmerchantSubmit;
    private SFTMerchantPopAdapter sftMerchantPopAdapter,sftMerchantPopAdapterTwo,sftMerchantPopAdapterTrhee;

    private ImageView mXytsPopPermissonAssignmentGradeColse;

    /**
     * Backing lists for the three levels; each load refills its own list and then hands it to the
     * matching adapter.
     */
    private List<SFRMerchantBean> oneData = new ArrayList<>();
    private List<SFRMerchantBean> twoData = new ArrayList<>();
    private List<SFRMerchantBean> threeDate = new ArrayList<>();

    /**
     * Codes of the current choice; submit treats an empty one as not chosen, and tapping a higher
     * level's header resets the lower codes to empty.
     */
    private String province = "";
    private String city = "";
    private String area = "";

    private ItemClickListener listener;

    /**
     * Last city request, kept so that a new province choice can cancel it before starting the next
     * one.
     */
    private Disposable twoDisposable;

    public SFTMerchantAddressPopupWinod(Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // The province load starts before the adapters exist; its result is delivered through the
        // main thread, which is busy running onCreate, so the adapter below is assigned by the
        // time the list is filled.
        oneAddressNew();
        mXytsPopPermissonAssignmentGradeColse = findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        mXytsPopSftMerchantOneText = findViewById(R.id.xyts_pop_sft_merchant_one_text);
        mXytsPopSftMerchantTwoText = findViewById(R.id.xyts_pop_sft_merchant_two_text);
        mPopSftMerchantRecyclerOne = findViewById(R.id.pop_sft_merchant_recycler_one);
        mPopSftMerchantRecyclerTwo = findViewById(R.id.pop_sft_merchant_recycler_two);
        mXytsPopSftMerchantThreeText = findViewById(R.id.xyts_pop_sft_merchant_three_text);
        mPopSftMerchantRecyclerThree = findViewById(R.id.pop_sft_merchant_recycler_three);
        mPopSftmerchantSubmit = findViewById(R.id.pop_sftmerchant_submit);

        mPopSftMerchantRecyclerOne.setLayoutManager(new LinearLayoutManager(getContext()));
        mPopSftMerchantRecyclerTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        mPopSftMerchantRecyclerThree.setLayoutManager(new LinearLayoutManager(getContext()));
        // Clears the checked flag on any province items already held.
        if (oneData != null && oneData.size() > 0) {
            for (int i = 0; i < oneData.size(); i++) {
                oneData.get(i).setCheck(false);
            }
        }
        sftMerchantPopAdapter = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecyclerOne.setAdapter(sftMerchantPopAdapter);
        sftMerchantPopAdapterTwo = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecyclerTwo.setAdapter(sftMerchantPopAdapterTwo);
        sftMerchantPopAdapterTrhee = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecyclerThree.setAdapter(sftMerchantPopAdapterTrhee);
        // Choosing a province loads its cities and shows only the city list; the lower codes are
        // left as they are here, since returning to this list goes through the province header,
        // which empties them.
        sftMerchantPopAdapter.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                mXytsPopSftMerchantOneText.setText(name);
                province =code;
                provinceName = name;
                twoAddressNew(code);
                mPopSftMerchantRecyclerOne.setVisibility(View.GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.VISIBLE);
                mPopSftMerchantRecyclerThree.setVisibility(View.GONE);

            }
        });
        // Choosing a city loads its areas and shows only the area list.
        sftMerchantPopAdapterTwo.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                city = code;
                cityName= name;
                mXytsPopSftMerchantTwoText.setText(name);
                threeAddressNew(code);

                mPopSftMerchantRecyclerOne.setVisibility(View.GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.GONE);
                mPopSftMerchantRecyclerThree.setVisibility(View.VISIBLE);
            }
        });

        // Choosing an area only records it; no further level is loaded and the area list stays
        // open.
        sftMerchantPopAdapterTrhee.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                area = code;
                areaName = name;
                mXytsPopSftMerchantThreeText.setText(name);
            }
        });
        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                dismiss();
            }
        });

        // Going back to provinces empties the city and area choice so that submit cannot pass a
        // city from another province, then reloads the province list and resets both lower headers
        // to the placeholder text.
        mXytsPopSftMerchantOneText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                city = "";
                cityName = "";
                area = "";
                areaName = "";
                oneAddressNew();
                mPopSftMerchantRecyclerOne.setVisibility(View.VISIBLE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.GONE);
                mPopSftMerchantRecyclerThree.setVisibility(View.GONE);
                mXytsPopSftMerchantTwoText.setText("请选择");
                mXytsPopSftMerchantThreeText.setText("请选择");
            }
        });

        // Going back to cities reloads them for the stored province code and drops only the area
        // choice.
        mXytsPopSftMerchantTwoText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                area = "";
                areaName = "";
                twoAddressNew(province);
                mPopSftMerchantRecyclerOne.setVisibility(View.GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.VISIBLE);
                mPopSftMerchantRecyclerThree.setVisibility(View.GONE);
                mXytsPopSftMerchantThreeText.setText("请选择");
            }
        });

        // Reopens the area list for the stored city code; the current area choice is kept.
        mXytsPopSftMerchantThreeText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                threeAddressNew(city);
                mPopSftMerchantRecyclerOne.setVisibility(View.GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.GONE);
                mPopSftMerchantRecyclerThree.setVisibility(View.VISIBLE);
            }
        });


        mPopSftmerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Checks run province, city, area, so only the highest missing level is reported.
                if (TextUtils.isEmpty(province)){
                    ToastUtil.showToast("请选择省");
                    return;
                }
                if (TextUtils.isEmpty(city)){
                    ToastUtil.showToast("请选择市");
                    return;
                }
                if (TextUtils.isEmpty(area)){
                    ToastUtil.showToast("请选择区");
                    return;
                }
                if (listener != null) {
                    // Names come first and codes second, matching the order of the interface's
                    // parameters.
                    listener.threesubmitClickListener(provinceName,cityName,areaName,province,city,area);
                }
                dismiss();
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches provinces on the io scheduler and parses the reply on the main thread as a JSON
     * array of objects with "province" and "provinceCode" strings, each becoming a bean built from
     * code then name. Bad JSON or a missing key throws inside the success consumer, which RxJava
     * routes to the error consumer, so it shows the same failure toast as a network error and the
     * adapter gets no new data.
     */
    public void oneAddressNew() {
        //省
        Observable<String> observable = HttpFactory.getHttpApi().sftProvince()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        Disposable disposable = observable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Log.e("two",s);
                JSONArray array = new JSONArray(s);
                oneData.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = (JSONObject) array.get(i);
                    String province = object.getString("province");
                    String provinceCode = object.getString("provinceCode");
                    oneData.add(new SFRMerchantBean(provinceCode,province));
                }
                sftMerchantPopAdapter.setData(oneData, true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.showToast("获取省份失败");
            }
        });
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);
    }

    /**
     * Same as oneAddressNew, for the cities of provinceCode. Each element needs "city" and
     * "cityCode". A failed load shows the city list empty.
     */
    public void twoAddressNew(String provinceCode) {
        //市
        if (twoDisposable != null) {
            twoDisposable.dispose();
        }
        Observable<String> observable = HttpFactory.getHttpApi().sftCity(provinceCode)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        Disposable disposable = observable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Log.e("two",s);
                twoData.clear();
                JSONArray array = new JSONArray(s);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = (JSONObject) array.get(i);
                    String city = object.getString("city");
                    String cityCode = object.getString("cityCode");
                    twoData.add(new SFRMerchantBean(cityCode,city));
                }
                sftMerchantPopAdapterTwo.setData(twoData, true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                twoData.clear();
                sftMerchantPopAdapterTwo.setData(twoData, true);
                ToastUtil.showToast("获取城市失败");
            }
        });
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);
        twoDisposable = disposable;
    }

    /**
     * Same as oneAddressNew, for the areas of cityCode. Each element needs "area" and "areaCode".
     * A failed load shows the area list empty.
     */
    public void threeAddressNew(String cityCode) {
        //区
        Observable<String> observable = HttpFactory.getHttpApi().sftArea(cityCode)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        Disposable disposable = observable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Log.e("two",s);
                threeDate.clear();
                JSONArray array = new JSONArray(s);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = (JSONObject) array.get(i);
                    String area = object.getString("area");
                    String areaCode = object.getString("areaCode");
                    threeDate.add(new SFRMerchantBean(areaCode,area));
                }
                sftMerchantPopAdapterTrhee.setData(threeDate, true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                threeDate.clear();
                sftMerchantPopAdapterTrhee.setData(threeDate, true);
                ToastUtil.showToast("获取区域失败");
            }
        });
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);
    }



    /**
     * Layout that BottomPopupView inflates for the popup body; it must contain every view id
     * looked up in onCreate.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sft_merchant_address;
    }

    /**
     * Receives the final choice: the three names followed by the three codes, with all three codes
     * non-empty because of the submit checks.
     */
    public interface ItemClickListener {
        void threesubmitClickListener(String provinceName,String cityName,String areaName,String province,String city,String area);
    }
}
