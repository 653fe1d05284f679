/*
 * Collects merchant onboarding details in one form, saves them through a network call, and moves
 * on to the settlement screen. Subject type, business category and all dates come from popups,
 * whose listeners write straight into the String fields. Typed fields are copied into their String
 * fields only by checkIn, so checkIn must pass before any save call. Both buttons send the same
 * fields to customerIncominSaveOne, which stores the returned flow number in flowNo. The type
 * argument then picks the result: stay and show a saved popup, or open SfTSettlementActivity and
 * finish. Once flowNo is set, Submit skips the network call.
 */
package com.quasavik.easybuy.activity.merchant_incoming.sft;

import android.app.Activity;
import android.content.Intent;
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
import com.quasavik.easybuy.bean.SFTMerchantNewBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.MerchantDateTextView;
import com.quasavik.easybuy.wiget.MerchantTextView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantDatePopupwinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantOneCategoryPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantSavePreservationPopupWinod;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.XPopup;

public class SFTMerchantActivity extends BaseSwipeActivity {

    /**
     * Views are numbered by position in the layout. Those backed by popups (1, 3, 11, 12, 16, 17)
     * show a label or date, while their real value lives in the matching String field.
     */
    private MerchantTextView mXytsMerchantText1;//主体类型
    private MerchantTextView mXytsMerchantText2;
    private MerchantTextView mXytsMerchantText3;//经营类目
    private MerchantTextView mXytsMerchantText4;
    private MerchantTextView mXytsMerchantText5;
    private MerchantTextView mXytsMerchantText6;//邮箱
    private MerchantTextView mXytsMerchantText7;
    private MerchantTextView mXytsMerchantText8;//法人姓名
    private MerchantTextView mXytsMerchantText9;//法人证件号码
    private MerchantTextView mXytsMerchantText10;
    private MerchantTextView mXytsMerchantText11;//证件开始时间
    /**
     * Both end-date rows use MerchantDateTextView, which adds a checkbox beside the edit text; a
     * checked box stands for an open-ended period.
     */
    private MerchantDateTextView mXytsMerchantText12;//证件到期日期
    private EditText mXytsMerchantText13;//法人联系地址
    private MerchantTextView mXytsMerchantText14;//营业执照名称
    private MerchantTextView mXytsMerchantText15;//营业执照号码
    private MerchantTextView mXytsMerchantText16;//营业执照开始时间
    private MerchantDateTextView mXytsMerchantText17;//营业执照结束时间
    /**
     * Preservation saves with type 2 and stays on this screen; Submit saves with type 1 and then
     * leaves.
     */
    private Button mXytsSftMerchantPreservation;//保存
    private Button mXytsSftMerchantSubmit;
    private MerchantTextView mXytsMerchantText18;
    private XytsSimpleToolBar mXytsSftMerchantToolber;
    /**
     * Hidden and shown together with the four licence rows whenever the subject type changes.
     */
    private TextView mXytsSftMerchantLinear;
    /**
     * Created on the first category click and reused after that, so its listener is attached only
     * once.
     */
    private SFTMerchantOneCategoryPopupWinod sftMerchantOneCategoryPopupWinod;
    private String productCode;

    /**
     * Every field starts as "" so that TextUtils.isEmpty in checkIn treats an untouched value as
     * missing. subjectType, industryCode, mccName and the four dates are set only by popup or
     * checkbox listeners; the rest are overwritten from their views by checkIn.
     */
    private String subjectType = "";//主体类型

    /**
     * Set together with mccName from the category popup. checkIn has no check for either, so they
     * reach the save call exactly as they are.
     */
    private String industryCode = "";

    private String enterprisePhone = "";

    private String userName = "";

    private String userPhone = "";

    private String userEmil = "";//邮箱

    private String userId = "";

    private String terminalNumber = "";

    private String legalPersonUserName = "";//法人姓名

    private String legalPersonUserId = "";//法人证件号码

    private String legalPersonUserAddress = "";//法人联系地址

    private String licenseName = "";//营业执照名称

    private String licensNumber = "";//营业执照号码

    private String mccName = "";

    private String docPeriodBegin = "";//证件开始时间

    /**
     * Holds either a picked date or the fixed value "2099-12-31" set by the row 12 checkbox;
     * picking a date later replaces the fixed value.
     */
    private String docPeriodEnd = "";//证件到期时间

