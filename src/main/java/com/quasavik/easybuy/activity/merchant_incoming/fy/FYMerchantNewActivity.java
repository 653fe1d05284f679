/*
 * Loads, edits and submits the base-information step of a merchant onboarding flow. The record is
 * identified by a flow number passed in the launching intent. On start it fetches the saved detail
 * with flag 1 and fills the form, and type, date, category and region pickers write their picks
 * into string fields. Save and submit both run checkIn, which copies widget text into those
 * fields, then post them all through customerIncominSaveFyone. Save shows a confirmation popup;
 * submit fetches the flag-2 detail and opens one of two settlement screens depending on whether a
 * bank account type is already stored.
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
 * Form state lives in the String fields below, not only in the widgets. Pickers and the loader
 * write the fields directly, checkIn refreshes the text-entry ones from the widgets, and the save
 * request reads the fields, so a widget and its field can differ until checkIn runs.
 */
public class FYMerchantNewActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsFyMerchantToolbar;
    private MerchantTextView mXytsFyMerchantText2;
    private EditText mXytsFyMerchantText9;
    private EditText mXytsFyMerchantText11;
    private EditText mXytsFyMerchantText19;
    private Button mXytsFyMerchantPreservation;
    private Button mXytsFyMerchantSubmit;
    private FYMerchantCategoyPopupWinod fyCategoryPopupWinod;
    private FYMerchantAddressPopupWinod fyAddressPopupWinod;
    private MerchantSelectView mXytsFyMerchantText1;
    private CheckBox mFyMerchantCheckBoxData3;
    private TextView mFyMerchantLeftEditTextData3;
    private CheckBox mFyMerchantCheckBoxData7;
    private TextView mFyMerchantLeftEditTextData7;
    private MerchantTextView mXytsFyMerchantText4;
    private MerchantTextView mXytsFyMerchantText5;
    private MerchantSelectView mXytsFyMerchantText6;
    private MerchantTextView mXytsFyMerchantText8;
    private MerchantSelectView mXytsFyMerchantText10;
    private MerchantTextView mXytsFyMerchantText12;
    private MerchantTextView mXytsFyMerchantText13;
    private MerchantTextView mXytsFyMerchantText14;
    private MerchantTextView mXytsFyMerchantText15;
    private MerchantTextView mXytsFyMerchantText16;
    private MerchantTextView mXytsFyMerchantText17;
    private MerchantTextView mXytsFyMerchantText18;
    private MerchantTextView mXytsFyMerchantText20;
    private MerchantSelectView mXytsFyMerchantText21;
    private MerchantSelectView mXytsFyMerchantText22;
    private TextView mFyMerchantLeftText3;
    private TextView mFyMerchantLeftText7;
    private LinearLayout mXytsFyMerchantLinear11;
    private TextView mXytsOneTxt;
    private View mXytsLinearOneView;
    private TextView mXytsTwoText;
    private View mXytsLinearTwoView;
    private TextView mXytsThreeText;
    private TextView mXytsText1;
    private TextView mXytsText2;
    private TextView mXytsText3;
    /**
     * Holds one of the type codes "0", "1", "2", "A" or "B" offered by the type picker or sent by
     * the server. Many branches compare against it, so it starts as "" rather than null to keep
     * equals calls valid before a type is chosen.
     */
    private String subjectType = "";//商户类型
    /**
     * Date fields keep the compact form produced by setDateSplit, with the dashes removed, while
     * the widgets show the dashed text. The long-term checkboxes store the fixed value "20991231"
     * here instead of a picked date.
     */
    private String licenseExpireDt = "";//营业执照/三证合一有效期
    private String licensePeriodBegin = "";//成立日期
    private String cityCd = "";//城市编码
    private String cityName = "";//城市名称
    private String countyCd = "";//县编码
    private String countyName = "";//县名称
    private String productCode = "";//产品编码
    private String licenseNo = "";//营业执照号码
    private String docPeriodBegin = "";//证件有效期开始日期
    private String docPeriodEnd = "";//证件有效期截至日期
    private String idDocName = "";//身份证姓名
    private String idDocNumber = "";//身份证号码
    private String loginAccount = "";//商户登陆账号（手机号码）
    private String idDocAddress = "";//商户注册地址
    private String licRegisAddr = "";//登记证书签发机关所在地
    private String mcc = "";//实体类别编号
    private String mccName = "";//实体类别名称
    private String mchntName = "";//商户（公司）名称
    private String mchntShortname = "";//商户简称
    private String merchantName = "";//收银员
    private String contactName = "";//联系人姓名
    private String contactPhone = "";//联系人电话
    private String contactEmail = "";//邮箱
    private String contactIdDocNumber = "";//联系人身份证号
    private String storeAddress = "";//经营场所地址
    private String contactMobile = "";//联系人手机号
    /**
     * Read from the launching intent and sent with the detail requests and the save request; it is
     * not a parameter of customerIncominSaveFyone but is taken from this field.
     */
    private String flowNo = "";

    /**
     * Starts this screen with the product code and flow number as extras, which initEndOfOnCreate
     * reads back under the same keys.
     */
    public static void start(Activity activity, String productCode, String flowNo) {
        Intent intent = new Intent(activity, FYMerchantNewActivity.class);
        intent.putExtra("productCode", productCode);
        intent.putExtra("flowNo", flowNo);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_f_u_merchant;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // initView must run first because every listener below and the loader's callback use the
        // view fields it assigns.
        initView();
        productCode = getIntent().getStringExtra("productCode");
        flowNo = getIntent().getStringExtra("flowNo");
        setToolBarLeftBackClickListener(mXytsFyMerchantToolbar);
        // The loading indicator shown here is dismissed in both the success and error callbacks of
        // getIncominDetailOne.
        showSimpleLoading();
        // Flag 1 requests the base-information detail; the response prefills the form and fixes
        // the merchant type.
        getIncominDetailOne(1, flowNo);
        //选择文件类型
        mXytsFyMerchantText1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Each entry pairs the code stored in subjectType with the label shown. The same
                // code-to-label pairs are repeated in the loader's switch, so both must change
                // together.
                List<SFRMerchantBean> list = new ArrayList<>();
                list.add(new SFRMerchantBean("0", "企业商户：营业执照"));
                list.add(new SFRMerchantBean("1", "企业商户：三证合一"));
                list.add(new SFRMerchantBean("A", "小微商户：身份证"));
                list.add(new SFRMerchantBean("B", "个体户工商户"));
                list.add(new SFRMerchantBean("2", "事业单位"));
                setType(list, mXytsFyMerchantText1);
            }
        });
        //营业执照/三证合一有效期
        mFyMerchantLeftEditTextData3.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // While the long-term box is checked, the date text is ignored and no picker
                // opens.
                if (mFyMerchantCheckBoxData3.isChecked()) {
                    return;
                }
                setDateNew(mFyMerchantLeftEditTextData3);
            }
        });
        //营业执照/三证合一有效期长期按钮
        mFyMerchantCheckBoxData3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs after the CheckBox has toggled itself, so isChecked gives the new state.
                if (mFyMerchantCheckBoxData3.isChecked()) {
                    // Checking long-term clears the shown date and locks the date view. For type
                    // "A" the licence is the ID card, so the document end date and its checkbox
                    // are set to match.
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
                    // Unchecking clears the stored expiry to "", which makes checkIn fail until a
                    // new date is picked, and reopens the date view. For type "A" the document end
                    // date is cleared and unlocked too.
                    licenseExpireDt = "";
                    mFyMerchantLeftEditTextData3.setText(licenseExpireDt);
                    mFyMerchantLeftEditTextData3.setClickable(true);
                    if (subjectType.equals("A")) {
                        docPeriodEnd = licenseExpireDt;
                        mFyMerchantLeftEditTextData7.setText(licenseExpireDt);
                        mFyMerchantCheckBoxData7.setChecked(false);
                        mFyMerchantLeftEditTextData7.setClickable(true);
                    }
                }
            }
        });
        //证件有效期开始日期
        mXytsFyMerchantText6.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                setDate(mXytsFyMerchantText6);
            }
        });
        //成立日期
        mXytsFyMerchantText10.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                setDate(mXytsFyMerchantText10);
            }
        });
        //证件有效期截止日期
        mFyMerchantLeftEditTextData7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateNew(mFyMerchantLeftEditTextData7);
            }
        });
        //证件有效期截止日期长期按钮
        mFyMerchantCheckBoxData7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same long-term rule as the licence expiry box, but it touches only the document
                // end date and never mirrors back to the licence.
                if (mFyMerchantCheckBoxData7.isChecked()) {
                    docPeriodEnd = "20991231";
                    mFyMerchantLeftEditTextData7.setText("");
                    mFyMerchantLeftEditTextData7.setClickable(false);
                } else {
                    // Unlike the licence expiry box, the shown text is not cleared here, but
                    // docPeriodEnd becomes "", so checkIn still fails until a date is picked
                    // again.
                    docPeriodEnd = "";
                    mFyMerchantLeftEditTextData7.setClickable(true);
                }
            }
        });
        ///实体类别
        mXytsFyMerchantText21.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The category popup and its listener are built once on the first click and reused
                // on later clicks, so the popup keeps its state between openings.
                if (fyCategoryPopupWinod == null) {
                    fyCategoryPopupWinod = new FYMerchantCategoyPopupWinod(getActivity());
                    fyCategoryPopupWinod.setOnItemClickListener(new FYMerchantCategoyPopupWinod.ItemClickListener() {
                        @Override
                        public void threesubmitClickListener(String category, String industry, String category_ldx, String categoryCode, String industryCode, String mcc) {
                            // The mcc parameter shadows the field of the same name, so the
                            // fields are reached through FYMerchantNewActivity.this.
                            FYMerchantNewActivity.this.mcc = mcc;
                            // The stored mccName is category + industry + category_ldx, the
                            // three level names. It must match the text shown next to it.
                            FYMerchantNewActivity.this.mccName = category + industry + category_ldx;
                            mXytsFyMerchantText21.setRightText(category + industry + category_ldx);
                        }
                    });
                }
                // The popup can be closed only by its own controls: outside touches, the back key
                // and drag are all disabled.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(fyCategoryPopupWinod)
                        .show();
            }
        });
        //省份、城市、县/区
        mXytsFyMerchantText22.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Built once and reused, like the category popup.
                if (fyAddressPopupWinod == null) {
                    fyAddressPopupWinod = new FYMerchantAddressPopupWinod(getActivity());
                    fyAddressPopupWinod.setOnItemClickListener(new FYMerchantAddressPopupWinod.ItemClickListener() {
                        @Override
                        public void threesubmitClickListener(String province, String city, String county, String provinceCd, String cityCd, String countyCd) {
                            // The province code is received but not stored. cityName keeps only
                            // the city, while countyName joins province, city and county and is
                            // the text shown next to the row.
                            FYMerchantNewActivity.this.cityName = city;
                            FYMerchantNewActivity.this.cityCd = cityCd;
                            FYMerchantNewActivity.this.countyCd = countyCd;
                            // countyName is the value checkIn tests, so a region counts as chosen
                            // once this callback has run or the loader has filled it.
                            FYMerchantNewActivity.this.countyName = province + city + county;
                            mXytsFyMerchantText22.setRightText(province + city + county);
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
            public void click(View v) {
                // checkIn both validates and copies widget text into the fields; the call below
                // reads those fields, so it must come after a true result.
                if (checkIn()) {
                    showSimpleLoading();
                    // Submit passes saveType 1: after success it loads the step-two detail and
                    // moves on. The third argument is sent as submitFlag.
                    customerIncominSaveFyone(1, productCode, "FALSE", subjectType, licenseNo,
                            licenseExpireDt, idDocName, idDocNumber,
                            docPeriodBegin, docPeriodEnd, loginAccount, idDocAddress,
                            licensePeriodBegin, licRegisAddr, mchntName, mchntShortname,
                            merchantName, contactName, contactPhone, contactIdDocNumber,
                            contactEmail, storeAddress, contactMobile, mccName, mcc,
                            cityName, cityCd, countyCd, countyName);
                }
            }
        });
        //保存
        mXytsFyMerchantPreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Save runs the same checks as submit, so a partly filled form cannot be saved.
                if (checkIn()) {
                    showSimpleLoading();
                    // saveType 2 makes the success callback show the save popup instead of moving
                    // on; submitFlag is "FALSE" here as well.
                    customerIncominSaveFyone(2, productCode, "FALSE", subjectType, licenseNo,
                            licenseExpireDt, idDocName, idDocNumber,
                            docPeriodBegin, docPeriodEnd, loginAccount, idDocAddress,
                            licensePeriodBegin, licRegisAddr, mchntName, mchntShortname,
                            merchantName, contactName, contactPhone, contactIdDocNumber,
                            contactEmail, storeAddress, contactMobile, mccName, mcc,
                            cityName, cityCd, countyCd, countyName);
                }
            }
        });
        // 文本改变监听，其中：
        // beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3)表示内容改变前的事件
        // onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)表示内容改变时候的事件
        // afterTextChanged(Editable arg0) 表示内容改变后的事件
        //身份证号码，与联系人身份证号是一样的
        mXytsFyMerchantText2.getLeftEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty edit does not clear the copied fields, so deleting the number leaves
                // the last copied value in them.
                if (!TextUtils.isEmpty(editable)) {
                    // For type "A" the number is an ID card number, so it is copied into the
                    // operator ID field and the contact ID field. setText fires watchers, so the
                    // loader also triggers this copy when it fills this field.
                    if (subjectType.equals("A")) {
                        mXytsFyMerchantText5.getLeftEdittext().setText(editable.toString());
                        mXytsFyMerchantText18.getLeftEdittext().setText(editable.toString());
                    }

                }
            }
        });
        //经营者姓名
        //经营者姓名，与联系人姓名一样的
        mXytsFyMerchantText4.getLeftEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The operator name is copied to the contact name for every type. When the loader
                // fills the operator name, the contact name it sets a few steps later overwrites
                // this copy with the stored value.
                if (!TextUtils.isEmpty(editable)) {
                    mXytsFyMerchantText15.getLeftEdittext().setText(editable.toString());
                }
            }
        });
    }

    private void initView() {
        mXytsFyMerchantToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_fy_merchant_toolbar);
        mXytsFyMerchantText1 = (MerchantSelectView) findViewById(R.id.xyts_fy_merchant_text1);
        mXytsFyMerchantText2 = (MerchantTextView) findViewById(R.id.xyts_fy_merchant_text2);
        mXytsFyMerchantText4 = (MerchantTextView) findViewById(R.id.xyts_fy_merchant_text4);
        mXytsFyMerchantText5 = (MerchantTextView) findViewById(R.id.xyts_fy_merchant_text5);
        mXytsFyMerchantText6 = (MerchantSelectView) findViewById(R.id.xyts_fy_merchant_text6);
        mXytsFyMerchantText8 = (MerchantTextView) findViewById(R.id.xyts_fy_merchant_text8);
        mXytsFyMerchantText9 = (EditText) findViewById(R.id.xyts_fy_merchant_text9);
        mXytsFyMerchantText10 = (MerchantSelectView) findViewById(R.id.xyts_fy_merchant_text10);
        mXytsFyMerchantText11 = (EditText) findViewById(R.id.xyts_fy_merchant_text11);
        mXytsFyMerchantText12 = (MerchantTextView) findViewById(R.id.xyts_fy_merchant_text12);
        mXytsFyMerchantText13 = (MerchantTextView) findViewById(R.id.xyts_fy_merchant_text13);
        mXytsFyMerchantText14 = (MerchantTextView) findViewById(R.id.xyts_fy_merchant_text14);
        mXytsFyMerchantText15 = (MerchantTextView) findViewById(R.id.xyts_fy_merchant_text15);
        mXytsFyMerchantText16 = (MerchantTextView) findViewById(R.id.xyts_fy_merchant_text16);
        mXytsFyMerchantText17 = (MerchantTextView) findViewById(R.id.xyts_fy_merchant_text17);
        mXytsFyMerchantText18 = (MerchantTextView) findViewById(R.id.xyts_fy_merchant_text18);
        mXytsFyMerchantText20 = (MerchantTextView) findViewById(R.id.xyts_fy_merchant_text20);
        mXytsFyMerchantText21 = (MerchantSelectView) findViewById(R.id.xyts_fy_merchant_text21);
        mXytsFyMerchantText19 = (EditText) findViewById(R.id.xyts_fy_merchant_text19);
        mXytsFyMerchantPreservation = (Button) findViewById(R.id.xyts_fy_merchant_preservation);
        mXytsFyMerchantSubmit = (Button) findViewById(R.id.xyts_fy_merchant_submit);
        // The filter returns "" to drop an inserted chunk that contains any character from the
        // class, and null to accept the chunk unchanged. A paste of "AB#12" is dropped whole, not
        // reduced to "AB12".
        InputFilter mCharFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int i, int i2, Spanned spanned, int i3, int i4) {
                // 过滤非法字符（可以自己添加或删除）
                Pattern pt = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                // The pattern is compiled again on every keystroke or paste.
                Matcher m = pt.matcher(source.toString());
                if (m.find()) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        // This filter stays in effect only until setType runs, because setType replaces the filter
        // array with a length filter alone.
        mXytsFyMerchantText2.getLeftEdittext().setFilters(new InputFilter[]{mCharFilter});
        mXytsFyMerchantLinear11 = (LinearLayout) findViewById(R.id.xyts_fy_merchant_linear11);
        mXytsFyMerchantText22 = (MerchantSelectView) findViewById(R.id.xyts_fy_merchant_text22);
        mXytsOneTxt = (TextView) findViewById(R.id.xyts_one_txt);
        mXytsLinearOneView = findViewById(R.id.xyts_linear_one_view);
        mXytsTwoText = (TextView) findViewById(R.id.xyts_two_text);
        mXytsLinearTwoView = findViewById(R.id.xyts_linear_two_view);
        mXytsThreeText = (TextView) findViewById(R.id.xyts_three_text);
        mXytsText1 = (TextView) findViewById(R.id.xyts_text_1);
        mXytsText2 = (TextView) findViewById(R.id.xyts_text_2);
        mXytsText3 = (TextView) findViewById(R.id.xyts_text_3);
        mFyMerchantLeftText3 = (TextView) findViewById(R.id.fy_merchant_left_text_3);
        mFyMerchantCheckBoxData3 = (CheckBox) findViewById(R.id.fy_merchant_check_box_data_3);
        mFyMerchantLeftEditTextData3 = (TextView) findViewById(R.id.fy_merchant_left_edit_text_data3);
        mFyMerchantLeftText7 = (TextView) findViewById(R.id.fy_merchant_left_text_7);
        mFyMerchantCheckBoxData7 = (CheckBox) findViewById(R.id.fy_merchant_check_box_data_7);
        mFyMerchantLeftEditTextData7 = (TextView) findViewById(R.id.fy_merchant_left_edit_text_data7);
    }

    /**
     * Returns false with the same toast at the first missing value and true when all pass.
     * Widget-backed fields are refreshed here, while dates, category and region are checked as
     * stored by the pickers or the loader.
     */
    public boolean checkIn() {
        if (TextUtils.isEmpty(subjectType)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // An empty number fails for each of the five type codes; a code outside those five skips
        // this check.
        licenseNo = mXytsFyMerchantText2.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(licenseNo)) {
            if (subjectType.equals("0") || subjectType.equals("1") || subjectType.equals("2")) {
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
        // The licence expiry is checked from the field because it comes from the date picker or
        // the long-term box, not from typed text.
        if (TextUtils.isEmpty(licenseExpireDt)) {
            if (subjectType.equals("0") || subjectType.equals("1") || subjectType.equals("2")) {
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
        // Document start and end dates also come only from the pickers, the long-term box or the
        // loader.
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
        // The founding date and registration address are required for every type except "A", whose
        // rows setType hides and clears.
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
        // The category and region are checked through their name fields, which only the pickers
        // and the loader set; the codes beside them are not checked.
        if (TextUtils.isEmpty(mccName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(countyName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // Reaching here means every field sent by the save request has been refreshed from its
        // widget or was already set by a picker.
        return true;
    }

    /**
     * The picked date is stored in compact form in the field chosen by the view id, while the row
     * shows the dashed text. A view with neither id only has its text updated.
     */
    public void setDate(MerchantSelectView mMerchantSelectView) {
        FyMerchantDatePopupwinod datePopupwinod = new FyMerchantDatePopupwinod(getActivity());
        datePopupwinod.setOnItemClick(new FyMerchantDatePopupwinod.OnItemClick() {
            @Override
            public void onItemClick(String date) {
                // The view id picks the target field, so this method serves both the founding date
                // and the document start date.
                switch (mMerchantSelectView.getId()) {
                    case R.id.xyts_fy_merchant_text10:
                        //成立日期
                        licensePeriodBegin = setDateSplit(date);
                        break;
                    case R.id.xyts_fy_merchant_text6:
                        //开始固定日期
                        docPeriodBegin = setDateSplit(date);
                        break;
                }
                // The text is set after the field so the shown and stored values come from the
                // same pick.
                mMerchantSelectView.setRightText(date);
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(datePopupwinod)
                .show();
    }

    /**
     * Same flow as setDate for plain TextViews, here the licence expiry and document end date
     * rows.
     */
    public void setDateNew(TextView mTextView) {
        FyMerchantDatePopupwinod datePopupwinod = new FyMerchantDatePopupwinod(getActivity());
        datePopupwinod.setOnItemClick(new FyMerchantDatePopupwinod.OnItemClick() {
            @Override
            public void onItemClick(String date) {
                switch (mTextView.getId()) {
                    case R.id.fy_merchant_left_edit_text_data3:
                        //营业执照/三证合一有效期
                        licenseExpireDt = setDateSplit(date);
                        // For type "A" a picked licence expiry is also written to the document end
                        // date and shown in its row, keeping both dates equal.
                        if (subjectType.equals("A")) {
                            docPeriodEnd = licenseExpireDt;
                            mFyMerchantLeftEditTextData7.setText(date);
                        }
                        break;
                    case R.id.fy_merchant_left_edit_text_data7:
                        //证件有效期结束日期
                        docPeriodEnd = setDateSplit(date);
                        break;
                }
                // Setting the text does not uncheck a long-term box; the click listeners stop the
                // picker from opening while a box is checked.
                mTextView.setText(date);
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(datePopupwinod)
                .show();
    }

    /**
     * 商户类型
     */
    public void setType(List<SFRMerchantBean> merchantTypeBeans, MerchantSelectView mTextView) {
        // A new type popup is built on every call with the list passed in, and its listener closes
        // over the row to update.
        SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(), merchantTypeBeans);
        sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
            @Override
            public void submitClickListener(String merchantTypeCode, String merchantType) {
                // The type code is stored before any branch so every check below and later checks
                // in checkIn see the new value.
                subjectType = merchantTypeCode;
                // Types "0", "1", "2" and "B" show the founding date and registration address
                // rows.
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
                // Each branch replaces the number field's filter array, removing the character
                // filter set in initView and keeping only a length cap: 30 characters for licence
                // numbers, 18 for the ID number.
                if (subjectType.equals("0") || subjectType.equals("1") || subjectType.equals("2")) {
                    mXytsFyMerchantText2.getLeftEdittext().setHint("请填写营业执照号码");
                    mXytsFyMerchantText2.getLeftEdittext().setInputType(InputType.TYPE_CLASS_TEXT);
                    mXytsFyMerchantText2.getLeftEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                } else if (subjectType.equals("A")) {
                    mXytsFyMerchantText2.getLeftEdittext().setHint("请填写身份证号码");
                    // TYPE_CLASS_NUMBER brings up a digit keyboard for the ID number.
                    mXytsFyMerchantText2.getLeftEdittext().setInputType(InputType.TYPE_CLASS_NUMBER);
                    mXytsFyMerchantText2.getLeftEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                } else if (subjectType.equals("B")) {
                    mXytsFyMerchantText2.getLeftEdittext().setHint("请填写个体工商户营业执照号码");
                    mXytsFyMerchantText2.getLeftEdittext().setInputType(InputType.TYPE_CLASS_TEXT);
                    mXytsFyMerchantText2.getLeftEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                }
                mTextView.setRightText(merchantType);
            }
        });
        // The popup is shown through XPopup with outside touch, back key and drag closing all
        // disabled.
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(sftMerchantPopupWinod)
                .show();
    }

    /**
     * 商户进件信息
     */
    public void customerIncominSaveFyone(int saveType,
                                         String productCode,
                                         String submitFlag,
                                         String subjectType,
                                         String licenseNo,
                                         String licenseExpireDt,
                                         String idDocName,
                                         String idDocNumber,
                                         String docPeriodBegin,
                                         String docPeriodEnd,
                                         String loginAccount,
                                         String idDocAddress,
                                         String licensePeriodBegin,
                                         String licRegisAddr,
                                         String mchntName,
                                         String mchntShortname,
                                         String merchantName,
                                         String contactName,
                                         String contactPhone,
                                         String contactIdDocNumber,
                                         String contactEmail,
                                         String storeAddress,
                                         String contactMobile,
                                         String mccName,
                                         String mcc,
                                         String cityName,
                                         String cityCd,
                                         String countyCd,
                                         String countyName
    ) {
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // widgets can be updated inside them. The response is mapped to a String before the
        // success callback.
        addSubscribe(XytsApi().customerIncominSaveFyOne(
                productCode, flowNo, submitFlag, subjectType,
                licenseNo, licenseExpireDt, idDocName,
                idDocNumber, docPeriodBegin, docPeriodEnd,
                loginAccount, idDocAddress, licensePeriodBegin,
                licRegisAddr, mchntName, mchntShortname,
                merchantName, contactName, contactPhone,
                contactIdDocNumber, contactEmail, storeAddress,
                contactMobile, mccName, mcc, cityName, cityCd,
                countyCd, countyName)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String merchant_base_info) throws Exception {
                        // The response body is only logged; what follows depends on saveType
                        // alone.
                        Log.e("one", merchant_base_info);
                        dismissSimpleLoading();
                        // saveType 2 (save) shows the confirmation popup and stays on the screen;
                        // any other value, here 1 from submit, loads the flag-2 detail, which
                        // leaves the screen.
                        if (saveType == 2) {
                            showPreservation();
                        } else {
                            // The indicator is shown again because getIncominDetailTwo dismisses
                            // it in its own callbacks.
                            showSimpleLoading();
                            getIncominDetailTwo(2, flowNo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the indicator is closed and the shared exception handler gets
                        // the screen's error string resource.
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                })
        );
    }

    public void getIncominDetailOne(int flag, String flowNo) {
        // Flag 1 fetches the base-information detail that prefills this form; the JSON string is
        // parsed into FYMerchantNew.
        addSubscribe(XytsApi().getIncominDetail(flag, flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String merchant_base_info) throws Exception {
                        Log.e("new", merchant_base_info);
                        dismissSimpleLoading();
                        // A TypeToken is used for the target type, which for a plain class gives
                        // the same result as passing the class.
                        FYMerchantNew fyMerchantNew = new Gson().fromJson(merchant_base_info, new TypeToken<FYMerchantNew>() {
                        }.getType());
                        // The type code is taken from the record and its label shown in the type
                        // row through the switch below.
                        if (fyMerchantNew != null) {
                            subjectType = fyMerchantNew.getSubjectType();
                            //判断进件商户类型
                            if (subjectType.equals("0") || subjectType.equals("1") || subjectType.equals("1")) {
                                mXytsFyMerchantText10.setVisibility(View.VISIBLE);
                                mXytsFyMerchantLinear11.setVisibility(View.VISIBLE);
                            }
                            switch (subjectType) {
                                case "0":
                                    mXytsFyMerchantText1.setRightText("企业商户：营业执照");
                                    break;
                                case "1":
                                    mXytsFyMerchantText1.setRightText("企业商户：三证合一");
                                    break;
                                case "2":
                                    mXytsFyMerchantText1.setRightText("事业单位");
                                    break;
                                case "A":
                                    mXytsFyMerchantText1.setRightText("小微商户：身份证");
                                    break;
                                case "B":
                                    mXytsFyMerchantText1.setRightText("个体户工商户");
                                    break;
                            }
                        }
                        // A null record leaves the form blank and the type row clickable.
                        if (fyMerchantNew == null) {
                            return;
                        }
                        // Once a record loads, the type row is made not clickable. Only the hint
                        // is changed here, so the character filter from initView stays on the
                        // number field.
                        mXytsFyMerchantText1.setClickable(false);
                        if (subjectType.equals("0") || subjectType.equals("1") || subjectType.equals("2")) {
                            mXytsFyMerchantText2.getLeftEdittext().setHint("请填写营业执照号码");
                        } else if (subjectType.equals("A")) {
                            mXytsFyMerchantText2.getLeftEdittext().setHint("请填写身份证号码");
                        } else if (subjectType.equals("B")) {
                            mXytsFyMerchantText2.getLeftEdittext().setHint("请填写个体工商户营业执照号码");
                        }
                        // Filling this field fires its watcher. For type "A" the copy into the ID
                        // and contact ID fields is then overwritten by the stored values set a few
                        // steps later, because those setText calls come after this one.
                        mXytsFyMerchantText2.getLeftEdittext().setText(fyMerchantNew.getLicenseNo());
                        // The stored expiry is compared with "20991231" to decide whether the
                        // long-term box starts checked; any other value is shown through
                        // setDatesubstring.
                        licenseExpireDt = fyMerchantNew.getLicenseExpireDt();
                        if (fyMerchantNew.getLicenseExpireDt().equals("20991231")) {
                            mFyMerchantCheckBoxData3.setChecked(true);
                            mFyMerchantLeftEditTextData3.setClickable(false);
                        } else {
                            mFyMerchantLeftEditTextData3.setText(setDatesubstring(fyMerchantNew.getLicenseExpireDt()));
                            mFyMerchantLeftEditTextData3.setClickable(true);
                        }
                        idDocName = fyMerchantNew.getIdDocName();
                        mXytsFyMerchantText4.getLeftEdittext().setText(fyMerchantNew.getIdDocName());
                        // Of the fields checkIn also reads from widgets, only idDocName and
                        // merchantName are also copied to their fields here; checkIn fills the
                        // rest from the widgets before a save.
                        mXytsFyMerchantText5.getLeftEdittext().setText(fyMerchantNew.getIdDocNumber());
                        docPeriodBegin = fyMerchantNew.getDocPeriodBegin();
                        mXytsFyMerchantText6.setRightText(setDatesubstring(fyMerchantNew.getDocPeriodBegin()));
                        docPeriodEnd = fyMerchantNew.getDocPeriodEnd();
                        if (fyMerchantNew.getDocPeriodEnd().equals("20991231")) {
                            mFyMerchantCheckBoxData7.setChecked(true);
                            mFyMerchantLeftEditTextData7.setClickable(false);
                        } else {
                            mFyMerchantLeftEditTextData7.setText(setDatesubstring(fyMerchantNew.getDocPeriodEnd()));
                            mFyMerchantLeftEditTextData7.setClickable(true);
                        }
                        mXytsFyMerchantText8.getLeftEdittext().setText(fyMerchantNew.getLoginAccount());
                        mXytsFyMerchantText9.setText(fyMerchantNew.getIdDocAddress());
                        licensePeriodBegin = fyMerchantNew.getLicensePeriodBegin();
                        // setDatesubstring is given the stored founding date even when the row is
                        // hidden for type "A".
                        mXytsFyMerchantText10.setRightText(setDatesubstring(fyMerchantNew.getLicensePeriodBegin()));
                        mXytsFyMerchantText11.setText(fyMerchantNew.getLicRegisAddr());
                        mXytsFyMerchantText12.getLeftEdittext().setText(fyMerchantNew.getMchntName());
                        mXytsFyMerchantText13.getLeftEdittext().setText(fyMerchantNew.getMchntShortname());
                        merchantName = fyMerchantNew.getMerchantName();
                        mXytsFyMerchantText14.getLeftEdittext().setText(fyMerchantNew.getMerchantName());
                        mXytsFyMerchantText15.getLeftEdittext().setText(fyMerchantNew.getContactName());
                        mXytsFyMerchantText16.getLeftEdittext().setText(fyMerchantNew.getContactPhone());
                        mXytsFyMerchantText17.getLeftEdittext().setText(fyMerchantNew.getContactEmail());
                        mXytsFyMerchantText18.getLeftEdittext().setText(fyMerchantNew.getContactIdDocNumber());
                        mXytsFyMerchantText19.setText(fyMerchantNew.getStoreAddress());
                        mXytsFyMerchantText20.getLeftEdittext().setText(fyMerchantNew.getContactMobile());
                        // The category and region codes and names go straight into the fields, so
                        // checkIn passes those checks without reopening the pickers.
                        mcc = fyMerchantNew.getMcc();
                        mccName = fyMerchantNew.getMccName();
                        mXytsFyMerchantText21.setRightText(fyMerchantNew.getMccName());
                        cityCd = fyMerchantNew.getCityCd();
                        cityName = fyMerchantNew.getCityName();
                        countyCd = fyMerchantNew.getCountyCd();
                        countyName = fyMerchantNew.getCountyName();
                        mXytsFyMerchantText22.setRightText(fyMerchantNew.getCountyName());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                })
        );
    }


    /**
     * Flag 2 fetches the settlement detail after a successful submit. An empty bank account type
     * opens FYSettlementActivity, otherwise FYSettlementNewActivity, and this screen finishes in
     * both cases.
     */
    public void getIncominDetailTwo(int flag, String flowNo) {
        addSubscribe(XytsApi().getIncominDetail(flag, flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String merchant_bank_info) throws Exception {
                        Log.e("new", merchant_bank_info);
                        dismissSimpleLoading();
                        FYMerchantNew fyMerchantNew = new Gson().fromJson(merchant_bank_info, new TypeToken<FYMerchantNew>() {
                        }.getType());
                        if (fyMerchantNew != null) {
                            // The merchant name extra is sent only on this branch;
                            // FYSettlementNewActivity gets type, names, product code and flow
                            // number without it.
                            if (TextUtils.isEmpty(fyMerchantNew.getBankAccountType())) {
                                Intent intent = new Intent(getActivity(), FYSettlementActivity.class);
                                intent.putExtra("subjectType", subjectType);
                                intent.putExtra("mchntName", mchntName);
                                intent.putExtra("idDocName", idDocName);
                                intent.putExtra("merchantName", merchantName);
                                intent.putExtra("productCode", productCode);
                                intent.putExtra("flowNo", flowNo);
                                startActivity(intent);
                                // finish closes this screen so back navigation does not return to
                                // the submitted form; a null record leaves the screen open.
                                finish();
                            } else {
                                Intent intent = new Intent(getActivity(), FYSettlementNewActivity.class);
                                intent.putExtra("subjectType", subjectType);
                                intent.putExtra("idDocName", idDocName);
                                intent.putExtra("merchantName", merchantName);
                                intent.putExtra("productCode", productCode);
                                intent.putExtra("flowNo", flowNo);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                })
        );
    }


    /**
     * 保存进度弹出框
     */
    public void showPreservation() {
        // The popup's only listener action is to close itself, and like the others it ignores
        // outside touches, back presses and drag.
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

    /*
     *日期转换
     */
    public String setDateSplit(String date) {
        // Joins the parts of a dashed date with the separators removed: "1234-56-78" becomes
        // "12345678". Null or empty input gives null, not "".
        StringBuffer bu = new StringBuffer();
        bu.delete(0, bu.length());
        bu.setLength(0);
        String newDate = null;
        if (!TextUtils.isEmpty(date)) {
            // A string without dashes passes through unchanged as a single part.
            String[] sDate = date.split("-");
            for (int i = 0; i < sDate.length; i++) {
                bu.append(sDate[i]);
            }
            newDate = bu.toString();
        }
        return newDate;
    }

    /*
     *日期转换
     */
    public String setDatesubstring(String date) {
        // Inverse of setDateSplit: "12345678" becomes "1234-56-78". Non-empty input needs at least
        // eight characters, or substring throws StringIndexOutOfBoundsException; characters past
        // the eighth are dropped.
        String newDate = null;
        // Null or empty input gives null, which the loader then passes to setText or setRightText.
        if (!TextUtils.isEmpty(date)) {
            String year = date.substring(0, 4);
            String month = date.substring(4, 6);
            String day = date.substring(6, 8);
            newDate = year + "-" + month + "-" + day;
            Log.e("newDate", year + "-" + month + "-" + day);
        }
        return newDate;
    }
}
