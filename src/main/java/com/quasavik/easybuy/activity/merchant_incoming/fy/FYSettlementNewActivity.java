/*
 * Drives the settlement-account step of a merchant onboarding flow identified by flowNo. On create
 * it fetches the saved details with getIncominDetailTwo and copies them into both the form views
 * and the String fields. Those fields are the state that gets sent: popup pickers update them
 * through setType, setDateNew and the branch popups. The save and submit buttons run checkIn,
 * which also copies some typed text into fields, before calling customerIncominSaveFyTwo. Saving
 * (type 2) shows a confirmation dialog; submitting (type 1) then requests detail type 3 and moves
 * on to one of two image activities.
 */
package com.quasavik.easybuy.activity.merchant_incoming.fy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.FYMerchantNew;
import com.quasavik.easybuy.bean.SFRMerchantBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.MerchantSelectView;
import com.quasavik.easybuy.wiget.MerchantTextView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.FYMerchantEditPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.FyMerchantDatePopupwinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantSavePreservationPopupWinod;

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
 * Field values are codes rather than labels: each selector shows the name on screen while the
 * matching field holds the code that is sent to the server.
 */
public class FYSettlementNewActivity extends BaseSwipeActivity {
    private Button mXytsFyMerchantPreservation;
    private Button mXytsFyMerchantBack;
    private Button mXytsFyMerchantSubmit;
    private MerchantSelectView mXytsFySettlementText1;
    private MerchantSelectView mXytsFySettlementText2;
    private MerchantSelectView mXytsFySettlementText3;
    private MerchantTextView mXytsFySettlementText4;
    private MerchantSelectView mXytsFySettlementText5;
    private MerchantTextView mXytsFySettlementText6;
    private MerchantTextView mXytsFySettlementText7;
    private MerchantSelectView mXytsFySettlementText8;
    private MerchantTextView mXytsFySettlementText9;
    private MerchantTextView mXytsFySettlementText10;
    private MerchantSelectView mXytsFySettlementText11;
    private MerchantSelectView mXytsFySettlementText12;
    private TextView mXytsOneTxt;
    private View mXytsLinearOneView;
    private TextView mXytsTwoText;
    private View mXytsLinearTwoView;
    private TextView mXytsThreeText;
    private TextView mXytsText1;
    private TextView mXytsText2;
    private TextView mXytsText3;
    private LinearLayout mXytsFySettlementIsCheckLinear;
    private CheckBox mXytsFySettlementCheckFalse;
    private CheckBox mXytsFySettlementCheckTrue;
    private MerchantSelectView mXytsFySettlementText13;
    private MerchantSelectView mXytsFySettlementText14;
    private MerchantTextView mXytsFySettlementText15;
    private MerchantTextView mXytsFySettlementText16;
    private MerchantTextView mXytsFySettlementText17;
    /**
     * Holds "1" (对公) or "2" (对私), set by the text1 picker or by the loaded detail. It stays empty
     * until one of those runs, and checkIn rejects it while it is empty.
     */
    private String bankAccountType = "";
    private String bankType = "";
    private String bankName = "";
    private String interBankNo = "";
    private String interBankName = "";
    /**
     * Holds "0" (非法人入账) or "1" (法人入账). It decides which name and ID rows are shown and whether
     * checkIn requires a certificate number.
     */
    private String acntArtifFlag = "";
    /**
     * Starts at "0", the code of the only option the text11 picker offers. A loaded detail can
     * replace it.
     */
    private String acntCertifTp = "0";
    private String idDocName = "";
    private String productCode = "";
    private String flowNo = "";
    /**
     * Sent as "3" unless getIncominDetailTwo overwrites it with the stored value; no control on
     * this screen changes it.
     */
    private String settleTp = "3";
    private String bankAccount = "";
    private String acntCertifId = "";
    /**
     * Kept in digits-only form, for example "20300115", as produced by setDateSplit or returned by
     * the server. checkIn rejects an empty value.
     */
    private String acntCertifExpireDt = "";
    private String accountName = "";
    private String merchantName = "";
    private XytsSimpleToolBar mXytsFySettlementToolbar;
    private String mchntName;
    private String merchantRealName;
    private String subjectType;
    /**
     * These four "Two" fields describe the reserve account's bank and branch. checkIn requires
     * them, and they are loaded from the detail, only when mHasReserveAcnt is "1".
     */
    private String bankTypeTwo = "";
    private String bankNameTwo = "";
    private String interBankNameTwo = "";
    private String interBankNoTwo = "";
    /**
     * Is "1" only when the account type is "2" and subjectType is "0" or "1". It is recomputed
     * whenever the account type is picked and when the detail loads.
     */
    private String mHasReserveAcnt = "0";
    private String reserveAcntNo = "";
    private String reserveAcntNm = "";