    private String licensePeriodBegin = "";//营业执照开始时间

    private String licensePeriodEnd = "";//营业执照结束时间

    /**
     * Null until a save succeeds. After that, Submit opens the settlement screen with this value
     * and makes no new request.
     */
    private String flowNo;//流水号

    /**
     * The "productCode" extra key must match the key read in initEndOfOnCreate, or productCode
     * stays null and that null goes to the API.
     */
    public static void start(Activity activity, String productCode) {
        Intent intent = new Intent(activity, SFTMerchantActivity.class);
        intent.putExtra("productCode", productCode);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_s_f_t_merchant;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        // Applies light status bar mode after the base setup has run.
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        // initView must run before any listener is attached, because every listener below
        // dereferences the view fields it fills.
        super.initEndOfOnCreate(savedInstanceState);
        initView();
        // productCode comes only from the launching intent. It is passed on to the save call and to
        // the settlement screen.
        productCode = getIntent().getStringExtra("productCode");
        setToolBarLeftBackClickListener(mXytsSftMerchantToolber);
        // Offers three fixed code/label pairs. The code goes into subjectType and the label is
        // shown, so checkIn and the licence rule compare against these codes.
        mXytsMerchantText1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                List<SFRMerchantBean> list = new ArrayList<>();
                list.add(new SFRMerchantBean("ENTERPRISE", "企业"));
                list.add(new SFRMerchantBean("INDIVIDUAL", "个体工商户"));
                list.add(new SFRMerchantBean("PERSONAL", "小微商户"));
                SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(), list);
                sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String name) {
                        subjectType = code;
                        mXytsMerchantText1.getLeftEdittext().setText(name);
                        // Licence rows apply only to ENTERPRISE and INDIVIDUAL. For PERSONAL both
                        // the fields and the views are cleared, so licence data entered earlier is
                        // not sent. For example, ENTERPRISE with a licence name filled in, then
                        // PERSONAL, sends licenseName "".
                        if (code.equals("ENTERPRISE") || code.equals("INDIVIDUAL")) {
                            mXytsMerchantText14.setVisibility(View.VISIBLE);
                            mXytsMerchantText15.setVisibility(View.VISIBLE);
                            mXytsMerchantText16.setVisibility(View.VISIBLE);
                            mXytsMerchantText17.setVisibility(View.VISIBLE);
                            mXytsSftMerchantLinear.setVisibility(View.VISIBLE);
                        } else {
                            licenseName = "";
                            licensNumber = "";
                            licensePeriodBegin = "";
                            licensePeriodEnd = "";
                            mXytsMerchantText14.getLeftEdittext().setText("");
                            mXytsMerchantText15.getLeftEdittext().setText("");
                            mXytsMerchantText16.getLeftEdittext().setText("");
                            mXytsMerchantText17.getLeftEdittext().setText("");
                            mXytsMerchantText14.setVisibility(View.GONE);
                            mXytsMerchantText15.setVisibility(View.GONE);
                            mXytsMerchantText16.setVisibility(View.GONE);
                            mXytsMerchantText17.setVisibility(View.GONE);
                            mXytsSftMerchantLinear.setVisibility(View.GONE);
                        }
                    }
                });
                // With outside touch, back press and drag all turned off, the popup closes only
                // through its own controls.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantPopupWinod)
                        .show();
            }
        });
        mXytsMerchantText3.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Only the first click builds the popup; later clicks show the same instance
                // again.
                if (sftMerchantOneCategoryPopupWinod == null) {
                    sftMerchantOneCategoryPopupWinod = new SFTMerchantOneCategoryPopupWinod(getActivity());
                    sftMerchantOneCategoryPopupWinod.setOnItemClickListener(new SFTMerchantOneCategoryPopupWinod.ItemClickListener() {
                        @Override
                        public void twosubmitClickListener(String code, String name) {
                            industryCode = code;
                            mccName = name;
                            mXytsMerchantText3.getLeftEdittext().setText(mccName);
                        }
                    });
                }
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantOneCategoryPopupWinod)
                        .show();
            }
        });
        // Row 11 is a plain MerchantTextView, so the whole row opens the picker, and setDate maps
        // its ID to docPeriodBegin.
        mXytsMerchantText11.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                setDate(mXytsMerchantText11);
            }
        });
        // On a MerchantDateTextView the listener sits on the inner edit text, keeping taps on the
        // checkbox separate from opening the date picker.
        mXytsMerchantText12.getLeftEdittext().setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                setDateNew(mXytsMerchantText12);
            }
        });
        // The CheckBox toggles before onClick runs, so isChecked gives the new state. Checked sets
        // the fixed end date and clears the text. Unchecked empties docPeriodEnd, so checkIn fails
        // until a date is picked.
        mXytsMerchantText12.getMerchantCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mXytsMerchantText12.getMerchantCheckBox().isChecked()) {
                    docPeriodEnd = "2099-12-31";
                    mXytsMerchantText12.getLeftEdittext().setText("");
                    mXytsMerchantText12.setEditCheck(false);
                } else {
                    docPeriodEnd = "";
                    mXytsMerchantText12.setEditCheck(true);
                }
            }
        });

        // Row 16 sets licensePeriodBegin through the same setDate mapping as row 11.
        mXytsMerchantText16.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                setDate(mXytsMerchantText16);
            }
        });
        mXytsMerchantText17.getLeftEdittext().setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                setDateNew(mXytsMerchantText17);
            }
        });
        // Mirrors the row 12 checkbox for licensePeriodEnd. It takes effect only when the licence
        // rows apply to the current subject type.
        mXytsMerchantText17.getMerchantCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mXytsMerchantText17.getMerchantCheckBox().isChecked()) {
                    licensePeriodEnd = "2099-12-31";
                    mXytsMerchantText17.setEditCheck(false);
                    mXytsMerchantText17.getLeftEdittext().setText("");
                } else {
                    mXytsMerchantText17.setEditCheck(true);
                    licensePeriodEnd = "";
                }
            }
        });
        // checkIn both validates and copies the typed values into the fields passed below, which
        // is why it runs first.
        mXytsSftMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (checkIn()) {
                    // With no flow number yet, a type 1 save is made. The loading dialog shown
                    // here is dismissed in both callbacks of customerIncominSaveOne.
                    if (TextUtils.isEmpty(flowNo)) {
                        showSimpleLoading();
                        customerIncominSaveOne(1, "FALSE", terminalNumber, subjectType, enterprisePhone, mccName, industryCode, userName, userPhone, userEmil, userId, legalPersonUserName, legalPersonUserId, legalPersonUserAddress, docPeriodBegin, docPeriodEnd, licenseName, licensNumber, licensePeriodBegin, licensePeriodEnd);
                    } else {
                        // Reached after an earlier save has stored flowNo. The current subjectType
                        // is passed on, so changes made since that save are not sent to the server
                        // here.
                        Intent intent = new Intent(getActivity(), SfTSettlementActivity.class);
                        intent.putExtra("subjectType", subjectType);
                        intent.putExtra("productCode", productCode);
                        intent.putExtra("flowNo", flowNo);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        // Every tap makes a new type 2 request, even when flowNo is already set. On success flowNo
        // is overwritten with the new response.
        mXytsSftMerchantPreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (checkIn()) {
                    showSimpleLoading();
                    customerIncominSaveOne(2, "FALSE", terminalNumber, subjectType, enterprisePhone, mccName, industryCode, userName, userPhone, userEmil, userId, legalPersonUserName, legalPersonUserId, legalPersonUserAddress, docPeriodBegin, docPeriodEnd, licenseName, licensNumber, licensePeriodBegin, licensePeriodEnd);
                }
            }
        });
    }

    /**
     * Each cast must match the view type in the layout; row 13 is a plain EditText, so checkIn
     * reads it with getText directly rather than through getLeftEdittext.
     */
    private void initView() {
        mXytsMerchantText1 = (MerchantTextView) findViewById(R.id.xyts_merchant_text1);
        mXytsMerchantText2 = (MerchantTextView) findViewById(R.id.xyts_merchant_text2);
        mXytsMerchantText3 = (MerchantTextView) findViewById(R.id.xyts_merchant_text3);
        mXytsMerchantText4 = (MerchantTextView) findViewById(R.id.xyts_merchant_text4);
        mXytsMerchantText5 = (MerchantTextView) findViewById(R.id.xyts_merchant_text5);
        mXytsMerchantText6 = (MerchantTextView) findViewById(R.id.xyts_merchant_text6);
        mXytsMerchantText7 = (MerchantTextView) findViewById(R.id.xyts_merchant_text7);
        mXytsMerchantText8 = (MerchantTextView) findViewById(R.id.xyts_merchant_text8);
        mXytsMerchantText9 = (MerchantTextView) findViewById(R.id.xyts_merchant_text9);
        mXytsMerchantText10 = (MerchantTextView) findViewById(R.id.xyts_merchant_text10);
        mXytsMerchantText11 = (MerchantTextView) findViewById(R.id.xyts_merchant_text11);
        mXytsMerchantText12 = (MerchantDateTextView) findViewById(R.id.xyts_merchant_text12);
        mXytsMerchantText13 = (EditText) findViewById(R.id.xyts_merchant_text13);
        mXytsMerchantText14 = (MerchantTextView) findViewById(R.id.xyts_merchant_text14);
        mXytsMerchantText15 = (MerchantTextView) findViewById(R.id.xyts_merchant_text15);
        mXytsMerchantText16 = (MerchantTextView) findViewById(R.id.xyts_merchant_text16);
        mXytsMerchantText17 = (MerchantDateTextView) findViewById(R.id.xyts_merchant_text17);
        mXytsSftMerchantPreservation = (Button) findViewById(R.id.xyts_sft_merchant_preservation);
        mXytsSftMerchantSubmit = (Button) findViewById(R.id.xyts_sft_merchant_submit);
        mXytsMerchantText18 = (MerchantTextView) findViewById(R.id.xyts_merchant_text18);
        mXytsSftMerchantToolber = (XytsSimpleToolBar) findViewById(R.id.xyts_sft_merchant_toolber);
        mXytsSftMerchantLinear = (TextView) findViewById(R.id.xyts_sft_merchant_linear);
    }

    /**
     * 判断信息是否填写完整
     */
    public boolean checkIn() {
        if (TextUtils.isEmpty(subjectType)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        enterprisePhone = mXytsMerchantText2.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(enterprisePhone)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        userName = mXytsMerchantText4.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        userPhone = mXytsMerchantText5.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(userPhone)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        userEmil = mXytsMerchantText6.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(userEmil)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        userId = mXytsMerchantText7.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(userId)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        terminalNumber = mXytsMerchantText18.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(terminalNumber)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        legalPersonUserName = mXytsMerchantText8.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(legalPersonUserName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        legalPersonUserId = mXytsMerchantText9.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(legalPersonUserId)) {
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
        legalPersonUserAddress = mXytsMerchantText13.getText().toString();
        if (TextUtils.isEmpty(legalPersonUserAddress)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // Licence values are required only for the two subject types that show the licence rows;
        // PERSONAL returns true without them.
        if (subjectType.equals("ENTERPRISE") || subjectType.equals("INDIVIDUAL")) {
            licenseName = mXytsMerchantText14.getLeftEdittext().getText().toString();
            if (TextUtils.isEmpty(licenseName)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            licensNumber = mXytsMerchantText15.getLeftEdittext().getText().toString();
            if (TextUtils.isEmpty(licensNumber)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            if (TextUtils.isEmpty(licensePeriodBegin)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            if (TextUtils.isEmpty(licensePeriodEnd)) {
                showToast("信息不全，请完善信息");
                return false;
            }
        }
        return true;
    }

    /**
     * Opens a date popup for the given row. On selection, the row's view ID decides which date
     * field receives the string, and the same string is shown in the row. A row whose ID is not
     * listed still shows the date but changes no field.
     */
    public void setDate(MerchantTextView textView) {
        SFTMerchantDatePopupwinod popupwinod = new SFTMerchantDatePopupwinod(getActivity());
        popupwinod.setOnItemClick(new SFTMerchantDatePopupwinod.OnItemClick() {
            @Override
            public void onItemClick(String date) {
                // setDate and setDateNew share one ID-to-field mapping, so a picker opened from
                // either writes the same field for the same row.
                switch (textView.getId()) {
                    case R.id.xyts_merchant_text11:
                        docPeriodBegin = date;
                        break;
                    case R.id.xyts_merchant_text12:
                        docPeriodEnd = date;
                        break;
                    case R.id.xyts_merchant_text16:
                        licensePeriodBegin = date;
                        break;
                    case R.id.xyts_merchant_text17:
                        licensePeriodEnd = date;
                        break;
                    default:
                        break;
                }
                textView.getLeftEdittext().setText(date);
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(popupwinod)
                .show();
    }

    /**
     * Same picker and mapping as setDate, but for MerchantDateTextView rows 12 and 17. Picking a
     * date replaces the fixed "2099-12-31" value in the field.
     */
    public void setDateNew(MerchantDateTextView textView) {
        SFTMerchantDatePopupwinod popupwinod = new SFTMerchantDatePopupwinod(getActivity());
        popupwinod.setOnItemClick(new SFTMerchantDatePopupwinod.OnItemClick() {
            @Override
            public void onItemClick(String date) {
                switch (textView.getId()) {
                    case R.id.xyts_merchant_text11:
                        docPeriodBegin = date;
                        break;
                    case R.id.xyts_merchant_text12:
                        docPeriodEnd = date;
                        break;
                    case R.id.xyts_merchant_text16:
                        licensePeriodBegin = date;
                        break;
                    case R.id.xyts_merchant_text17:
                        licensePeriodEnd = date;
                        break;
                    default:
                        break;
                }
                textView.getLeftEdittext().setText(date);
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(popupwinod)
                .show();
    }


    /**
     * Forwards every argument, plus the productCode field, to the API. type is not sent; it only
     * decides what happens on success. The response is reduced to a String by XytsResponseFunction
     * and requested on the io scheduler. Both callbacks are delivered on the main thread so they
     * can update views, and the subscription is handed to addSubscribe.
     */
    public void customerIncominSaveOne(int type, String flag, String terminalNo, String subjectType, String enterprisePhone, String mccName, String industryCode, String userName, String userPhone, String userEmil, String userId, String legalPersonUserName, String legalPersonUserId, String legalPersonUserAddress, String docPeriodBegin, String docPeriodEnd, String licenseName, String licensNumber, String licensePeriodBegin, String licensePeriodEnd) {
        addSubscribe(XytsApi().customerIncominSaveOne(productCode, flag, terminalNo, subjectType, enterprisePhone, mccName, industryCode, userName, userPhone, userEmil, userId, legalPersonUserName, legalPersonUserId, legalPersonUserAddress, docPeriodBegin, docPeriodEnd, licenseName, licensNumber, licensePeriodBegin, licensePeriodEnd)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The response string is taken as the flow number, and the later
                        // settlement launch and the Submit shortcut rely on it.
                        Log.e("two", s);
                        dismissSimpleLoading();
                        flowNo = s;
                        // Type 2 comes only from the Preservation button, and type 1 only from
                        // Submit.
                        if (type == 2) {
                            showPreservation();
                        } else {
                            Intent intent = new Intent(getActivity(), SfTSettlementActivity.class);
                            // The qualified this reads the field subjectType, not the shadowing
                            // parameter. Both hold the same value only because every caller passes
                            // the field.
                            intent.putExtra("subjectType", SFTMerchantActivity.this.subjectType);
                            intent.putExtra("productCode", productCode);
                            intent.putExtra("flowNo", flowNo);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("two", "" + throwable);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * Shows a confirmation popup that can be closed only by its own confirm action, which just
     * dismisses it; the activity and its fields stay as they are.
     */
    public void showPreservation() {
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
     * Requests merchant details for a type and flow number, then parses the response string with
     * Gson into SFTMerchantNewBean. The success callback dismisses the loading dialog, so a caller
     * is expected to have shown it first.
     */
    public void getIncominDetail(int type, String flowNo) {
        addSubscribe(XytsApi().getIncominDetail(type, flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("new", s);
                        dismissSimpleLoading();
                        Gson gson = new Gson();
                        SFTMerchantNewBean sftMerchantNewBean = gson.fromJson(s, new TypeToken<SFTMerchantNewBean>() {
                        }.getType());
                        // The null check covers Gson returning null for a response string that
                        // holds no JSON value.
                        if (sftMerchantNewBean != null) {
                            if (!TextUtils.isEmpty(sftMerchantNewBean.getSubjectType())) {

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure handling is the same as in customerIncominSaveOne: log, dismiss
                        // the loading dialog, then let AppUtil.dealException report the error.
                        Log.e("throwable", "" + throwable);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }
}
