/*
 * Collects the settlement-account step of a merchant onboarding flow: account type, whether the
 * legal person receives funds, account name, bank region and branch, account number, certificate
 * id with start and expiry dates, settlement mode and rate. On creation it binds the views, reads
 * the product code, flow number and subject type from the Intent, builds the date picker and asks
 * the presenter for saved details, whose success callback fills the form. Selector popups and the
 * date picker write codes into the m-prefixed string fields, which inputCheck validates before the
 * presenter saves them. The butId field records which button started a request, so the shared save
 * and detail callbacks can decide whether to stay, return to LklUserInfoNewActivity, or move on to
 * the agreement or image-upload screen.
 */
package com.quasavik.easybuy.activity.merchant_incoming.lkl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.LklIncominDetailBean;
import com.quasavik.easybuy.bean.LklUserInfoTwoBeak;
import com.quasavik.easybuy.bean.SFRMerchantBean;
import com.quasavik.easybuy.mvp.contract.LklUserInfoTwoContract;
import com.quasavik.easybuy.mvp.presenter.LklUserInfoTwoPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.MerchantSelectView;
import com.quasavik.easybuy.wiget.MerchantTextView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.LklMerchantAddressTwoPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.LklMerchantBankPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantPopupWinod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.lxj.xpopup.XPopup;

/**
 * 拉卡拉
 */
