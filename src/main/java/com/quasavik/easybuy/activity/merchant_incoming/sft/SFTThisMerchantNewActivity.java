/*
 * Shows an editable form of a merchant's onboarding details, saves it, and can move on to a
 * settlement step. On creation it reads a product code and flow number from the launching intent
 * and calls getIncominDetail(1, flowNo), which fills the form fields and views and locks the
 * subject-type and account-type rows. Popups pick the subject type, business category, dates,
 * region and account type into fields, and text watchers copy some typed values into related rows.
 * Both buttons run checkIn, which pulls view text into the fields, then sftThisMerchant sends
 * them. After a successful save, type 1 shows a toast and type 2 fetches the detail again to
 * choose one of two settlement screens.
 */
package com.quasavik.easybuy.activity.merchant_incoming.sft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.quasavik.easybuy.bean.SFTThisMerchantNewBean;
import com.quasavik.easybuy.bean.SFTThisSettlementBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.MerchantSelectView;
import com.quasavik.easybuy.wiget.MerchantTextView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantDatePopupwinod;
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
 * Uses hooks and helpers inherited from BaseSwipeActivity: the layout and create hooks, the
 * loading indicator, toasts, XytsApi() and addSubscribe. The private String fields hold the values
 * that are sent; the popup callbacks, the detail loader and checkIn all read and write them.
 */
