/*
 * Collects the receiving-account step of a merchant onboarding flow and sends it through
 * LklUserInfoTwoPresenter. The collected data covers account type, legal-person entry flag,
 * account name, bank region and branch, card number, ID number with validity dates, settlement
 * cycle and rate tier. Each picker popup writes a code into a matching String field and shows its
 * label on the row, while typed rows are copied into fields only when inputCheck runs. The save
 * and continue buttons both validate and post the same request, and butId tells the shared success
 * callback which follow-up to take. The back button asks for the incoming detail and reopens the
 * earlier step. Bank search is keyed by city, so the region must be chosen before the bank popup
 * opens.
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
* 拉卡拉---进件 收款信息 页面
*/
public class LklUserInfoTwoActivity extends BaseSwipeActivity implements LklUserInfoTwoContract.View {

    private XytsSimpleToolBar mLklUserInfoTwoToolbar;
    /**
     * Account type row; its chosen code is kept in mBankAccountType and also decides whether the
     * legal-person flag row below is locked.
     */
    private MerchantSelectView mLklMerchantTwoTwoTxt1;
    private MerchantTextView mLklMerchantTwoTxt2;
    /**
     * Legal-person entry flag row; it is forced to the legal-person choice and disabled for
     * personal subjects and for the corporate account type.
     */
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

    /**
     * Kept between openings so that search results arriving in requestFindBankSuccess reach the
     * popup the user is typing in. It is destroyed and set to null after a bank is picked or the
     * city changes, so the next opening builds a fresh one.
     */
    private LklMerchantBankPopupWinod bankPopupWinod;
    private LklUserInfoTwoPresenter presenter;
    private TimePickerView pvTime;

    /**
     * productcode and flowno are overwritten from the intent extras in initEndOfOnCreate, so they
     * become null when the screen is opened without them; both are passed unchanged to every
     * presenter request and to the next screens.
     */
    private String productcode = "";
    private String flowno = "";
    /**
     * Only the value "TP_PERSONAL" changes behaviour here: it fixes the account type and the
     * legal-person flag at start-up.
     */
    private String subjectType;
    //账号类型
    private String mBankAccountType = "";
    //法人入账标志
    private String mAcntArtifFlag = "";
    //户名
    private String mAccountName = "";
    //开户行名称
    private String mBankName = "";
    //联行号
    private String mInterBankNo = "";
    //开户行省名称
    private String mBankProvinceName = "";
    //开户行省编号
    private String mBankProvinceCode = "";
    //开户行市名称
    private String mBankCityName = "";
    //开户行市编号
    private String mBankCityId = "";
    //银行卡号
    private String mBankAccount = "";
    //开户证件号
    private String mAcntCertifId = "";
    //开户证件有效期开始日期
    private String mAcntCertifStartDt = "";
    //开户证件有效期结束日期
    private String mAcntCertifExpireDt = "";
    //结算周期
    private String mSettleTp = "";
    //费率档次
    private String mTickName = "";
    //银行类型
    private String mBankType = "";

    /**
     * View id of the row that last opened the shared date picker; onTimeSelect compares it with
     * the two date rows to decide whether the start or the expiry date is filled.
     */
    private int dateBut;
    /**
     * Id of the last pressed submit, continue or back button; requestSaveLklMerchantTwoSuccess
     * reads it to choose between a toast and moving on to the agreement screen.
     */
    private int butId;