    /**
     * The five extras written here are the ones initEndOfOnCreate reads back. The calling activity
     * is not finished.
     */
    public static void start(Activity activity, String subjectType, String idDocName, String merchantName, String productCode, String flowNo) {
        Intent intent = new Intent(activity, FYSettlementNewActivity.class);
        intent.putExtra("subjectType", subjectType);
        intent.putExtra("idDocName", idDocName);
        intent.putExtra("merchantName", merchantName);
        intent.putExtra("productCode", productCode);
        intent.putExtra("flowNo", flowNo);
        activity.startActivity(intent);
    }

    /**
     * Lets the base class run its own create-time setup first, then switches the status bar to
     * light mode.
     */
    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    /**
     * Builds the screen, starts the detail request and wires every click handler. The request is
     * asynchronous and its result is posted to the main thread, so the defaults set further down
     * run first. The loaded detail then overwrites them, for example the "法人入账" label on text5.
     */
    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // Must run before anything below touches a view field, since all of them are null until
        // bound.
        initView();
        subjectType = getIntent().getStringExtra("subjectType");
        idDocName = getIntent().getStringExtra("idDocName");
        merchantName = getIntent().getStringExtra("merchantName");
        productCode = getIntent().getStringExtra("productCode");
        flowNo = getIntent().getStringExtra("flowNo");//流水号
        // The loading indicator is dismissed in both the success and the error callback of
        // getIncominDetailTwo.
        showSimpleLoading();
        getIncominDetailTwo(2, flowNo);
        // subjectType must be present in the intent, because equals is called on it here and in
        // setType. For "A" the account name starts as idDocName, the flag is fixed to "1" and the
        // flag selector is locked.
        if (subjectType.equals("A")) {
            mXytsFySettlementText6.getLeftEdittext().setText(idDocName);//开户名称
            mXytsFySettlementText5.setRightText("法人入账");//法人入账
            acntArtifFlag = "1";
            mXytsFySettlementText5.setClickable(false);
        }
        // Settlement cycle and ID type each show a fixed label and accept no clicks. settleTp and
        // acntCertifTp therefore keep their defaults unless the detail supplies values.
        mXytsFySettlementText8.setRightText("自动结算（D1)");//结算周期
        mXytsFySettlementText8.setClickable(false);
        mXytsFySettlementText11.setRightText("身份证");//证件类型
        mXytsFySettlementText11.setClickable(false);
        setToolBarLeftBackClickListener(mXytsFySettlementToolbar);
        // The codes "1" and "2" become bankAccountType through the text1 case in setType.
        mXytsFySettlementText1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> dataList = new ArrayList<>();
                dataList.add(new SFRMerchantBean("1", "对公"));
                dataList.add(new SFRMerchantBean("2", "对私"));
                setType(dataList, mXytsFySettlementText1);
            }
        });
        mXytsFySettlementText2.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The bank list comes from the bundled asset "bankNew.json", read as a JSON array
                // of objects with code and name keys. If the asset cannot be read, getJson returns
                // "" and the popup opens with an empty list.
                String data = getJson(getActivity(), "bankNew.json");
                List<SFRMerchantBean> dataList = new ArrayList<>();
                if (!TextUtils.isEmpty(data)) {
                    Log.e("json", data);
                    try {
                        JSONArray list = new JSONArray(data);
                        // If parsing fails partway, the banks added before the error stay in the
                        // list and the popup still opens with them.
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObject = (JSONObject) list.get(i);
                            dataList.add(new SFRMerchantBean(jsonObject.optString("code"), jsonObject.optString("name")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                setType(dataList, mXytsFySettlementText2);
            }
        });
        mXytsFySettlementText3.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The popup receives the bank code chosen in text2. Its result is written into
                // interBankName and interBankNo, and the code is also shown in the read-only
                // text4.
                FYMerchantEditPopupWinod fyMerchantEditPopupWinod = new FYMerchantEditPopupWinod(getActivity(), bankType);
                fyMerchantEditPopupWinod.setOnItemClickListener(new FYMerchantEditPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String name) {
                        interBankName = name;
                        interBankNo = code;
                        mXytsFySettlementText4.getLeftEdittext().setText(code);
                        mXytsFySettlementText3.setRightText(name);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false)
                        .asCustom(fyMerchantEditPopupWinod)
                        .show();
            }
        });
        // The picked code becomes acntArtifFlag in setType, which also switches the ID rows and
        // prefilled names.
        mXytsFySettlementText5.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> dataList = new ArrayList<>();
                dataList.add(new SFRMerchantBean("0", "非法人入账"));
                dataList.add(new SFRMerchantBean("1", "法人入账"));
                setType(dataList, mXytsFySettlementText5);
            }
        });
        // The list has a single entry, so picking it can only set acntCertifTp to "0".
        mXytsFySettlementText11.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> dataList = new ArrayList<>();
                dataList.add(new SFRMerchantBean("0", "身份证"));
                setType(dataList, mXytsFySettlementText11);
            }
        });
        // The chosen date is stored in acntCertifExpireDt by setDateNew.
        mXytsFySettlementText12.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                setDateNew(mXytsFySettlementText12);
            }
        });
        // This handler uses a plain View.OnClickListener, unlike its neighbours. It reads the same
        // bank asset as text2, but setType stores the result in bankTypeTwo and bankNameTwo.
        // Changing this bank does not clear an earlier reserve branch choice.
        mXytsFySettlementText13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = getJson(getActivity(), "bankNew.json");
                List<SFRMerchantBean> dataList = new ArrayList<>();
                if (!TextUtils.isEmpty(data)) {
                    Log.e("json", data);
                    try {
                        JSONArray list = new JSONArray(data);
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObject = (JSONObject) list.get(i);
                            dataList.add(new SFRMerchantBean(jsonObject.optString("code"), jsonObject.optString("name")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                setType(dataList, mXytsFySettlementText13);
            }
        });
        mXytsFySettlementText14.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The popup receives the reserve bank code, and its result goes into
                // interBankNoTwo and interBankNameTwo. This popup is also told not to move up with
                // the keyboard.
                FYMerchantEditPopupWinod fyMerchantEditPopupWinod = new FYMerchantEditPopupWinod(getActivity(), bankTypeTwo);
                fyMerchantEditPopupWinod.setOnItemClickListener(new FYMerchantEditPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String name) {
                        interBankNameTwo = name;
                        interBankNoTwo = code;
                        mXytsFySettlementText15.getLeftEdittext().setText(code);
                        mXytsFySettlementText14.setRightText(name);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false).dismissOnBackPressed(false).moveUpToKeyboard(false).enableDrag(false)
                        .asCustom(fyMerchantEditPopupWinod)
                        .show();
            }
        });
        // The save button sends type 2, so a successful response only shows the confirmation
        // dialog and the user stays here. The flag argument is the constant "FALSE", and
        // interBankName is passed twice, once as interBankName and once as interBankNameExtra.
        mXytsFyMerchantPreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // checkIn must come first, because it copies the typed account name, account
                // number, certificate number and reserve fields into the fields passed below.
                if (checkIn()) {
                    customerIncominSaveFyTwo(2, flowNo, productCode, "FALSE", bankAccountType, bankName, bankType, interBankName, interBankNo, interBankName, acntArtifFlag, accountName, bankAccount, settleTp, idDocName, acntCertifTp, acntCertifId, acntCertifExpireDt,
                            mHasReserveAcnt, reserveAcntNo, reserveAcntNm, interBankNoTwo, interBankNameTwo, bankTypeTwo, bankNameTwo);
                }
            }
        });
        // Going back sends nothing to the server. It reopens FYMerchantNewActivity for the same
        // flowNo and productCode and closes this screen, so any unsaved edits are lost.
        mXytsFyMerchantBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(getActivity(), FYMerchantNewActivity.class);
                intent.putExtra("flowNo", flowNo);
                intent.putExtra("productCode", productCode);
                startActivity(intent);
                finish();
            }
        });//返回上一页
        // The toolbar's right button behaves exactly like the back button above.
        mXytsFySettlementToolbar.setRightBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(getActivity(), FYMerchantNewActivity.class);
                intent.putExtra("flowNo", flowNo);
                intent.putExtra("productCode", productCode);
                startActivity(intent);
                finish();
            }
        });
        // Submit sends type 1. After success, customerIncominSaveFyTwo fetches detail type 3 to
        // choose the next screen.
        mXytsFyMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (checkIn()) {
                    customerIncominSaveFyTwo(1, flowNo, productCode, "FALSE", bankAccountType, bankName, bankType, interBankName, interBankNo, interBankName, acntArtifFlag, accountName, bankAccount, settleTp, idDocName, acntCertifTp, acntCertifId, acntCertifExpireDt,
                            mHasReserveAcnt, reserveAcntNo, reserveAcntNm, interBankNoTwo, interBankNameTwo, bankTypeTwo, bankNameTwo);
                }
            }
        });
    }

    /**
     * Binds every view by ID. The EditTexts inside text4 and text15 are made non-focusable, so
     * branch numbers can only come from the branch popups.
     */
    private void initView() {
        mXytsFySettlementToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_fy_settlement_toolbar);
        mXytsFyMerchantPreservation = (Button) findViewById(R.id.xyts_fy_merchant_preservation);
        mXytsFyMerchantBack = (Button) findViewById(R.id.xyts_fy_merchant_back);
        mXytsFyMerchantSubmit = (Button) findViewById(R.id.xyts_fy_merchant_submit);
        mXytsFySettlementText1 = (MerchantSelectView) findViewById(R.id.xyts_fy_settlement_text1);
        mXytsFySettlementText2 = (MerchantSelectView) findViewById(R.id.xyts_fy_settlement_text2);
        mXytsFySettlementText3 = (MerchantSelectView) findViewById(R.id.xyts_fy_settlement_text3);
        mXytsFySettlementText4 = (MerchantTextView) findViewById(R.id.xyts_fy_settlement_text4);
        mXytsFySettlementText5 = (MerchantSelectView) findViewById(R.id.xyts_fy_settlement_text5);
        mXytsFySettlementText6 = (MerchantTextView) findViewById(R.id.xyts_fy_settlement_text6);
        mXytsFySettlementText7 = (MerchantTextView) findViewById(R.id.xyts_fy_settlement_text7);
        mXytsFySettlementText8 = (MerchantSelectView) findViewById(R.id.xyts_fy_settlement_text8);
        mXytsFySettlementText9 = (MerchantTextView) findViewById(R.id.xyts_fy_settlement_text9);
        mXytsFySettlementText10 = (MerchantTextView) findViewById(R.id.xyts_fy_settlement_text10);
        mXytsFySettlementText11 = (MerchantSelectView) findViewById(R.id.xyts_fy_settlement_text11);
        mXytsFySettlementText12 = (MerchantSelectView) findViewById(R.id.xyts_fy_settlement_text12);
        mXytsFySettlementText4.getLeftEdittext().setFocusable(false);
        mXytsOneTxt = (TextView) findViewById(R.id.xyts_one_txt);
        mXytsLinearOneView = findViewById(R.id.xyts_linear_one_view);
        mXytsTwoText = (TextView) findViewById(R.id.xyts_two_text);
        mXytsLinearTwoView = findViewById(R.id.xyts_linear_two_view);
        mXytsThreeText = (TextView) findViewById(R.id.xyts_three_text);
        mXytsText1 = (TextView) findViewById(R.id.xyts_text_1);
        mXytsText2 = (TextView) findViewById(R.id.xyts_text_2);
        mXytsText3 = (TextView) findViewById(R.id.xyts_text_3);
        mXytsFySettlementIsCheckLinear = (LinearLayout) findViewById(R.id.xyts_fy_settlement_is_check_linear);
        mXytsFySettlementCheckFalse = (CheckBox) findViewById(R.id.xyts_fy_settlement_check_false);
        mXytsFySettlementCheckTrue = (CheckBox) findViewById(R.id.xyts_fy_settlement_check_true);
        mXytsFySettlementText13 = (MerchantSelectView) findViewById(R.id.xyts_fy_settlement_text13);
        mXytsFySettlementText14 = (MerchantSelectView) findViewById(R.id.xyts_fy_settlement_text14);
        mXytsFySettlementText15 = (MerchantTextView) findViewById(R.id.xyts_fy_settlement_text15);
        mXytsFySettlementText16 = (MerchantTextView) findViewById(R.id.xyts_fy_settlement_text16);
        mXytsFySettlementText17 = (MerchantTextView) findViewById(R.id.xyts_fy_settlement_text17);
        mXytsFySettlementText15.getLeftEdittext().setFocusable(false);
    }

    //选择的類型
    public void setType(List<SFRMerchantBean> list, final MerchantSelectView textView) {
        // Shows a list picker. When an item is confirmed, the ID of the target view decides which
        // fields take the code and which rows change. Afterwards the target shows the item's name.
        SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(), list);
        sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                // Switching on the view ID lets one listener serve the five pickers that call
                // setType.
                switch (textView.getId()) {
                    case R.id.xyts_fy_settlement_text1:
                        bankAccountType = code;
                        // The reserve flag is reset first, so only the 对私 branch with subjectType
                        // "0" or "1" can turn it back on. Example: with subjectType "0", going
                        // from "2" back to "1" hides the reserve block and checkIn stops requiring
                        // its fields.
                        mHasReserveAcnt = "0";
                        Log.e("bankAccountType", bankAccountType);
                        // For the "1" type, subject "A" gets merchantName as account name. For
                        // other subjects the flag decides: "0" shows the certificate number and
                        // type rows and blanks both names, anything else hides them and fills
                        // merchantName. An empty flag changes nothing.
                        if (bankAccountType.equals("1")) {//对公
                            mXytsFySettlementIsCheckLinear.setVisibility(View.GONE);
                            if (subjectType.equals("A")) {//法人
                                mXytsFySettlementText6.getLeftEdittext().setText(merchantName);
                            } else if (!TextUtils.isEmpty(acntArtifFlag)) {
                                if (acntArtifFlag.equals("0")) {
                                    mXytsFySettlementText10.setVisibility(View.VISIBLE);
                                    mXytsFySettlementText11.setVisibility(View.VISIBLE);
                                    mXytsFySettlementText6.getLeftEdittext().setText("");
                                    mXytsFySettlementText9.getLeftEdittext().setText("");
                                } else {
                                    mXytsFySettlementText10.setVisibility(View.GONE);
                                    mXytsFySettlementText11.setVisibility(View.GONE);
                                    mXytsFySettlementText6.getLeftEdittext().setText(merchantName);
                                }
                            }
                        } else if (bankAccountType.equals("2")) {//对私
                            if (subjectType.equals("A")) {//法人
                                mXytsFySettlementText6.getLeftEdittext().setText(idDocName);
                                mXytsFySettlementText9.getLeftEdittext().setText(idDocName);
                            } else if ((subjectType.equals("0") || subjectType.equals("1"))) {//个人 || 个体
                                mXytsFySettlementIsCheckLinear.setVisibility(View.VISIBLE);
                                mHasReserveAcnt = "1";
                            } else if (!TextUtils.isEmpty(acntArtifFlag)) {
                                if (acntArtifFlag.equals("1")) {
                                    mXytsFySettlementText10.setVisibility(View.GONE);
                                    mXytsFySettlementText11.setVisibility(View.GONE);
                                    mXytsFySettlementText6.getLeftEdittext().setText(idDocName);
                                    mXytsFySettlementText9.getLeftEdittext().setText(idDocName);
                                } else {
                                    mXytsFySettlementText10.setVisibility(View.VISIBLE);
                                    mXytsFySettlementText11.setVisibility(View.VISIBLE);
                                    mXytsFySettlementText6.getLeftEdittext().setText("");
                                    mXytsFySettlementText9.getLeftEdittext().setText("");
                                }
                            }
                        }
                        break;
                    case R.id.xyts_fy_settlement_text2:
                        // Choosing a different bank clears an earlier branch choice.
                        if (!code.equals(bankType)) {
                            interBankNo = "";
                            interBankName = "";
                            mXytsFySettlementText4.getLeftEdittext().setText("");
                            mXytsFySettlementText3.setRightText("");
                        }
                        bankType = code;
                        bankName = name;
                        break;
                    case R.id.xyts_fy_settlement_text5:
                        acntArtifFlag = code;
                        // When no account type has been picked yet, bankAccountType is empty,
                        // fails this test and falls into the 对私 branch.
                        if (bankAccountType.equals("1")) {//对公
                            if (acntArtifFlag.equals("0")) {
                                mXytsFySettlementText10.setVisibility(View.VISIBLE);
                                mXytsFySettlementText11.setVisibility(View.VISIBLE);
                                mXytsFySettlementText6.getLeftEdittext().setText("");
                                mXytsFySettlementText9.getLeftEdittext().setText("");
                            } else {
                                mXytsFySettlementText10.setVisibility(View.GONE);
                                mXytsFySettlementText11.setVisibility(View.GONE);
                                mXytsFySettlementText6.getLeftEdittext().setText(merchantName);
                            }
                        } else {//对私
                            // Flag "1" hides the certificate number and type rows and prefills
                            // both names with idDocName. Any other code shows those rows and
                            // blanks both names for manual entry.
                            if (acntArtifFlag.equals("1")) {//法人账户
                                mXytsFySettlementText10.setVisibility(View.GONE);
                                mXytsFySettlementText11.setVisibility(View.GONE);
                                mXytsFySettlementText6.getLeftEdittext().setText(idDocName);
                                mXytsFySettlementText9.getLeftEdittext().setText(idDocName);
                            } else {
                                mXytsFySettlementText10.setVisibility(View.VISIBLE);
                                mXytsFySettlementText11.setVisibility(View.VISIBLE);
                                mXytsFySettlementText6.getLeftEdittext().setText("");
                                mXytsFySettlementText9.getLeftEdittext().setText("");
                            }
                        }
                        break;
                    case R.id.xyts_fy_settlement_text11:
                        acntCertifTp = code;
                        break;
                    // Unlike the text2 case, there is no check here that clears a reserve branch
                    // picked for a different bank.
                    case R.id.xyts_fy_settlement_text13:
                        bankTypeTwo = code;
                        bankNameTwo = name;
                        break;
                }
                // This runs after every case, so the picked name is shown even for a view ID the
                // switch does not handle.
                textView.setRightText(name);
            }
        });
        // The popup cannot be closed by tapping outside, pressing back or dragging, so it ends
        // only through its own controls.
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false)
                .asCustom(sftMerchantPopupWinod)
                .show();
    }

    /**
     * Returns the asset's text with its lines joined and no separators in between. For JSON this
     * is harmless, because line breaks only occur as whitespace. On an IOException it returns
     * whatever was read before the failure, which is "" if the file could not be opened. The
     * reader is closed by try-with-resources.
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    //校验填写的信息
    public boolean checkIn() {
        // Checks the fields in order and stops at the first missing one, always with the same
        // toast. It also has side effects: it copies the account name, account number, certificate
        // number (flag "0" only) and the reserve name and number from their EditTexts into fields.
        // Callers must run it before sending.
        if (TextUtils.isEmpty(bankAccountType)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(bankType)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(bankName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(interBankName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(interBankNo)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(acntArtifFlag)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        accountName = mXytsFySettlementText6.getLeftEdittext().getText().toString();//账户名称
        if (TextUtils.isEmpty(accountName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        bankAccount = mXytsFySettlementText7.getLeftEdittext().getText().toString();//银行账号
        if (TextUtils.isEmpty(bankAccount)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // The text in text9 is only checked for being non-empty. The idDocName that gets sent
        // comes from the intent or the loaded detail.
        if (TextUtils.isEmpty(mXytsFySettlementText9.getLeftEdittext().getText().toString())) {//证件名称
            showToast("信息不全，请完善信息");
            return false;
        }
        // With flag "1", the certificate number is not read from its row. acntCertifId then keeps
        // whatever it last held, such as a loaded value or "".
        if (acntArtifFlag.equals("0")) {
            acntCertifId = mXytsFySettlementText10.getLeftEdittext().getText().toString();//证件号码
            if (TextUtils.isEmpty(acntCertifId)) {
                showToast("信息不全，请完善信息");
                return false;
            }
        }
        // Only setDateNew or the loaded detail fill this field; nothing typed on screen does.
        if (TextUtils.isEmpty(acntCertifExpireDt)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // These checks apply only when mHasReserveAcnt is "1", which requires the "2" account type
        // and subjectType "0" or "1".
        if (mHasReserveAcnt.equals("1")) {//个人账户，才进收是否有预留账户
            if (TextUtils.isEmpty(bankTypeTwo)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            if (TextUtils.isEmpty(bankNameTwo)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            if (TextUtils.isEmpty(interBankNameTwo)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            if (TextUtils.isEmpty(interBankNoTwo)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            reserveAcntNm = mXytsFySettlementText16.getLeftEdittext().getText().toString();//预留开户名
            if (TextUtils.isEmpty(reserveAcntNm)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            reserveAcntNo = mXytsFySettlementText17.getLeftEdittext().getText().toString();//预留银行卡
            if (TextUtils.isEmpty(reserveAcntNo)) {
                showToast("信息不全，请完善信息");
                return false;
            }
        }
        return true;
    }

    /**
     * The field keeps the digits-only form while the view shows the picked text. Example: a pick
     * of "2030-01-15" is stored as "20300115" and displayed as "2030-01-15".
     */
    public void setDateNew(MerchantSelectView textView) {
        FyMerchantDatePopupwinod popupwinod = new FyMerchantDatePopupwinod(getActivity());
        popupwinod.setOnItemClick(new FyMerchantDatePopupwinod.OnItemClick() {
            @Override
            public void onItemClick(String date) {
                acntCertifExpireDt = setDateSplit(date);
                textView.setRightText(date);
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false)
                .asCustom(popupwinod)
                .show();
    }

    /**
     * 临时保存或者提交其他信息
     */
    public void customerIncominSaveFyTwo(int type, String flowNo, String productCode,
                                         String flagValue, String bankAccountType,
                                         String bankName, String bankType,
                                         String interBankName, String interBankNo,
                                         String interBankNameExtra, String acntArtifFlag,
                                         String accountName, String bankAccount,
                                         String settleTp, String idDocName, String acntCertifTp,
                                         String acntCertifId, String acntCertifExpireDt,
                                         String hasReserveAcnt, String reserveAcntNo, String reserveAcntNm,
                                         String interBankNoTwo, String interBankNameTwo,
                                         String bankTypeTwo, String bankNameTwo) {
        // Sends all arguments in order to the API. XytsResponseFunction maps the reply to a
        // String. Placing subscribeOn after observeOn still runs the request on the IO scheduler,
        // because subscribeOn applies upstream wherever it appears, while results arrive on the
        // main thread. The subscription is passed to addSubscribe.
        addSubscribe(XytsApi().customerIncominSaveFyTwo(flowNo, productCode, flagValue, bankAccountType, bankName, bankType,
                interBankName, interBankNo, interBankNameExtra, acntArtifFlag, accountName, bankAccount, settleTp, idDocName, acntCertifTp, acntCertifId, acntCertifExpireDt,
                hasReserveAcnt, reserveAcntNo, reserveAcntNm, interBankNoTwo, interBankNameTwo, bankTypeTwo, bankNameTwo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())//用于观察者在主线程中处理结果（UI线程）
                .subscribeOn(Schedulers.io())//将被观察者的方法放在IO线程中处理 数据请求，数据的存取，数据库增删改查，文件存储
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String meg) throws Exception {
                        Log.e("one", meg);
                        dismissSimpleLoading();
                        // type is captured by the anonymous consumer, so it must stay effectively
                        // final. A value of 2 opens the saved dialog; any other value moves on to
                        // the type 3 detail lookup.
                        if (type == 2) {
                            showPreservation();
                        } else {
                            getIncominDetailThree(3, flowNo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        // On failure the loading indicator is cleared and AppUtil.dealException
                        // reports the error with the given fallback string. No fields are changed.
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * 获取详情
     */
    public void getIncominDetailTwo(int type, final String flowNo) {
        // Requests detail type 2 for flowNo, parses the JSON into FYMerchantNew with Gson, and
        // copies each value into both its field and its view. If parsing yields null, the form
        // keeps its defaults.
        addSubscribe(XytsApi().getIncominDetail(type, flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())//用于观察者在主线程中处理结果（UI线程）
                .subscribeOn(Schedulers.io())//将被观察者的方法放在IO线程中处理 数据请求，数据的存取，数据库增删改查，文件存储
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String meg) throws Exception {
                        Log.e("new", meg);
                        dismissSimpleLoading();
                        Gson gson = new Gson();
                        FYMerchantNew fyMerchantNew = gson.fromJson(meg, new TypeToken<FYMerchantNew>() {
                        }.getType());
                        if (fyMerchantNew != null) {
                            bankAccountType = fyMerchantNew.getBankAccountType();
                            // The response must carry bankAccountType, and later acntArtifFlag,
                            // because equals is called on both. A value other than "1" or "2"
                            // leaves the label blank.
                            if (fyMerchantNew.getBankAccountType().equals("1")) {
                                mXytsFySettlementText1.setRightText("对公");
                            } else if (fyMerchantNew.getBankAccountType().equals("2")) {
                                mXytsFySettlementText1.setRightText("对私");
                                // This sets mHasReserveAcnt, which the reserve block further down
                                // in this same callback depends on, so the order inside the
                                // callback matters.
                                if (subjectType.equals("0") || subjectType.equals("1")) {//个人
                                    mXytsFySettlementIsCheckLinear.setVisibility(View.VISIBLE);
                                    mHasReserveAcnt = "1";
                                }
                            }
                            // Once a saved detail is loaded, the account type and, below, the
                            // legal-entity flag are locked. Only the other fields stay editable.
                            mXytsFySettlementText1.setClickable(false);
                            bankType = fyMerchantNew.getBankType();
                            bankName = fyMerchantNew.getBankName();
                            mXytsFySettlementText2.setRightText(fyMerchantNew.getBankName());
                            mXytsFySettlementText3.setRightText(fyMerchantNew.getInterBankName());
                            interBankName = fyMerchantNew.getInterBankName();
                            interBankNo = fyMerchantNew.getInterBankNo();
                            mXytsFySettlementText4.getLeftEdittext().setText(fyMerchantNew.getInterBankNo());
                            acntArtifFlag = fyMerchantNew.getAcntArtifFlag();
                            if (acntArtifFlag.equals("0")) {
                                mXytsFySettlementText5.setRightText("非法人入账");
                                mXytsFySettlementText10.setVisibility(View.VISIBLE);
                                mXytsFySettlementText11.setVisibility(View.VISIBLE);
                            } else {
                                mXytsFySettlementText5.setRightText("法人入账");
                                mXytsFySettlementText10.setVisibility(View.GONE);
                                mXytsFySettlementText11.setVisibility(View.GONE);
                            }
                            mXytsFySettlementText5.setClickable(false);
                            mXytsFySettlementText6.getLeftEdittext().setText(fyMerchantNew.getAccountName());
                            mXytsFySettlementText7.getLeftEdittext().setText(fyMerchantNew.getBankAccount());
                            // Replaces the default "3" with the stored settlement type.
                            settleTp = fyMerchantNew.getSettleTp();
                            mXytsFySettlementText8.setRightText("自动结算（D1)");
                            // Overwrites the idDocName passed in the intent. Later prefills in
                            // setType and the value sent on save use this loaded name.
                            idDocName = fyMerchantNew.getIdDocName();
                            mXytsFySettlementText9.getLeftEdittext().setText(fyMerchantNew.getIdDocName());
                            mXytsFySettlementText10.getLeftEdittext().setText(fyMerchantNew.getAcntCertifId());
                            acntCertifTp = fyMerchantNew.getAcntCertifTp();
                            mXytsFySettlementText11.setRightText("身份证");
                            acntCertifExpireDt = fyMerchantNew.getAcntCertifExpireDt();
                            // The stored date is digits-only. setDatesubstring rebuilds the dashed
                            // form for display, for example "20300115" becomes "2030-01-15", and
                            // acntCertifExpireDt keeps the digits.
                            mXytsFySettlementText12.setRightText(setDatesubstring(fyMerchantNew.getAcntCertifExpireDt()));
                            if (mHasReserveAcnt.equals("1")) {//个人账户，才进收是否有预留账户
                                mXytsFySettlementText13.setRightText(fyMerchantNew.getReserveBankTypeName());
                                bankTypeTwo = fyMerchantNew.getReserveBankType();
                                bankNameTwo = fyMerchantNew.getReserveBankTypeName();
                                mXytsFySettlementText14.setRightText(fyMerchantNew.getReserveIssBankNm());
                                interBankNameTwo = fyMerchantNew.getReserveIssBankNm();
                                interBankNoTwo = fyMerchantNew.getReserveInterBankNo();
                                mXytsFySettlementText15.getLeftEdittext().setText(fyMerchantNew.getReserveInterBankNo());
                                mXytsFySettlementText16.getLeftEdittext().setText(fyMerchantNew.getReserveAcntNm());//预留开户名
                                mXytsFySettlementText17.getLeftEdittext().setText(fyMerchantNew.getReserveAcntNo());//预留银行卡
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        Log.e("throwable1", throwable + "");
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * 获取详情
     */
    public void getIncominDetailThree(int type, final String flowNo) {
        // Runs after a successful submit. It requests detail type 3, and getIdDocCopy picks the
        // next screen: FYImageActivity when it is empty, FYImageNewActivity otherwise. Both get
        // the same five extras, and this screen finishes. If parsing yields null, nothing happens
        // and the user stays here.
        addSubscribe(XytsApi().getIncominDetail(type, flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())//用于观察者在主线程中处理结果（UI线程）
                .subscribeOn(Schedulers.io())//将被观察者的方法放在IO线程中处理 数据请求，数据的存取，数据库增删改查，文件存储
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String meg) throws Exception {
                        Log.e("new", meg);
                        // The indicator was already dismissed in the submit callback before this
                        // request started, so this call repeats that dismissal.
                        dismissSimpleLoading();
                        Gson gson = new Gson();
                        FYMerchantNew fyMerchantNew = gson.fromJson(meg, new TypeToken<FYMerchantNew>() {
                        }.getType());
                        if (fyMerchantNew != null) {
                            if (TextUtils.isEmpty(fyMerchantNew.getIdDocCopy())) {
                                Intent intent = new Intent(getActivity(), FYImageActivity.class);
                                intent.putExtra("subjectType", subjectType);
                                intent.putExtra("bankAccountType", bankAccountType);
                                intent.putExtra("productCode", productCode);
                                intent.putExtra("flowNo", flowNo);
                                intent.putExtra("acntArtifFlag", acntArtifFlag);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(getActivity(), FYImageNewActivity.class);
                                intent.putExtra("subjectType", subjectType);
                                intent.putExtra("bankAccountType", bankAccountType);
                                intent.putExtra("productCode", productCode);
                                intent.putExtra("flowNo", flowNo);
                                intent.putExtra("acntArtifFlag", acntArtifFlag);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("throwable2", throwable + "");
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    //保存成功的提示框
    public void showPreservation() {
        // Confirms a save. The dialog closes only through its own button, and the form stays open
        // for further edits or a submit.
        SFTMerchantSavePreservationPopupWinod sftMerchantSavePreservationPopupWinod = new SFTMerchantSavePreservationPopupWinod(getActivity());
        sftMerchantSavePreservationPopupWinod.setOnItemClickListener(new SFTMerchantSavePreservationPopupWinod.ItemClickListener() {
            @Override
            public void submitClickListener() {
                sftMerchantSavePreservationPopupWinod.dismiss();
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false)
                .asCustom(sftMerchantSavePreservationPopupWinod)
                .show();
    }

    /**
     * Removes every "-" by splitting and joining the pieces, for example "2030-01-15" splits into
     * "2030", "01", "15" and becomes "20300115". Null or empty input returns null.
     */
    public String setDateSplit(String text) {
        StringBuffer sb = new StringBuffer();
        sb.delete(0, sb.length());//清空的2种方法
        sb.setLength(0);
        if (!TextUtils.isEmpty(text)) {
            String s[] = text.split("-");
            for (int i = 0; i < s.length; i++) {
                sb.append(s[i]);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * Inserts dashes after the 4th and 6th characters, for example "20300115" becomes
     * "2030-01-15". The input needs at least 8 characters, or substring throws. Null or empty
     * input returns null.
     */
    public String setDatesubstring(String text) {
        if (!TextUtils.isEmpty(text)) {

            String newDate = text.substring(0, 4)
                    + "-" + text.substring(4, 6)
                    + "-" + text.substring(6, 8);

            // Logs the same string that was just built.
            Log.e("newDate", text.substring(0, 4)
                    + "-" + text.substring(4, 6)
                    + "-" + text.substring(6, 8));
            return newDate;
        } else {
            return null;
        }
    }

    /**
     * Supplies the layout the base activity inflates; every ID bound in initView must exist in it.
     */
    @Override
    public int getContentViewId() { return R.layout.activity_f_y_settlement; }
}
