/*
 * Bottom popup that picks a region in two steps, a top-level region and then one of its children,
 * reusing one list for both levels. The four code and name fields hold the selection: the first
 * row tap fills the top-level pair and calls getAddress with that code, which reloads the list
 * with its children, and the next tap fills the city pair. Tapping the first label clears both
 * codes and starts over. Submit passes both pairs to the ItemClickListener only when both codes
 * are set.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.core.BottomPopupView;

public class LklMerchantAddressTwoPopupWinod extends BottomPopupView {
    private ImageView mPopLklMerchantAddressColse;
    private TextView mPopLklMerchantAddressOneText;
    private TextView mPopLklMerchantAddressTwoText;
    private RecyclerView mPopLklMerchantAddressOne;
    private Button mPopLklMerchantAddressSubmit;
    private ItemClickListener listener;
    private SFTMerchantPopAdapter adapter;

    /**
     * One list instance that getAddress refills on every response and hands to the adapter, so
     * each response replaces the rows of the level shown before.
     */
    private List<SFRMerchantBean> mAddressList = new ArrayList<>();

    /**
     * An empty value means no top-level region has been picked yet, and the click handler uses
     * this to decide which level a tap belongs to.
     */
    private String mLicenseProvinceCode = "";
    private String mLicenseProvinceName = "";

    private String mCityCd = "";
    private String mCityName = "";


    public LklMerchantAddressTwoPopupWinod(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mPopLklMerchantAddressColse = (ImageView) findViewById(R.id.pop_lkl_merchant_address_colse);
        mPopLklMerchantAddressOneText = (TextView) findViewById(R.id.pop_lkl_merchant_address_one_text);
        mPopLklMerchantAddressTwoText = (TextView) findViewById(R.id.pop_lkl_merchant_address_two_text);
        mPopLklMerchantAddressOne = (RecyclerView) findViewById(R.id.pop_lkl_merchant_address_one);
        mPopLklMerchantAddressSubmit = (Button) findViewById(R.id.pop_lkl_merchant_address_submit);

        mPopLklMerchantAddressOne.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SFTMerchantPopAdapter(getContext());
        mPopLklMerchantAddressOne.setAdapter(adapter);
        adapter.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                // Example: with both codes empty, a tap on the row coded A stores A, shows the
                // second label and reloads the list with A's children, and the next tap falls into
                // the else-if branch as the city. Once both codes are set neither branch matches,
                // so further taps change nothing until the first label resets the state.
                if (TextUtils.isEmpty(mLicenseProvinceCode)) {
                    mLicenseProvinceCode = code;
                    mLicenseProvinceName = name;
                    mPopLklMerchantAddressTwoText.setVisibility(View.VISIBLE);
                    mPopLklMerchantAddressOneText.setText(name);
                    getAddress(mLicenseProvinceCode);
                } else if (!TextUtils.isEmpty(mLicenseProvinceCode) && TextUtils.isEmpty(mCityCd)) {
                    mCityCd = code;
                    mCityName = name;
                    mPopLklMerchantAddressTwoText.setText(name);
                }
            }
        });
        // "1" loads the top-level regions (provinces)
        getAddress("1");

        mPopLklMerchantAddressColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                dismiss();
            }
        });
        mPopLklMerchantAddressOneText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Clearing both codes makes the next tap count as a top-level pick again; the name
                // fields are left as they are and the next picks overwrite them.
                getAddress("1");
                mLicenseProvinceCode = "";
                mCityCd = "";
                mPopLklMerchantAddressOneText.setText("");
                mPopLklMerchantAddressTwoText.setText("");
                mPopLklMerchantAddressTwoText.setVisibility(View.INVISIBLE);
            }
        });

        mPopLklMerchantAddressSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // With either level missing, submit only shows a toast and the popup stays open.
                if (TextUtils.isEmpty(mLicenseProvinceCode) || TextUtils.isEmpty(mCityCd)) {
                    ToastUtil.showToast("请先选择地区");
                } else {
                    if (listener != null)
                        listener.onSubmitClickListener(mLicenseProvinceCode, mLicenseProvinceName, mCityCd, mCityName);
                    dismiss();
                }
            }
        });
    }

    /**
     * Loads the child regions of Pcode into the list. The request runs on the io scheduler and its
     * result arrives on the main thread, so the adapter is only touched from the UI thread. A Gson
     * parse error thrown in the success consumer is routed by RxJava to the error consumer.
     */
    public void getAddress(String Pcode) {
        HttpFactory.getHttpApi()
                .findBankRegion(Pcode)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        List<LklMerchantAddressBean> addressBeans = new Gson().fromJson(s, new TypeToken<List<LklMerchantAddressBean>>() {
                        }.getType());
                        // The list is cleared before the null check, so an empty or null response
                        // leaves no rows instead of the previous level's rows.
                        mAddressList.clear();
                        if (addressBeans != null && addressBeans.size() > 0) {
                            for (int i = 0; i < addressBeans.size(); i++) {
                                mAddressList.add(new SFRMerchantBean(addressBeans.get(i).getCode(), addressBeans.get(i).getName()));
                            }
                        }
                        adapter.setData(mAddressList, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list is emptied as well, so stale rows from the other
                        // level can't be tapped after an error.
                        mAddressList.clear();
                        adapter.setData(mAddressList, true);
                        ToastUtil.showToast("加载失败，请重试");
                    }
                });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The arguments are the top-level code and name followed by the child code and name, in that
     * order.
     */
    public interface ItemClickListener {
        void onSubmitClickListener(String code, String name, String cityCode, String cityName);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_lkl_merchant_address_two;
    }
}
