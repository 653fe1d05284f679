/*
 * Collects and saves the first page of a merchant onboarding form, identified by a flow number
 * passed in through start. On creation it binds the form views, builds one shared date picker and
 * asks the presenter for the saved detail. requestIncominDetailSuccess copies that detail into
 * both the string fields and the views. Choice popups and the picker write straight into the
 * string fields, but typed fields are read into them only by inputCheck, just before the
 * presenter's save call. The submit button saves in place. The out button first re-fetches the
 * detail, and the reply decides whether it opens a follow-up screen directly or saves and then
 * opens one.
 */
package com.quasavik.easybuy.activity.merchant_incoming.lkl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.quasavik.easybuy.bean.SFRMerchantBean;
import com.quasavik.easybuy.mvp.contract.LklUserInfoContract;
import com.quasavik.easybuy.mvp.presenter.LklUserInfoPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.MerchantDateTextView;
import com.quasavik.easybuy.wiget.MerchantSelectView;
import com.quasavik.easybuy.wiget.MerchantTextView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.LklMerchantAddressPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.LklMerchantMccPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantPopupWinod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.lxj.xpopup.XPopup;

/**
 * Acts as the view side of LklUserInfoContract. The presenter created in initEndOfOnCreate reports
 * back through the four request callbacks, and each callback first dismisses the loading shown
 * before its request.
 */
public class LklUserInfoNewActivity extends BaseSwipeActivity implements LklUserInfoContract.View {
    private XytsSimpleToolBar mLklUserInfoToolbar;
    private MerchantSelectView mLklMerchantTxt1;
    private MerchantSelectView mLklMerchantTxt2;
    private MerchantTextView mLklMerchantTxt3;
    private MerchantTextView mLklMerchantTxt4;
    private MerchantSelectView mLklMerchantTxt5;
    private MerchantSelectView mLklMerchantTxt6;
    private MerchantTextView mLklMerchantTxt7;
    private EditText mLklMerchantTxt8;
    private MerchantTextView mLklMerchantTxt9;
    private MerchantTextView mLklMerchantTxt10;
    private MerchantDateTextView mLklMerchantTxt11;
    private TextView mLklMerchantTxt12;
    private CheckBox mLklMerchantCheckBoxData12;
    private TextView mLklMerchantLeftEditTextData12;
    private MerchantTextView mLklMerchantTxt13;
    private MerchantTextView mLklMerchantTxt14;
    private MerchantTextView mLklMerchantTxt15;
    private MerchantTextView mLklMerchantTxt16;
    private MerchantDateTextView mLklMerchantTxt17;
    private TextView mLklMerchantTxt18;
    private CheckBox mLlklMerchantCheckBoxData18;
    private TextView mLklMerchantEditTextData3;
    private MerchantTextView mLklMerchantTxt19;
    private LinearLayout mLklMerchantLinear;
    private Button mLklUserInfoSubmitBut;
    private Button mLklUserInfoOutBut;
    /**
     * Each form value starts as an empty string, so the TextUtils.isEmpty checks in inputCheck and
     * the mSubjectType test in the MCC click handler treat a value that was never set as missing.
     */
    private String mIndustryType = "";
    private String mIndustryName = "";
    private String mSubjectType = "";
    private String mContactEmail = "";
    private String mMchntName = "";
    private String mMchntShortname = "";
    private String mMcc = "";
    private String mMccName = "";
    /**
     * Address codes and names are always set together, either by the address popup or by the
     * loaded detail. Only the codes are validated, and the names are sent alongside them.
     */
    private String mLicenseProvinceCode = "";
    private String mLicenseProvinceName = "";
    private String mCityCd = "";
    private String mCityName = "";
    private String mCountyCd = "";
    private String mCountyName = "";
    private String mLicenseScope = "";
    private String mStoreAddress = "";
    private String mIdDocName = "";
    private String mIdDocNumber = "";
    private String mDocPeriodBegin = "";
    private String mDocPeriodEnd = "";
    private String mContactPhone = "";
    private String mContactName = "";
    private String mMerchantName = "";
    private String mLicenseNumber = "";
    private String mLicensePeriodBegin = "";
    private String mLicensePeriodEnd = "";
    /**
     * Identifies the onboarding record. It is read from the launching intent, sent with every
     * detail and save request, and forwarded to the next screen.
     */
    private String mFlowNo = "";
    /**
     * Built once by showDate and reused by all four date fields. dateId tells its select callback
     * which field to fill.
     */
    private TimePickerView pvTime;
    /**
     * Holds the view id of the last date field tapped. It stays zero until one is tapped, and zero
     * matches no branch in the picker callback.
     */
    private int dateId;
    private LklUserInfoPresenter presenter;
    /**
     * Product code from the intent, passed through unchanged to the presenter and to the follow-up
     * screen.
     */
    private String productcode;
    /**
     * Set only by the out button's click. The detail and save callbacks compare it with that
     * button's id to tell the out flow apart from the initial load or a plain submit. It stays
     * zero until the out button is tapped.
     */
    private int butId;