public class SFTThisMerchantNewActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsSftThisMerchantToolbar;
    private TextView mXytsSftThisMerchantOneTxt;
    private View mXytsSftThisMerchantLinearOneView;
    private TextView mXytsSftThisMerchantTwoText;
    private View mXytsSftThisMerchantLinearTwoView;
    private TextView mXytsSftThisMerchantThreeText;
    private TextView mXytsSftThisText1;
    private TextView mXytsSftThisText2;
    private TextView mXytsSftThisText3;
    /**
     * The form uses two row widgets. MerchantSelectView rows are tapped to open a picker and show
     * their value through setRightText. MerchantTextView rows hold typed text that is read back
     * with getEdittextString.
     */
    private MerchantSelectView mXytsSftThisMerchantText1;
    private MerchantTextView mXytsSftThisMerchantText2;
    private MerchantTextView mXytsSftThisMerchantText3;
    private MerchantSelectView mXytsSftThisMerchantText4;
    private MerchantTextView mXytsSftThisMerchantText5;
    private MerchantTextView mXytsSftThisMerchantText6;
    private MerchantTextView mXytsSftThisMerchantText7;
    private MerchantTextView mXytsSftThisMerchantText8;
    private MerchantTextView mXytsSftThisMerchantText9;
    private MerchantSelectView mXytsSftThisMerchantText10;
    private MerchantTextView mXytsSftThisMerchantText11;
    private MerchantSelectView mXytsSftThisMerchantText12;
    private MerchantSelectView mXytsSftThisMerchantText13;
    private MerchantTextView mXytsSftThisMerchantText14;
    private MerchantTextView mXytsSftThisMerchantText15;
    private MerchantTextView mXytsSftThisMerchantText16;
    private MerchantSelectView mXytsSftThisMerchantText17;
    /**
     * This is a plain EditText for the detailed registered address, so it is read with getText()
     * rather than the row helpers.
     */
    private EditText mXytsSftThisMerchantText18;
    private MerchantSelectView mXytsSftThisMerchantText19;
    private MerchantSelectView mXytsSftThisMerchantText20;
    private MerchantSelectView mXytsSftThisMerchantText21;
    private Button mXytsSftThisMerchantSubmit;
    private Button mXytsSftThisMerchantToOut;

    private String productcode;//产品编码

    /**
     * It starts as "" so that the equals checks in the watchers, setDate and the loader cannot
     * throw before a subject type is picked or loaded.
     */
    private String subjectType="";//商户类型 - 取值范围： ENTERPRISE：企业 PERSONAL_COMMERCIAL：个体工商户 PERSONAL：小微商户
    private String accountTypeName="";//主体类型名称 - 取值范围：企业、个体工商户、小微商户
    private String merchantName;//商户名称
    private String merchantShortName;//商户简称
    /**
     * mcc is only set together with mccName, by the category picker or the loader, and checkIn
     * validates the pair by testing mccName alone.
     */
    private String mcc="";//商户经营类目
    private String mccName="";//商户经营类目名称
    /**
     * Sent as initialised, because nothing in this class assigns industryType or industryName
     * again.
     */
    private String industryType="OTHER";//行业类型
    private String industryName="其他";//行业名称
    private String posSn;//POS机编号
    private String contactName="";//联系人姓名
    private String contactPhone="";//联系人手机号
    private String contactEmail="";//联系人邮箱
    private String idDocName="";//证件姓名
    private String legalIdType="";//证件类型
    private String idDocNumber="";//证件号码
    /**
     * The four period fields are set only through setDate callbacks or the loader, never read from
     * views, so checkIn tests them directly.
     */
    private String docPeriodBegin="";//证件有效期起
    private String docPeriodEnd="";//证件有效期止
    private String businessLicenseType="";//营业执照类型
    private String businessLicenseName="";//营业执照类型名称
    private String licenseNumber="";//执照编码
    private String licenseScope="";//经营范围
    /**
     * Province and city are set as a pair by the address popup or the loader, and the region row
     * shows them concatenated.
     */
    private String licenseProvinceName="";//营业执照登记地址(省)
    private String licenseCityName="";//营业执照登记地址(市)
    private String licRegisAddr="";//营业执照登记地址（详细地址）
    private String licensePeriodBegin="";//营业执照有效期起
    private String licensePeriodEnd="";//营业执照有效期止
    /**
     * Set by the subject-type picker for ENTERPRISE ("B") and PERSONAL ("C"), by the account-type
     * picker, or by the loader; checkIn rejects it while empty.
     */
    private String bankAccountType="";//账户类型（对公：B，对私：C）
    /**
     * Identifies the onboarding record for every request this screen makes, and is passed on to
     * the settlement screen.
     */
    private String flowNo="";//进件流水号
    /**
     * Kept in a field so that the region popup and its listener are built once and reused on later
     * taps.
     */
    private SFTThisMerchantAddressPopupWinod sftMerchantAddressPopupWinod;

    /**
     * The extra keys "PRODUCTCODE" and "FLOWNO" must match the keys read back in
     * initEndOfOnCreate.
     */
    public static void start(Activity context, String productcode, String flowNo) {
        Intent intent = new Intent(context, SFTThisMerchantNewActivity.class);
        intent.putExtra("PRODUCTCODE", productcode);
        intent.putExtra("FLOWNO", flowNo);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_s_f_t_this_merchant;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // If there is no intent, productcode and flowNo stay null and are passed as null to the
        // requests.
        if (getIntent() != null) {
            productcode = getIntent().getStringExtra("PRODUCTCODE");
            flowNo = getIntent().getStringExtra("FLOWNO");
        }
        mXytsSftThisMerchantToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_sft_this_merchant_toolbar);
        mXytsSftThisMerchantOneTxt = (TextView) findViewById(R.id.xyts_sft_this_merchant_one_txt);
        mXytsSftThisMerchantLinearOneView = findViewById(R.id.xyts_sft_this_merchant_linear_one_view);
        mXytsSftThisMerchantTwoText = (TextView) findViewById(R.id.xyts_sft_this_merchant_two_text);
        mXytsSftThisMerchantLinearTwoView = findViewById(R.id.xyts_sft_this_merchant_linear_two_view);
        mXytsSftThisMerchantThreeText = (TextView) findViewById(R.id.xyts_sft_this_merchant_three_text);
        mXytsSftThisText1 = (TextView) findViewById(R.id.xyts_sft_this_text_1);
        mXytsSftThisText2 = (TextView) findViewById(R.id.xyts_sft_this_text_2);
        mXytsSftThisText3 = (TextView) findViewById(R.id.xyts_sft_this_text_3);
        mXytsSftThisMerchantText1 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_merchant_text1);
        mXytsSftThisMerchantText2 = (MerchantTextView) findViewById(R.id.xyts_sft_this_merchant_text2);
        mXytsSftThisMerchantText3 = (MerchantTextView) findViewById(R.id.xyts_sft_this_merchant_text3);
        mXytsSftThisMerchantText4 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_merchant_text4);
        mXytsSftThisMerchantText5 = (MerchantTextView) findViewById(R.id.xyts_sft_this_merchant_text5);
        mXytsSftThisMerchantText6 = (MerchantTextView) findViewById(R.id.xyts_sft_this_merchant_text6);
        mXytsSftThisMerchantText7 = (MerchantTextView) findViewById(R.id.xyts_sft_this_merchant_text7);
        mXytsSftThisMerchantText8 = (MerchantTextView) findViewById(R.id.xyts_sft_this_merchant_text8);
        mXytsSftThisMerchantText9 = (MerchantTextView) findViewById(R.id.xyts_sft_this_merchant_text9);
        mXytsSftThisMerchantText10 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_merchant_text10);
        mXytsSftThisMerchantText11 = (MerchantTextView) findViewById(R.id.xyts_sft_this_merchant_text11);
        mXytsSftThisMerchantText12 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_merchant_text12);
        mXytsSftThisMerchantText13 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_merchant_text13);
        mXytsSftThisMerchantText14 = (MerchantTextView) findViewById(R.id.xyts_sft_this_merchant_text14);
        mXytsSftThisMerchantText15 = (MerchantTextView) findViewById(R.id.xyts_sft_this_merchant_text15);
        mXytsSftThisMerchantText16 = (MerchantTextView) findViewById(R.id.xyts_sft_this_merchant_text16);
        mXytsSftThisMerchantText17 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_merchant_text17);
        mXytsSftThisMerchantText18 = (EditText) findViewById(R.id.xyts_sft_this_merchant_text18);
        mXytsSftThisMerchantText19 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_merchant_text19);
        mXytsSftThisMerchantText20 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_merchant_text20);
        mXytsSftThisMerchantText21 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_merchant_text21);
        mXytsSftThisMerchantSubmit = (Button) findViewById(R.id.xyts_sft_this_merchant_submit);
        mXytsSftThisMerchantToOut = (Button) findViewById(R.id.xyts_sft_this_merchant_to_out);
        // The license-type name row is filled only by code, from the subject-type choice or the
        // loaded detail.
        mXytsSftThisMerchantText14.setEnabled(false);
        // The ID type row always shows the same fixed label, and nothing the user does changes it.
        mXytsSftThisMerchantText10.setRightText("身份证");
        setToolBarLeftBackClickListener(mXytsSftThisMerchantToolbar);

        // The loading indicator shown here is hidden by either the success handler or the error
        // handler of the two-argument getIncominDetail.
        showSimpleLoading();
        getIncominDetail(1,flowNo);

        // Subject type picker. Each of the three codes sets the license type, and for two of them
        // also fixes the bank account type.
        mXytsSftThisMerchantText1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> list=new ArrayList<>();
                list.add(new SFRMerchantBean("ENTERPRISE","企业"));
                list.add(new SFRMerchantBean("PERSONAL_COMMERCIAL","个体工商户"));
                list.add(new SFRMerchantBean("PERSONAL","小微商户"));
                SFTMerchantPopupWinod sftMerchantPopupWinod=new SFTMerchantPopupWinod(getActivity(),list);
                sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String typeCode, String typeName) {
                        subjectType=typeCode;
                        mXytsSftThisMerchantText1.setRightText(typeName);

                        // Example: choosing "ENTERPRISE" sets businessLicenseType to
                        // "ADMIN_INDUSTRY_COMMERCE" and bankAccountType to "B", then disables the
                        // account-type row with its corporate label.
                        if (typeCode.equals("ENTERPRISE")){
                            businessLicenseType="ADMIN_INDUSTRY_COMMERCE";
                            businessLicenseName="工商行政管理局";
                            mXytsSftThisMerchantText14.setEditTextString("工商行政管理局");
                            bankAccountType="B";
                            mXytsSftThisMerchantText21.setEnabled(false);
                            mXytsSftThisMerchantText21.setRightText("对公");
                        }else if (typeCode.equals("PERSONAL")) {
                            businessLicenseType="OTHER";
                            businessLicenseName="其他";
                            bankAccountType="C";
                            mXytsSftThisMerchantText14.setEditTextString("其他");
                            mXytsSftThisMerchantText21.setEnabled(false);
                            mXytsSftThisMerchantText21.setRightText("对私");
                        }else if (typeCode.equals("PERSONAL_COMMERCIAL")){
                            businessLicenseType="ADMIN_INDUSTRY_COMMERCE";
                            businessLicenseName="工商行政管理局";
                            mXytsSftThisMerchantText14.setEditTextString("工商行政管理局");
                            mXytsSftThisMerchantText21.setEnabled(true);
                        }

                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantPopupWinod)
                        .show();
            }
        });

        // Every edit of the merchant name overwrites the short-name row with the same text, so a
        // short name must be edited after the full name.
        mXytsSftThisMerchantText2.getLeftEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    mXytsSftThisMerchantText3.setEditTextString(s.toString());
                }else {
                    mXytsSftThisMerchantText3.setEditTextString("");
                }
            }
        });

        // Business category picker, whose options are read from the bundled "hangye.json" asset
        // each time it is tapped.
        mXytsSftThisMerchantText4.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // If the asset is missing or empty, getJson returns "", parsing is skipped and the
                // popup opens with an empty list.
                String data=getJson(getActivity(),"hangye.json");
                List<SFRMerchantBean> list=new ArrayList<>();
                if (!TextUtils.isEmpty(data)) {
                    Log.e("json",data);
                    try {
                        JSONArray jsonArray=new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject= (JSONObject) jsonArray.get(i);
                            // Each array element gives the code from "code" and the shown name
                            // from "mcc"; optString yields "" when a key is absent.
                            String code=jsonObject.optString("code");
                            String name=jsonObject.optString("mcc");
                            list.add(new SFRMerchantBean(code,name));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                SFTMerchantEditPopupWinod sftMerchantEditPopupWinod=new SFTMerchantEditPopupWinod(getActivity(),list);
                sftMerchantEditPopupWinod.setOnItemClickListener(new SFTMerchantEditPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String typeCode, String typeName) {

                        // The picked code and name go into mcc and mccName, which checkIn and the
                        // save request read.
                        mcc=typeCode;
                        mccName=typeName;
                        mXytsSftThisMerchantText4.setRightText(typeName);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .moveUpToKeyboard(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantEditPopupWinod)
                        .show();
            }
        });


        // Each edit of the contact name is copied into the ID-document name row, so that row
        // tracks the contact unless it is edited afterwards.
        mXytsSftThisMerchantText6.getLeftEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    mXytsSftThisMerchantText9.setEditTextString(s.toString());
                }else {
                    mXytsSftThisMerchantText9.setEditTextString("");
                }
            }
        });

        // Only for "PERSONAL" merchants, the typed ID number is copied into the license number
        // row; for other types that row is left alone.
        mXytsSftThisMerchantText11.getLeftEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)){
                    if (subjectType.equals("PERSONAL")) {
                        mXytsSftThisMerchantText15.setEditTextString(s.toString());
                    }
                }else {
                    if (subjectType.equals("PERSONAL")) {
                        mXytsSftThisMerchantText15.setEditTextString("");
                    }
                }

            }
        });

        // The four date rows share setDate, which decides from the row's view id which field
        // receives the picked date.
        mXytsSftThisMerchantText12.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                setDate(mXytsSftThisMerchantText12);
            }
        });

        mXytsSftThisMerchantText13.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                setDate(mXytsSftThisMerchantText13);
            }
        });

        mXytsSftThisMerchantText17.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The popup and its listener are created on the first tap only; later taps show
                // the same instance again.
                if (sftMerchantAddressPopupWinod==null) {
                    sftMerchantAddressPopupWinod=new SFTThisMerchantAddressPopupWinod(getActivity());
                    sftMerchantAddressPopupWinod.setOnItemClickListener(new SFTThisMerchantAddressPopupWinod.ItemClickListener() {
                        @Override
                        public void threesubmitClickListener(String province, String city) {
                            // The label joins them as province followed by city, the same way the
                            // loaded detail is shown.
                            licenseCityName =city;
                            licenseProvinceName =province;
                            mXytsSftThisMerchantText17.setRightText(province+city);
                            sftMerchantAddressPopupWinod.dismiss();
                        }
                    });
                }
                // The popup can only be closed from inside it, because outside touches, back
                // presses and dragging are all turned off.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantAddressPopupWinod)
                        .show();

            }
        });

        mXytsSftThisMerchantText19.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                setDate(mXytsSftThisMerchantText19);
            }
        });
        mXytsSftThisMerchantText20.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                setDate(mXytsSftThisMerchantText20);
            }
        });

        // Lets the user choose between "B" and "C". Both ENTERPRISE and PERSONAL disable this row,
        // and so does a loaded detail.
        mXytsSftThisMerchantText21.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> list=new ArrayList<>();
                list.add(new SFRMerchantBean("B","对公"));
                list.add(new SFRMerchantBean("C","对私"));
                SFTMerchantPopupWinod sftMerchantPopupWinod=new SFTMerchantPopupWinod(getActivity(),list);
                sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String typeCode, String typeName) {
                        bankAccountType=typeCode;
                        mXytsSftThisMerchantText21.setRightText(typeName);
                        // The callback closes the popup itself after storing the choice.
                        sftMerchantPopupWinod.dismiss();
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantPopupWinod)
                        .show();
            }
        });

        // Save only: type 1 makes sftThisMerchant show a toast on success and stay on this screen.
        mXytsSftThisMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

                if (checkIn()){
                    // The literal part "1" and flag "FALSE" are sent the same way by both buttons;
                    // only the first argument differs between them.
                    sftThisMerchant(1,productcode,"1","FALSE",flowNo,subjectType,merchantName,merchantShortName,industryType,industryName,
                            posSn,bankAccountType,mccName,mcc,contactName,contactPhone,
                            contactEmail, idDocName, idDocNumber,docPeriodBegin, docPeriodEnd, businessLicenseType,
                            businessLicenseName, licenseNumber, licenseScope, licenseProvinceName, licenseCityName, licRegisAddr,
                            licensePeriodBegin, licensePeriodEnd);
                }

            }
        });


        // Save and continue: type 2 makes a successful save fetch the detail and open a settlement
        // screen.
        mXytsSftThisMerchantToOut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (checkIn()){
                    sftThisMerchant(2,productcode,"1","FALSE",flowNo,subjectType,merchantName,merchantShortName,industryType,industryName,
                            posSn,bankAccountType,mccName,mcc,contactName,contactPhone,
                            contactEmail, idDocName, idDocNumber,docPeriodBegin, docPeriodEnd, businessLicenseType,
                            businessLicenseName, licenseNumber, licenseScope, licenseProvinceName, licenseCityName, licRegisAddr,
                            licensePeriodBegin, licensePeriodEnd);
                }
            }
        });

    }

    //校验信息是否填写完整
    public boolean checkIn(){
        // Runs the checks in form order and stops at the first empty value, showing the same toast
        // for every gap. Values from text rows are copied into their fields just before each test,
        // so fields checked before a gap are refreshed and the later ones keep older values.
        if (TextUtils.isEmpty(subjectType) && TextUtils.isEmpty(subjectType)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // The subject type is checked twice: by its code and by the label on the row.
        accountTypeName=mXytsSftThisMerchantText1.getRightText();
        if (TextUtils.isEmpty(accountTypeName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        merchantName=mXytsSftThisMerchantText2.getEdittextString();
        if (TextUtils.isEmpty(merchantName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        merchantShortName=mXytsSftThisMerchantText3.getEdittextString();
        if (TextUtils.isEmpty(merchantShortName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // The category is validated through its name only, because mcc and mccName are always
        // assigned together.
        if (TextUtils.isEmpty(mccName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        posSn=mXytsSftThisMerchantText5.getEdittextString();
        if (TextUtils.isEmpty(posSn)){
            showToast("信息不全，请完善信息");
            return false;
        }
        contactName=mXytsSftThisMerchantText6.getEdittextString();
        if (TextUtils.isEmpty(contactName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        contactPhone=mXytsSftThisMerchantText7.getEdittextString();
        if (TextUtils.isEmpty(contactPhone)){
            showToast("信息不全，请完善信息");
            return false;
        }
        contactEmail=mXytsSftThisMerchantText8.getEdittextString();
        if (TextUtils.isEmpty(contactEmail)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // This is empty until a subject type or account type has been picked, or a detail has been
        // loaded.
        if (TextUtils.isEmpty(bankAccountType)){
            showToast("信息不全，请完善信息");
            return false;
        }
        idDocName=mXytsSftThisMerchantText9.getEdittextString();
        if (TextUtils.isEmpty(idDocName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        idDocNumber=mXytsSftThisMerchantText11.getEdittextString();
        if (TextUtils.isEmpty(idDocNumber)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // The dates come only from setDate or the loader, so no view is read here.
        if (TextUtils.isEmpty(docPeriodBegin)){
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(docPeriodEnd)){
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(businessLicenseType)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // For PERSONAL merchants this row may hold the ID number copied in by the ID-number
        // watcher.
        licenseNumber=mXytsSftThisMerchantText15.getEdittextString();
        if (TextUtils.isEmpty(licenseNumber)){
            showToast("信息不全，请完善信息");
            return false;
        }
        licenseScope=mXytsSftThisMerchantText16.getEdittextString();
        if (TextUtils.isEmpty(licenseScope)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // Both halves of the region are needed, and they are set together by the address popup.
        if (TextUtils.isEmpty(licenseProvinceName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(licenseCityName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // getText() is read directly because this row is a plain EditText.
        licRegisAddr=mXytsSftThisMerchantText18.getText().toString();
        if (TextUtils.isEmpty(licRegisAddr)){
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(licensePeriodBegin)){
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(licensePeriodEnd)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // Reaching this point means every field that sftThisMerchant sends has been refreshed or
        // checked.
        return true;
    }
    //选择日期
    public void setDate(final MerchantSelectView textView){
        // A new date popup is built on every call, and its callback captures the tapped row.
        SFTMerchantDatePopupwinod sftMerchantDatePopupwinod=new SFTMerchantDatePopupwinod(getActivity());
        sftMerchantDatePopupwinod.setOnItemClick(new SFTMerchantDatePopupwinod.OnItemClick() {
            @Override
            public void onItemClick(String date) {
                // The view id picks the field. An id outside these four cases updates only the
                // row's label.
                switch (textView.getId()) {
                    case R.id.xyts_sft_this_merchant_text12:
                        // Example: for a "PERSONAL" merchant, picking a document start date also
                        // writes the same date into the license-start row's label, and likewise
                        // for the end date.
                        if (subjectType.equals("PERSONAL")) {
                            mXytsSftThisMerchantText19.setRightText(date);
                        }
                        docPeriodBegin=date;
                        break;
                    case R.id.xyts_sft_this_merchant_text13:
                        if (subjectType.equals("PERSONAL")) {
                            mXytsSftThisMerchantText20.setRightText(date);
                        }
                        docPeriodEnd=date;

                        break;

                    case R.id.xyts_sft_this_merchant_text19:
                        licensePeriodBegin=date;
                        break;

                    case R.id.xyts_sft_this_merchant_text20:
                        licensePeriodEnd=date;
                        break;

                }

                // Runs for every row, after the switch, so the tapped row always shows the picked
                // date.
                textView.setRightText(date);
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(sftMerchantDatePopupwinod)
                .show();
    }


    //读取assets中的json文件
    public static String getJson(Context context, String fileName) {
        // Reads a bundled asset as UTF-8 and returns its whole text. It is static and only needs a
        // Context for the AssetManager.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName),"utf-8"));
            String line;
            // readLine drops line breaks and lines are appended with no separator, so a three-line
            // file comes back as one line; JSON still parses that way.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // bf stays null when open fails, so the null check keeps close from running on a
            // reader that was never created.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // It never returns null, which lets callers test the result with TextUtils.isEmpty alone.
        return stringBuilder.toString();
    }

    //提交商户信息，type为2时提交后跳转结算信息页
    public void sftThisMerchant(final int type,String productcode, String part, String flagValue,String flowNo, String subjectType,
                                String merchantName, String merchantShortName,String industryType, String industryName, String posSn,
                                String bankAccountType, String mccName,String mcc, String contactName, String contactPhone,
                                String contactEmail, String idDocName, String idDocNumber,String docPeriodBegin, String docPeriodEnd, String businessLicenseType,
                                String businessLicenseName, String licenseNumber, String licenseScope, String licenseProvinceName, String licenseCityName, String licRegisAddr,
                                String licensePeriodBegin, String licensePeriodEnd) {
        // The argument order must match the API method.
        addSubscribe(XytsApi().sftThisMerchant(productcode, part, flagValue,flowNo, subjectType, merchantName, merchantShortName, industryType,industryName, posSn,
                bankAccountType, mccName,mcc, contactName, contactPhone,
                contactEmail, idDocName, idDocNumber,docPeriodBegin, docPeriodEnd, businessLicenseType,
                businessLicenseName, licenseNumber, licenseScope, licenseProvinceName, licenseCityName, licRegisAddr,
                licensePeriodBegin, licensePeriodEnd)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               // The request runs on the IO scheduler and this result arrives on
                               // the main thread, so it can touch views. XytsResponseFunction has
                               // already turned the response into a String.
                               @Override
                               public void accept(String response) throws Exception {
                                   Log.e("two",response);
                                   // This hides the indicator that the caller is expected to have
                                   // shown; the buttons do not show one before calling this
                                   // method.
                                   dismissSimpleLoading();
                                   // type is used only here, to choose what happens after a
                                   // successful save.
                                   if (type==2){
                                       showSimpleLoading();
                                       // The three-argument overload receives this method's own
                                       // parameters, so the settlement screen gets the submitted
                                       // flowNo and productcode.
                                       getIncominDetail(2,flowNo,productcode);
                                   }else {
                                       // Save-only path: the screen stays open with its fields as
                                       // they are.
                                       showToast("保存成功");
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            // Failures of the request or of the response mapping arrive here and
                            // are passed to AppUtil.dealException with this screen's generic error
                            // string.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("two", throwable + "");
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(),throwable,R.string.xyts_replacement_record_toast_error);

                            }
                        }
                ));
    }

    //得到进件详情
    public void getIncominDetail(final int type,final String flowNo) {
        // Loads the saved record for flowNo, using the request type given by the caller (1 from
        // initEndOfOnCreate), and copies it into the fields and then into the views.
        addSubscribe(XytsApi().getIncominDetail(type,flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                   Log.e("new",response);
                                   dismissSimpleLoading();
                                   // Gson maps the response String to SFTThisMerchantNewBean; when
                                   // the result is null, no field or view is touched.
                                   SFTThisMerchantNewBean data= new Gson().fromJson(response, new TypeToken<SFTThisMerchantNewBean>() {}.getType());
                                   if (data!=null) {
                                        // subjectType and bankAccountType fall back to "" because
                                        // equals is called on them below; the other fields take
                                        // the values as they come.
                                        subjectType=data.getSubjectType()==null?"":data.getSubjectType();
                                        merchantName=data.getMchntName();
                                        merchantShortName=data.getMchntShortname();
                                        mcc=data.getMcc();
                                        mccName=data.getMccName();
                                        posSn=data.getPosSn();
                                        contactName=data.getContactName();
                                        contactPhone=data.getContactPhone();
                                        contactEmail=data.getContactEmail();
                                        bankAccountType=data.getBankAccountType()==null?"":data.getBankAccountType();
                                        idDocName=data.getIdDocName();
                                        idDocNumber=data.getIdDocNumber();
                                        docPeriodBegin=data.getDocPeriodBegin();
                                        docPeriodEnd=data.getDocPeriodEnd();
                                        businessLicenseType=data.getBusinessLicenseType();
                                        businessLicenseName=data.getBusinessLicenseName();
                                        licenseNumber=data.getLicenseNumber();
                                        licenseScope=data.getLicenseScope();
                                        licenseProvinceName=data.getLicenseProvinceName();
                                        licenseCityName=data.getLicenseCityName();
                                        licRegisAddr=data.getLicRegisAddr();
                                        licensePeriodBegin=data.getLicensePeriodBegin();
                                        licensePeriodEnd=data.getLicensePeriodEnd();

                                        // Maps each code to its label; any other code, including
                                        // "", leaves the label as it was.
                                        if (subjectType.equals("ENTERPRISE")){
                                            mXytsSftThisMerchantText1.setRightText("企业");
                                        }else if (subjectType.equals("PERSONAL_COMMERCIAL")){
                                            mXytsSftThisMerchantText1.setRightText("个体工商户");
                                        }else if (subjectType.equals("PERSONAL")){
                                            mXytsSftThisMerchantText1.setRightText("小微商户");
                                        }
                                        // Once a detail is loaded, the subject and account types
                                        // are shown but can no longer be changed.
                                        mXytsSftThisMerchantText1.setEnabled(false);
                                        mXytsSftThisMerchantText21.setEnabled(false);
                                        mXytsSftThisMerchantText2.setEditTextString(merchantName);
                                        mXytsSftThisMerchantText3.setEditTextString(merchantShortName);
                                        mXytsSftThisMerchantText4.setRightText(mccName);
                                        mXytsSftThisMerchantText5.setEditTextString(posSn);
                                        mXytsSftThisMerchantText6.setEditTextString(contactName);
                                        mXytsSftThisMerchantText7.setEditTextString(contactPhone);
                                        mXytsSftThisMerchantText8.setEditTextString(contactEmail);
                                        mXytsSftThisMerchantText9.setEditTextString(idDocName);
                                        // The ID type label is set again here to the same fixed
                                        // value used at creation.
                                        mXytsSftThisMerchantText10.setRightText("身份证");
                                        mXytsSftThisMerchantText11.setEditTextString(idDocNumber);
                                        mXytsSftThisMerchantText12.setRightText(docPeriodBegin);
                                        mXytsSftThisMerchantText13.setRightText(docPeriodEnd);
                                        mXytsSftThisMerchantText14.setEditTextString(businessLicenseName);
                                       // Here the inner edit box is disabled, in addition to the
                                       // row disabled at creation.
                                       mXytsSftThisMerchantText14.getLeftEdittext().setEnabled(false);
                                        mXytsSftThisMerchantText15.setEditTextString(licenseNumber);
                                        mXytsSftThisMerchantText16.setEditTextString(licenseScope);
                                        // Province and city are joined directly, as the address
                                        // popup does.
                                        mXytsSftThisMerchantText17.setRightText(licenseProvinceName+licenseCityName);
                                        mXytsSftThisMerchantText18.setText(licRegisAddr);
                                        mXytsSftThisMerchantText19.setRightText(licensePeriodBegin);
                                        mXytsSftThisMerchantText20.setRightText(licensePeriodEnd);
                                        // Only "B" gets the corporate label; any other value, ""
                                        // included, shows the private one.
                                        if (bankAccountType.equals("B")){
                                            mXytsSftThisMerchantText21.setRightText("对公");
                                        }else {
                                            mXytsSftThisMerchantText21.setRightText("对私");
                                        }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a load error the indicator is hidden and the form stays as it
                                // was, with empty fields.
                                Log.e("throwable", throwable + "");
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(),throwable,R.string.xyts_replacement_record_toast_error);
                            }
                        }
                ));
    }

    //得到进件详情后跳转到对应的结算信息页
    public void getIncominDetail(final int type,final String flowNo,final String productcode) {
        // Repeats the detail request after a save, but this time reads only the store name, to
        // decide which settlement screen to open.
        addSubscribe(XytsApi().getIncominDetail(type,flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                   Log.e("new",response);
                                   dismissSimpleLoading();
                                   // This response is parsed into SFTThisSettlementBean rather
                                   // than the merchant bean used by the loader.
                                   SFTThisSettlementBean data= new Gson().fromJson(response, new TypeToken<SFTThisSettlementBean>() {}.getType());
                                   // An empty store name opens SFTThisSettlementActivity and also
                                   // passes merchantName. A non-empty one opens
                                   // SFTThisSettlementNewActivity without it. subjectType,
                                   // bankAccountType and merchantName come from the fields that
                                   // checkIn just refreshed.
                                   if (TextUtils.isEmpty(data.getStoreName())){
                                        SFTThisSettlementActivity.start(getActivity(),subjectType,bankAccountType,flowNo,productcode,merchantName);
                                        // This screen finishes after starting either settlement
                                        // screen, so pressing back from there does not come back
                                        // to it.
                                        finish();
                                   }else {
                                        SFTThisSettlementNewActivity.start(getActivity(),subjectType,bankAccountType,flowNo,productcode);
                                       finish();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On error the user stays on this screen, and the save that has
                                // already succeeded is not rolled back.
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(),throwable,R.string.xyts_replacement_record_toast_error);
                            }
                        }
                ));
    }
}
