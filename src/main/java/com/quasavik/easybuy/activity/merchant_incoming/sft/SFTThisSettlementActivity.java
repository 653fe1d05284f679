/*
 * Collects a merchant's store details and bank settlement details, checks them, and sends them to
 * the server to save or submit. The category and bank-name pickers are filled from JSON asset
 * files read by getJson. The region pickers reuse address popups created on first use, and branch
 * choices come from getBankBranch. Picker choices go into String fields, and checkIn copies the
 * typed values into the same fields before sftThisMerchantTwo passes them to the API.
 * getIncominDetail then queries the status and, by its part argument, opens the next screen and
 * finishes this one.
 */
package com.quasavik.easybuy.activity.merchant_incoming.sft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.SFRMerchantBean;
import com.quasavik.easybuy.bean.SFTThisUpDataImageBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.MerchantSelectView;
import com.quasavik.easybuy.wiget.MerchantTextView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantEditPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTThisMerchantAddressPopupWinod;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lxj.xpopup.XPopup;

/**
 * Settlement step of the SFT onboarding form. The visible bank block and the fields read by
 * checkIn both depend on subjectType, and for PERSONAL_COMMERCIAL also on bankAccounttype. Keep
 * those two branchings in step.
 */
public class SFTThisSettlementActivity extends BaseSwipeActivity {


    private XytsSimpleToolBar mXytsSftThisSettlementToolbar;
    private TextView mXytsOneTxt;
    private View mXytsLinearOneView;
    private TextView mXytsTwoText;
    private View mXytsLinearTwoView;
    private TextView mXytsThreeText;
    private TextView mXytsText1;
    private TextView mXytsText2;
    private TextView mXytsText3;
    private MerchantTextView mXytsSftThisSettlementText1;//门店名称
    private MerchantSelectView mXytsSftThisSettlementText2;//WeChat行业类别
    private MerchantSelectView mXytsSftThisSettlementText3;//支付宝行业类别
    private MerchantSelectView mXytsSftThisSettlementText4;//门店城市区县
    private EditText mXytsSftThisSettlementText5;//门店详细地址
    /**
     * Prefilled with merchantName. checkIn reads it back into tickName for every subject type.
     */
    private MerchantTextView mXytsSftThisSettlementText6;
    private MerchantTextView mXytsSftThisSettlementText7;//对公结算帐户；银行账号
    private MerchantTextView mXytsSftThisSettlementText8;//开户名称
    private MerchantSelectView mXytsSftThisSettlementText9;//对公账户；开户银行名称
    private MerchantSelectView mXytsSftThisSettlementText10;//开户支行所在地
    private MerchantSelectView mXytsSftThisSettlementText11;//开户支行名称
    /**
     * Account number and holder name inputs of the private bank block (Text12 and Text13). checkIn
     * reads them when that block is the one shown.
     */
    private MerchantTextView mXytsSftThisSettlementText12;
    private MerchantTextView mXytsSftThisSettlementText13;
    /**
     * Bank-name picker of the private block. It writes to the same bankName field as Text9, so
     * only one bank name exists whichever block is shown.
     */
    private MerchantSelectView mXytsSftThisSettlementText14;
    /**
     * Bank-region picker of the private block. It fills bankCityId and bankCityName, the same
     * fields that Text10 fills.
     */
    private MerchantSelectView mXytsSftThisSettlementText15;
    private MerchantSelectView mXytsSftThisSettlementText16;
    private Button mXytsFyThisSettlementPreservation;
    private Button mXytsfyThisSettlementBack;
    private Button mXytsFyThisSettlementSubmit;

    /**
     * Address popup used only by Text15. It is created on first tap and then reused, so it keeps
     * its state between openings.
     */
    private SFTThisMerchantAddressPopupWinod merchantAddressPopupWinod;

    /**
     * The first popup picks the store city and county (Text4). The second picks the bank region of
     * the public block (Text10). Each is created lazily and reused on later taps.
     */
    private SFTThisMerchantAddressPopupWinod sftMerchantAddressPopupWinod,sftThisMerchantAddressNewPopupWinod;

