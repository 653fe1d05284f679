/*
 * Shows a bottom sheet for picking a province, then a city, then a county, with each level loaded
 * from the server. getAddress fetches the regions under a code, turns them into SFRMerchantBean
 * rows and refills one shared list in the adapter; onCreate starts with code "1". Each tap on a
 * row fills the first empty level, shows its name in the matching header text and, for a province
 * or a city, loads the next level. Tapping the first header resets everything and reloads from
 * code "1". Submit requires all three codes and passes the six codes and names to the
 * ItemClickListener before closing.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.text.TextUtils;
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
import com.quasavik.easybuy.bean.LklMerchantAddressBean;
import com.quasavik.easybuy.bean.SFRMerchantBean;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * 地区选择
 */
public class LklMerchantAddressPopupWinod extends BottomPopupView {

    private ImageView mPopLklMerchantAddressColse; //关闭图标
    private TextView mPopLklMerchantAddressOneText, mPopLklMerchantAddressTwoText, mPopLklMerchantAddressThreeText;
    private RecyclerView mPopLklMerchantAddressOne;
    private Button mPopLklMerchantAddressSubmit;
    private SFTMerchantPopAdapter adapter; //地址的adapter
    /**
     * A single list serves every level. Each getAddress response clears and refills it, so the
     * adapter shows the level from the latest response.
     */
    private List<SFRMerchantBean> mAddressList = new ArrayList<>(); //详细地址集合
    private ItemClickListener listener; //接口回调
    /**
     * An empty code means that level is not chosen yet. Each name is set together with its code.
     */
    private String mLicenseProvinceCode = "";
    private String mLicenseProvinceName = "";
    private String mCityCd = "";
    private String mCityName = "";
    private String mCountyCd = "";
    private String mCountyName = "";