    /**
     * Opens the screen with no extras, so productcode, flowno and subjectType are read back as
     * null and no personal-subject defaults are applied.
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, LklUserInfoTwoActivity.class);
        act.startActivity(intent);
    }

    /**
     * The extra keys written here must match the keys read in initEndOfOnCreate, or the values
     * arrive as null.
     */
    public static void start(Activity act, String PRODUCTCODE, String flowno, String subjectType) {
        Intent intent = new Intent(act, LklUserInfoTwoActivity.class);
        intent.putExtra("PRODUCTCODE", PRODUCTCODE);
        intent.putExtra("FLOWNO", flowno);
        intent.putExtra("SubjectType", subjectType);
        act.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_lkl_user_info_two;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // Views are bound first because every listener and default set below dereferences these
        // fields.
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

        // The intent extras are read before the presenter exists and before the subject-type
        // check, which depends on subjectType.
        productcode = getIntent().getStringExtra("PRODUCTCODE");
        flowno = getIntent().getStringExtra("FLOWNO");
        subjectType = getIntent().getStringExtra("SubjectType");
        // The presenter reports back through the contract callbacks in this class: save, bank
        // search and incoming detail, each with a success and a failure method.
        presenter = new LklUserInfoTwoPresenter(this);

        // Builds pvTime once; the two date rows only call pvTime.show(), so it has to exist before
        // either row can be tapped.
        showDate();
        //默认对私
        if ("TP_PERSONAL".equals(subjectType)) {
            // Personal subjects get account type "58", shown as private, and flag "1", shown as
            // legal-person entry, and both rows are disabled; other subject types start with both
            // fields empty.
            mBankAccountType = "58";
            mLklMerchantTwoTwoTxt1.setRightText("对私");
            mLklMerchantTwoTwoTxt1.setEnabled(false);
            mAcntArtifFlag = "1";
            mLklMerchantTwoTwoTxt11.setRightText("法人入账");
            mLklMerchantTwoTwoTxt11.setEnabled(false);
        }

        //账户类型选择
        mLklMerchantTwoTwoTxt1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The first argument is the code stored in mBankAccountType and submitted, and the
                // second is the label shown on the row.
                List<SFRMerchantBean> list = new ArrayList<SFRMerchantBean>();
                list.add(new SFRMerchantBean("57", "对公"));
                list.add(new SFRMerchantBean("58", "对私"));

                SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(), list);
                sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String value, String text) {
                        mBankAccountType = value;
                        mLklMerchantTwoTwoTxt1.setRightText(text);
                        //对公账户固定为法人入账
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
                // The popup cannot be closed by the back key, an outside touch or a drag, so it
                // closes only through its own controls; the other pickers in this screen use the
                // same settings.
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantPopupWinod)
                        .show();
            }
        });

        //法人入账标志
        mLklMerchantTwoTwoTxt11.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> list = new ArrayList<SFRMerchantBean>();
                // Flag codes "0" and "1" are stored in mAcntArtifFlag exactly as listed.
                list.add(new SFRMerchantBean("0", "非法人入账"));
                list.add(new SFRMerchantBean("1", "法人入账"));

                SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(), list);
                sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String value, String text) {
                        mAcntArtifFlag = value;
                        mLklMerchantTwoTwoTxt11.setRightText(text);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantPopupWinod)
                        .show();
            }
        });

        //开户省市信息（弹窗选择）
        mLklMerchantTwoTwoTxt4.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

                LklMerchantAddressTwoPopupWinod merchantAddressTwoPopupWinod = new LklMerchantAddressTwoPopupWinod(getActivity());
                merchantAddressTwoPopupWinod.setOnItemClickListener(new LklMerchantAddressTwoPopupWinod.ItemClickListener() {
                    @Override
                    public void onSubmitClickListener(String province, String provinceName, String city, String cityName) {
                        // A bank chosen for another city no longer applies, so it is cleared.
                        if (!TextUtils.equals(mBankCityId, city)) {
                            mBankName = "";
                            mInterBankNo = "";
                            mBankType = "";
                            mLklMerchantTwoTxt3.setRightText("");
                            if (bankPopupWinod != null) {
                                bankPopupWinod.onDestroy();
                                bankPopupWinod = null;
                            }
                        }
                        //开户省编号
                        mBankProvinceCode = province;
                        //开户省名称
                        mBankProvinceName = provinceName;

                        //开户市编号
                        mBankCityId = city;
                        //开户市名称
                        mBankCityName = cityName;

                        // The row shows the two names joined with no separator, while the codes
                        // and names are kept separately for the request.
                        mLklMerchantTwoTwoTxt4.setRightText(provinceName + cityName);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(merchantAddressTwoPopupWinod).show();
            }
        });

        //开户行
        mLklMerchantTwoTxt3.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

                // The bank search sends mBankCityId, so it is refused with a toast until both the
                // province code and the city code are set.
                if (TextUtils.isEmpty(mBankProvinceCode) || TextUtils.isEmpty(mBankCityId)) {
                    showToast("请先选择开户行地区");
                } else {

                    // An existing popup is reused so that its typed search text and result list
                    // survive closing and reopening until a bank is chosen.
                    if (bankPopupWinod == null) {
                        bankPopupWinod = new LklMerchantBankPopupWinod(getActivity());
                        bankPopupWinod.setOnItemClickListener(new LklMerchantBankPopupWinod.ItemClickListener() {
                            @Override
                            public void submitClickListener(String bankType, String bankName, String interBankNo) {
                                // All three values come from the picked entry; mBankType and
                                // mInterBankNo are submitted alongside mBankName, and inputCheck
                                // requires the name and the bank number.
                                mBankName = bankName;
                                mInterBankNo = interBankNo;
                                mBankType = bankType;
                                mLklMerchantTwoTxt3.setRightText(bankName);

                                // Releasing the popup after a pick means that the next tap starts
                                // a new, empty search.
                                if (bankPopupWinod != null) {
                                    bankPopupWinod.onDestroy();
                                    bankPopupWinod = null;
                                }
                            }

                            @Override
                            public void textChangedListener(String bankName) {
                                // Each text change sends a city-scoped query. Its loading
                                // indicator is dismissed in requestFindBankSuccess or
                                // requestFindBankFailure, and the success path fills this popup's
                                // list.
                                if (presenter != null) {
                                    showSimpleLoading();
                                    presenter.requestFindBank(mBankCityId, bankName);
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
            }

        });

        //身份证起始日期
        mLklMerchantTwoTwoTxt7.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Both date rows share pvTime, so the tapped row's id is stored for onTimeSelect
                // to route the picked date.
                dateBut = v.getId();
                pvTime.show();
            }
        });

        //身份证结束日期
        mLklMerchantTwoLeftEditTextData8.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dateBut = v.getId();
                pvTime.show();
            }
        });

        //身份证有限期为长期
        mLklMerchantTwoTxt11CheckBoxData8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking the box stores a fixed expiry string instead of a picked date.
                // Unchecking clears mAcntCertifExpireDt, so inputCheck will again require a date
                // chosen from the picker.
                if (isChecked) {
                    mAcntCertifExpireDt = "9999-12-31";
                } else {
                    mAcntCertifExpireDt = "";
                }
                // The expiry row is disabled while the box is checked, and its text is cleared in
                // both directions, so a previously picked date is dropped either way.
                mLklMerchantTwoLeftEditTextData8.setEnabled(!isChecked);
                mLklMerchantTwoLeftEditTextData8.setText("");
            }
        });

        //结算周期
        mLklMerchantTwoTwoTxt9.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> list = new ArrayList<SFRMerchantBean>();
                // The stored codes are "D0" and "D1"; only the label carries the note about the
                // extra fee.
                list.add(new SFRMerchantBean("D0", "D0秒到（加收0.02％手续费）"));
                list.add(new SFRMerchantBean("D1", "D1"));

                SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(), list);
                sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String value, String text) {
                        mSettleTp = value;
                        mLklMerchantTwoTwoTxt9.setRightText(text);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantPopupWinod)
                        .show();
            }
        });

        //费率档
        mLklMerchantTwoTwoTxt10.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> list = new ArrayList<SFRMerchantBean>();
                // The rate is stored as the plain string "0.3" or "0.38" in mTickName and sent
                // unchanged, while the label adds the percent sign.
                list.add(new SFRMerchantBean("0.3", "0.3%"));
                list.add(new SFRMerchantBean("0.38", "0.38%"));

                SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(), list);
                sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String value, String text) {
                        mTickName = value;
                        mLklMerchantTwoTwoTxt10.setRightText(text);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantPopupWinod)
                        .show();
            }
        });

        mLklMerchantTwoSubmitBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

                // butId is recorded before validation; if inputCheck fails, no request is sent and
                // the stored id is only read when a later save succeeds.
                butId = v.getId();

                if (inputCheck()) {
                    if (presenter != null) {
                        showSimpleLoading();
                        // Arguments are positional Strings, so their order must match the
                        // presenter's parameter order exactly; swapping two would silently send
                        // values under the wrong names.
                        presenter.requestSaveLklMerchantTwo(flowno, productcode, mBankAccountType, mAcntArtifFlag,
                                mAccountName, mBankName, mBankProvinceName, mBankProvinceCode, mBankCityName, mBankCityId,
                                mBankAccount, mInterBankNo, mBankType, mAcntCertifId, mAcntCertifStartDt, mAcntCertifExpireDt,
                                mSettleTp, mTickName);
                    }
                }
            }
        });

        mLklMerchantTwoOutBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Sends the same validated request as the save button; only butId differs, which
                // makes the success callback open the agreement screen instead of showing a toast.
                butId = v.getId();
                if (inputCheck()) {
                    if (presenter != null) {
                        showSimpleLoading();
                        presenter.requestSaveLklMerchantTwo(flowno, productcode, mBankAccountType, mAcntArtifFlag,
                                mAccountName, mBankName, mBankProvinceName, mBankProvinceCode, mBankCityName, mBankCityId,
                                mBankAccount, mInterBankNo, mBankType, mAcntCertifId, mAcntCertifStartDt, mAcntCertifExpireDt,
                                mSettleTp, mTickName);
                    }
                }
            }
        });

        mLklMerchantTwoBackBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The back action skips validation and shows no loading indicator. It requests the
                // incoming detail with 1 and flowno, and on success it reopens
                // LklUserInfoNewActivity.
                butId = v.getId();
                if (presenter != null) {
                    presenter.requestIncominDetail(1, flowno);
                }
            }
        });
    }

    //信息检查
    public boolean inputCheck() {

        // Checks run in a fixed order and stop at the first missing value, always showing the same
        // message. The typed rows are copied into their fields inside this method, so
        // mAccountName, mBankAccount and mAcntCertifId only hold current text after a check.
        if (TextUtils.isEmpty(mBankAccountType)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mAcntArtifFlag)) {
            showToast("信息不全，请完善信息");
            return false;
        }

        // Reading the row here, rather than on each keystroke, is what puts the typed account name
        // into the request built by the button listeners.
        mAccountName = mLklMerchantTwoTxt2.getEdittextString();
        if (!TextUtils.isEmpty(mAccountName)) {
        } else {
            showToast("信息不全，请完善信息");
            return false;
        }

        if (!TextUtils.isEmpty(mBankName)) {
        } else {
            showToast("信息不全，请完善信息");
            return false;
        }

        if (!TextUtils.isEmpty(mInterBankNo)) {
        } else {
            showToast("信息不全，请完善信息");
            return false;
        }

        // Both region codes must be present; a region row that shows text with an empty code still
        // fails here.
        if (!TextUtils.isEmpty(mBankProvinceCode) && !TextUtils.isEmpty(mBankCityId)) {
        } else {
            showToast("信息不全，请完善信息");
            return false;
        }

        // The card number is only checked for being non-empty; no length or digit check is made.
        mBankAccount = mLklMerchantTwoTxt5.getEdittextString();
        if (!TextUtils.isEmpty(mBankAccount)) {
        } else {
            showToast("信息不全，请完善信息");
            return false;
        }

        mAcntCertifId = mLklMerchantTwoTxt6.getEdittextString();
        if (!TextUtils.isEmpty(mAcntCertifId)) {
        } else {
            showToast("信息不全，请完善信息");
            return false;
        }

        // The start date can only come from the date picker, because no other path sets
        // mAcntCertifStartDt.
        if (!TextUtils.isEmpty(mAcntCertifStartDt)) {
        } else {
            showToast("信息不全，请完善信息");
            return false;
        }

        // The expiry date is set either by the date picker or by the long-term checkbox.
        if (!TextUtils.isEmpty(mAcntCertifExpireDt)) {
        } else {
            showToast("信息不全，请完善信息");
            return false;
        }

        if (!TextUtils.isEmpty(mSettleTp)) {
        } else {
            showToast("信息不全，请完善信息");
            return false;
        }

        if (!TextUtils.isEmpty(mTickName)) {
        } else {
            showToast("信息不全，请完善信息");
            return false;
        }

        return true;
    }

    @Override
    public void requestSaveLklMerchantTwoSuccess(String success) {
        dismissSimpleLoading();
        // The back button's id matches neither branch, so a save success that follows a back press
        // does nothing beyond hiding the loading indicator.
        if (butId == mLklMerchantTwoSubmitBut.getId()) {
            //提交成功
            showToast("保存成功");
        } else if (butId == mLklMerchantTwoOutBut.getId()) {
            //拉卡拉
            lklAgreementActivity.start(getActivity(), "https://app.example/dirsell-source/lkl/index.html#/protocol?loginKey=" +
                            UserManager.getLoginKey() + "&flowNo=" + flowno,
                    productcode, flowno, mBankAccountType, mAcntArtifFlag, subjectType);
            // Just before this call, the agreement screen is started with a page address built
            // from the login key and flowno, together with the product code, flow number, account
            // type, flag and subject type. Finishing removes this step from the back stack.
            finish();
        }
    }


    @Override
    public void requestSaveLklMerchantTwoFailure(Throwable e) {
        dismissSimpleLoading();
        // The failure handling is left to AppUtil.dealException, with a string resource specific
        // to this step passed as the message.
        AppUtil.dealException(getActivity(), e,R.string.xyts_lkl_merchant_info_two_error);
    }

    @Override
    public void requestFindBankSuccess(String success) {
        dismissSimpleLoading();
        // Logs the raw response before parsing.
        Log.e("requestFindBankSuccess", success);

        String requestData = null;
        try {
            // The response must be a JSON object whose "data" member holds the bank list; a
            // malformed top level is caught as JSONException and only printed.
            JSONObject object = new JSONObject(success);
            requestData = object.optString("data");

            Log.e("requestData", requestData);

            Gson gson = new Gson();
            // TypeToken keeps the generic element type, so Gson builds LklUserInfoTwoBeak items
            // instead of maps.
            List<LklUserInfoTwoBeak> list = gson.fromJson(requestData, new TypeToken<List<LklUserInfoTwoBeak>>() {
            }.getType());
            // A null or empty list leaves the popup's current entries unchanged.
            if (list != null && list.size() > 0) {
                // The popup can already be null if a bank was picked or the city changed before
                // this reply arrived; the results are then dropped.
                if (bankPopupWinod != null) {
                    bankPopupWinod.setDataAdapter(list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public void requestFindBankFailure(Throwable e) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_net_connect_error);
    }

    @Override
    public void requestIncominDetailSuccess(String success) {
        dismissSimpleLoading();
        // The response body is not used; success alone moves the user to LklUserInfoNewActivity
        // with the same product code and flow number, and this screen finishes.
        LklUserInfoNewActivity.start(getActivity(), productcode, flowno);
        finish();
    }

    @Override
    public void requestIncominDetailFailure(Throwable e) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_net_connect_error);
    }

    //初始化身份证有效期日期选择器
    public void showDate() {
        // One picker serves both date rows and shows only year, month and day columns. The
        // selection callback routes the formatted date by comparing dateBut with the two row ids.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                if (dateBut == mLklMerchantTwoTwoTxt7.getId()) {
                    mAcntCertifStartDt = getTime(date);
                    // The same formatted string is stored for the request and shown on the row.
                    mLklMerchantTwoTwoTxt7.setRightText(getTime(date));
                } else if (dateBut == mLklMerchantTwoLeftEditTextData8.getId()) {
                    mAcntCertifExpireDt = getTime(date);
                    // The expiry row is a TextView, so it takes setText rather than setRightText.
                    mLklMerchantTwoLeftEditTextData8.setText(getTime(date));
                }

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // The scroll-change and cancel callbacks only log; cancelling leaves any earlier
                // date in place.
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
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

        // Dialog styling applies only when the picker provides a dialog.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // The layout fills the width and sits at the bottom with zero side margins, so the
            // picker spans the screen edge to edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            //设置margin值
            params.leftMargin = 0;
            params.rightMargin = 0;

            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // The slide animation together with bottom gravity makes the picker rise from the
                // bottom, and the window behind it is dimmed to 0.3.
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Formats with a new SimpleDateFormat on each call in the default locale, giving a four-digit
     * year, a two-digit month and a two-digit day joined by hyphens.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