    /**
     * The empty defaults are replaced in initEndOfOnCreate by getStringExtra, which returns null
     * for an extra that was not put.
     */
    private String subjectType = "";//类型
    private String bankAccounttype = "";//账户类型
    private String flowno = "";//流水号
    private String productCode = "";//产品编码
    /**
     * Has no default. It is used only to prefill Text1 and Text6.
     */
    private String merchantName;

    private String storeName= "";//门店名称
    private String wechatCategoryCode= "";//WeChat行业类别code
    private String wechatCategoryName= "";//WeChat行业类别名称
    private String alipayCategoryCode= "";//支付宝行业类别code
    private String alipayCategoryName= "";//支付宝行业类别名称
    private String cityName= "";//门店城市
    private String countyName= "";//门店区县
    private String storeAddress= "";//门店地址
    /**
     * Like bankName and the fields below it, these are shared by the public and private blocks.
     * Whichever block is visible fills them, through its pickers or through checkIn.
     */
    private String bankAccount= "";//银行账户
    /**
     * Set only in checkIn, from Text6.
     */
    private String tickName= "";
    private String accountName= "";//开户户名
    private String bankName= "";//对公账户；开户银行名称
    /**
     * Receives the first value passed by the address popup's callback, the parameter named
     * provinceName. It is sent as the bankprovince argument of getBankBranch.
     */
    private String bankCityId= "";//对公账户；开户银行城市id
    private String bankCityName= "";//对公账户；开户银行城市名字
    private String bankBranchName= "";//对公账户；开户支行名称