    public LklMerchantAddressPopupWinod(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mPopLklMerchantAddressColse = findViewById(R.id.pop_lkl_merchant_address_colse);
        mPopLklMerchantAddressOneText = findViewById(R.id.pop_lkl_merchant_address_one_text);
        mPopLklMerchantAddressTwoText = findViewById(R.id.pop_lkl_merchant_address_two_text);
        mPopLklMerchantAddressThreeText = findViewById(R.id.pop_lkl_merchant_address_three_text);
        mPopLklMerchantAddressOne = findViewById(R.id.pop_lkl_merchant_address_one);
        mPopLklMerchantAddressSubmit = findViewById(R.id.pop_lkl_merchant_address_submit);

        mPopLklMerchantAddressOne.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SFTMerchantPopAdapter(getContext());
        mPopLklMerchantAddressOne.setAdapter(adapter);

        //添加地址的点击方法
        adapter.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                // The codes act as the step state. An empty province code means the tap picks a
                // province; a province with an empty city code means it picks a city; otherwise it
                // picks the county.
                if (TextUtils.isEmpty(mLicenseProvinceCode)) {
                    mLicenseProvinceCode = code;
                    mLicenseProvinceName = name;
                    // Once a province is set, the city header becomes visible and the cities under
                    // that province's code are requested.
                    mPopLklMerchantAddressTwoText.setVisibility(View.VISIBLE);
                    mPopLklMerchantAddressOneText.setText(name);
                    getAddress(mLicenseProvinceCode);
                } else if (!TextUtils.isEmpty(mLicenseProvinceCode) && (TextUtils.isEmpty(mCityCd))) {
                    mCityCd = code;
                    mCityName = name;
                    mPopLklMerchantAddressTwoText.setText(name);
                    mPopLklMerchantAddressThreeText.setVisibility(View.VISIBLE);
                    getAddress(mCityCd);
                } else if (!TextUtils.isEmpty(mLicenseProvinceCode) && (!TextUtils.isEmpty(mCityCd))) {
                    // A county tap loads nothing further. Tapping another county only overwrites
                    // the county code and name.
                    mCountyCd = code;
                    mCountyName = name;
                    mPopLklMerchantAddressThreeText.setText(name);
                }

            }
        });

        //初始获取省份
        getAddress("1");

        mPopLklMerchantAddressColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });

        //第一个地区选择
        mPopLklMerchantAddressOneText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Returns to the first step. The province list is requested again, and clearing
                // the three codes makes the next row tap count as a province.
                getAddress("1");
                mLicenseProvinceCode = "";
                mCityCd = "";
                mCountyCd = "";

                mPopLklMerchantAddressOneText.setText("");
                mPopLklMerchantAddressTwoText.setText("");
                mPopLklMerchantAddressThreeText.setText("");

                // INVISIBLE hides the headers but keeps their space in the layout until a province
                // is picked again.
                mPopLklMerchantAddressTwoText.setVisibility(View.INVISIBLE);
                mPopLklMerchantAddressThreeText.setVisibility(View.INVISIBLE);

            }
        });
        //第二个
        mPopLklMerchantAddressTwoText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Clearing the city and county codes makes the next row tap fill the city level
                // again, with the province kept.
                mCityCd = "";
                mCountyCd = "";
                mPopLklMerchantAddressTwoText.setText("");
                mPopLklMerchantAddressThreeText.setVisibility(View.INVISIBLE);
            }
        });
        //第三个
        mPopLklMerchantAddressThreeText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

            }
        });

        mPopLklMerchantAddressSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // All three levels are required. If any code is empty, a toast is shown and the
                // sheet stays open.
                if (TextUtils.isEmpty(mLicenseProvinceCode) || TextUtils.isEmpty(mCityCd) || TextUtils.isEmpty(mCountyCd)) {
                    ToastUtil.showToast("请先选择地区");
                    return;
                }
                if (listener != null) {
                    listener.onSubmitClickListener(mLicenseProvinceCode, mLicenseProvinceName, mCityCd, mCityName, mCountyCd, mCountyName);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_lkl_merchant_address;
    }

    //详细地址点击的接口回调
    public interface ItemClickListener {
        /**
         * Receives the province code and name, then the city code and name, then the county code
         * and name, in that order.
         */
        void onSubmitClickListener(String code, String name, String cityCode, String cityName, String countyCode, String countyName);
    }

    //详细地址点击的接口回调
    public void setOnItemClickListener(ItemClickListener listener) {
        // Stays null until this is called; without it, a valid submit only closes the sheet.
        this.listener = listener;
    }

    //获取省市区
    public void getAddress(String regionCode) {
        ((Observable) HttpFactory.getHttpApi().lklFindRegion(regionCode))
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread()) //回调在主线程
                .subscribeOn(Schedulers.io()) //在IO线程 进行网络请求
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String jsonResult) throws Exception {
                        // The stream's value reaches here as the JSON string produced by
                        // XytsResponseFunction and is parsed into region beans. The request is
                        // subscribed on the io scheduler and observed on the main thread, so this
                        // callback can update the adapter directly.
                        List<LklMerchantAddressBean>  mAddressBean = new Gson().fromJson(jsonResult, new TypeToken<List<LklMerchantAddressBean>>() {
                        }.getType());
                        // The list is cleared before it is refilled, so an empty or null response
                        // leaves the adapter with no rows rather than the previous level.
                        mAddressList.clear();
                        if (mAddressBean != null && mAddressBean.size() > 0) {
                            for (int i = 0; i < mAddressBean.size(); i++) {
                                // Only the code and the name carry over into the row type the
                                // adapter shows.
                                mAddressList.add(new SFRMerchantBean(mAddressBean.get(i).getCode(), mAddressBean.get(i).getName()));
                            }
                        }
                        adapter.setData(mAddressList, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On any failure, the rows are emptied and a retry toast is shown. The
                        // chosen codes are left as they were.
                        mAddressList.clear();
                        adapter.setData(mAddressList, true);
                        ToastUtil.showToast("加载失败，请重试");
                    }
                });

    }

}