    /**
     * Launches this screen, storing the product code under "PRODUCTCODE" and the flow number under
     * "flowNo". initEndOfOnCreate reads them back with the same keys.
     */
    public static void start(Activity activity, String product, String flowNo) {
        Intent intent = new Intent(activity, LklUserInfoNewActivity.class);
        intent.putExtra("PRODUCTCODE", product);
        intent.putExtra("flowNo", flowNo);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_lkl_user_info;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mLklUserInfoToolbar = findViewById(R.id.lkl_user_info_toolbar);
        mLklMerchantTxt1 = findViewById(R.id.lkl_merchant_txt1);
        mLklMerchantTxt2 = findViewById(R.id.lkl_merchant_txt2);
        mLklMerchantTxt3 = findViewById(R.id.lkl_merchant_txt3);
        mLklMerchantTxt4 = findViewById(R.id.lkl_merchant_txt4);
        mLklMerchantTxt5 = findViewById(R.id.lkl_merchant_txt5);
        mLklMerchantTxt6 = findViewById(R.id.lkl_merchant_txt6);
        mLklMerchantTxt7 = findViewById(R.id.lkl_merchant_txt7);
        mLklMerchantTxt8 = findViewById(R.id.lkl_merchant_txt8);
        mLklMerchantTxt9 = findViewById(R.id.lkl_merchant_txt9);
        mLklMerchantTxt10 = findViewById(R.id.lkl_merchant_txt10);
        mLklMerchantTxt11 = findViewById(R.id.lkl_merchant_txt11);
        mLklMerchantTxt12 = findViewById(R.id.lkl_merchant_txt12);
        mLklMerchantCheckBoxData12 = findViewById(R.id.lkl_merchant_check_box_data12);
        mLklMerchantLeftEditTextData12 = findViewById(R.id.lkl_merchant_left_edit_text_data12);
        mLklMerchantTxt13 = findViewById(R.id.lkl_merchant_txt13);
        mLklMerchantTxt14 = findViewById(R.id.lkl_merchant_txt14);
        mLklMerchantTxt15 = findViewById(R.id.lkl_merchant_txt15);
        mLklMerchantTxt16 = findViewById(R.id.lkl_merchant_txt16);
        mLklMerchantTxt17 = findViewById(R.id.lkl_merchant_txt17);
        mLklMerchantTxt18 = findViewById(R.id.lkl_merchant_txt18);
        mLlklMerchantCheckBoxData18 = findViewById(R.id.llkl_merchant_check_box_data_18);
        mLklMerchantEditTextData3 = findViewById(R.id.lkl_merchant_edit_text_data3);
        mLklMerchantTxt19 = findViewById(R.id.lkl_merchant_txt19);
        mLklMerchantLinear = findViewById(R.id.lkl_merchant_linear);
        // setFilters replaces the field's whole filter array. The ID number is therefore capped at
        // 18 characters, and any filter the custom view had installed is dropped.
        mLklMerchantTxt10.getLeftEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        // The contact phone takes digits only and, like the ID number, at most 18 characters.
        mLklMerchantTxt13.getLeftEdittext().setInputType(InputType.TYPE_CLASS_NUMBER);
        mLklMerchantTxt13.getLeftEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        mLklUserInfoSubmitBut = findViewById(R.id.lkl_user_info_submit_but);
        mLklUserInfoOutBut = findViewById(R.id.lkl_user_info_out_but);
        setToolBarLeftBackClickListener(mLklUserInfoToolbar);
        // getStringExtra gives null when the caller skipped start, so mFlowNo would then lose its
        // empty-string default.
        productcode = getIntent().getStringExtra("PRODUCTCODE");
        mFlowNo = getIntent().getStringExtra("flowNo");
        // The picker must exist before any date field listener below can call pvTime.show(), so it
        // is built here, ahead of them.
        showDate();
        setHideKeyboardView(mLklMerchantTxt12);
        presenter = new LklUserInfoPresenter(this);
        // The presenter was just created, so this check always passes. The first detail request
        // uses 1, and because butId is still zero, its success callback fills the form.
        if (presenter != null) {
            showSimpleLoading();
            presenter.requestIncominDetail(1, mFlowNo);
        }
        // The industry popup offers a fixed list of code and label pairs. The chosen code goes to
        // mIndustryType and the label is shown; inputCheck later reads that shown label back as
        // mIndustryName.
        mLklMerchantTxt1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> data = new ArrayList<>();
                data.add(new SFRMerchantBean("SUPER_POS_PRO", "拉卡拉智能机"));
                data.add(new SFRMerchantBean("B_WIZARD", "拉卡拉传统语音大pos"));
                data.add(new SFRMerchantBean("PAPER_CODE", "拉卡拉码牌"));
                data.add(new SFRMerchantBean("PAPER_CODE", "拉卡拉桌贴"));
                data.add(new SFRMerchantBean("KLYX", "拉卡拉音箱"));

                SFTMerchantPopupWinod mSFTPopupWinod = new SFTMerchantPopupWinod(getActivity(), data);
                mSFTPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String name) {
                        mIndustryType = code;
                        mLklMerchantTxt1.setRightText(name);
                    }
                });
                // With back press, outside touch and drag all disabled, the popup can be closed
                // only through its own controls.
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(mSFTPopupWinod)
                        .show();
            }
        });
        // Choosing the subject type toggles the license section. TP_MERCHANT shows it. Any other
        // code hides it and clears the four license values, so they are sent empty after a switch
        // away from TP_MERCHANT.
        mLklMerchantTxt2.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                List<SFRMerchantBean> data = new ArrayList<>();
                data.add(new SFRMerchantBean("TP_MERCHANT", "企业"));
                data.add(new SFRMerchantBean("TP_PERSONAL", "小微个人"));
                SFTMerchantPopupWinod mSFTPopupWinod = new SFTMerchantPopupWinod(getActivity(), data);
                mSFTPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String name) {
                        if (code.equals("TP_MERCHANT")) {
                            mLklMerchantLinear.setVisibility(View.VISIBLE);
                        } else {
                            mLklMerchantLinear.setVisibility(View.GONE);
                            mMerchantName = "";
                            mLicenseNumber = "";
                            mLicensePeriodBegin = "";
                            mLicensePeriodEnd = "";
                        }
                        mSubjectType = code;
                        mLklMerchantTxt2.setRightText(name);
                        // The MCC list depends on the subject type, so any earlier MCC choice is
                        // dropped and must be picked again after a type change.
                        mLklMerchantTxt5.setRightText("");
                        mMcc = "";
                        mMccName = "";
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(mSFTPopupWinod)
                        .show();
            }
        });
        // Requires a subject type first. The MCC popup is given "1" for TP_MERCHANT and "2" for
        // anything else, matching the two entries of the subject popup.
        mLklMerchantTxt5.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (TextUtils.isEmpty(mSubjectType)) {
                    showToast("请选择商户类型");
                    return;
                }
                String type = "1";
                if (mSubjectType.equals("TP_MERCHANT")) {
                    type = "1";
                } else {
                    type = "2";
                }
                LklMerchantMccPopupWinod pop = new LklMerchantMccPopupWinod(getActivity(), type);
                pop.setOnItemClickListener(new LklMerchantMccPopupWinod.ItemClickListener() {
                    @Override
                    public void twosubmitClickListener(String mccCode, String mccName) {
                        mMcc = mccCode;
                        mMccName = mccName;
                        mLklMerchantTxt5.setRightText(mccName);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(pop)
                        .show();
            }
        });

        // Stores the province, city and county codes and names from the address popup, and shows
        // the three names joined with no separator.
        mLklMerchantTxt6.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                LklMerchantAddressPopupWinod pop = new LklMerchantAddressPopupWinod(getActivity());
                pop.setOnItemClickListener(new LklMerchantAddressPopupWinod.ItemClickListener() {
                    @Override
                    public void onSubmitClickListener(String provinceCode, String provinceName, String cityCd, String cityName, String countyCd, String countyName) {
                        mLicenseProvinceCode = provinceCode;
                        mLicenseProvinceName = provinceName;
                        mCityCd = cityCd;
                        mCityName = cityName;
                        mCountyCd = countyCd;
                        mCountyName = countyName;
                        mLklMerchantTxt6.setRightText(provinceName + cityName + countyName);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(pop)
                        .show();
            }
        });
        // The four date fields share one picker. Each tap records its own view id in dateId before
        // showing the picker, and onTimeSelect routes the chosen date by that id.
        mLklMerchantTxt11.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dateId = v.getId();
                pvTime.show();
            }
        });
        mLklMerchantLeftEditTextData12.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dateId = v.getId();
                pvTime.show();
            }
        });
        // Checking sets the document end date to the sentinel 9999-12-31 and locks the end date
        // field. Unchecking clears the end date, so inputCheck fails until a new date is picked.
        // In both cases the shown end date text is cleared.
        mLklMerchantCheckBoxData12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDocPeriodEnd = "9999-12-31";
                } else {
                    mDocPeriodEnd = "";
                }
                mLklMerchantLeftEditTextData12.setEnabled(!isChecked);
                mLklMerchantLeftEditTextData12.setText("");
            }
        });
        mLklMerchantTxt17.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dateId = v.getId();
                pvTime.show();
            }
        });
        mLklMerchantEditTextData3.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dateId = v.getId();
                pvTime.show();
            }
        });
        // The same long-term switch as for the document end date, applied to the license end date
        // and its field.
        mLlklMerchantCheckBoxData18.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLicensePeriodEnd = "9999-12-31";
                } else {
                    mLicensePeriodEnd = "";
                }
                mLklMerchantEditTextData3.setEnabled(!isChecked);
                mLklMerchantEditTextData3.setText("");

            }
        });
        // Validates and saves without touching butId. inputCheck also pulls the typed values into
        // the string fields that the save call sends.
        mLklUserInfoSubmitBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                hideKeyboard();
                if (!inputCheck()) {
                    return;
                }
                if (presenter != null) {
                    showSimpleLoading();
                    // The argument order must match the presenter's signature exactly. All values
                    // are strings, so a swapped pair would still compile but send wrong data.
                    presenter.requestSaveLklMerchant(mFlowNo, productcode, mIndustryType, mIndustryName, mContactEmail, mSubjectType, mMchntName,
                            mMchntShortname, mMcc, mMccName, mLicenseProvinceCode, mLicenseProvinceName, mCityCd, mCityName, mCountyCd, mCountyName,
                            mStoreAddress, mLicenseScope, mIdDocName, mIdDocNumber, mDocPeriodBegin, mDocPeriodEnd, mContactPhone, mContactName, mMerchantName, mLicenseNumber,
                            mLicensePeriodBegin, mLicensePeriodEnd);
                }
            }
        });
        // Does not save directly. It records its id in butId and re-requests the detail with 2,
        // and requestIncominDetailSuccess decides what happens next.
        mLklUserInfoOutBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                butId = v.getId();
                if (presenter != null) {
                    showSimpleLoading();
                    presenter.requestIncominDetail(2,mFlowNo);
                }
            }
        });
    }

    /**
     * Builds the shared dialog picker. The boolean array enables the year, month and day columns
     * and hides the three time columns.
     */
    public void showDate() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Each branch stores the formatted date in its string field and shows the same
                // text. A dateId that matches none of the four ids does nothing.
                if (dateId == mLklMerchantTxt11.getId()) {
                    mDocPeriodBegin = getTime(date);
                    mLklMerchantTxt11.getLeftEdittext().setText(getTime(date));
                } else if (dateId == mLklMerchantLeftEditTextData12.getId()) {
                    mDocPeriodEnd = getTime(date);
                    mLklMerchantLeftEditTextData12.setText(getTime(date));
                } else if (dateId == mLklMerchantTxt17.getId()) {
                    mLicensePeriodBegin = getTime(date);
                    mLklMerchantTxt17.getLeftEdittext().setText(getTime(date));
                } else if (dateId == mLklMerchantEditTextData3.getId()) {
                    mLicensePeriodEnd = getTime(date);
                    mLklMerchantEditTextData3.setText(getTime(date));
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        // In dialog mode the picker's content sits in a container. Making that container full
        // width with zero side margins, and anchoring the window to the bottom, shows the picker
        // as a bottom sheet over a 0.3 dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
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
     * Formats the date as a four-digit year, two-digit month and two-digit day joined by hyphens.
     * This is the same shape as the 9999-12-31 sentinel that the end date checks compare against.
     * A new formatter is made on each call, using the default locale.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Checks the fields in screen order and returns false at the first empty one. Typed values are
     * copied into the string fields as they are checked. Popup and picker values are only tested,
     * because their handlers already stored them.
     */
    public boolean inputCheck() {
        //行业分类
        mIndustryName = mLklMerchantTxt1.getRightText();
        if (TextUtils.isEmpty(mIndustryName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        //商户主体类型
        if (TextUtils.isEmpty(mSubjectType)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        //邮箱
        mContactEmail = mLklMerchantTxt3.getEdittextString();
        if (TextUtils.isEmpty(mContactEmail)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        //商户名称
        mMchntName = mLklMerchantTxt19.getEdittextString();
        if (TextUtils.isEmpty(mMchntName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        //商户简称
        mMchntShortname = mLklMerchantTxt4.getEdittextString();
        if (TextUtils.isEmpty(mMchntShortname)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        //经营的MCC
        if (TextUtils.isEmpty(mMcc)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        //经营地址
        if (TextUtils.isEmpty(mLicenseProvinceCode)) {
            return false;
        }
        if (TextUtils.isEmpty(mCityCd)) {
            return false;
        }
        if (TextUtils.isEmpty(mCountyCd)) {
            return false;
        }
        mLicenseScope = mLklMerchantTxt7.getEdittextString();
        //经营范围
        if (TextUtils.isEmpty(mLicenseScope)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        //门店地址
        mStoreAddress = mLklMerchantTxt8.getText().toString();
        if (TextUtils.isEmpty(mStoreAddress)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        //证件姓名
        mIdDocName = mLklMerchantTxt9.getEdittextString();
        if (TextUtils.isEmpty(mIdDocName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        //证件号码
        mIdDocNumber = mLklMerchantTxt10.getEdittextString();
        if (TextUtils.isEmpty(mIdDocNumber)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        //证件有效期财开始期
        if (TextUtils.isEmpty(mDocPeriodBegin)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        //证件有效期止
        if (TextUtils.isEmpty(mDocPeriodEnd)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        //联系人电话
        mContactPhone = mLklMerchantTxt13.getEdittextString();
        if (TextUtils.isEmpty(mContactPhone)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        //联系人名
        mContactName = mLklMerchantTxt14.getEdittextString();
        if (TextUtils.isEmpty(mContactName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // The license block is required only for TP_MERCHANT, the type that shows the license
        // section. For other types those values stay empty or as last set.
        if (mSubjectType.equals("TP_MERCHANT")) {
            //经营者
            mMerchantName = mLklMerchantTxt15.getEdittextString();
            if (TextUtils.isEmpty(mMerchantName)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            //营业执照编号
            mLicenseNumber = mLklMerchantTxt16.getEdittextString();
            if (TextUtils.isEmpty(mLicenseNumber)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            //营业执照有效开始
            if (TextUtils.isEmpty(mLicensePeriodBegin)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            //营业执照有效结束
            if (TextUtils.isEmpty(mLicensePeriodEnd)) {
                showToast("信息不全，请完善信息");
                return false;
            }
        }
        return true;
    }

    /**
     * If the save came from the out flow, this moves on to LklUserInfoTwoNewActivity with the
     * subject type and closes this screen. A plain submit only shows a success toast.
     */
    @Override
    public void requestSaveLklMerchantSuccess(String result) {
        dismissSimpleLoading();
        if (butId == mLklUserInfoOutBut.getId()) {
            LklUserInfoTwoNewActivity.start(getActivity(), productcode, mFlowNo, mSubjectType);
            finish();
        }else {
            showToast("保存成功");
        }
    }

    /**
     * Delegates error display to AppUtil.dealException, with this screen's fallback message
     * resource.
     */
    @Override
    public void requestSaveLklMerchantFailure(Throwable e) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_lkl_merchant_info_error);
    }

    /**
     * Parses the detail JSON with Gson. In the out flow, an empty account name sends the user
     * straight to LklUserInfoTwoActivity without saving. A filled account name validates and
     * saves, and the flow continues in requestSaveLklMerchantSuccess. Outside the out flow, the
     * reply fills the form.
     */
    @Override
    public void requestIncominDetailSuccess(String result) {
        dismissSimpleLoading();
        Gson gson = new Gson();
        LklIncominDetailBean bean = gson.fromJson(result, new TypeToken<LklIncominDetailBean>() {
        }.getType());
        if (butId == mLklUserInfoOutBut.getId()){
            if (TextUtils.isEmpty(bean.getAccountName())){
                LklUserInfoTwoActivity.start(getActivity(), productcode, mFlowNo, mSubjectType);
                finish();
            }else {
                // Validation reads the values currently on screen, so the out flow saves what the
                // user sees. A failed check stops here, with loading already dismissed above.
                if (!inputCheck()) {
                    return;
                }
                if (presenter != null) {
                    showSimpleLoading();
                    presenter.requestSaveLklMerchant(mFlowNo, productcode, mIndustryType, mIndustryName, mContactEmail, mSubjectType, mMchntName,
                            mMchntShortname, mMcc, mMccName, mLicenseProvinceCode, mLicenseProvinceName, mCityCd, mCityName, mCountyCd, mCountyName,
                            mStoreAddress, mLicenseScope, mIdDocName, mIdDocNumber, mDocPeriodBegin, mDocPeriodEnd, mContactPhone, mContactName, mMerchantName, mLicenseNumber,
                            mLicensePeriodBegin, mLicensePeriodEnd);
                }
            }
        }else {
            // Each value is copied into its string field and its view together, so inputCheck and
            // the save call see exactly what is shown.
            if (bean != null) {
                mIndustryType = bean.getIndustryType();
                mIndustryName = bean.getIndustryName();
                mLklMerchantTxt1.setRightText(mIndustryName);
                mSubjectType = bean.getSubjectType();
                // Only the two known subject codes set a label. Any other code leaves the label
                // unchanged, while mSubjectType still takes the loaded value.
                switch (mSubjectType) {
                    case "TP_PERSONAL":
                        mLklMerchantTxt2.setRightText("小微个人");
                        break;
                    case "TP_MERCHANT":
                        mLklMerchantTxt2.setRightText("企业");
                        break;
                }
                mContactEmail = bean.getContactEmail();
                mLklMerchantTxt3.setEditTextString(mContactEmail);
                mMchntName = bean.getMchntName();
                mLklMerchantTxt19.setEditTextString(mMchntName);
                mMchntShortname = bean.getMchntShortname();
                mLklMerchantTxt4.setEditTextString(mMchntShortname);
                mMcc = bean.getMcc();
                mMccName = bean.getMccName();
                mLklMerchantTxt5.setRightText(mMccName);

                mLicenseProvinceCode = bean.getLicenseProvinceCode();
                mLicenseProvinceName = bean.getLicenseProvinceName();
                mCityCd = bean.getCityCd();
                mCityName = bean.getCityName();
                mCountyCd = bean.getCountyCd();
                mCountyName = bean.getCountyName();
                mLklMerchantTxt6.setRightText(mLicenseProvinceName + mCityName + mCountyName);

                mLicenseScope = bean.getLicenseScope();
                mLklMerchantTxt7.setEditTextString(mLicenseScope);
                mStoreAddress = bean.getStoreAddress();
                mLklMerchantTxt8.setText(mStoreAddress);
                mIdDocName = bean.getIdDocName();
                mLklMerchantTxt9.setEditTextString(mIdDocName);
                mIdDocNumber = bean.getIdDocNumber();
                mLklMerchantTxt10.setEditTextString(mIdDocNumber);
                mDocPeriodBegin = bean.getDocPeriodBegin();
                mLklMerchantTxt11.getLeftEdittext().setText(mDocPeriodBegin);
                mDocPeriodEnd = bean.getDocPeriodEnd();
                // A loaded end date equal to the sentinel checks the box, whose listener sets the
                // same sentinel and locks the field. The lines after repeat that locking for the
                // case where the box was already checked, since then no change event fires.
                if (mDocPeriodEnd.equals("9999-12-31")) {
                    mLklMerchantCheckBoxData12.setChecked(true);
                    mLklMerchantLeftEditTextData12.setEnabled(false);
                    mLklMerchantLeftEditTextData12.setText("");
                } else {
                    mLklMerchantLeftEditTextData12.setText(mDocPeriodEnd);
                }
                mContactPhone = bean.getContactPhone();
                mLklMerchantTxt13.setEditTextString(mContactPhone);
                mContactName = bean.getContactName();
                mLklMerchantTxt14.setEditTextString(mContactName);


                // License values are loaded, and the section made visible, only for TP_MERCHANT.
                if (mSubjectType.equals("TP_MERCHANT")) {
                    mLklMerchantLinear.setVisibility(View.VISIBLE);
                    mMerchantName = bean.getMerchantName();
                    // An empty merchant name leaves the field's current text untouched instead of
                    // writing empty text.
                    if (!TextUtils.isEmpty(mMerchantName)) {
                        mLklMerchantTxt15.setEditTextString(mMerchantName);
                    }
                    mLicenseNumber = bean.getLicenseNumber();
                    mLklMerchantTxt16.setEditTextString(mLicenseNumber);
                    mLicensePeriodBegin = bean.getLicensePeriodBegin();
                    mLklMerchantTxt17.getLeftEdittext().setText(mLicensePeriodBegin);
                    mLicensePeriodEnd = bean.getLicensePeriodEnd();
                    // The same sentinel handling as for the document end date, applied to the
                    // license end date.
                    if (mLicensePeriodEnd.equals("9999-12-31")) {
                        mLlklMerchantCheckBoxData18.setChecked(true);
                        mLklMerchantEditTextData3.setEnabled(false);
                        mLklMerchantEditTextData3.setText("");

                    } else {
                        mLklMerchantEditTextData3.setText(mLicensePeriodEnd);
                    }

                }
            }
        }
    }

    /**
     * Logs the error, then hands it to AppUtil.dealException with the same fallback message as the
     * save failure.
     */
    @Override
    public void requestIncominDetailFailure(Throwable e) {
        dismissSimpleLoading();
        Log.e("Failure", e + "");
        AppUtil.dealException(getActivity(), e, R.string.xyts_lkl_merchant_info_error);
    }
}
