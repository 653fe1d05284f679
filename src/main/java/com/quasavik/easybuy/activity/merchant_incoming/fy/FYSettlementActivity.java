/*
 * Collects the settlement bank account details for one merchant onboarding flow and saves them to
 * the server, either as a draft or as a step that moves on to an image screen. start() puts the
 * subject type, ID name, merchant name, product code and flow number into the intent, and
 * initEndOfOnCreate reads them once initView has bound the widgets. Click handlers open XPopup
 * pickers whose callbacks, mostly routed through setType, write the chosen codes into the string
 * fields and show or hide rows. checkIn then copies the typed text into more fields and checks
 * everything in a fixed order. Only when it passes does customerIncominSaveFyTwo send all the
 * values in one request.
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

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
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

public class FYSettlementActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsFySettlementToolbar;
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
     * Picker callbacks and checkIn fill these fields, and the save request sends them. The
     * empty-string defaults are what checkIn's TextUtils.isEmpty tests treat as "not chosen yet".
     */
    private String bankAccountType = "";
    private String bankType = "";
    private String bankName = "";
    private String interBankNo = "";
    private String interBankName = "";
    private String acntArtifFlag = "";
    /**
     * Defaults to "0". Only setType's text11 branch changes it, and no listener in this class
     * opens a picker for row 11.
     */
    private String acntCertifTp = "0";
    private String settlement = "3";
    private String idDocName = "";
    /**
     * Has no default. It is read from the intent and compared with equals in initEndOfOnCreate and
     * setType, so the launching intent must carry it.
     */
    private String subjectType;
    private String productCode = "";
    private String flowNo = "";
    /**
     * Sent unchanged in every save. Row 8 shows a fixed label and is made unclickable, so no
     * picker here changes it.
     */
    private String settleTp = "3";
    private String bankAccount = "";
    private String acntCertifId = "";
    private String acntCertifExpireDt = "";
    private String accountName = "";
    private String idDocNameNew = "";
    private String merchantName = "";
    private String contactName = "";
    private String bankTypeTwo = "";
    private String bankNameTwo = "";
    private String interBankNameTwo = "";
    private String interBankNoTwo = "";
    /**
     * Holds "0" or "1". setType resets it to "0" on every account-type choice and sets it to "1"
     * only for account type "2" with subjectType "0" or "1". When it is "1", checkIn also requires
     * the reserve bank, its branch, and rows 16 and 17.
     */
    private String mHasReserveAcnt = "0";
    private String reserveAcntNo = "";
    private String reserveAcntNm = "";

    /**
     * Puts the five extras that initEndOfOnCreate reads back. The caller's activity stays on the
     * back stack because nothing here finishes it.
     */
    public static void start(Activity activity, String subjectType, String idDocName, String merchantName, String productCode, String flowNo) {
        Intent intent = new Intent(activity, FYSettlementActivity.class);
        intent.putExtra("subjectType", subjectType);
        intent.putExtra("idDocName", idDocName);
        intent.putExtra("merchantName", merchantName);
        intent.putExtra("productCode", productCode);
        intent.putExtra("flowNo", flowNo);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        // The base setup runs first, and the status bar is then switched to light mode for this
        // screen.
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_f_y_settlement;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        // Binds every widget field. It must run before anything below, because the following lines
        // set text and listeners on those fields straight away.
        initView();

        subjectType = getIntent().getStringExtra("subjectType");
        idDocName = getIntent().getStringExtra("idDocName");
        merchantName = getIntent().getStringExtra("merchantName");
        productCode = getIntent().getStringExtra("productCode");
        flowNo = getIntent().getStringExtra("flowNo");
        contactName = getIntent().getStringExtra("contactName");
        // For subjectType "A", the account name row is prefilled with idDocName and the entry mode
        // is fixed to code "1". The row-5 label set here matches code "1" in the row-5 picker
        // list. Row 5 is then made unclickable, so setType's text5 branch cannot change the flag.
        if (subjectType.equals("A")) {
            mXytsFySettlementText6.getLeftEdittext().setText(idDocName);
            mXytsFySettlementText5.setRightText("法人入账");
            acntArtifFlag = "1";
            mXytsFySettlementText5.setClickable(false);
        }
        // Rows 8 and 11 show fixed labels and cannot be clicked. The values sent for them come
        // from the settleTp and acntCertifTp defaults.
        mXytsFySettlementText8.setRightText("自动结算（D1)");
        mXytsFySettlementText8.setClickable(false);
        mXytsFySettlementText11.setRightText("身份证");
        mXytsFySettlementText11.setClickable(false);


        setToolBarLeftBackClickListener(mXytsFySettlementToolbar);

        // Account-type picker. Code "1" or "2" reaches setType's text1 branch, which decides which
        // rows are shown and whether a reserve account is required.
        mXytsFySettlementText1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> list = new ArrayList<>();
                list.add(new SFRMerchantBean("1", "对公"));
                list.add(new SFRMerchantBean("2", "对私"));
                setType(list, mXytsFySettlementText1);
            }
        });

        // Bank picker fed from the asset bankNew.json, a JSON array whose objects supply "code"
        // and "name". A missing or unreadable file gives "" and an empty list. A parse error keeps
        // the entries added before it. In both cases the popup still opens.
        mXytsFySettlementText2.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                String json = getJson(getActivity(), "bankNew.json");
                List<SFRMerchantBean> list = new ArrayList<>();
                if (!TextUtils.isEmpty(json)) {
                    Log.e("json", json);
                    try {
                        JSONArray jsonObject = new JSONArray(json);
                        for (int i = 0; i < jsonObject.length(); i++) {
                            JSONObject jsonObject1 = (JSONObject) jsonObject.get(i);
                            list.add(new SFRMerchantBean(jsonObject1.optString("code"), jsonObject1.optString("name")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                setType(list, mXytsFySettlementText2);
            }
        });


        // Branch picker scoped by the bank code chosen on row 2. Its callback stores both the
        // branch name and number, writes the number into the non-focusable row 4 and shows the
        // name on row 3. checkIn needs both values for every account type.
        mXytsFySettlementText3.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                FYMerchantEditPopupWinod fYMerchantEditPopupWinod = new FYMerchantEditPopupWinod(getActivity(), bankType);
                fYMerchantEditPopupWinod.setOnItemClickListener(new FYMerchantEditPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String name) {
                        interBankName = name;
                        interBankNo = code;
                        mXytsFySettlementText4.getLeftEdittext().setText(code);
                        mXytsFySettlementText3.setRightText(name);
                    }
                });
                // The popup ignores outside touches, back presses and drags, so it closes only
                // through its own controls.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .moveUpToKeyboard(false)
                        .enableDrag(false)
                        .asCustom(fYMerchantEditPopupWinod).show();
            }
        });


        // Entry-mode picker with codes "0" and "1". setType's text5 branch uses the code, together
        // with the current account type, to show or hide rows 10 and 11.
        mXytsFySettlementText5.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> list = new ArrayList<>();
                list.add(new SFRMerchantBean("0", "非法人入账"));
                list.add(new SFRMerchantBean("1", "法人入账"));
                setType(list, mXytsFySettlementText5);
            }
        });

        mXytsFySettlementText12.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
               // The chosen date becomes acntCertifExpireDt, which checkIn requires whatever the
               // account type or entry mode.
               setDateNew(mXytsFySettlementText12);
            }
        });

        mXytsFyMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // checkIn must run before the call. Besides validating, it copies the typed text
                // into accountName, bankAccount, acntCertifId, reserveAcntNm and reserveAcntNo,
                // and the argument list reads those fields only after it returns. Type 1 moves on
                // to the image screen when the save succeeds.
                if (checkIn()) {
                    customerIncominSaveFyTwo(1, flowNo, productCode, "FALSE", bankAccountType, bankName, bankType, interBankName, interBankNo,
                            interBankName, acntArtifFlag, accountName,
                            bankAccount, settleTp, idDocName, acntCertifTp, acntCertifId, acntCertifExpireDt, mHasReserveAcnt, reserveAcntNo, reserveAcntNm, interBankNoTwo, interBankNameTwo, bankTypeTwo, bankNameTwo);
                }
            }
        });


        mXytsFyMerchantPreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The same save runs with type 2, so a successful response shows the saved dialog
                // and the user stays on this screen.
                if (checkIn()) {
                    customerIncominSaveFyTwo(2, flowNo, productCode, "FALSE", bankAccountType, bankName, bankType, interBankName, interBankNo,
                            interBankName, acntArtifFlag, accountName,
                            bankAccount, settleTp, idDocName, acntCertifTp, acntCertifId, acntCertifExpireDt, mHasReserveAcnt, reserveAcntNo, reserveAcntNm, interBankNoTwo, interBankNameTwo, bankTypeTwo, bankNameTwo);
                }

            }
        });

        mXytsFyMerchantBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Returns to FYMerchantNewActivity with the product code and flow number, and
                // finishes this screen so it is not left underneath.
                Intent intent = new Intent(getActivity(), FYMerchantNewActivity.class);
                intent.putExtra("productCode", productCode);
                intent.putExtra("flowNo", flowNo);
                startActivity(intent);
                finish();
            }
        });


        // Reserve-account bank picker. It parses the same asset as row 2, but setType stores the
        // result in bankTypeTwo and bankNameTwo, which are checked only when mHasReserveAcnt is
        // "1".
        mXytsFySettlementText13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String json = getJson(getActivity(), "bankNew.json");
                List<SFRMerchantBean> list = new ArrayList<>();
                if (!TextUtils.isEmpty(json)) {
                    Log.e("json", json);
                    try {
                        JSONArray jsonObject = new JSONArray(json);
                        for (int i = 0; i < jsonObject.length(); i++) {
                            JSONObject jsonObject1 = (JSONObject) jsonObject.get(i);
                            list.add(new SFRMerchantBean(jsonObject1.optString("code"), jsonObject1.optString("name")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                setType(list, mXytsFySettlementText13);
            }
        });

        mXytsFySettlementText14.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Reserve branch picker scoped by bankTypeTwo. It fills interBankNameTwo and
                // interBankNoTwo, shows the number on row 15 and the name on row 14.
                FYMerchantEditPopupWinod fYMerchantEditPopupWinod = new FYMerchantEditPopupWinod(getActivity(), bankTypeTwo);
                fYMerchantEditPopupWinod.setOnItemClickListener(new FYMerchantEditPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String name) {
                        interBankNameTwo = name;
                        interBankNoTwo = code;
                        mXytsFySettlementText15.getLeftEdittext().setText(code);
                        mXytsFySettlementText14.setRightText(name);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .moveUpToKeyboard(false)
                        .enableDrag(false)
                        .asCustom(fYMerchantEditPopupWinod).show();
            }

        });
    }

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
        // Row 4 cannot take focus, so the branch number in it comes only from the branch picker
        // callback.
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
    }

    /**
     * Opens a single-choice popup built from list. On confirm, the callback branches on the id of
     * the row that opened it, so one callback serves rows 1, 2, 5, 11 and 13. After the switch,
     * the chosen name is always written as that row's right-hand label.
     */
    public void setType(List<SFRMerchantBean> list, MerchantSelectView textView) {
        SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(), list);
        sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                switch (textView.getId()) {
                    // Account type. For "1", the reserve checkbox area is hidden. For "2", the
                    // name rows depend on subjectType and the entry mode. If the entry mode has
                    // not been picked yet and subjectType is neither "A" nor, under "2", "0" or
                    // "1", no rows change until row 5 is chosen.
                    case R.id.xyts_fy_settlement_text1:
                        bankAccountType = code;
                        // Resetting here means that switching from "2" back to "1" drops the
                        // reserve checks in checkIn. Only the subjectType "0"/"1" path below turns
                        // them back on.
                        mHasReserveAcnt = "0";
                        if (bankAccountType.equals("1")) {
                            mXytsFySettlementIsCheckLinear.setVisibility(View.GONE);
                            if (subjectType.equals("A")) {
                                mXytsFySettlementText6.getLeftEdittext().setText(merchantName);
                            } else {
                                // Entry mode "0" shows rows 10 and 11 and clears the name rows so
                                // the user types them. "1" hides rows 10 and 11 and fills the
                                // merchant name.
                                if (!TextUtils.isEmpty(acntArtifFlag)) {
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
                            }
                        } else if (bankAccountType.equals("2")) {
                            // With a private account, subject "A" gets idDocName in both the name
                            // row and row 9. Example: subjectType "0" and code "2" make the
                            // reserve area visible and set mHasReserveAcnt to "1", so checkIn then
                            // also demands the reserve bank fields.
                            if (subjectType.equals("A")) {
                                mXytsFySettlementText6.getLeftEdittext().setText(idDocName);
                                mXytsFySettlementText9.getLeftEdittext().setText(idDocName);
                            } else if (subjectType.equals("0") || subjectType.equals("1")) {
                                mXytsFySettlementIsCheckLinear.setVisibility(View.VISIBLE);
                                mHasReserveAcnt = "1";
                            } else {
                                if (!TextUtils.isEmpty(acntArtifFlag)) {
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
                        }
                        break;
                    case R.id.xyts_fy_settlement_text5:
                        // Entry mode. When the account type is "1", the rules match the text1
                        // branch. When it is "2" or still empty, the else branch applies. Example:
                        // with bankAccountType "" and code "0", rows 10 and 11 become visible and
                        // rows 6 and 9 are cleared.
                        acntArtifFlag = code;
                        if (bankAccountType.equals("1")) {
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
                        } else {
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
                        break;
                    case R.id.xyts_fy_settlement_text2:
                        // The selected bank scopes the branch popup. Choosing a different bank
                        // clears an earlier branch choice.
                        if (!code.equals(bankType)) {
                            interBankNo = "";
                            interBankName = "";
                            mXytsFySettlementText4.getLeftEdittext().setText("");
                            mXytsFySettlementText3.setRightText("");
                        }
                        bankType = code;
                        bankName = name;
                        break;
                    case R.id.xyts_fy_settlement_text13:
                        // Stores the reserve bank. checkIn reads these values, and the row-14
                        // branch picker is scoped by the code.
                        bankTypeTwo = code;
                        bankNameTwo = name;
                        break;
                    case R.id.xyts_fy_settlement_text11:
                        // Stores the certificate type code that replaces the "0" default.
                        acntCertifTp = code;
                        break;
                }
                textView.setRightText(name);
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(sftMerchantPopupWinod).show();
    }

    /**
     * Reads an asset file as UTF-8, one line at a time. readLine drops the line terminators, so
     * the lines are joined with no newlines. An IOException is only printed, and the text read up
     * to that point (possibly "") is returned. The reader is closed in finally whenever it was
     * opened.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(
                    new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Checks the form in a fixed order. The first gap shows the same toast and returns false, so
     * later fields are not read. Bank code and name are required only for account type "1". The
     * branch name and number are required for any type. Passing also leaves the typed text stored
     * in fields for the save call.
     */
    public boolean checkIn() {
        if (TextUtils.isEmpty(bankAccountType)) {
            showToast("信息不全，请完善信息");
            return false;
        } else {
            if (bankAccountType.equals("1")) {
                if (TextUtils.isEmpty(bankType)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }
                if (TextUtils.isEmpty(bankName)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }
            }
            // The branch name and number are set together by the branch picker. If either is
            // empty, the final else rejects the form.
            if (!TextUtils.isEmpty(interBankName) && !TextUtils.isEmpty(interBankNo)) {
                if (TextUtils.isEmpty(acntArtifFlag)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }
                // The account name, account number and row-9 text are read from their edit rows at
                // this moment, so edits made after an earlier check are picked up.
                accountName = mXytsFySettlementText6.getLeftEdittext().getText().toString();
                if (TextUtils.isEmpty(accountName)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }
                bankAccount = mXytsFySettlementText7.getLeftEdittext().getText().toString();
                if (TextUtils.isEmpty(bankAccount)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }
                idDocNameNew = mXytsFySettlementText9.getLeftEdittext().getText().toString();
                if (TextUtils.isEmpty(idDocNameNew)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }


                // Row 10 is read only in entry mode "0", the case in which setType makes it
                // visible. For "1", acntCertifId keeps whatever it held before, initially "".
                if (acntArtifFlag.equals("0")) {
                    acntCertifId = mXytsFySettlementText10.getLeftEdittext().getText().toString();
                    if (TextUtils.isEmpty(acntCertifId)) {
                        showToast("信息不全，请完善信息");
                        return false;
                    }
                }
                // Set only by the date picker callback. It stays empty until a date is chosen, and
                // it becomes null if the picker returns an empty string, which isEmpty also
                // rejects.
                if (TextUtils.isEmpty(acntCertifExpireDt)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }


                // Reserve checks apply only when setType set the flag to "1". They require the
                // reserve bank, its branch pair, then rows 16 and 17 in that order. Each stored
                // value is read just before its test.
                if (mHasReserveAcnt.equals("1")) {
                    if (TextUtils.isEmpty(bankTypeTwo)) {
                        showToast("信息不全，请完善信息");
                        return false;
                    }
                    if (TextUtils.isEmpty(bankNameTwo)) {
                        showToast("信息不全，请完善信息");
                        return false;
                    }
                    if (TextUtils.isEmpty(interBankNameTwo) || TextUtils.isEmpty(interBankNoTwo)) {
                        showToast("信息不全，请完善信息");
                        return false;
                    }
                    reserveAcntNm = mXytsFySettlementText16.getLeftEdittext().getText().toString();
                    if (TextUtils.isEmpty(reserveAcntNm)) {
                        showToast("信息不全，请完善信息");
                        return false;
                    } else {
                        reserveAcntNo = mXytsFySettlementText17.getLeftEdittext().getText().toString();
                        if (TextUtils.isEmpty(reserveAcntNo)) {
                            showToast("信息不全，请完善信息");
                            return false;
                        } else {
                            return true;
                        }
                    }
                } else {
                    // Without a reserve account, the checks pass once the date is present.
                    return true;
                }
            } else {
                showToast("信息不全，请完善信息");
                return false;
            }
        }
    }


    public void setDateNew(MerchantSelectView selectView) {
        // The popup's date string is stored with its dashes removed for the request, while the row
        // shows it unchanged.
        FyMerchantDatePopupwinod fyMerchantDatePopupwinod = new FyMerchantDatePopupwinod(getActivity());
        fyMerchantDatePopupwinod.setOnItemClick(new FyMerchantDatePopupwinod.OnItemClick() {
            @Override
            public void onItemClick(String data) {
                acntCertifExpireDt = setDateSplit(data);
                selectView.setRightText(data);
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(fyMerchantDatePopupwinod).show();
    }


    public void customerIncominSaveFyTwo(final int type, String flowNo, String productCode, String flagValue
            , String bankAccountType, String bankName, String bankType, String interBankName
            , String interBankNo, String interBankName2, String acntArtifFlag, String accountName
            , String bankAccount, String settleTp, String idDocName, String acntCertifTp
            , String acntCertifId, String acntCertifExpireDt, String mHasReserveAcnt, String reserveAcntNo
            , String reserveAcntNm, String interBankNoTwo, String interBankNameTwo, String bankTypeTwo, String bankNameTwo) {
        // Sends every value in one request. The work is subscribed on the io scheduler, the
        // response is mapped through XytsResponseFunction and delivered on the main thread.
        // addSubscribe hands the subscription to the base class. Inside the callbacks, subjectType
        // is the field because it is not a parameter. bankAccountType, productCode, flowNo and
        // acntArtifFlag are the parameters.
        addSubscribe(XytsApi().customerIncominSaveFyTwo(flowNo, productCode, flagValue
                , bankAccountType, bankName, bankType, interBankName
                , interBankNo, interBankName2, acntArtifFlag, accountName
                , bankAccount, settleTp, idDocName, acntCertifTp
                , acntCertifId, acntCertifExpireDt, mHasReserveAcnt, reserveAcntNo
                , reserveAcntNm, interBankNoTwo, interBankNameTwo, bankTypeTwo, bankNameTwo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("one", s);
                        dismissSimpleLoading();
                        // Type 2 (save button) stays here and shows the saved dialog. Any other
                        // type opens FYImageActivity with the subject, account type, product, flow
                        // and entry-mode values, then finishes this screen.
                        if (type == 2) {
                            showPreservation();
                        } else {
                            Intent intent = new Intent(getActivity(), FYImageActivity.class);
                            intent.putExtra("subjectType", subjectType);
                            intent.putExtra("bankAccountType", bankAccountType);
                            intent.putExtra("productCode", productCode);
                            intent.putExtra("flowNo", flowNo);
                            intent.putExtra("acntArtifFlag", acntArtifFlag);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the loading indicator is dismissed and the throwable goes to
                        // AppUtil.dealException with the error message resource.
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                })
        );
    }


    public void showPreservation() {
        // Confirming only dismisses the dialog. The screen and its entered values remain, so the
        // user can keep editing.
        SFTMerchantSavePreservationPopupWinod sftMerchantSavePreservationPopupWinod = new SFTMerchantSavePreservationPopupWinod(getActivity());
        sftMerchantSavePreservationPopupWinod.setOnItemClickListener(new SFTMerchantSavePreservationPopupWinod.ItemClickListener() {
            @Override
            public void submitClickListener() {
                sftMerchantSavePreservationPopupWinod.dismiss();
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(sftMerchantSavePreservationPopupWinod).show();

    }

    /**
     * Strips every "-" by splitting on it and joining the pieces. For example, "12-34-56" splits
     * into three parts and returns "123456". Null or empty input returns null, which checkIn
     * treats as a missing expiry date.
     */
    public String setDateSplit(String data) {
        StringBuffer stringBuffer = new StringBuffer();
        int length = stringBuffer.length();
        stringBuffer.delete(0, length);
        stringBuffer.setLength(0);//清空
        if (!TextUtils.isEmpty(data)) {
            String[] split = data.split("-");
            for (int i = 0; i < split.length; i++) {
                stringBuffer.append(split[i]);
            }
            Log.e("StringBuffer", stringBuffer.toString());
            return stringBuffer.toString();
        }
        return null;
    }
}