public class LklUserInfoTwoNewActivity extends BaseSwipeActivity implements LklUserInfoTwoContract.View {
    /**
     * Puts no extras in the Intent, so getStringExtra returns null for the product code, flow
     * number and subject type, and the initial detail request is sent with a null flow number.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, LklUserInfoTwoNewActivity.class);
        activity.startActivity(starter);
    }

    /**
     * The extra keys written here must match the ones read in initEndOfOnCreate. A subject type of
     * "TP_PERSONAL" locks the account type and the legal-person flag on the new screen.
     */
    public static void start(Activity activity,String productCode,String flowNo,String subjectType) {
        Intent starter = new Intent(activity, LklUserInfoTwoNewActivity.class);
        starter.putExtra("PRODUCTCODE",productCode);
        starter.putExtra("FLOWNO",flowNo);
        starter.putExtra("SubjectType",subjectType);
        activity.startActivity(starter);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // Views are bound before any listener is set, because every listener and presenter
        // callback below dereferences these fields.
        mLklUserInfoTwoToolbar = findViewById(R.id.lkl_user_info_two_toolbar);
        mLklMerchantTwoTwoTxt1 = findViewById(R.id.lkl_merchant_two_two_txt1);
        mLklMerchantTwoTxt2 = findViewById(R.id.lkl_merchant_two_txt2);
        mLklMerchantTwoTwoTxt11 = findViewById(R.id.lkl_merchant_two_two_txt11);
        mLklMerchantTwoTxt3 = findViewById(R.id.lkl_merchant_two_txt3);
        mLklMerchantTwoTwoTxt4 = findViewById(R.id.lkl_merchant_two_two_txt4);
        mLklMerchantTwoTxt5 = findViewById(R.id.lkl_merchant_two_txt5);
        mLklMerchantTwoTxt6 = findViewById(R.id.lkl_merchant_two_txt6);
        mLklMerchantTwoTwoTxt7 = findViewById(R.id.lkl_merchant_two_two_txt7);
        mLklMerchantTwoTxt8 = findViewById(R.id.lkl_merchant_two_txt8);
        mLklMerchantTwoTxt11CheckBoxData8 = findViewById(R.id.lkl_merchant_two_txt11_check_box_data_8);
        mLklMerchantTwoLeftEditTextData8 = findViewById(R.id.lkl_merchant_two_left_edit_text_data_8);
        mLklMerchantTwoTwoTxt9 = findViewById(R.id.lkl_merchant_two_two_txt9);
        mLklMerchantTwoTwoTxt10 = findViewById(R.id.lkl_merchant_two_two_txt10);
        mLklMerchantTwoSubmitBut = findViewById(R.id.lkl_merchant_two_submit_but);
        mLklMerchantTwoBackBut = findViewById(R.id.lkl_merchant_two_back_but);
        mLklMerchantTwoOutBut = findViewById(R.id.lkl_merchant_two_out_but);

        setToolBarLeftBackClickListener(mLklUserInfoTwoToolbar);

        productcode = getIntent().getStringExtra("PRODUCTCODE");
        flowno = getIntent().getStringExtra("FLOWNO");
        subjectType = getIntent().getStringExtra("SubjectType");
        // Loading is shown before the detail request and is dismissed in
        // requestIncominDetailSuccess or requestIncominDetailFailure. No button has set butId yet,
        // so the success callback takes its last branch and fills the form from the saved data.
        presenter = new LklUserInfoTwoPresenter(this);
        if (presenter != null) {
            showSimpleLoading();
            presenter.requestIncominDetail(2, flowno);
        }

        // The picker must exist before either date field can be tapped, since both click listeners
        // call pvTime.show() directly.
        showDate();

        // A personal subject fixes the account type to "58" (private) and the flag to "1"
        // (legal-person entry) and disables both selectors. The detail response arrives later and
        // assigns its own values to both fields, replacing these.
        if("TP_PERSONAL".equals(subjectType)){
            mBankAccountType="58";
            mLklMerchantTwoTwoTxt1.setRightText("对私");
            mLklMerchantTwoTwoTxt1.setEnabled(false);

            mAcntArtifFlag="1";
            mLklMerchantTwoTwoTxt11.setRightText("法人入账");
            mLklMerchantTwoTwoTxt11.setEnabled(false);
        }

        // Account-type codes are "57" for public and "58" for private. Picking "57" forces the
        // flag to "1" and locks its selector; picking "58" unlocks it and clears the flag, so
        // inputCheck rejects the form until a flag is chosen again.
        mLklMerchantTwoTwoTxt1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> list = new ArrayList<>();
                list.add(new SFRMerchantBean("57", "对公"));
                list.add(new SFRMerchantBean("58", "对私"));
                SFTMerchantPopupWinod popup = new SFTMerchantPopupWinod(getActivity(), list);
                popup.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {

                    @Override
                    public void submitClickListener(String code, String name) {
                        mBankAccountType = code;
                        mLklMerchantTwoTwoTxt1.setRightText(name);

                        if (mBankAccountType.equals("57")) {
                            mLklMerchantTwoTwoTxt11.setRightText("法人入账");
                            mAcntArtifFlag = "1";

                            mLklMerchantTwoTwoTxt11.setEnabled(false);

                        } else {
                            mLklMerchantTwoTwoTxt11.setEnabled(true);
                            mLklMerchantTwoTwoTxt11.setRightText("");
                            mAcntArtifFlag = "";
                        }
                    }
                });
                // Back press, outside touch and drag are all disabled, so each selector popup in
                // this class can only be closed through its own controls.
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(popup)
                        .show();
            }
        });

        // Flag codes are "0" for non-legal-person entry and "1" for legal-person entry; the detail
        // callback maps the same codes back to these labels.
        mLklMerchantTwoTwoTxt11.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> list = new ArrayList<>();
                list.add(new SFRMerchantBean("0", "非法人入账"));
                list.add(new SFRMerchantBean("1", "法人入账"));
                SFTMerchantPopupWinod popup = new SFTMerchantPopupWinod(getActivity(), list);
                popup.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {

                    @Override
                    public void submitClickListener(String code, String name) {
                        mAcntArtifFlag = code;
                        mLklMerchantTwoTwoTxt11.setRightText(name);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(popup)
                        .show();
            }
        });


        mLklMerchantTwoTwoTxt4.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                LklMerchantAddressTwoPopupWinod addressPopupWinod = new LklMerchantAddressTwoPopupWinod(getActivity());
                addressPopupWinod.setOnItemClickListener(new LklMerchantAddressTwoPopupWinod.ItemClickListener() {
                    @Override
                    public void onSubmitClickListener(String sheng, String shengName, String shi, String shiName) {
                        // A bank chosen for another city no longer applies, so it is cleared.
                        if (!TextUtils.equals(mBankCityId, shi)) {
                            // The comparison is made against the previous city id before it is
                            // overwritten. The first pick on an empty form also clears the bank
                            // fields, which are already empty. Destroying the cached bank popup
                            // discards its old search results, so the next tap on the bank field
                            // builds a new popup for the new city.
                            mBankName = "";
                            mInterBankNo = "";
                            mBankType = "";
                            mLklMerchantTwoTxt3.setRightText("");
                            if (LklUserInfoTwoNewActivity.this.bankPopupWinod != null) {
                                LklUserInfoTwoNewActivity.this.bankPopupWinod.onDestroy();
                                LklUserInfoTwoNewActivity.this.bankPopupWinod = null;
                            }
                        }
                        // The codes stored here are sent with the save request, and mBankCityId
                        // also limits each bank search to the chosen city.
                        mBankProvinceCode = sheng;
                        mBankProvinceName = shengName;
                        mBankCityId = shi;
                        mBankCityName = shiName;
                        mLklMerchantTwoTwoTxt4.setRightText(shengName + shiName);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(addressPopupWinod)
                        .show();
            }
        });

        mLklMerchantTwoTxt3.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // the bank search needs the account region first
                if (TextUtils.isEmpty(mBankProvinceCode) || TextUtils.isEmpty(mBankCityId)) {
                    showToast("请先选择开户行地区");
                    return;
                }
                // The bank popup is cached across openings, so its listener and results persist
                // while the user retypes. The reference is cleared after a bank is picked or the
                // region changes, and the next tap then builds a new instance.
                if (bankPopupWinod == null) {
                    bankPopupWinod = new LklMerchantBankPopupWinod(getActivity());
                    bankPopupWinod.setOnItemClickListener(new LklMerchantBankPopupWinod.ItemClickListener() {
                        @Override
                        public void submitClickListener(String bankType, String bankName, String interBankNo) {
                            mBankName = bankName;
                            mInterBankNo = interBankNo;
                            mBankType = bankType;
                            mLklMerchantTwoTxt3.setRightText(bankName);
                            // After a pick the popup is destroyed and the reference dropped, so a
                            // later requestFindBankSuccess finds it null and discards the results.
                            if (bankPopupWinod != null) {
                                bankPopupWinod.onDestroy();
                                bankPopupWinod = null;
                            }
                        }

                        @Override
                        public void textChangedListener(String keyword) {
                            // Each keyword change starts a bank search for the current city. The
                            // results arrive in requestFindBankSuccess, which fills this same
                            // cached popup.
                            if (presenter != null) {
                                showSimpleLoading();
                                presenter.requestFindBank(mBankCityId, keyword);
                            }
                        }
                    });
                }
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(bankPopupWinod)
                        .show();
            }
        });

        mLklMerchantTwoTwoTxt7.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The shared picker has a single callback, so the id of the tapped field is stored
                // in dateBut for onTimeSelect to decide which date to set.
                dateBut = v.getId();
                pvTime.show();
            }
        });

        mLklMerchantTwoLeftEditTextData8.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dateBut = v.getId();
                pvTime.show();
            }
        });

        // Ticking the box marks the certificate as long-term with the value "9999-12-31", disables
        // the expiry field and clears its text. Unticking empties the expiry value, so inputCheck
        // fails until a date is picked. setChecked(true) in the detail callback also triggers this
        // listener.
        mLklMerchantTwoTxt11CheckBoxData8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mAcntCertifExpireDt="9999-12-31";
                }else {
                    mAcntCertifExpireDt="";
                }
                mLklMerchantTwoLeftEditTextData8.setEnabled(!isChecked);
                mLklMerchantTwoLeftEditTextData8.setText("");
            }
        });
        // Settlement codes are "D0" and "D1"; these labels must stay identical to those in the
        // detail callback's switch, or reloaded data shows a different label than the selector
        // does.
        mLklMerchantTwoTwoTxt9.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> list = new ArrayList<>();
                list.add(new SFRMerchantBean("D0", "D0秒到（加收0.02％手续费）"));
                list.add(new SFRMerchantBean("D1", "D1"));
                SFTMerchantPopupWinod popup = new SFTMerchantPopupWinod(getActivity(), list);
                popup.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {

                    @Override
                    public void submitClickListener(String code, String name) {
                        mSettleTp = code;
                        mLklMerchantTwoTwoTxt9.setRightText(name);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(popup)
                        .show();
            }
        });
        // Rate codes "0.3" and "0.38" are stored without the percent sign in mTickName, and only
        // the label carries "%".
        mLklMerchantTwoTwoTxt10.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> list = new ArrayList<>();
                list.add(new SFRMerchantBean("0.3", "0.3%"));
                list.add(new SFRMerchantBean("0.38", "0.38%"));
                SFTMerchantPopupWinod popup = new SFTMerchantPopupWinod(getActivity(), list);
                popup.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {

                    @Override
                    public void submitClickListener(String code, String name) {
                        mTickName = code;
                        mLklMerchantTwoTwoTxt10.setRightText(name);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(popup)
                        .show();
            }
        });
        // Submit validates and saves. Because butId then holds the submit button's id,
        // requestSaveLklMerchantTwoSuccess only dismisses the loading indicator and the screen
        // stays open.
        mLklMerchantTwoSubmitBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                butId = v.getId();
                if (inputCheck()) {
                    if (presenter != null) {
                        showSimpleLoading();
                        // All eighteen arguments are positional Strings, so swapping two of them
                        // still compiles; the order has to match the presenter's parameter list
                        // exactly.
                        presenter.requestSaveLklMerchantTwo(flowno, productcode, mBankAccountType, mAcntArtifFlag, mAccountName, mBankName, mBankProvinceName, mBankProvinceCode,
                                mBankCityName, mBankCityId, mBankAccount, mInterBankNo, mBankType, mAcntCertifId, mAcntCertifStartDt, mAcntCertifExpireDt, mSettleTp, mTickName);
                    }
                }

            }
        });

        // Back neither validates nor saves. It requests the detail with mode 1 without showing
        // loading, and the success callback sees the back button's id, opens
        // LklUserInfoNewActivity and finishes this screen.
        mLklMerchantTwoBackBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                butId = v.getId();
                if (presenter != null) {
                    presenter.requestIncominDetail(1, flowno);
                }
            }
        });

        // Out performs the same validation and save as submit, but its id in butId makes the save
        // success callback request the detail with mode 3, and that result chooses the next
        // screen.
        mLklMerchantTwoOutBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                butId = v.getId();
                if (inputCheck()) {
                    if (presenter != null) {
                        showSimpleLoading();
                        presenter.requestSaveLklMerchantTwo(flowno, productcode, mBankAccountType, mAcntArtifFlag, mAccountName, mBankName, mBankProvinceName, mBankProvinceCode,
                                mBankCityName, mBankCityId, mBankAccount, mInterBankNo, mBankType, mAcntCertifId, mAcntCertifStartDt, mAcntCertifExpireDt, mSettleTp, mTickName);

                    }
                }


            }
        });
    }
    /**
     * Form state sent to the save call. Every field except subjectType starts as "", so the
     * TextUtils.isEmpty checks in inputCheck fail until a value is set.
     */
    private String productcode = "";
    private String flowno = "";
    /**
     * Holds "57" or "58" from the account-type selector, the personal-subject default or the
     * detail response.
     */
    private String mBankAccountType = "";
    /**
     * Holds "0" or "1"; it is forced to "1" whenever the account type is "57".
     */
    private String mAcntArtifFlag = "";
    private String mAccountName = "";
    private String mBankName = "";
    private String mInterBankNo = "";
    private String mBankProvinceName = "";
    private String mBankProvinceCode = "";
    private String mBankCityName = "";
    private String mBankCityId = "";
    private String mBankAccount = "";
    private String mAcntCertifId = "";
    private String mAcntCertifStartDt = "";
    /**
     * Either a yyyy-MM-dd date from the picker or "9999-12-31" when the long-term box is ticked.
     */
    private String mAcntCertifExpireDt = "";
    private String mSettleTp = "";
    private String mTickName = "";
    private String mBankType = "";
    private String subjectType;
    private XytsSimpleToolBar mLklUserInfoTwoToolbar;
    private MerchantSelectView mLklMerchantTwoTwoTxt1;
    private MerchantTextView mLklMerchantTwoTxt2;
    private MerchantSelectView mLklMerchantTwoTwoTxt11;
    private MerchantSelectView mLklMerchantTwoTxt3;
    private MerchantSelectView mLklMerchantTwoTwoTxt4;
    private MerchantTextView mLklMerchantTwoTxt5;
    private MerchantTextView mLklMerchantTwoTxt6;
    private MerchantSelectView mLklMerchantTwoTwoTxt7;
    private TextView mLklMerchantTwoTxt8;
    private CheckBox mLklMerchantTwoTxt11CheckBoxData8;
    private TextView mLklMerchantTwoLeftEditTextData8;
    private MerchantSelectView mLklMerchantTwoTwoTxt9;
    private MerchantSelectView mLklMerchantTwoTwoTxt10;
    private Button mLklMerchantTwoSubmitBut;
    private Button mLklMerchantTwoBackBut;
    private Button mLklMerchantTwoOutBut;
    private LklUserInfoTwoPresenter presenter;
    /**
     * Cached bank search popup; null means the next tap on the bank field creates a new one.
     */
    private LklMerchantBankPopupWinod bankPopupWinod;
    /**
     * Id of the last clicked submit, back or out button, or 0 before any click. Both the save and
     * detail callbacks branch on it.
     */
    private int butId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_lkl_user_info_two;
    }

    /**
     * Checks run in a fixed order and stop at the first empty value, all with the same toast. The
     * check also copies the account name, account number and certificate id from their edit fields
     * into the state fields, so it must run right before each save call; values from selectors and
     * the picker are only checked. The province and city names are not checked.
     */
    public boolean inputCheck() {
        if (TextUtils.isEmpty(mBankAccountType)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mAcntArtifFlag)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // The typed text reaches mAccountName only at this point, and the same holds for the
        // account number and certificate id below; a save without this call would send the values
        // loaded from the detail response.
        mAccountName = mLklMerchantTwoTxt2.getEdittextString();
        if (TextUtils.isEmpty(mAccountName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mBankName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mInterBankNo)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mBankProvinceCode) || TextUtils.isEmpty(mBankCityId)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        mBankAccount = mLklMerchantTwoTxt5.getEdittextString();
        if (TextUtils.isEmpty(mBankAccount)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        mAcntCertifId = mLklMerchantTwoTxt6.getEdittextString();
        if (TextUtils.isEmpty(mAcntCertifId)) {
            showToast("信息不全，请完善信息");
            return false;
        }

        // The start date is set only by the picker or the detail response and has no typed input.
        if (TextUtils.isEmpty(mAcntCertifStartDt)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mAcntCertifExpireDt)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mSettleTp)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mTickName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        return true;
    }

    @Override
    public void requestSaveLklMerchantTwoSuccess(String data) {
        dismissSimpleLoading();
        // Only a save started from the out button goes on to fetch the detail again. The submit
        // button sets butId to its own id, so a plain save just closes the loading indicator.
        if (butId == mLklMerchantTwoOutBut.getId()) {
            if (presenter != null) {
                presenter.requestIncominDetail(3, flowno);
            }
        }

    }

    @Override
    public void requestSaveLklMerchantTwoFailure(Throwable error) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), error, R.string.xyts_lkl_merchant_info_two_error);
    }

    @Override
    public void requestFindBankSuccess(String data) {
        dismissSimpleLoading();
        Log.e("requestFindBankSuccess", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            String requestData = jsonObject.optString("data");
            Log.e("requestData", requestData);
            List<LklUserInfoTwoBeak> result = new Gson().fromJson(requestData, new TypeToken<List<LklUserInfoTwoBeak>>() {
            }.getType());
            if (result != null && result.size() > 0) {
                // The popup may have been destroyed by a pick or a region change while the search
                // was running; the results are then dropped.
                if (bankPopupWinod != null) {
                    bankPopupWinod.setDataAdapter(result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestFindBankFailure(Throwable error) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), error, R.string.xyts_net_connect_error);
    }

    @Override
    public void requestIncominDetailSuccess(String data) {
        dismissSimpleLoading();
        LklIncominDetailBean result = new Gson().fromJson(data, new TypeToken<LklIncominDetailBean>() {
        }.getType());
        if (butId == mLklMerchantTwoBackBut.getId()) {
            LklUserInfoNewActivity.start(getActivity(), productcode, flowno);
            finish();
        }else if (butId == mLklMerchantTwoOutBut.getId()) {
            // When the detail holds no id-document copy, the agreement screen opens with a page
            // address built from the user's login key and the flow number; otherwise the
            // image-upload screen opens. Both screens receive the current account type, flag and
            // subject type, and this screen finishes in either case.
            if(TextUtils.isEmpty(result.getIdDocCopy())){
                lklAgreementActivity.start(getActivity(), "https://merchant.example/dirsell-source/lkl/index.html#/protocol?loginKey=" + UserManager.getLoginKey() + "&flowNo=" + flowno, productcode, flowno,mBankAccountType,mAcntArtifFlag,subjectType);
                this.finish();
            }else {
                LklUpdataImageNewActivity.start(getActivity(), productcode, flowno,mBankAccountType,mAcntArtifFlag,subjectType);
                this.finish();
            }
        } else {
            if (result != null) {
                // The saved codes are mapped back to the same labels the selectors use, and an
                // unknown code leaves the label unchanged.
                mBankAccountType = result.getBankAccountType();
                switch (mBankAccountType) {
                    case "57":
                        mLklMerchantTwoTwoTxt1.setRightText("对公");
                        break;
                    case "58":
                        mLklMerchantTwoTwoTxt1.setRightText("对私");
                        break;
                    default:
                        break;
                }

                mAcntArtifFlag = result.getAcntArtifFlag();
                // Only disabling is done here, which repeats the selector's rule for "57"; a "58"
                // result leaves the flag selector's enabled state as it was set in
                // initEndOfOnCreate.
                if (mBankAccountType.equals("57")) {
                    mLklMerchantTwoTwoTxt11.setEnabled(false);
                }
                switch (mAcntArtifFlag) {
                    case "0":
                        mLklMerchantTwoTwoTxt11.setRightText("非法人入账");
                        break;
                    case "1":
                        mLklMerchantTwoTwoTxt11.setRightText("法人入账");
                        break;
                    default:
                        break;

                }
                mAccountName = result.getAccountName();
                mLklMerchantTwoTxt2.setEditTextString(mAccountName);

                mBankProvinceCode = result.getBankProvinceCode();
                mBankProvinceName = result.getBankProvinceName();
                mBankCityName = result.getBankCityName();
                mBankCityId = result.getBankCityId();
                // Province and city names are joined without a separator, the same way the region
                // selector builds its label.
                mLklMerchantTwoTwoTxt4.setRightText(mBankProvinceName + mBankCityName);

                mBankName = result.getBankName();
                mInterBankNo = result.getInterBankNo();
                mBankType = result.getBankType();
                mLklMerchantTwoTxt3.setRightText(mBankName);

                mBankAccount = result.getBankAccount();
                mLklMerchantTwoTxt5.setEditTextString(mBankAccount);

                mAcntCertifId = result.getAcntCertifId();
                mLklMerchantTwoTxt6.setEditTextString(mAcntCertifId);

                mAcntCertifStartDt = result.getAcntCertifStartDt();
                mAcntCertifExpireDt = result.getAcntCertifExpireDt();
                mLklMerchantTwoTwoTxt7.setRightText(mAcntCertifStartDt);
                // The long-term value ticks the checkbox, whose listener sets the expiry field to
                // "9999-12-31" again, disables the expiry field and clears its text. A real date
                // is shown in the expiry field instead.
                if (mAcntCertifExpireDt.equals("9999-12-31")) {
                    mLklMerchantTwoTxt11CheckBoxData8.setChecked(true);
                    mLklMerchantTwoLeftEditTextData8.setEnabled(false);
                    mLklMerchantTwoLeftEditTextData8.setText("");
                } else {
                    mLklMerchantTwoLeftEditTextData8.setText(mAcntCertifExpireDt);
                }

                mSettleTp = result.getSettleTp();
                switch (mSettleTp) {
                    case "D0":
                        mLklMerchantTwoTwoTxt9.setRightText("D0秒到（加收0.02％手续费）");
                        break;
                    case "D1":
                        mLklMerchantTwoTwoTxt9.setRightText("D1");
                        break;
                    default:
                        break;

                }
                mTickName = result.getTickName();
                switch (mTickName) {
                    case "0.3":
                        mLklMerchantTwoTwoTxt10.setRightText("0.3%");
                        break;
                    case "0.38":
                        mLklMerchantTwoTwoTxt10.setRightText("0.38%");
                        break;
                    default:
                        break;
                }
            }

        }
    }

    @Override
    public void requestIncominDetailFailure(Throwable error) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), error, R.string.xyts_net_connect_error);
    }

    /**
     * Built once in showDate and shared by both date fields; dateBut decides which of them
     * receives the picked date.
     */
    private TimePickerView pvTime;
    private int dateBut;

    /**
     * Builds the picker as a dialog that shows only year, month and day columns, then moves the
     * dialog to the bottom of the screen at full width, with a slide animation and a 0.3
     * background dim.
     */
    public void showDate() {

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // For example, tapping the start-date field stores that field's id, so a confirmed
                // pick sets mAcntCertifStartDt and its label; a pick made after tapping the expiry
                // field sets mAcntCertifExpireDt and the expiry text.
                if (dateBut == mLklMerchantTwoTwoTxt7.getId()) {
                    mAcntCertifStartDt = getTime(date);
                    mLklMerchantTwoTwoTxt7.setRightText(getTime(date));
                } else if (dateBut == mLklMerchantTwoLeftEditTextData8.getId()) {
                    mAcntCertifExpireDt = getTime(date);
                    mLklMerchantTwoLeftEditTextData8.setText(getTime(date));
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();


        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Full width with no side margins, anchored to the bottom, so the picker content fills
            // the bottom of the dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * A new formatter is created on each call with the pattern yyyy-MM-dd, the same form as the
     * "9999-12-31" long-term value, so picked dates and that value share one string format.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
