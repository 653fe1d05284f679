/*
 * Collects a merchant's onboarding details on one form, checks that every field is filled and
 * sends them to the server as part "1" of the application. initEndOfOnCreate binds the views and
 * wires their listeners. Pickers for subject type, MCC, dates, region and bank account type each
 * write a visible label and a backing String field, while text watchers copy one input into
 * another. Typed values are read into fields only inside checkIn, so both submit buttons run
 * checkIn before sftThisMerchant. On success that call either shows a toast or opens the
 * settlement screen with the server's reply.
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

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.SFRMerchantBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.MerchantSelectView;
import com.quasavik.easybuy.wiget.MerchantTextView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantDatePopupwinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantEditPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTThisMerchantAddressPopupWinod;

import io.reactivex.Observable;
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
 * Each form row has its own view field, and the String fields below hold what gets submitted.
 * Picker fields are set by popup callbacks as the user chooses. Fields for typed values are copied
 * from the views only when checkIn runs.
 */
public class SFTThisMerchantActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsSftThisMerchantToolbar;
    private TextView mXytsSftThisMerchantOneTxt;
    private View mXytsSftThisMerchantLinearOneView;
    private TextView mXytsSftThisMerchantTwoText;
    private View mXytsSftThisMerchantLinearTwoView;
    private TextView mXytsSftThisMerchantThreeText;
    private TextView mXytsSftThisText1;
    private TextView mXytsSftThisText2;
    private TextView mXytsSftThisText3;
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
    private EditText mXytsSftThisMerchantText18;
    private MerchantSelectView mXytsSftThisMerchantText19;
    private MerchantSelectView mXytsSftThisMerchantText20;
    private Button mXytsSftThisMerchantSubmit;
    private Button mXytsSftThisMerchantToOut;
    /**
     * Created on the first tap of the registered-address row and reused after that, so its
     * listener is attached only once.
     */
    private SFTThisMerchantAddressPopupWinod sftMerchantAddressPopupWinod;
    private MerchantSelectView mXytsSftThisMerchantText21;
    /**
     * Product code received through the "PRODUCTCODE" extra. It is passed unchanged to the API and
     * on to the settlement screen.
     */
    private String productcode;
    /**
     * Starts as "" rather than null, so the subjectType.equals(...) calls in the ID-number watcher
     * and in setDate work before any type is picked. The subject-type popup sets it to ENTERPRISE,
     * PERSONAL_COMMERCIAL or PERSONAL.
     */
    private String subjectType = "";
    private String accountTypeName = "";
    /**
     * Stays null until checkIn copies it from the merchant-name input. sftThisMerchant's success
     * callback reads this field when it opens the settlement screen.
     */
    private String merchantName;
    private String merchantShortName;
    private String mcc = "";
    private String mccName = "";
    /**
     * Sent as industryType with industryName on every submit. Nothing in this class reassigns the
     * pair.
     */
    private String industryType = "OTHER";
    private String industryName = "其他";
    /**
     * Filled from input row 5 during checkIn, and an empty value blocks submission.
     */
    private String posSn;
    private String contactName = "";
    private String contactPhone = "";
    private String contactEmail = "";
    private String idDocName = "";
    private String legalIdType = "";
    private String idDocNumber = "";
    /**
     * Set by the date picker on row 12 and row 13. Both must be non-empty for checkIn to pass.
     */
    private String docPeriodBegin = "";
    private String docPeriodEnd = "";

    /**
     * Set together with businessLicenseName when a subject type is chosen: ENTERPRISE and
     * PERSONAL_COMMERCIAL give ADMIN_INDUSTRY_COMMERCE, and PERSONAL gives OTHER.
     */
    private String businessLicenseType = "";
    private String businessLicenseName = "";
    private String licenseNumber = "";
    private String licenseScope = "";
    private String licenseProvinceName = "";
    private String licenseCityName = "";
    private String licRegisAddr = "";
    private String licensePeriodBegin = "";
    private String licensePeriodEnd = "";
    /**
     * "B" or "C". ENTERPRISE forces "B" and PERSONAL forces "C". PERSONAL_COMMERCIAL leaves the
     * current value as it is, so the user sets it through row 21.
     */
    private String bankAccountType = "";
    private String flowNo = "";

    /**
     * The extra key must match the one read in initEndOfOnCreate, or productcode arrives as null.
     */
    public static void start(Activity activity, String productcode) {
        Intent intent = new Intent(activity, SFTThisMerchantActivity.class);
        intent.putExtra("PRODUCTCODE", productcode);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // A missing extra leaves productcode null, and that null is forwarded to the API call.
        if (getIntent() != null) {
            productcode = getIntent().getStringExtra("PRODUCTCODE");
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
        // The license-authority row is read-only because its text is written by the subject-type
        // callback.
        mXytsSftThisMerchantText14.getLeftEdittext().setEnabled(false);
        // Row 10 only ever shows this fixed label. No picker is attached to it.
        mXytsSftThisMerchantText10.setRightText("身份证");


        setToolBarLeftBackClickListener(mXytsSftThisMerchantToolbar);

        ///类型
        mXytsSftThisMerchantText1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The list is rebuilt on every tap. Each bean pairs the code stored in subjectType
                // with the label shown on row 1.
                List<SFRMerchantBean> popList = new ArrayList<>();
                popList.add(new SFRMerchantBean("ENTERPRISE", "企业"));
                popList.add(new SFRMerchantBean("PERSONAL_COMMERCIAL", "个体工商户"));
                popList.add(new SFRMerchantBean("PERSONAL", "小微商户"));

                SFTMerchantPopupWinod sftmercahntpopup = new SFTMerchantPopupWinod(getActivity(), popList);
                sftmercahntpopup.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String value) {
                        subjectType = code;
                        mXytsSftThisMerchantText1.setRightText(value);
                        // One choice sets several dependent fields. For example, choosing PERSONAL
                        // stores businessLicenseType OTHER and bankAccountType C, writes the label
                        // into row 14, and locks row 21 on the private-account label.
                        if (code.equals("ENTERPRISE")) {//企业
                            businessLicenseType = "ADMIN_INDUSTRY_COMMERCE";
                            businessLicenseName = "工商行政管理局";
                            mXytsSftThisMerchantText14.setEditTextString("工商行政管理局");
                            bankAccountType = "B";
                            mXytsSftThisMerchantText21.setEnabled(false);
                            mXytsSftThisMerchantText21.setRightText("对公");
                        } else if (code.equals("PERSONAL")) {//小微
                            businessLicenseType = "OTHER";
                            businessLicenseName = "其他";
                            bankAccountType = "C";
                            mXytsSftThisMerchantText14.setEditTextString("其他");
                            mXytsSftThisMerchantText21.setEnabled(false);
                            mXytsSftThisMerchantText21.setRightText("对私");
                        } else if (code.equals("PERSONAL_COMMERCIAL")) {//个体户
                            businessLicenseType = "ADMIN_INDUSTRY_COMMERCE";
                            businessLicenseName = "工商行政管理局";
                            mXytsSftThisMerchantText14.setEditTextString("工商行政管理局");
                            mXytsSftThisMerchantText21.setEnabled(true);
                        }
                    }
                });
                // With outside-touch, back-press and drag dismissal all off, the popup closes only
                // through its own controls.
                new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false).asCustom(sftmercahntpopup).show();
            }
        });

        ///商户名称
        mXytsSftThisMerchantText2.getLeftEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mXytsSftThisMerchantText3.setEditTextString(s.toString());
                } else {
                    mXytsSftThisMerchantText3.setEditTextString("");
                }
            }
        });


        //MCC
        mXytsSftThisMerchantText4.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The asset is read and parsed again on every tap. If the file is missing, getJson
                // returns an empty string and the popup opens with an empty list.
                String json = getJson(getActivity(), "hangye.json");
                List<SFRMerchantBean> list = new ArrayList<>();
                if (!TextUtils.isEmpty(json)) {
                    Log.e("json", json);
                    try {
                        JSONArray jsonarray = new JSONArray(json);
                        // Each array element must be an object. optString yields "" for a missing
                        // "code" or "mcc" key, so such entries still appear.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonarray.get(i);
                            list.add(new SFRMerchantBean(jsonObject.optString("code"), jsonObject.optString("mcc")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                SFTMerchantEditPopupWinod editPopupWinod = new SFTMerchantEditPopupWinod(getActivity(), list);
                editPopupWinod.setOnItemClickListener(new SFTMerchantEditPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String value) {
                        // The chosen code and label go straight into mcc and mccName. checkIn
                        // tests only mccName for emptiness.
                        mcc = code;
                        mccName = value;
                        mXytsSftThisMerchantText4.setRightText(value);
                    }
                });
                // moveUpToKeyboard(false) keeps the popup in place when its editable content
                // brings up the keyboard.
                new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).moveUpToKeyboard(false).enableDrag(false).asCustom(editPopupWinod).show();
            }
        });
        ///联系人
        mXytsSftThisMerchantText6.getLeftEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mXytsSftThisMerchantText9.setEditTextString(s.toString());
                } else {
                    mXytsSftThisMerchantText9.setEditTextString("");
                }
            }
        });

        ///证件号
        mXytsSftThisMerchantText11.getLeftEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (subjectType.equals("PERSONAL")) {
                        mXytsSftThisMerchantText15.setEditTextString(s.toString());
                    }
                } else {
                    if (subjectType.equals("PERSONAL")) {
                        mXytsSftThisMerchantText15.setEditTextString("");
                    }
                }
            }
        });


        ///证件期限
        mXytsSftThisMerchantText12.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                setDate(mXytsSftThisMerchantText12);
            }
        });
        ///证件期限
        mXytsSftThisMerchantText13.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                setDate(mXytsSftThisMerchantText13);
            }
        });

        ///注册地址
        mXytsSftThisMerchantText17.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The lazy creation means a second tap reopens the same popup instance with its
                // earlier state.
                if (sftMerchantAddressPopupWinod == null) {
                    sftMerchantAddressPopupWinod = new SFTThisMerchantAddressPopupWinod(getActivity());
                    sftMerchantAddressPopupWinod.setOnItemClickListener(new SFTThisMerchantAddressPopupWinod.ItemClickListener() {
                        @Override
                        public void threesubmitClickListener(String province, String city) {
                            // Both names must be non-empty for checkIn to pass. Row 17 shows them
                            // joined without a separator, for example province "A" and city "B"
                            // display as "AB".
                            licenseCityName = city;
                            licenseProvinceName = province;
                            mXytsSftThisMerchantText17.setRightText(province + city);

                            // This popup is closed explicitly once a region is chosen.
                            sftMerchantAddressPopupWinod.dismiss();
                        }
                    });
                }
                new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false).asCustom(sftMerchantAddressPopupWinod).show();
            }
        });
        //营业期限
        mXytsSftThisMerchantText19.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                setDate(mXytsSftThisMerchantText19);
            }
        });
        //营业期限
        mXytsSftThisMerchantText20.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                setDate(mXytsSftThisMerchantText20);
            }
        });

        //银行帐号类型
        mXytsSftThisMerchantText21.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Codes B and C are the only values this row can put into bankAccountType.
                List<SFRMerchantBean> popList = new ArrayList<>();
                popList.add(new SFRMerchantBean("B", "对公"));
                popList.add(new SFRMerchantBean("C", "对私"));
                SFTMerchantPopupWinod sftmercahntpopup = new SFTMerchantPopupWinod(getActivity(), popList);
                sftmercahntpopup.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String value) {
                        bankAccountType = code;
                        mXytsSftThisMerchantText21.setRightText(value);
                        // The callback closes the popup itself after storing the choice.
                        sftmercahntpopup.dismiss();
                    }
                });
                new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false).asCustom(sftmercahntpopup).show();
            }
        });

        //提交必要资料
        mXytsSftThisMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // checkIn also copies typed values into fields, so it must run before the field
                // values are passed on. The loading indicator is shown only once validation
                // succeeds and is hidden in both result callbacks.
                if (checkIn()) {
                    showSimpleLoading();
                    // Type 1 only saves the data. The literals "1" and "FALSE" are passed as the
                    // part and flag arguments.
                    sftThisMerchant(1, productcode, "1", "FALSE", subjectType, merchantName, merchantShortName, industryType, industryName, posSn, bankAccountType, mccName, mcc,
                            contactName, contactPhone, contactEmail, idDocName, idDocNumber, docPeriodBegin, docPeriodEnd, businessLicenseType, businessLicenseName, licenseNumber, licenseScope, licenseProvinceName, licenseCityName,
                            licRegisAddr, licensePeriodBegin, licensePeriodEnd);
                }

            }
        });

        //提交并进入结算信息页
        mXytsSftThisMerchantToOut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (checkIn()) {
                    showSimpleLoading();
                    // Same arguments as the save button except type 2, which makes the success
                    // callback open the settlement screen and finish this one.
                    sftThisMerchant(2, productcode, "1", "FALSE", subjectType, merchantName, merchantShortName, industryType, industryName, posSn, bankAccountType, mccName, mcc,
                            contactName, contactPhone, contactEmail, idDocName, idDocNumber, docPeriodBegin, docPeriodEnd, businessLicenseType, businessLicenseName, licenseNumber, licenseScope, licenseProvinceName, licenseCityName,
                            licRegisAddr, licensePeriodBegin, licensePeriodEnd);
                }
            }
        });
    }

    /**
     * Stops at the first empty value, shows the same incomplete-information toast and returns
     * false, so at most one toast appears per tap. Fields copied from views before that point keep
     * their new values even when a later check fails.
     */
    public boolean checkIn() {
        // Subject type must be chosen before anything else is checked.
        if (TextUtils.isEmpty(subjectType) && TextUtils.isEmpty(subjectType)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // accountTypeName is used only for this check. It is not sent to the server.
        accountTypeName = mXytsSftThisMerchantText1.getRightText();
        if (TextUtils.isEmpty(accountTypeName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        merchantName = mXytsSftThisMerchantText2.getEdittextString();
        if (TextUtils.isEmpty(merchantName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        merchantShortName = mXytsSftThisMerchantText3.getEdittextString();
        if (TextUtils.isEmpty(merchantShortName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // mccName is set only by the MCC popup, so this check fails until an industry is picked.
        if (TextUtils.isEmpty(mccName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        posSn = mXytsSftThisMerchantText5.getEdittextString();
        if (TextUtils.isEmpty(posSn)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        contactName = mXytsSftThisMerchantText6.getEdittextString();
        if (TextUtils.isEmpty(contactName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        contactPhone = mXytsSftThisMerchantText7.getEdittextString();
        if (TextUtils.isEmpty(contactPhone)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        contactEmail = mXytsSftThisMerchantText8.getEdittextString();
        if (TextUtils.isEmpty(contactEmail)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // For PERSONAL_COMMERCIAL this passes only after row 21 was used, or if an earlier subject
        // type had already set the field.
        if (TextUtils.isEmpty(bankAccountType)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // Row 9 is usually filled by the contact-name watcher, but whatever text it holds at this
        // moment is used.
        idDocName = mXytsSftThisMerchantText9.getEdittextString();
        if (TextUtils.isEmpty(idDocName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        idDocNumber = mXytsSftThisMerchantText11.getEdittextString();
        if (TextUtils.isEmpty(idDocNumber)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // Dates come only from setDate callbacks, so these checks test picker choices rather than
        // view text.
        if (TextUtils.isEmpty(docPeriodBegin)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(docPeriodEnd)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(businessLicenseType)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // For PERSONAL merchants this row is normally filled from the ID number by the row 11
        // watcher.
        licenseNumber = mXytsSftThisMerchantText15.getEdittextString();
        if (TextUtils.isEmpty(licenseNumber)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        licenseScope = mXytsSftThisMerchantText16.getEdittextString();
        if (TextUtils.isEmpty(licenseScope)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(licenseProvinceName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(licenseCityName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // Row 18 is a plain EditText, so its text is read directly instead of through
        // getEdittextString.
        licRegisAddr = mXytsSftThisMerchantText18.getText().toString();
        if (TextUtils.isEmpty(licRegisAddr)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // For PERSONAL merchants these two fields can already be set by picking the ID validity
        // dates on rows 12 and 13.
        if (TextUtils.isEmpty(licensePeriodBegin)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(licensePeriodEnd)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        return true;
    }

    /**
     * A new date popup is built for each tap. The callback compares the tapped view's id with the
     * four date rows to decide which period field the chosen date string fills.
     */
    public void setDate(MerchantSelectView textView) {
        SFTMerchantDatePopupwinod datePopupwinod = new SFTMerchantDatePopupwinod(getActivity());
        datePopupwinod.setOnItemClick(new SFTMerchantDatePopupwinod.OnItemClick() {
            @Override
            public void onItemClick(String date) {
                switch (textView.getId()) {
                    case R.id.xyts_sft_this_merchant_text12://证件期限
                        // Only for PERSONAL, the ID start date also becomes the license start date
                        // and is shown on row 19, so that row needs no separate pick. A later pick
                        // on row 19 still overrides it.
                        if (subjectType.equals("PERSONAL")) {//营业执照有效期
                            mXytsSftThisMerchantText19.setRightText(date);
                            licensePeriodBegin = date;
                        }
                        docPeriodBegin = date;
                        break;
                    case R.id.xyts_sft_this_merchant_text13:///证件期限
                        // Mirrors the end date in the same way, onto row 20 and licensePeriodEnd.
                        if (subjectType.equals("PERSONAL")) {//营业执照有效期
                            mXytsSftThisMerchantText20.setRightText(date);
                            licensePeriodEnd = date;
                        }
                        docPeriodEnd = date;
                        break;
                    case R.id.xyts_sft_this_merchant_text19://营业执照有效期
                        licensePeriodBegin = date;
                        break;
                    case R.id.xyts_sft_this_merchant_text20://营业执照有效期
                        licensePeriodEnd = date;
                        break;
                    // Views other than the four date rows update no field, but still get the date
                    // label.
                    default:
                        break;
                }
                // Runs for every branch, so the tapped row always shows the date it stored.
                textView.setRightText(date);
            }
        });

        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false).asCustom(datePopupwinod).show();
    }

    /**
     * 从assets 文件夹中获取文件并读取数据
     */
    public static String getJson(Context context, String fileName) {

        // Lines are appended without newline characters, which keeps a JSON document valid because
        // line breaks there are only whitespace.
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }

        } catch (IOException e) {
            // On an IOException the method still returns whatever was read before the error, which
            // is an empty string if the open itself failed.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 提交商户信息，type 为 2 时成功后进入结算信息页
     */
    public void sftThisMerchant(final int type, final String productCode, String part, String isFlag, final String subjectType, String merchantName, String merchantShortName, String industryType, String industryName, String posSn,
                                String bankAccountType, String mccName, String mcc, String contactName, String contactPhone, String contactEmail, String idDocName, String idDocNumber, String docPeriodBegin, String docPeriodEnd, String businessLicenseType, String businessLicenseName, String licenseNumber, String licenseScope, String licenseProvinceName,
                                String licenseCityName, String licRegisAddr, String licensePeriodBegin, String licensePeriodEnd) {
        // Parameters shadow the fields with the same names, so this body works with the values the
        // caller captured after checkIn. The fourth API argument is sent as an empty string.
        Observable observable = XytsApi().sftThisMerchant(productCode, part, isFlag, "", subjectType, merchantName, merchantShortName, industryType, industryName, posSn,
                bankAccountType, mccName, mcc, contactName, contactPhone, contactEmail, idDocName, idDocNumber, docPeriodBegin, docPeriodEnd,
                businessLicenseType, businessLicenseName, licenseNumber, licenseScope, licenseProvinceName, licenseCityName, licRegisAddr, licensePeriodBegin, licensePeriodEnd);
        // XytsResponseFunction turns the raw response into the String the consumers receive. The
        // request runs on the io scheduler and results arrive on the main thread, where views and
        // toasts can be touched.
        addSubscribe(observable.map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("two", s);
                        dismissSimpleLoading();
                        // Type 2 forwards the reply string s together with the submitted subject
                        // type, bank account type and product code, then finishes this screen. Any
                        // other type stays here and shows a save confirmation.
                        if (type == 2) {
                            // The outer-class qualifier reads the merchantName field, which equals
                            // the merchantName argument because the buttons pass that field.
                            SFTThisSettlementActivity.start(getActivity(), subjectType, bankAccountType, s, productCode, SFTThisMerchantActivity.this.merchantName);
                            finish();
                        } else {
                            showToast("保存成功");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also hide the loading indicator first. AppUtil.dealException then
                        // reports them with the given string resource.
                        Log.e("two", throwable + "");
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }


    @Override
    public int getContentViewId() {
        // The layout must contain every view id looked up in initEndOfOnCreate, including the four
        // date rows that setDate switches on.
        return R.layout.activity_s_f_t_this_merchant;
    }
}
