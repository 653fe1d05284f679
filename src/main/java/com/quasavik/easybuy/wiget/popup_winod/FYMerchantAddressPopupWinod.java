/*
 * Implements a three-level cascading address picker in a bottom popup: provinces, then the cities
 * of the chosen province, then the areas of the chosen city. Each level is fetched from the server
 * and shown in its own RecyclerView, and the code switches so that one list is visible at each
 * step. Picking an item stores its code and name in shared fields, loads the next level and moves
 * to it. Tapping a header goes back to that level, and the first two headers also clear the
 * selections below them. Submit requires all three codes and hands names and codes to the
 * registered listener.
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
 * Built on XPopup's BottomPopupView. The selection state lives in plain fields that are shared by
 * the adapter callbacks, the header taps and submit.
 */
public class FYMerchantAddressPopupWinod extends BottomPopupView {

    /**
     * View references are bound in onCreate. Recycler one, two and three hold provinces, cities
     * and areas, and each header TextView above a list shows the name picked at that level.
     */
    private RecyclerView mPopSftMerchantRecyclerOne;
    private RecyclerView mPopSftMerchantRecyclerThree;
    private Button mPopSftmerchantSubmit;
    private RecyclerView mPopSftMerchantRecyclerTwo;
    private TextView mXytsPopSftMerchantThreeText;
    private TextView mXytsPopSftMerchantOneText;
    private TextView mXytsPopSftMerchantTwoText;
    private ImageView mXytsPopPermissonAssignmentGradeColse;

    /**
     * There is one adapter per level. Each has its own click callback that records the pick and
     * drives the next step.
     */
    private SFTMerchantPopAdapter sftMerchantPopAdapter, sftMerchantPopAdapterTwo, sftMerchantPopAdapterTrhee;

    /**
     * These lists are allocated in the constructor and reused. Each load clears and refills its
     * list in place before handing it to the matching adapter.
     */
    private List<SFRMerchantBean> oneData;
    private List<SFRMerchantBean> twoData, threeDate;

    /**
     * Codes start empty, so submit rejects the selection until every level has been picked. The
     * header taps reset the lower levels back to "".
     */
    private String province = "", city = "", area = "";

    /**
     * Names stay null until an item is picked. They are passed to the listener next to the codes.
     */
    private String provinceName;
    private String cityName;
    private String areaName;

    /**
     * The listener is optional; submit still dismisses the popup when it is null.
     */
    private ItemClickListener listener;

    /**
     * Holds the latest city request so that the next call can dispose it. Without this, a slow
     * reply for an earlier province could overwrite the city list of a newer one.
     */
    private Disposable twoDisposable;

    /**
     * Replaces any earlier listener. It must be set before submit is tapped for the result to be
     * delivered.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the three names first and then the three codes, each group in province, city, area
     * order.
     */
    public interface ItemClickListener {
        void threesubmitClickListener(String provinceText, String cityText, String areaText, String provinceCode, String cityCode, String areaCode);
    }

