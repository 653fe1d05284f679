/*
 * Collects the first step of a merchant onboarding form and sends it to the server. Picking a
 * subject type in a popup sets which license rows are shown and what the number field accepts,
 * while date, industry and region popups write their results into String members and into the
 * views. On save or submit, checkIn copies each text field into its member and stops at the first
 * empty value; customerIncominSaveFyone then sends all members in one RxJava request. The returned
 * value is kept as flowNo, which later decides whether submit sends again or opens
 * FYSettlementActivity directly.
 */
package com.quasavik.easybuy.activity.merchant_incoming.fy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.quasavik.easybuy.wiget.popup_winod.FYMerchantAddressPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.FYMerchantCategoyPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.FyMerchantDatePopupwinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantSavePreservationPopupWinod;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lxj.xpopup.XPopup;

/**
 * 商户进件
 */
public class FYMerchantActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsFyMerchantToolbar;
    private MerchantSelectView mXytsFyMerchantText1;
    private MerchantTextView mXytsFyMerchantText2;
    private MerchantTextView mXytsFyMerchantText4;
    private MerchantTextView mXytsFyMerchantText5;
    private MerchantSelectView mXytsFyMerchantText6;
    private MerchantTextView mXytsFyMerchantText8;
    private EditText mXytsFyMerchantText9;
    private MerchantSelectView mXytsFyMerchantText10;
    private EditText mXytsFyMerchantText11;
    private MerchantTextView mXytsFyMerchantText12;
    private MerchantTextView mXytsFyMerchantText13;
    private MerchantTextView mXytsFyMerchantText14;
    private MerchantTextView mXytsFyMerchantText15;
    private MerchantTextView mXytsFyMerchantText16;
    private MerchantTextView mXytsFyMerchantText17;
    private MerchantTextView mXytsFyMerchantText18;
    private EditText mXytsFyMerchantText19;
    private MerchantTextView mXytsFyMerchantText20;
    private MerchantSelectView mXytsFyMerchantText21;
    private MerchantSelectView mXytsFyMerchantText22;
    private Button mXytsFyMerchantPreservation;
    private Button mXytsFyMerchantSubmit;
    private LinearLayout mXytsFyMerchantLinear11;
    private TextView mXytsOneTxt;
    private View mXytsLinearOneView;
    private TextView mXytsTwoText;
    private View mXytsLinearTwoView;
    private TextView mXytsThreeText;
    private FYMerchantCategoyPopupWinod fyCategoryPopupWinod;
    private FYMerchantAddressPopupWinod fyAddressPopupWinod;
    /**
     * Code of the chosen subject type ("0", "1", "2", "A" or "B" from the type list), empty until
     * the user picks one; visibility, input rules, mirroring and required fields all branch on it.
     */
    private String subjectType = "";
    private TextView mXytsText1;
    private TextView mXytsText2;
    private TextView mXytsText3;
    /**
     * Holds the picked end date with its dashes removed, or a fixed value while the end-date
     * checkbox is ticked; checkIn only tests it and never reads the view.
     */
    private String licenseExpireDt = "";
    private TextView mFyMerchantLeftText3;
    private CheckBox mFyMerchantCheckBoxData3;
    private TextView mFyMerchantLeftEditTextData3;
    private String licensePeriodBegin = "";
    private String provinceCode = "";
    private String cityCd = "";
    private String cityName = "";
    private String countyCd = "";
    private String countyName = "";
    private String productCode = "";
    private String licenseNo = "";
    private String docPeriodBegin = "";
    private String docPeriodEnd = "";
    private String idDocName = "";
    private String idDocNumber = "";
    private String loginAccount = "";
    private String idDocAddress = "";
    private String licRegisAddr = "";
    private String mcc = "";
    private String mccName = "";
    private String mchntName = "";
    private String mchntShortname = "";
    private String merchantName = "";
    private String contactName = "";
    private String contactPhone = "";
    private String contactEmail = "";
    private String contactIdDocNumber = "";
    private String storeAddress = "";
    private String contactMobile = "";
    /**
     * Set from the save response; while it is empty submit sends the form, and once set submit
     * opens settlement without another request.
     */
    private String flowNo = "";
    private TextView mFyMerchantLeftText7;
    private CheckBox mFyMerchantCheckBoxData7;
    private TextView mFyMerchantLeftEditTextData7;

    @Override
    public int getContentViewId() {
        return R.layout.activity_f_u_merchant;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // The views must be bound first, because every listener set up below reads fields that
        // stay null until initView has run.
        initView();
        // It is forwarded to the save call and to settlement as-is.
        productCode = getIntent().getStringExtra("productCode");
        setToolBarLeftBackClickListener(mXytsFyMerchantToolbar);
        // Opens settlement with the subject type and the texts of the legal-person and
        // merchant-name fields.
        mXytsFyMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                Intent intent = new Intent(getActivity(), FYSettlementActivity.class);
                intent.putExtra("subjectType", subjectType);
                intent.putExtra("legalPersonName", mXytsFyMerchantText4.getLeftEdittext().getText().toString());
                intent.putExtra("merchantRealName", mXytsFyMerchantText14.getLeftEdittext().getText().toString());
                startActivity(intent);
            }
        });
        //经营类型
        mXytsFyMerchantText1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // The list is rebuilt on every click; each pair holds the code that becomes
                // subjectType and the label shown in the popup and in this row.
                List<SFRMerchantBean> list = new ArrayList<>();
                list.add(new SFRMerchantBean("0", "企业商户：营业执照"));
                list.add(new SFRMerchantBean("1", "企业商户：三证合一"));
                list.add(new SFRMerchantBean("A", "小微商户：身份证"));
                list.add(new SFRMerchantBean("B", "个体户工商户"));
                list.add(new SFRMerchantBean("2", "事业单位"));
                setType(list, mXytsFyMerchantText1);
            }
        });
        //营业执照有效期-止
        mFyMerchantLeftEditTextData3.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // While the checkbox is ticked the end date holds the fixed value, so a tap must
                // not open the picker and overwrite it.
                if (mFyMerchantCheckBoxData3.isChecked()) {
                    return;
                }
                setDateNew(mFyMerchantLeftEditTextData3);
            }
        });
        //营业执照有效期-勾选
        mFyMerchantCheckBoxData3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking stores the fixed value, clears the shown date and locks the field. For
                // type "A" the document end date is given the same value and its checkbox is
                // ticked too, so the two end dates stay equal, the same rule setDateNew keeps.
                // Unticking clears both in the same way.
                if (mFyMerchantCheckBoxData3.isChecked()) {
                    licenseExpireDt = "20991231";
                    mFyMerchantLeftEditTextData3.setText("");
                    mFyMerchantLeftEditTextData3.setClickable(false);
                    if (subjectType.equals("A")) {
                        docPeriodEnd = licenseExpireDt;
                        mFyMerchantLeftEditTextData7.setText("");
                        mFyMerchantCheckBoxData7.setChecked(true);
                        mFyMerchantLeftEditTextData7.setClickable(false);
                    }
                } else {
                    licenseExpireDt = "";
                    // licenseExpireDt was emptied just above, so this clears the shown date.
                    mFyMerchantLeftEditTextData3.setText(licenseExpireDt);
                    mFyMerchantLeftEditTextData3.setClickable(true);
                    if (subjectType.equals("A")) {
                        docPeriodEnd = "";
                        mFyMerchantLeftEditTextData7.setText(licenseExpireDt);
                        mFyMerchantCheckBoxData7.setChecked(false);
                        mFyMerchantLeftEditTextData7.setClickable(true);
                    }
                }
            }
        });

        //证件有效期-起
        mXytsFyMerchantText6.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // setDate picks the member to fill from this view's id, here docPeriodBegin.
                setDate(FYMerchantActivity.this.mXytsFyMerchantText6);
            }
        });
        //证件有效期-止
        mFyMerchantLeftEditTextData7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateNew(mFyMerchantLeftEditTextData7);
            }
        });
        //证件有效期-勾选
        mFyMerchantCheckBoxData7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking stores the fixed value and locks the field. Unticking empties the value
                // and unlocks it, and needs no text reset because ticking already cleared the
                // text.
                if (mFyMerchantCheckBoxData7.isChecked()) {
                    docPeriodEnd = "20991231";
                    mFyMerchantLeftEditTextData7.setText("");
                    mFyMerchantLeftEditTextData7.setClickable(false);
                } else {
                    docPeriodEnd = "";
                    mFyMerchantLeftEditTextData7.setClickable(true);
                }
            }
        });
        //营业执照有效期-起
        mXytsFyMerchantText10.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                setDate(FYMerchantActivity.this.mXytsFyMerchantText10);
            }
        });
        //行业类别
        mXytsFyMerchantText21.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // The popup is built and given its listener only once, then reused, so later opens
                // show the same instance instead of a fresh one.
                if (fyCategoryPopupWinod == null) {
                    fyCategoryPopupWinod = new FYMerchantCategoyPopupWinod(getActivity());
                    fyCategoryPopupWinod.setOnItemClickListener(new FYMerchantCategoyPopupWinod.ItemClickListener() {
                        // Only the third-level code is kept as mcc, while mccName and the row text
                        // join the three level names with no separator, e.g. "X", "Y", "Z" become
                        // "XYZ"; checkIn tests mccName, not mcc.
                        @Override
                        public void threesubmitClickListener(String firstLevel, String secondLevel, String thirdLevel, String firstLevelCode, String secondLevelCode, String thirdLevelCode) {
                            // 行业编码
                            mcc = thirdLevelCode;
                            // 行业名称
                            mccName = firstLevel + secondLevel + thirdLevel;

                            mXytsFyMerchantText21.setRightText(firstLevel + secondLevel + thirdLevel);
                        }
                    });
                }
                // With outside touch, back press and drag all disabled, the popup closes only
                // through its own controls.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(fyCategoryPopupWinod)
                        .show();
            }
        });
        //所在地区
        mXytsFyMerchantText22.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Built once and reused, like the industry popup.
                if (fyAddressPopupWinod == null) {
                    fyAddressPopupWinod = new FYMerchantAddressPopupWinod(getActivity());
                    fyAddressPopupWinod.setOnItemClickListener(new FYMerchantAddressPopupWinod.ItemClickListener() {
                        @Override
                        public void threesubmitClickListener(String firstLevel, String secondLevel, String thirdLevel, String provinceCd, String cityCd, String countyCd) {
                            // cityName gets only the second-level name, while countyName gets the
                            // joined three-level path that is also shown; checkIn tests countyName
                            // as the sign that a region was picked.
                            FYMerchantActivity.this.cityName = secondLevel;
                            FYMerchantActivity.this.cityCd = cityCd;
                            FYMerchantActivity.this.countyCd = countyCd;
                            FYMerchantActivity.this.countyName = firstLevel + secondLevel + thirdLevel;
                            FYMerchantActivity.this.mXytsFyMerchantText22.setRightText(firstLevel + secondLevel + thirdLevel);
                        }
                    });
                }
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(fyAddressPopupWinod)
                        .show();
            }
        });

        //提交
        mXytsFyMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // After validation, the first submit sends the form with type 1, whose success
                // opens settlement. Once flowNo is set, the stored value and the members read by
                // checkIn are passed on and no request is made.
                if (checkIn()) {
                    if (TextUtils.isEmpty(flowNo)) {
                        // submitFlag is the literal "FALSE" for both submit and save.
                        customerIncominSaveFyone(1, productCode, "FALSE", subjectType, licenseNo, licenseExpireDt, idDocName, idDocNumber, docPeriodBegin, docPeriodEnd,
                                loginAccount, idDocAddress, licensePeriodBegin, licRegisAddr, mchntName, mchntShortname, merchantName, contactName, contactPhone,
                                contactIdDocNumber, contactEmail, storeAddress, contactMobile, mccName, mcc, cityName, cityCd, countyCd, countyName);
                    } else {
                        Intent intent = new Intent(getActivity(), FYSettlementActivity.class);
                        intent.putExtra("subjectType", subjectType);
                        intent.putExtra("idDocName", idDocName);
                        intent.putExtra("merchantName", merchantName);
                        intent.putExtra("productCode", productCode);
                        intent.putExtra("flowNo", flowNo);
                        startActivity(intent);
                        // Finishing this screen means back from settlement does not return to the
                        // form.
                        finish();
                    }
                }
            }
        });
        //保存
        mXytsFyMerchantPreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (checkIn()) {
                    // Type 2 keeps the user here and shows the saved popup on success. The
                    // returned flowNo is still stored, so a later submit reuses it and opens
                    // settlement without sending the form again.
                    customerIncominSaveFyone(2, productCode, "FALSE", subjectType, licenseNo, licenseExpireDt, idDocName, idDocNumber, docPeriodBegin, docPeriodEnd,
                            loginAccount, idDocAddress, licensePeriodBegin, licRegisAddr, mchntName, mchntShortname, merchantName, contactName, contactPhone,
                            contactIdDocNumber, contactEmail, storeAddress, contactMobile, mccName, mcc, cityName, cityCd, countyCd, countyName);
                }
            }
        });

        mXytsFyMerchantText2.getLeftEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For type "A" the number typed here is copied into the ID number field (text5)
                // and the contact ID number field (text18). Emptying this field leaves those
                // copies as they are, because only non-empty text is copied.
                if (!TextUtils.isEmpty(s)) {
                    if (subjectType.equals("A")) {
                        mXytsFyMerchantText5.getLeftEdittext().setText(s.toString());
                        mXytsFyMerchantText18.getLeftEdittext().setText(s.toString());
                    }
                }
            }
        });
        mXytsFyMerchantText4.getLeftEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    // The legal-person name is copied into the contact-name field (text15) for
                    // every subject type. An empty value is not copied, so the contact name keeps
                    // its last text.
                    mXytsFyMerchantText15.getLeftEdittext().setText(s.toString());
                }
            }
        });
    }

    /**
     * Binds every view. Rows 6, 10, 21 and 22 are MerchantSelectView pickers, rows 9, 11 and 19
     * are plain EditTexts, and the other numbered rows wrap an EditText reached through
     * getLeftEdittext.
     */
    private void initView() {
        mXytsFyMerchantToolbar = findViewById(R.id.xyts_fy_merchant_toolbar);
        mXytsFyMerchantText1 = findViewById(R.id.xyts_fy_merchant_text1);
        mXytsFyMerchantText2 = findViewById(R.id.xyts_fy_merchant_text2);
        mXytsFyMerchantText4 = findViewById(R.id.xyts_fy_merchant_text4);
        mXytsFyMerchantText5 = findViewById(R.id.xyts_fy_merchant_text5);
        mXytsFyMerchantText6 = findViewById(R.id.xyts_fy_merchant_text6);
        mXytsFyMerchantText8 = findViewById(R.id.xyts_fy_merchant_text8);
        mXytsFyMerchantText9 = findViewById(R.id.xyts_fy_merchant_text9);
        mXytsFyMerchantText10 = findViewById(R.id.xyts_fy_merchant_text10);
        mXytsFyMerchantText11 = findViewById(R.id.xyts_fy_merchant_text11);
        mXytsFyMerchantText12 = findViewById(R.id.xyts_fy_merchant_text12);
        mXytsFyMerchantText13 = findViewById(R.id.xyts_fy_merchant_text13);
        mXytsFyMerchantText14 = findViewById(R.id.xyts_fy_merchant_text14);
        mXytsFyMerchantText15 = findViewById(R.id.xyts_fy_merchant_text15);
        mXytsFyMerchantText16 = findViewById(R.id.xyts_fy_merchant_text16);
        mXytsFyMerchantText17 = findViewById(R.id.xyts_fy_merchant_text17);
        mXytsFyMerchantText18 = findViewById(R.id.xyts_fy_merchant_text18);
        mXytsFyMerchantText19 = findViewById(R.id.xyts_fy_merchant_text19);
        mXytsFyMerchantText20 = findViewById(R.id.xyts_fy_merchant_text20);
        mXytsFyMerchantText21 = findViewById(R.id.xyts_fy_merchant_text21);
        mXytsFyMerchantPreservation = findViewById(R.id.xyts_fy_merchant_preservation);
        mXytsFyMerchantSubmit = findViewById(R.id.xyts_fy_merchant_submit);
        // 过滤特殊字符
        InputFilter filter = new InputFilter() {
            // One character class covering ASCII punctuation and their full-width forms.
            Pattern specialChars = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any character of the inserted chunk matches, the whole chunk is dropped by
                // returning an empty string; returning null keeps the input. For example, pasting
                // "AB#12" inserts nothing, while "AB12" goes in unchanged.
                Matcher specialCharsMatcher = specialChars.matcher(source.toString());
                if (specialCharsMatcher.find()) {
                    return "";
                }
                return null;
            }
        };
        mXytsFyMerchantText2.getLeftEdittext().setFilters(new InputFilter[]{filter});
        // Container of the registered-address row, hidden together with row 10 for type "A".
        mXytsFyMerchantLinear11 = findViewById(R.id.xyts_fy_merchant_linear11);
        mXytsFyMerchantText22 = findViewById(R.id.xyts_fy_merchant_text22);
        mXytsOneTxt = findViewById(R.id.xyts_one_txt);
        mXytsLinearOneView = findViewById(R.id.xyts_linear_one_view);
        mXytsTwoText = findViewById(R.id.xyts_two_text);
        mXytsLinearTwoView = findViewById(R.id.xyts_linear_two_view);
        mXytsThreeText = findViewById(R.id.xyts_three_text);
        mXytsText1 = findViewById(R.id.xyts_text_1);
        mXytsText2 = findViewById(R.id.xyts_text_2);
        mXytsText3 = findViewById(R.id.xyts_text_3);
        /**
         * 营业执照有效期-止
         */
        mFyMerchantLeftText3 = findViewById(R.id.fy_merchant_left_text_3);
        mFyMerchantCheckBoxData3 = findViewById(R.id.fy_merchant_check_box_data_3);
        mFyMerchantLeftEditTextData3 = findViewById(R.id.fy_merchant_left_edit_text_data3);
        /**
         * 证件有效期-止
         */
        mFyMerchantLeftText7 = findViewById(R.id.fy_merchant_left_text_7);
        mFyMerchantCheckBoxData7 = findViewById(R.id.fy_merchant_check_box_data_7);
        mFyMerchantLeftEditTextData7 = findViewById(R.id.fy_merchant_left_edit_text_data7);
    }

    /**
     * Each text field is copied into its member just before it is tested, so a later save sends
     * what is on screen. Checking stops at the first empty value with the same toast for every
     * field. Picker-set values (licenseExpireDt, docPeriodBegin, docPeriodEnd, licensePeriodBegin,
     * mccName, countyName) are only tested.
     */
    public boolean checkIn() {
        if (TextUtils.isEmpty(subjectType)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        licenseNo = mXytsFyMerchantText2.getLeftEdittext().getText().toString();
        // Each of the five type codes gets the same toast, so an empty number fails for any picked
        // type.
        if (TextUtils.isEmpty(licenseNo)) {
            if (subjectType.equals("0")) {
                showToast("信息不全，请完善信息");
                return false;
            } else if (subjectType.equals("1")) {
                showToast("信息不全，请完善信息");
                return false;
            } else if (subjectType.equals("2")) {
                showToast("信息不全，请完善信息");
                return false;
            } else if (subjectType.equals("A")) {
                showToast("信息不全，请完善信息");
                return false;
            } else if (subjectType.equals("B")) {
                showToast("信息不全，请完善信息");
                return false;
            }
        }
        // Filled either by the end-date picker or by the checkbox's fixed value. As above, an
        // empty value fails for every type.
        if (TextUtils.isEmpty(licenseExpireDt)) {
            if (subjectType.equals("0")) {
                showToast("信息不全，请完善信息");
                return false;
            } else if (subjectType.equals("1")) {
                showToast("信息不全，请完善信息");
                return false;
            } else if (subjectType.equals("2")) {
                showToast("信息不全，请完善信息");
                return false;
            } else if (subjectType.equals("A")) {
                showToast("信息不全，请完善信息");
                return false;
            } else if (subjectType.equals("B")) {
                showToast("信息不全，请完善信息");
                return false;
            }
        }
        idDocName = mXytsFyMerchantText4.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(idDocName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        idDocNumber = mXytsFyMerchantText5.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(idDocNumber)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(docPeriodBegin)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(docPeriodEnd)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        loginAccount = mXytsFyMerchantText8.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(loginAccount)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        idDocAddress = mXytsFyMerchantText9.getText().toString();
        if (TextUtils.isEmpty(idDocAddress)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // License start date and registered address are required only for license-based types. For
        // type "A" setType hides these rows and clears both values, so skipping them here matches
        // what the user can see.
        if (subjectType.equals("0") || subjectType.equals("1") || subjectType.equals("2") || subjectType.equals("B")) {
            if (TextUtils.isEmpty(licensePeriodBegin)) {
                showToast("信息不全，请完善信息");
                return false;
            }

            licRegisAddr = mXytsFyMerchantText11.getText().toString();
            if (TextUtils.isEmpty(licRegisAddr)) {
                showToast("信息不全，请完善信息");
                return false;
            }
        }
        mchntName = mXytsFyMerchantText12.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(mchntName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        mchntShortname = mXytsFyMerchantText13.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(mchntShortname)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        merchantName = mXytsFyMerchantText14.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(merchantName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        contactName = mXytsFyMerchantText15.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(contactName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        contactPhone = mXytsFyMerchantText16.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        contactEmail = mXytsFyMerchantText17.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(contactEmail)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        contactIdDocNumber = mXytsFyMerchantText18.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(contactIdDocNumber)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        storeAddress = mXytsFyMerchantText19.getText().toString();
        if (TextUtils.isEmpty(storeAddress)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        contactMobile = mXytsFyMerchantText20.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(contactMobile)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // Both values are set only by popup callbacks. The codes saved with them (mcc, cityCd,
        // countyCd) are not tested on their own.
        if (TextUtils.isEmpty(mccName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(countyName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        return true;
    }

    /**
     * 选择有效期起始日期
     */
    public void setDate(MerchantSelectView textView) {
        // A new picker is built on each call, so it keeps no earlier choice.
        FyMerchantDatePopupwinod popupwinod = new FyMerchantDatePopupwinod(getActivity());
        popupwinod.setOnItemClick(new FyMerchantDatePopupwinod.OnItemClick() {
            @Override
            public void onItemClick(String data) {

                // The member to fill is chosen by view id. The member gets the picked string with
                // its dashes removed, the view shows it unchanged, and any other id only updates
                // the view.
                switch (textView.getId()) {
                    case R.id.xyts_fy_merchant_text6:
                        docPeriodBegin = setDateSplit(data);
                        break;
                    case R.id.xyts_fy_merchant_text10:
                        licensePeriodBegin = setDateSplit(data);
                        break;
                    default:
                        break;
                }
                textView.setRightText(data);
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(popupwinod)
                .show();
    }

    public void setDateNew(TextView textView) {
        FyMerchantDatePopupwinod popupwinod = new FyMerchantDatePopupwinod(getActivity());
        popupwinod.setOnItemClick(new FyMerchantDatePopupwinod.OnItemClick() {
            @Override
            public void onItemClick(String data) {

                switch (textView.getId()) {
                    // For type "A" the picked license end date is also used as the document end
                    // date and shown in that row, keeping the two equal.
                    case R.id.fy_merchant_left_edit_text_data3:
                        licenseExpireDt = setDateSplit(data);
                        // 小微商户的证件有效期-止与营业执照有效期-止相同
                        if (subjectType.equals("A")) {
                            docPeriodEnd = licenseExpireDt;
                            mFyMerchantLeftEditTextData7.setText(data);
                        }
                        break;
                    case R.id.fy_merchant_left_edit_text_data7:
                        docPeriodEnd = setDateSplit(data);
                        break;
                    default:
                        break;
                }
                // The view shows the picker's string as given, while the member holds the
                // dash-free form.
                textView.setText(data);
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(popupwinod)
                .show();
    }

    public void setType(List<SFRMerchantBean> list, MerchantSelectView textView) {
        // Built fresh for each call with the given list. The callback stores the code, adjusts the
        // form and labels the row that was tapped.
        SFTMerchantPopupWinod sftTypePopupwinod = new SFTMerchantPopupWinod(getActivity(), list);
        sftTypePopupwinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
            @Override
            public void submitClickListener(String type, String name) {
                subjectType = type;
                // License-based types show the start-date and address rows. Type "A" first clears
                // their values and texts, then hides them, so checkIn and the request never carry
                // stale license data.
                if (subjectType.equals("0") || subjectType.equals("1") || subjectType.equals("2") || subjectType.equals("B")) {
                    mXytsFyMerchantText10.setVisibility(View.VISIBLE);
                    mXytsFyMerchantLinear11.setVisibility(View.VISIBLE);
                } else if (subjectType.equals("A")) {
                    licensePeriodBegin = "";
                    licRegisAddr = "";
                    mXytsFyMerchantText11.setText("");
                    mXytsFyMerchantText10.setRightText("");
                    mXytsFyMerchantText10.setVisibility(View.GONE);
                    mXytsFyMerchantLinear11.setVisibility(View.GONE);
                }
                // The number field's hint, input class and length are set per type: text up to 30
                // characters for license numbers, digits up to 18 for type "A".
                if (subjectType.equals("0") || subjectType.equals("1") || subjectType.equals("2")) {
                    mXytsFyMerchantText2.getLeftEdittext().setHint("请填写营业执照号码");
                    mXytsFyMerchantText2.getLeftEdittext().setInputType(InputType.TYPE_CLASS_TEXT);
                    mXytsFyMerchantText2.getLeftEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                } else if (subjectType.equals("A")) {
                    mXytsFyMerchantText2.getLeftEdittext().setHint("请填写身份证号码");
                    mXytsFyMerchantText2.getLeftEdittext().setInputType(InputType.TYPE_CLASS_NUMBER);
                    mXytsFyMerchantText2.getLeftEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                } else if (subjectType.equals("B")) {
                    mXytsFyMerchantText2.getLeftEdittext().setHint("请填写个体工商户营业执照号码");
                    mXytsFyMerchantText2.getLeftEdittext().setInputType(InputType.TYPE_CLASS_TEXT);
                    mXytsFyMerchantText2.getLeftEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                }
                textView.setRightText(name);
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(sftTypePopupwinod)
                .show();
    }

    /**
     * The parameters carry the same names as the members and hide them inside this method. The
     * subscriber reads these parameters, so settlement receives the values as they were when the
     * request was sent.
     */
    public void customerIncominSaveFyone(int type, String productCode, String submitFlag, String subjectType,
                                         String licenseNo, String licenseExpireDt, String idDocName, String idDocNumber,
                                         String docPeriodBegin, String docPeriodEnd, String loginAccount, String idDocAddress,
                                         String licensePeriodBegin, String licRegisAddr, String mchntName, String mchntShortname,
                                         String merchantName, String contactName, String contactPhone, String contactIdDocNumber,
                                         String contactEmail, String storeAddress, String contactMobile, String mccName, String mcc,
                                         String cityName, String cityCd, String countyCd, String countyName) {
        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // callbacks can touch views. Its response is mapped through XytsResponseFunction to the
        // String used as flowNo, and the subscription is handed to addSubscribe.
        addSubscribe(XytsApi().customerIncominSaveFyOne(productCode, submitFlag, subjectType,
                licenseNo, licenseExpireDt, idDocName, idDocNumber, docPeriodBegin, docPeriodEnd, loginAccount, idDocAddress,
                licensePeriodBegin, licRegisAddr, mchntName, mchntShortname, merchantName, contactName, contactPhone, contactIdDocNumber,
                contactEmail, storeAddress, contactMobile, mccName, mcc, cityName, cityCd, countyCd, countyName)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        Log.e("one", data);
                        dismissSimpleLoading();
                        flowNo = data;
                        // Only type 2 stays on this screen; any other value opens settlement with
                        // the new flow number and closes this one.
                        if (type == 2) {
                            showPreservation();
                        } else {
                            Intent intent = new Intent(getActivity(), FYSettlementActivity.class);
                            intent.putExtra("subjectType", subjectType);
                            intent.putExtra("idDocName", idDocName);
                            intent.putExtra("merchantName", merchantName);
                            intent.putExtra("productCode", productCode);
                            intent.putExtra("flowNo", data);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        // On failure flowNo is left unchanged, so the user can retry save or
                        // submit; the error goes to AppUtil.dealException with a fallback message
                        // resource.
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    public void showPreservation() {
        // The popup's button only closes it, and the activity stays open for more edits.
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
                .asCustom(sftMerchantSavePreservationPopupWinod)
                .show();
    }

    /**
     * Removes every "-" by splitting and joining the parts, e.g. "12-34-56" gives "123456". Null
     * or empty input returns null, which checkIn then treats as an empty field.
     */
    public String setDateSplit(String dataTime) {
        StringBuffer sb = new StringBuffer();
        sb.delete(0, sb.length());
        sb.setLength(0);
        if (!TextUtils.isEmpty(dataTime)) {
            String[] dS = dataTime.split("-");
            for (int i = 0; i < dS.length; i++) {
                sb.append(dS[i]);
            }
            Log.e("StringBuffer", sb.toString());
            return sb.toString();
        }
        return null;
    }

    /**
     * Static launcher; the productCode extra put here is read back in initEndOfOnCreate.
     */
    public static void start(Activity context, String productCode) {
        Intent intent = new Intent(context, FYMerchantActivity.class);
        intent.putExtra("productCode", productCode);
        context.startActivity(intent);
    }
}