    /**
     * The extra keys here must match the ones read in initEndOfOnCreate. subjectType and
     * bankAccounttype should be non-null, because setSettlementVis and checkIn call equals on
     * them.
     */
    public static void start(Activity context, String subjectType,String bankAccounttype, String flowno, String productCode,String merchantName) {
        Intent intent = new Intent(context, SFTThisSettlementActivity.class);
        intent.putExtra("ACCOUNTTYPE", subjectType);
        intent.putExtra("BANKACCOUNTTYPE", bankAccounttype);
        intent.putExtra("FLOWNO", flowno);
        intent.putExtra("PRODUCTCODE", productCode);
        intent.putExtra("MERCHANTNAME", merchantName);
        // No intent flags are set, so this screen is pushed on top of the caller's task.
        context.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public int getContentViewId() {
        // The layout must contain every id looked up in initEndOfOnCreate. findViewById returns
        // null for a missing id, and the later setter calls would then throw.
        return R.layout.activity_s_f_t_this_settlement;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        // Each getStringExtra returns null for a missing extra, which overwrites the field's ""
        // default.
        if (getIntent() != null) {
            subjectType = getIntent().getStringExtra("ACCOUNTTYPE");
            bankAccounttype = getIntent().getStringExtra("BANKACCOUNTTYPE");
            flowno = getIntent().getStringExtra("FLOWNO");
            productCode = getIntent().getStringExtra("PRODUCTCODE");
            merchantName = getIntent().getStringExtra("MERCHANTNAME");
        }

        mXytsSftThisSettlementToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_sft_this_settlement_toolbar);
        mXytsOneTxt = (TextView) findViewById(R.id.xyts_one_txt);
        mXytsLinearOneView = findViewById(R.id.xyts_linear_one_view);
        mXytsTwoText = (TextView) findViewById(R.id.xyts_two_text);
        mXytsLinearTwoView = findViewById(R.id.xyts_linear_two_view);
        mXytsThreeText = (TextView) findViewById(R.id.xyts_three_text);
        mXytsText1 = (TextView) findViewById(R.id.xyts_text_1);
        mXytsText2 = (TextView) findViewById(R.id.xyts_text_2);
        mXytsText3 = (TextView) findViewById(R.id.xyts_text_3);
        mXytsSftThisSettlementText1 = (MerchantTextView) findViewById(R.id.xyts_sft_this_settlement_text1);
        mXytsSftThisSettlementText2 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text2);
        mXytsSftThisSettlementText3 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text3);
        mXytsSftThisSettlementText4 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text4);
        mXytsSftThisSettlementText5 = (EditText) findViewById(R.id.xyts_sft_this_settlement_text5);
        mXytsSftThisSettlementText6 = (MerchantTextView) findViewById(R.id.xyts_sft_this_settlement_text6);
        mXytsSftThisSettlementText7 = (MerchantTextView) findViewById(R.id.xyts_sft_this_settlement_text7);
        mXytsSftThisSettlementText8 = (MerchantTextView) findViewById(R.id.xyts_sft_this_settlement_text8);
        mXytsSftThisSettlementText9 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text9);
        mXytsSftThisSettlementText10 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text10);
        mXytsSftThisSettlementText11 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text11);
        mXytsSftThisSettlementText12 = (MerchantTextView) findViewById(R.id.xyts_sft_this_settlement_text12);
        mXytsSftThisSettlementText13 = (MerchantTextView) findViewById(R.id.xyts_sft_this_settlement_text13);
        mXytsSftThisSettlementText14 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text14);
        mXytsSftThisSettlementText15 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text15);
        mXytsSftThisSettlementText16 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text16);
        mXytsFyThisSettlementPreservation = (Button) findViewById(R.id.xyts_fy_this_settlement_preservation);
        mXytsfyThisSettlementBack = (Button) findViewById(R.id.xytsfy_this_settlement_back);
        mXytsFyThisSettlementSubmit = (Button) findViewById(R.id.xyts_fy_this_settlement_submit);

        // Must run after the views are bound and the intent extras are read. It only ever makes
        // views visible, so the block that stays hidden depends on the visibility set in the
        // layout.
        setSettlementVis();

        // The store name and Text6 both start with the merchant name and stay editable. checkIn
        // reads the current text back, not merchantName.
        mXytsSftThisSettlementText1.setEditTextString(merchantName);
        mXytsSftThisSettlementText6.setEditTextString(merchantName);

        //头部监听
        mXytsSftThisSettlementToolbar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                showSimpleLoading();
                getIncominDetail(1, flowno, productCode);
            }
        });
        mXytsSftThisSettlementText2.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                String json ="";
                // An ENTERPRISE subject gets one WeChat category list. Every other subjectType
                // value, including PERSONAL_COMMERCIAL, gets the other list.
                if (subjectType.equals("ENTERPRISE")){
                    json = getJson(getActivity(), "enterpriseWxType.json");
                }else {
                    json = getJson(getActivity(), "individualWxType.json");
                }
                List<SFRMerchantBean> list = new ArrayList<>();
                // getJson returns "" when the asset cannot be read, so the popup then opens with
                // an empty list.
                if (!TextUtils.isEmpty(json)){
                    Log.e("json",""+json);
                    JSONArray jsonarray = null;
                    try {
                        jsonarray = new JSONArray(json);

                        // Each array element is cast to JSONObject, and optString yields "" for a
                        // missing key. A JSONException stops the loop, so the list keeps only the
                        // entries read before the error.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = (JSONObject) jsonarray.get(i);
                            String code = jsonobject.optString("code");
                            String name = jsonobject.optString("name");
                            list.add(new SFRMerchantBean(code,name));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(),list);
                // Both the code and the name are kept and both are sent. checkIn checks only the
                // code.
                sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String name) {
                        wechatCategoryCode = code;
                        wechatCategoryName = name;
                        mXytsSftThisSettlementText2.setRightText(name);
                    }
                });

                // Outside touches and the back key do not close the popup, so it closes only
                // through its own controls.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .moveUpToKeyboard(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantPopupWinod)
                        .show();
            }
        });
        mXytsSftThisSettlementText3.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Unlike the WeChat list, the Alipay list comes from one asset whatever the
                // subjectType.
                String json = getJson(getActivity(), "zfb.json");

                List<SFRMerchantBean> list = new ArrayList<>();
                if (!TextUtils.isEmpty(json)){
                    Log.e("json",""+json);
                    JSONArray jsonarray = null;
                    try {
                        jsonarray = new JSONArray(json);

                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = (JSONObject) jsonarray.get(i);
                            String code = jsonobject.optString("code");
                            String name = jsonobject.optString("name");
                            list.add(new SFRMerchantBean(code,name));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(),list);
                sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String name) {
                        alipayCategoryCode = code;
                        alipayCategoryName = name;
                        mXytsSftThisSettlementText3.setRightText(name);
                    }
                });

                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .moveUpToKeyboard(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantPopupWinod)
                        .show();
            }
        });
        mXytsSftThisSettlementText4.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Created once and reused, so reopening shows the same popup with whatever state
                // it kept.
                if (sftMerchantAddressPopupWinod == null) {
                    sftMerchantAddressPopupWinod = new SFTThisMerchantAddressPopupWinod(getActivity());
                    sftMerchantAddressPopupWinod.setOnItemClickListener(new SFTThisMerchantAddressPopupWinod.ItemClickListener() {
                        @Override
                        public void threesubmitClickListener(String cityName, String countyName) {
                            // The qualified names are needed because the callback parameters
                            // shadow the fields of the same names.
                            SFTThisSettlementActivity.this.cityName = cityName;
                            SFTThisSettlementActivity.this.countyName = countyName;
                            // The two names are joined without a separator. For example, city "A"
                            // and county "B" display as "AB". checkIn requires both values to be
                            // non-empty.
                            mXytsSftThisSettlementText4.setRightText(cityName + countyName);
                            sftMerchantAddressPopupWinod.dismiss();
                        }
                    });
                }

                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantAddressPopupWinod)
                        .show();
            }
        });
        mXytsSftThisSettlementText9.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Only the name of each entry is used, so every bean gets an empty code. The
                // selection goes to bankName, not to any code field.
                String json = getJson(getActivity(), "yinhang.json");

                List<SFRMerchantBean> list = new ArrayList<>();
                if (!TextUtils.isEmpty(json)){
                    Log.e("json",""+json);
                    JSONArray jsonarray = null;
                    try {
                        jsonarray = new JSONArray(json);

                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = (JSONObject) jsonarray.get(i);
                            String code = "";
                            String name = jsonobject.optString("name");
                            list.add(new SFRMerchantBean(code,name));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                SFTMerchantEditPopupWinod sftMerchantPopupWinod = new SFTMerchantEditPopupWinod(getActivity(),list);
                sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantEditPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String name) {

                        // Choosing a different bank when one was already set clears the branch,
                        // because the branch was looked up for the previous bank. For example,
                        // bankName "X" followed by picking "Y" empties bankBranchName and Text11,
                        // while picking "X" again keeps them. The first pick clears nothing.
                        if (!TextUtils.isEmpty(bankName)){
                            if (!bankName.equals(name)){
                                bankBranchName ="";
                                Log.e("bankName","---->"+name);
                                mXytsSftThisSettlementText11.setRightText("");
                            }
                        }
                        bankName = name;
                        mXytsSftThisSettlementText9.setRightText(name);

                    }
                });

                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .moveUpToKeyboard(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantPopupWinod)
                        .show();
            }
        });
        // Same action as the toolbar back arrow.
        mXytsfyThisSettlementBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                showSimpleLoading();
                getIncominDetail(1, flowno, productCode);


            }
        });
        // Saving sends type 1, which on success only shows a toast and stays on this screen.
        mXytsFyThisSettlementPreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {

                // checkIn must run first. It copies storeName, storeAddress, tickName, bankAccount
                // and accountName from the views into the fields that are passed below.
                if (checkIn()){

                    sftThisMerchantTwo(1, flowno, productCode, "FALSE", storeName, wechatCategoryCode, wechatCategoryName, alipayCategoryCode, alipayCategoryName, cityName, countyName, storeAddress, tickName, bankAccount, accountName, bankName, bankCityId, bankCityName, bankBranchName);
                }


            }
        });
        // Submit sends the same "FALSE" flag as save and differs only in type 2. On success, type
        // 2 chains getIncominDetail with part 3, which leaves this screen.
        mXytsFyThisSettlementSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (checkIn()){
                    sftThisMerchantTwo(2, flowno, productCode, "FALSE", storeName, wechatCategoryCode, wechatCategoryName, alipayCategoryCode, alipayCategoryName, cityName, countyName, storeAddress, tickName, bankAccount, accountName, bankName, bankCityId, bankCityName, bankBranchName);
                }
            }
        });

        mXytsSftThisSettlementText10.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {

                // The bank region depends on the chosen bank, so no region can be picked until
                // bankName is set.
                if (TextUtils.isEmpty(bankName)){
                    showToast("请先选择对公银行名称");
                    return;
                }

                if (sftThisMerchantAddressNewPopupWinod == null) {
                    sftThisMerchantAddressNewPopupWinod = new SFTThisMerchantAddressPopupWinod(getActivity());
                    sftThisMerchantAddressNewPopupWinod.setOnItemClickListener(new SFTThisMerchantAddressPopupWinod.ItemClickListener() {
                        @Override
                        public void threesubmitClickListener(String provinceName, String cityName) {

                            // The branch is cleared only when both stored values were already set.
                            // On the first pick, while either is empty, nothing is cleared. For
                            // example, a stored ("P1","C1") followed by picking ("P1","C2") clears
                            // the branch.
                            if (!TextUtils.isEmpty(bankCityId) && !TextUtils.isEmpty(bankCityName)){
                                // The branch is cleared when either string differs from the
                                // stored ones.
                                if (!bankCityId.equals(provinceName)||!bankCityName.equals(cityName)){
                                    bankBranchName = "";
                                    mXytsSftThisSettlementText11.setRightText("");
                                }
                            }

                            // Stored only after the comparison above, which needs the previous
                            // values.
                            bankCityId = provinceName;
                            bankCityName = cityName;
                            mXytsSftThisSettlementText10.setRightText(provinceName + cityName);
                            // This popup is dismissed by its own callback after each selection.
                            sftThisMerchantAddressNewPopupWinod.dismiss();
                        }
                    });
                }

                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(sftThisMerchantAddressNewPopupWinod)
                        .show();
            }
        });
        // The lookup uses whatever bankName, bankCityId and bankCityName hold, with no local
        // check. Empty values are sent as they are, and the server reply decides what follows.
        mXytsSftThisSettlementText11.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // The loading indicator is dismissed in both result callbacks of getBankBranch.
                showSimpleLoading();
                getBankBranch(bankName, bankCityId, bankCityName);
            }
        });


        // Writes the same bankName as Text9, but unlike Text9 it does not clear bankBranchName
        // when the bank changes.
        mXytsSftThisSettlementText14.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Reads the same asset as Text9, but shows it in the non-edit popup type.
                String json = getJson(getActivity(), "yinhang.json");

                List<SFRMerchantBean> list = new ArrayList<>();
                if (!TextUtils.isEmpty(json)) {
                    Log.e("json", "" + json);
                    JSONArray jsonarray = null;
                    try {
                        jsonarray = new JSONArray(json);

                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = (JSONObject) jsonarray.get(i);
                            String code = "";
                            String name = jsonobject.optString("name");
                            list.add(new SFRMerchantBean(code, name));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(), list);
                sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String name) {
                        bankName = name;
                        mXytsSftThisSettlementText14.setRightText(name);
                    }
                });

                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .moveUpToKeyboard(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantPopupWinod)
                        .show();
            }
        });
        mXytsSftThisSettlementText15.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {

                // Same guard as Text10: the region needs a chosen bank first.
                if (TextUtils.isEmpty(bankName)){
                    showToast("请先选择对公银行名称");
                    return;
                }

                // A third address popup, kept apart from the two above so that each picker keeps
                // its own state.
                if (merchantAddressPopupWinod == null) {
                    merchantAddressPopupWinod = new SFTThisMerchantAddressPopupWinod(getActivity());
                    merchantAddressPopupWinod.setOnItemClickListener(new SFTThisMerchantAddressPopupWinod.ItemClickListener() {
                        @Override
                        public void threesubmitClickListener(String provinceName, String cityName) {
                            // Unlike Text10, this picker never clears bankBranchName when the
                            // region changes.
                            bankCityId = provinceName;
                            bankCityName = cityName;
                            mXytsSftThisSettlementText15.setRightText(provinceName + cityName);

                            merchantAddressPopupWinod.dismiss();
                        }
                    });
                }

                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(merchantAddressPopupWinod)
                        .show();
            }
        });
    }

    /**
     * 读取json文件
     */
    public static String getJson(Context context, String fileName) {

        // Lines are appended without separators. For example, the lines "[{" and "}]" become
        // "[{}]", so the asset must still parse with its line breaks removed.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset stream whether or not reading failed.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * ENTERPRISE shows the public block Text7 to Text11, and PERSONAL shows the private block
     * Text12 to Text15. PERSONAL_COMMERCIAL shows the public block for "B" and the private block
     * for "C". Any other value shows neither block.
     */
    public void setSettlementVis() {
        if (subjectType.equals("ENTERPRISE")) {
            mXytsSftThisSettlementText7.setVisibility(View.VISIBLE);
            mXytsSftThisSettlementText8.setVisibility(View.VISIBLE);
            mXytsSftThisSettlementText9.setVisibility(View.VISIBLE);
            mXytsSftThisSettlementText10.setVisibility(View.VISIBLE);
            mXytsSftThisSettlementText11.setVisibility(View.VISIBLE);
        } else if (subjectType.equals("PERSONAL")) {//对私
            mXytsSftThisSettlementText12.setVisibility(View.VISIBLE);
            mXytsSftThisSettlementText13.setVisibility(View.VISIBLE);
            mXytsSftThisSettlementText14.setVisibility(View.VISIBLE);
            mXytsSftThisSettlementText15.setVisibility(View.VISIBLE);

        } else if (subjectType.equals("PERSONAL_COMMERCIAL")) {
            if (bankAccounttype.equals("B")) {
                mXytsSftThisSettlementText7.setVisibility(View.VISIBLE);
                mXytsSftThisSettlementText8.setVisibility(View.VISIBLE);
                mXytsSftThisSettlementText9.setVisibility(View.VISIBLE);
                mXytsSftThisSettlementText10.setVisibility(View.VISIBLE);
                mXytsSftThisSettlementText11.setVisibility(View.VISIBLE);
            } else if (bankAccounttype.equals("C")) {
                mXytsSftThisSettlementText12.setVisibility(View.VISIBLE);
                mXytsSftThisSettlementText13.setVisibility(View.VISIBLE);
                mXytsSftThisSettlementText14.setVisibility(View.VISIBLE);
                mXytsSftThisSettlementText15.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks fields in a fixed order. At the first empty one it shows the same toast and returns
     * false, so the user is not told which field is missing. It also copies the typed values into
     * fields, which the save and submit calls depend on.
     */
    public boolean checkIn(){

        storeName = mXytsSftThisSettlementText1.getEdittextString();
        if (TextUtils.isEmpty(storeName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // The category checks use the codes set by the popups, so a category counts as chosen only
        // after a popup selection.
        if (TextUtils.isEmpty(wechatCategoryCode)){
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(alipayCategoryCode)){
            showToast("信息不全，请完善信息");
            return false;

        }
        if (TextUtils.isEmpty(cityName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(countyName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // The detailed address is read from a plain EditText, unlike the other inputs, which are
        // MerchantTextView wrappers.
        storeAddress = mXytsSftThisSettlementText5.getText().toString();//门店详细的地址
        if (TextUtils.isEmpty(storeAddress)){
            showToast("信息不全，请完善信息");
            return false;
        }
        tickName = mXytsSftThisSettlementText6.getEdittextString();
        if (TextUtils.isEmpty(tickName)){
            showToast("信息不全，请完善信息");
            return false;
        }

        // Account number and holder name come from the block that setSettlementVis shows. For an
        // subjectType outside the three handled here, or a PERSONAL_COMMERCIAL bankAccounttype
        // other than "B" or "C", they are neither read nor checked.
        if (subjectType.equals("ENTERPRISE")){
            bankAccount = mXytsSftThisSettlementText7.getEdittextString();//银行账号
            if (TextUtils.isEmpty(bankAccount)){
                showToast("信息不全，请完善信息");
                return false;
            }
            accountName = mXytsSftThisSettlementText8.getEdittextString();//开户户名
            if (TextUtils.isEmpty(accountName)){
                showToast("信息不全，请完善信息");
                return false;
            }
        }   else if (subjectType.equals("PERSONAL")) {
            bankAccount = mXytsSftThisSettlementText12.getEdittextString();//银行卡号
            if (TextUtils.isEmpty(bankAccount)){
                showToast("信息不全，请完善信息");
                return false;
            }
            accountName = mXytsSftThisSettlementText13.getEdittextString();//持卡人姓名
            if (TextUtils.isEmpty(accountName)){
                showToast("信息不全，请完善信息");
                return false;
            }
        }  else if (subjectType.equals("PERSONAL_COMMERCIAL")){
            if (bankAccounttype.equals("B")) {
                bankAccount = mXytsSftThisSettlementText7.getEdittextString();//银行账号
                if (TextUtils.isEmpty(bankAccount)){
                    showToast("信息不全，请完善信息");
                    return false;
                }
                accountName = mXytsSftThisSettlementText8.getEdittextString();//户名
                if (TextUtils.isEmpty(accountName)){
                    showToast("信息不全，请完善信息");
                    return false;
                }
            } else if (bankAccounttype.equals("C")) {
                bankAccount = mXytsSftThisSettlementText12.getEdittextString();//银行卡号
                if (TextUtils.isEmpty(bankAccount)){
                    showToast("信息不全，请完善信息");
                    return false;
                }
                accountName = mXytsSftThisSettlementText13.getEdittextString();//持卡人姓名
                if (TextUtils.isEmpty(accountName)){
                    showToast("信息不全，请完善信息");
                    return false;
                }
            }
        }

        // The bank name and bank region are required for every subject type, whichever block
        // supplied them.
        if (TextUtils.isEmpty(bankName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(bankCityId)){
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(bankCityName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // Only ENTERPRISE requires a branch. A PERSONAL_COMMERCIAL "B" account shows the branch
        // picker but passes without a branch.
        if (subjectType.equals("ENTERPRISE")){
            if (TextUtils.isEmpty(bankBranchName)){
                showToast("信息不全，请完善信息");
                return false;
            }
        }

         return true;
    }

    /**
     * 商户进件结算信息 + 保存或提交
     */
    public void sftThisMerchantTwo(final int type, final String flowno, final String productCode, final String submitFlag, String storeName, String wechatCategoryCode, String wechatCategoryName, String alipayCategoryCode,
                                   String alipayCategoryName, String cityName, String countyName, String storeAddress, String tickName, String bankAccount, String accountName, String bankName, String bankCityId,
                                   String bankCityName, String bankBranchName) {

        // The API result is mapped to a String by XytsResponseFunction. The request runs on the io
        // scheduler and the callbacks run on the main thread. addSubscribe registers the
        // subscription with the base activity.
        addSubscribe(XytsApi().sftThisMerchantTwo(flowno, productCode, submitFlag, storeName, wechatCategoryCode, wechatCategoryName, alipayCategoryCode,
                alipayCategoryName, cityName, countyName, storeAddress, tickName, bankAccount, accountName, bankName, bankCityId,
                bankCityName, bankBranchName)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   Log.e("two", "" + s);
                                   // The loading indicator is dismissed before branching, and the
                                   // chained branches show it again for their follow-up request.
                                   dismissSimpleLoading();
                                   // Type 2 (submit) queries with part 3, which leads to an image
                                   // upload screen. Type 1 (save) only shows a toast. Type 3
                                   // queries with part 1, which leads to
                                   // SFTThisMerchantNewActivity.
                                   if (type == 2) {
                                       showSimpleLoading();
                                       getIncominDetail(3, flowno, productCode);
                                   } else if (type == 1) {
                                       showToast("保存成功");

                                   } else if (type == 3) {
                                       showSimpleLoading();
                                       getIncominDetail(1, flowno, productCode);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures dismiss the loading indicator and pass the throwable to
                                // AppUtil.dealException, with a fallback message resource.
                                Log.e("two", "" + throwable);
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                            }
                        }));
    }


    /**
     * 商户进件开户支行信息
     */
    public void getBankBranch(final String bankname, String bankprovince, String bankcity) {

        addSubscribe(XytsApi().getBankBranch(bankname, bankprovince, bankcity)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   Log.e("getBankBranch :", "" + s);
                                   dismissSimpleLoading();
                                   // An empty reply does nothing beyond dismissing the loading
                                   // indicator, so the branch field stays as it was.
                                   if (!TextUtils.isEmpty(s)) {
                                       JSONObject jsonObject = new JSONObject(s);
                                       // optBoolean yields false when the key is absent, so the
                                       // reply then falls to the else branch and the bank name is
                                       // used as the branch.
                                       boolean isNeedBranchBank = jsonObject.optBoolean("isNeedBranchBank");
                                       JSONArray jsonarray = jsonObject.optJSONArray("branchNames");
                                       if (isNeedBranchBank) {
                                           List<SFRMerchantBean> list = new ArrayList<>();
                                           for (int i = 0; i < jsonarray.length(); i++) {
                                               Log.e("getBankBranchJSONArray", "" + jsonarray.getString(i));
                                               // Each bean is built from the branch name string
                                               // alone.
                                               list.add(new SFRMerchantBean(jsonarray.getString(i)));
                                           }
                                           // The Gson serialization is used only for the log line
                                           // below.
                                           Gson gson = new Gson();
                                           String member = gson.toJson(list).toString();
                                           Log.e("sfrMerchantBeans", "" + member);

                                           SFTMerchantEditPopupWinod sftMerchantPopupWinod = new SFTMerchantEditPopupWinod(getActivity(), list);
                                           sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantEditPopupWinod.ItemClickListener() {
                                               @Override
                                               public void submitClickListener(String code, String name) {
                                                   // Only a choice made in this popup sets
                                                   // bankBranchName. Closing it without choosing leaves
                                                   // the previous value.
                                                   bankBranchName = name;
                                                   mXytsSftThisSettlementText11.setRightText(name);
                                               }
                                           });

                                           new XPopup.Builder(getActivity())
                                                   .dismissOnTouchOutside(false)
                                                   .dismissOnBackPressed(false)
                                                   .moveUpToKeyboard(false)
                                                   .enableDrag(false)
                                                   .asCustom(sftMerchantPopupWinod)
                                                   .show();

                                       } else {
                                           // The bank itself stands in as the branch. For example,
                                           // isNeedBranchBank false with bankname "X" sets
                                           // bankBranchName to "X" and shows "X".
                                           bankBranchName = bankname;
                                           mXytsSftThisSettlementText11.setRightText(bankname);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("two", "" + throwable);
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                            }
                        }));
    }

    /**
     * 商户进件查询进件状态
     */
    public void getIncominDetail(final int part, final String flowno, final String productCode) {
        // part is sent to the server and also selects the navigation below: 1 from back and type-3
        // saves, 3 from submit.
        addSubscribe(XytsApi().getIncominDetail(part, flowno)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   Log.e("new", "" + s);
                                   dismissSimpleLoading();
                                   Gson gson = new Gson();
                                   // The reply is parsed on every success, but only the branch for
                                   // parts other than 1 reads it.
                                   SFTThisUpDataImageBean member = gson.fromJson(s, new TypeToken<SFTThisUpDataImageBean>() {
                                   }.getType());
                                   // Part 1 opens SFTThisMerchantNewActivity with productCode
                                   // before flowno, which is the reverse of this class's own start
                                   // order.
                                   if (part == 1) {
                                       SFTThisMerchantNewActivity.start(getActivity(), productCode, flowno);
                                       finish();

                                   } else {
                                       // An empty getIdDocCopy opens SFTUpdataImageActivity, and
                                       // any other value opens SFTUpdataImageNewActivity. Both
                                       // receive the same subject type, account type, flow number
                                       // and product code.
                                       if (TextUtils.isEmpty(member.getIdDocCopy())) {
                                           SFTUpdataImageActivity.start(getActivity(), subjectType,bankAccounttype, flowno, productCode);
                                       } else {
                                           SFTUpdataImageNewActivity.start(getActivity(), subjectType,bankAccounttype, flowno, productCode);
                                       }
                                       // Both branches finish this screen, so it does not remain
                                       // on the back stack after a successful query.
                                       finish();


                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                            }
                        }));

    }

}