    /**
     * XPopup inflates this layout as the popup content before onCreate runs, which is why the
     * findViewById calls there resolve.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sft_merchant_address;
    }

    public FYMerchantAddressPopupWinod(Context context) {
        super(context);
        oneData = new ArrayList<>();
        twoData = new ArrayList<>();
        threeDate = new ArrayList<>();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Starting the province load before the adapters exist works because observeOn posts the
        // reply to the main thread. The reply therefore runs only after this onCreate returns, by
        // which time sftMerchantPopAdapter has been set.
        oneAddressNew();
        mXytsPopPermissonAssignmentGradeColse = (ImageView) findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        mXytsPopSftMerchantOneText = (TextView) findViewById(R.id.xyts_pop_sft_merchant_one_text);
        mXytsPopSftMerchantTwoText = (TextView) findViewById(R.id.xyts_pop_sft_merchant_two_text);
        mPopSftMerchantRecyclerOne = (RecyclerView) findViewById(R.id.pop_sft_merchant_recycler_one);
        mPopSftMerchantRecyclerTwo = (RecyclerView) findViewById(R.id.pop_sft_merchant_recycler_two);
        mXytsPopSftMerchantThreeText = (TextView) findViewById(R.id.xyts_pop_sft_merchant_three_text);
        mPopSftMerchantRecyclerThree = (RecyclerView) findViewById(R.id.pop_sft_merchant_recycler_three);
        mPopSftmerchantSubmit = (Button) findViewById(R.id.pop_sftmerchant_submit);

        mPopSftMerchantRecyclerOne.setLayoutManager(new LinearLayoutManager(getContext()));
        mPopSftMerchantRecyclerTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        mPopSftMerchantRecyclerThree.setLayoutManager(new LinearLayoutManager(getContext()));

        // Clear any previous selection on the province list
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

        // Picking a province stores its code and name, shows the name in header one, requests its
        // cities and swaps in the city list.
        sftMerchantPopAdapter.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String id, String content) {
                mXytsPopSftMerchantOneText.setText(content);
                province = id;
                provinceName = content;
                twoAddressNew(id);
                mPopSftMerchantRecyclerOne.setVisibility(View.GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.VISIBLE);
                mPopSftMerchantRecyclerThree.setVisibility(View.GONE);
            }
        });
        // Picking a city works the same way one level down: it stores the city, requests its areas
        // and shows the area list.
        sftMerchantPopAdapterTwo.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String id, String content) {
                city = id;
                cityName = content;
                mXytsPopSftMerchantTwoText.setText(content);
                threeAddressNew(id);
                mPopSftMerchantRecyclerOne.setVisibility(View.GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.GONE);
                mPopSftMerchantRecyclerThree.setVisibility(View.VISIBLE);
            }
        });
        // Picking an area only records it. The area list stays visible, so a different area can be
        // chosen before submit.
        sftMerchantPopAdapterTrhee.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String id, String content) {
                area = id;
                areaName = content;
                mXytsPopSftMerchantThreeText.setText(content);
            }
        });
        // Closing dismisses the popup without calling the listener.
        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });
        // Clearing city and area here keeps submit from passing lower codes that belonged to
        // another province. The province code itself is kept until a new province is picked, and
        // headers two and three return to the placeholder text.
        mXytsPopSftMerchantOneText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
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
        // Reloads the cities of the current province and clears only the area, so the chosen
        // province stays valid.
        mXytsPopSftMerchantTwoText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                area = "";
                areaName = "";
                twoAddressNew(province);
                mPopSftMerchantRecyclerOne.setVisibility(View.GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.VISIBLE);
                mPopSftMerchantRecyclerThree.setVisibility(View.GONE);
                mXytsPopSftMerchantThreeText.setText("请选择");
            }
        });
        // Reloads the areas of the current city but keeps any area already picked.
        mXytsPopSftMerchantThreeText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                threeAddressNew(city);
                mPopSftMerchantRecyclerOne.setVisibility(View.GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.GONE);
                mPopSftMerchantRecyclerThree.setVisibility(View.VISIBLE);
            }
        });

        // The checks run in province, city, area order and the first empty code stops submit. For
        // example, with province "11" and city "", the city toast shows, the listener is not
        // called and the popup stays open.
        mPopSftmerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (TextUtils.isEmpty(province)) {
                    ToastUtil.showToast("请选择省");
                    return;
                }
                if (TextUtils.isEmpty(city)) {
                    ToastUtil.showToast("请选择市");
                    return;
                }
                if (TextUtils.isEmpty(area)) {
                    ToastUtil.showToast("请选择区");
                    return;
                }
                if (listener != null) {
                    listener.threesubmitClickListener(provinceName, cityName, areaName, province, city, area);
                }
                dismiss();
            }
        });
    }


    /**
     * Fetches all provinces and maps each JSON object's province and provinceCode into a bean. The
     * array is parsed before oneData is cleared, so a payload that is not a JSON array leaves the
     * previous list untouched.
     */
    public void oneAddressNew() {

        // The request runs on an io thread, while parsing and the adapter update run on the main
        // thread. Any failure goes to the error consumer, which shows a message and leaves the
        // adapter as it was.
        Disposable disposable = HttpFactory.getHttpApi().fyProvince()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        Log.e("two", data);
                        JSONArray jsonArray1 = new JSONArray(data);
                        oneData.clear();
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            // Each element is cast to JSONObject, and getString throws when a key
                            // is missing. RxJava routes such an exception from this consumer to
                            // the error consumer below.
                            JSONObject jsonObject = (JSONObject) jsonArray1.get(i);
                            String ProvinceName = jsonObject.getString("province");
                            String ProvinceId = jsonObject.getString("provinceCode");
                            // The bean takes the code first and the name second, matching the keys
                            // read above.
                            SFRMerchantBean sftMerchantBean = new SFRMerchantBean(ProvinceId, ProvinceName);
                            oneData.add(sftMerchantBean);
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
     * Fetches the cities of provinceId after cancelling any city request still in flight. A reply
     * for a disposed request is dropped.
     */
    public void twoAddressNew(String provinceId) {
        if (twoDisposable != null) {
            twoDisposable.dispose();
        }
        Disposable disposable = HttpFactory.getHttpApi().fyCity(provinceId)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        Log.e("two", data);
                        // The list is cleared before the array is parsed. If parsing fails, the
                        // error consumer shows the list empty.
                        twoData.clear();
                        JSONArray jsonArray1 = new JSONArray(data);

                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray1.get(i);
                            // Despite the local variable names, the values come from the city and
                            // cityCode keys.
                            String ProvinceName = jsonObject.getString("city");
                            String ProvinceId = jsonObject.getString("cityCode");
                            SFRMerchantBean sftMerchantBean = new SFRMerchantBean(ProvinceId, ProvinceName);
                            twoData.add(sftMerchantBean);
                        }
                        sftMerchantPopAdapterTwo.setData(twoData, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Emptying the list on failure keeps cities of a previously chosen
                        // province from staying on screen under a new one.
                        twoData.clear();
                        sftMerchantPopAdapterTwo.setData(twoData, true);
                        ToastUtil.showToast("获取城市失败");
                    }
                });
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);
        // Stored after subscribing so that the next call to this method can dispose it.
        twoDisposable = disposable;

    }

    /**
     * Fetches the areas of cityid and fills the third list from the area and areaCode keys,
     * following the same parse-and-fill steps as the city load.
     */
    public void threeAddressNew(String cityid) {
        Disposable disposable = HttpFactory.getHttpApi().fyArea(cityid)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        Log.e("two", data);
                        // As with cities, the list is emptied before parsing. A malformed reply
                        // therefore ends in the error consumer with an empty area list.
                        threeDate.clear();
                        JSONArray jsonArray1 = new JSONArray(data);

                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray1.get(i);
                            String ProvinceName = jsonObject.getString("area");
                            String ProvinceId = jsonObject.getString("areaCode");
                            SFRMerchantBean sftMerchantBean = new SFRMerchantBean(ProvinceId, ProvinceName);
                            threeDate.add(sftMerchantBean);
                        }
                        sftMerchantPopAdapterTrhee.setData(threeDate, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the area adapter is given the emptied list, so areas from the
                        // previous city are not left on screen.
                        threeDate.clear();
                        sftMerchantPopAdapterTrhee.setData(threeDate, true);
                        ToastUtil.showToast("获取区域失败");
                    }
                });

        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);

    }
}
