/*
 * Collects merchant onboarding details, prefilled from a stored record, and sends them back either
 * as a save or as a submit that leads to a settlement screen. start() passes productCode and
 * flowNo as extras, and initEndOfOnCreate reads them, wires the row listeners and calls
 * getIncominDetail(1, flowNo) to fill the views. Popups and checkboxes write the subject type,
 * category and period dates into String fields, while checkIn copies the other row texts into
 * fields only when a button is pressed. On success, customerIncominSaveOne either shows a
 * confirmation popup or calls getIncominDetail(flowNo), which opens one of two settlement
 * activities and finishes this one.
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

/**
 * Screen logic runs from the base-class hooks initInOnCreate and initEndOfOnCreate rather than
 * from onCreate directly, and the layout comes from getContentViewId. Each of the three network
 * calls goes through addSubscribe on XytsApi(), and each one dismisses the shared simple loading
 * indicator in both its success and its error callback.
 */
public class SFTMerchantNewActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsSftMerchantToolber;
    private MerchantTextView mXytsMerchantText1;
    private MerchantTextView mXytsMerchantText2;
    private MerchantTextView mXytsMerchantText3;
    private MerchantTextView mXytsMerchantText4;
    private MerchantTextView mXytsMerchantText5;
    private MerchantTextView mXytsMerchantText6;
    private MerchantTextView mXytsMerchantText7;
    private MerchantTextView mXytsMerchantText8;
    private MerchantTextView mXytsMerchantText9;
    private MerchantTextView mXytsMerchantText10;
    private MerchantTextView mXytsMerchantText11;
    /**
     * A row type that carries both a date text and a checkbox, reached through getLeftEdittext()
     * and getMerchantCheckBox(); the identity document end row uses it, and so does the licence
     * end row below.
     */
    private MerchantDateTextView mXytsMerchantText12;
    /**
     * The address row is a plain EditText, so checkIn reads it with getText() directly instead of
     * through getLeftEdittext().
     */
    private EditText mXytsMerchantText13;
    private MerchantTextView mXytsMerchantText14;
    private MerchantTextView mXytsMerchantText15;
    private MerchantTextView mXytsMerchantText16;
    private MerchantDateTextView mXytsMerchantText17;
    private Button mXytsSftMerchantPreservation;
    private Button mXytsSftMerchantSubmit;
    private MerchantTextView mXytsMerchantText18;
    /**
     * Created the first time the category row is clicked and then kept, so its listener is
     * attached once and every later click reopens the same popup instance.
     */
    private SFTMerchantOneCategoryPopupWinod sftMerchantOneCategoryPopupWinod;
    /**
     * Shown and hidden together with the four licence rows, by both the subject popup listener and
     * the record loader.
     */
    private TextView mXytsSftMerchantLinear;
    /**
     * subjectType, industryCode, mccName and the four period fields are set by popups, checkboxes or the
     * loaded record; checkIn never reads them from views. The other strings are overwritten on
     * every checkIn call. An empty string means not set.
     */
    private String subjectType = "";
    private String industryCode = "";
    private String enterprisePhone = "";
    private String userName = "";
    private String userPhone = "";
    private String userEmil = "";
    private String userId = "";
    private String terminalNumber = "";
    private String legalPersonUserName = "";
    private String legalPersonUserId = "";
    private String legalPersonUserAddress = "";
    private String licenseName = "";
    private String licensNumber = "";
    /**
     * productCode and flowNo come from the launching Intent and are not changed afterwards; every
     * request sends flowNo, the save request also sends productCode, and both are forwarded to the
     * settlement screen.
     */
    private String productCode = "";
    private String flowNo = "";
    /**
     * Label shown for the chosen category and sent as mccName, kept alongside industryCode, which
     * is sent as mcc.
     */
    private String mccName = "";


    /**
     * Begin dates are written only by the date popups and the loaded record; the row texts are
     * display copies of these values.
     */
    private String docPeriodBegin = "";

    /**
     * docPeriodEnd also takes the fixed long-term value when its row's checkbox is ticked, and
     * returns to empty when the box is cleared.
     */
    private String docPeriodEnd = "";

    private String licensePeriodBegin = "";

    private String licensePeriodEnd = "";

    /**
     * 打开界面
     */
    public static void start(Activity activity, String productCode, String flowNo) {
        // These extra keys must stay equal to the ones read in initEndOfOnCreate; a mismatch
        // leaves productCode and flowNo null there.
        Intent intent = new Intent(activity, SFTMerchantNewActivity.class);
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
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // initView must run before anything below, because the listener setup and the load
        // callback dereference the row fields it assigns; calling it later would throw
        // NullPointerException on the first row access.
        initView();
        // The extras are read after the views are bound and before the fetch; getStringExtra
        // returns null for an absent extra, so a launch not made through start() sends a null
        // flowNo with the request.
        productCode = getIntent().getStringExtra("productCode");
        flowNo = getIntent().getStringExtra("flowNo");
        setToolBarLeftBackClickListener(mXytsSftMerchantToolber);
        // The loading indicator stays up until either callback of getIncominDetail dismisses it,
        // whether the record arrives or the request fails.
        showSimpleLoading();
        getIncominDetail(1, flowNo);
        //主体选择栏目
        mXytsMerchantText1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The list is rebuilt on each click. The uppercase strings are the codes that the
                // listener below compares and checkIn requires, and the others are the labels
                // written into the row.
                List<SFRMerchantBean> list = new ArrayList<>();
                list.add(new SFRMerchantBean("ENTERPRISE", "企业"));
                list.add(new SFRMerchantBean("INDIVIDUAL", "个体工商户"));
                list.add(new SFRMerchantBean("PERSONAL", "小微商户"));
                SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(), list);
                sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String code, String codeName) {
                        // The code is kept for checkIn and the save request, while only the label
                        // reaches the row text.
                        subjectType = code;
                        mXytsMerchantText1.getLeftEdittext().setText(codeName);
                        // ENTERPRISE and INDIVIDUAL show the four licence rows and their
                        // container; any other code, here only PERSONAL, hides them.
                        if (code.equals("ENTERPRISE")||code.equals("INDIVIDUAL")) {
                            mXytsMerchantText14.setVisibility(View.VISIBLE);
                            mXytsMerchantText15.setVisibility(View.VISIBLE);
                            mXytsMerchantText16.setVisibility(View.VISIBLE);
                            mXytsMerchantText17.setVisibility(View.VISIBLE);
                            mXytsSftMerchantLinear.setVisibility(View.VISIBLE);
                        } else {
                            // Clearing both the licence fields and the row texts keeps a switch
                            // from ENTERPRISE to PERSONAL from sending earlier licence values,
                            // because checkIn no longer reads those rows for PERSONAL and would
                            // pass the old fields on unchanged.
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
                // Outside touches, the back key and dragging are all turned off for this popup;
                // the date, category and confirmation popups are built with the same settings.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(sftMerchantPopupWinod)
                        .show();
            }
        });

        //商户类型查询界面
        mXytsMerchantText3.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Built once and reused, so a category picked earlier changes only when the user
                // picks again; the listener sets the code and the label together, keeping
                // industryCode and mccName in step.
                if (sftMerchantOneCategoryPopupWinod == null) {
                    sftMerchantOneCategoryPopupWinod = new SFTMerchantOneCategoryPopupWinod(getActivity());
                    sftMerchantOneCategoryPopupWinod.setOnItemClickListener(new SFTMerchantOneCategoryPopupWinod.ItemClickListener() {
                        @Override
                        public void twosubmitClickListener(String mcc, String industryCodeName) {
                            industryCode = mcc;
                            mccName = industryCodeName;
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
        //证件有效期开始
        mXytsMerchantText11.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Begin dates go through setDate, which takes a plain MerchantTextView; the end
                // rows, which carry checkboxes, go through setDateNew.
                setDate(mXytsMerchantText11);
            }
        });
        //证件有效期结束
        mXytsMerchantText12.getLeftEdittext().setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The date popup listens on the row's inner text, separately from the checkbox
                // listener attached below.
                setDateNew(mXytsMerchantText12);
            }
        });
        //证件长期有效
        mXytsMerchantText12.getMerchantCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked() already reflects the new state when onClick runs, because a
                // CompoundButton toggles itself before calling its click listener. Ticking sets
                // docPeriodEnd to the fixed value and empties the text.
                if (mXytsMerchantText12.getMerchantCheckBox().isChecked()) {
                    docPeriodEnd = "2099-12-31";
                    mXytsMerchantText12.getLeftEdittext().setText("");
                    mXytsMerchantText12.setEditCheck(false);
                } else {
                    // With the field cleared, checkIn rejects the form until a date is picked
                    // again for this row.
                    docPeriodEnd = "";
                    mXytsMerchantText12.setEditCheck(true);
                }
            }
        });
        //营业执照开始
        mXytsMerchantText16.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                setDate(mXytsMerchantText16);
            }
        });
        //营业执照结束
        mXytsMerchantText17.getLeftEdittext().setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                setDateNew(mXytsMerchantText17);
            }
        });

        mXytsMerchantText17.getMerchantCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the document end row, applied to licensePeriodEnd; unticking does
                // not restore the date that was shown before the box was ticked.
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
        mXytsSftMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // checkIn both validates and refreshes the fields from the views, so it must run
                // before the fields are passed on; when it returns false it has already shown a
                // toast and nothing is sent.
                if (checkIn()) {
                    showSimpleLoading();
                    // The arguments match a 20-string signature by position only. enterprisePhone
                    // goes in as loginAccount, so reordering them here sends
                    // values under the wrong names without any error. processStatus 1 means
                    // submit: on success the record is fetched again and the screen moves on to
                    // settlement.
                    customerIncominSaveOne(1, "FALSE", terminalNumber, subjectType, enterprisePhone, mccName, industryCode, userName, userPhone, userEmil, userId, legalPersonUserName, legalPersonUserId, legalPersonUserAddress, docPeriodBegin, docPeriodEnd, licenseName, licensNumber, licensePeriodBegin, licensePeriodEnd);
                }
            }
        });

        mXytsSftMerchantPreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The values after processStatus are the same as in the submit button, so any
                // change to the parameter list of customerIncominSaveOne has to be made in both
                // calls.
                if (checkIn()) {
                    // processStatus 2 means save only: on success a confirmation popup is shown
                    // and the screen stays open. submitFlag is "FALSE" for both buttons.
                    customerIncominSaveOne(2, "FALSE", terminalNumber, subjectType, enterprisePhone, mccName, industryCode, userName, userPhone, userEmil, userId, legalPersonUserName, legalPersonUserId, legalPersonUserAddress, docPeriodBegin, docPeriodEnd, licenseName, licensNumber, licensePeriodBegin, licensePeriodEnd);

                }
            }
        });

    }

    /**
     * Binds each field to its layout id; each field type must match the view class in the layout,
     * or the generic cast in findViewById throws ClassCastException at the assignment.
     */
    private void initView() {
        mXytsMerchantText1 = findViewById(R.id.xyts_merchant_text1);
        mXytsMerchantText2 = findViewById(R.id.xyts_merchant_text2);
        mXytsMerchantText3 = findViewById(R.id.xyts_merchant_text3);
        mXytsMerchantText4 = findViewById(R.id.xyts_merchant_text4);
        mXytsMerchantText5 = findViewById(R.id.xyts_merchant_text5);
        mXytsMerchantText6 = findViewById(R.id.xyts_merchant_text6);
        mXytsMerchantText7 = findViewById(R.id.xyts_merchant_text7);
        mXytsMerchantText8 = findViewById(R.id.xyts_merchant_text8);
        mXytsMerchantText9 = findViewById(R.id.xyts_merchant_text9);
        mXytsMerchantText10 = findViewById(R.id.xyts_merchant_text10);
        mXytsMerchantText11 = findViewById(R.id.xyts_merchant_text11);
        mXytsMerchantText12 = findViewById(R.id.xyts_merchant_text12);
        mXytsMerchantText13 = findViewById(R.id.xyts_merchant_text13);
        mXytsMerchantText14 = findViewById(R.id.xyts_merchant_text14);
        mXytsMerchantText15 = findViewById(R.id.xyts_merchant_text15);
        mXytsMerchantText16 = findViewById(R.id.xyts_merchant_text16);
        mXytsMerchantText17 = findViewById(R.id.xyts_merchant_text17);
        mXytsSftMerchantPreservation = findViewById(R.id.xyts_sft_merchant_preservation);
        mXytsSftMerchantSubmit = findViewById(R.id.xyts_sft_merchant_submit);
        mXytsMerchantText18 = findViewById(R.id.xyts_merchant_text18);
        mXytsSftMerchantToolber = findViewById(R.id.xyts_sft_merchant_toolber);
        mXytsSftMerchantLinear = findViewById(R.id.xyts_sft_merchant_linear);
    }

    @Override
    public int getContentViewId() {
        // Layout id handed to the base class; initView looks up its ids.
        return R.layout.activity_s_f_t_merchant;
    }

    /**
     * 校验输入框是否为空
     */
    public boolean checkIn() {
        // subjectType comes from the subject popup or the loaded record, never from the row text,
        // so this check passes only after one of those has run.
        if (TextUtils.isEmpty(subjectType)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // Checks run in a fixed order and stop at the first empty value, each showing the same
        // toast. Fields read before that point are overwritten with the current text, and later
        // ones keep their old values: with the contact phone row empty, enterprisePhone and
        // userName are refreshed, while userEmil onward are left as they were.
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

        // Both document dates are taken from fields, not views, so only the popup, the checkbox or
        // the loaded record can fill them; docPeriodEnd is also satisfied by the checkbox's fixed
        // value.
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
        // subjectType is non-null here, since the first check rejects null or empty. Licence fields are
        // required only for ENTERPRISE and INDIVIDUAL, matching the rows shown for those subject
        // types.
        if (subjectType.equals("ENTERPRISE")||subjectType.equals("INDIVIDUAL")) {
            // For these two subject types the licence name and number are read from their rows,
            // and both licence period fields must already be set by the popup, the checkbox or the
            // record.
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

        // Only emptiness is tested for the required values of the chosen subject type; their
        // formats and the order of begin and end dates are not examined.
        return true;
    }

    /**
     * 设置日期
     */
    public void setDate(MerchantTextView textView) {
        // A new popup is created on every call. Its callback maps the row's view id to the
        // matching period field, so one method serves any of the four date rows.
        SFTMerchantDatePopupwinod sftMerchantDatePopupwinod = new SFTMerchantDatePopupwinod(getActivity());
        sftMerchantDatePopupwinod.setOnItemClick(new SFTMerchantDatePopupwinod.OnItemClick() {
            @Override
            public void onItemClick(String date) {
                // An id outside these four cases only updates the row text and stores nothing.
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
                }
                // The text is set after the field, so the row shows the stored value; for example,
                // picking a date on the licence begin row sets licensePeriodBegin and shows the
                // same string in that row.
                textView.getLeftEdittext().setText(date);
            }
        });

        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(sftMerchantDatePopupwinod)
                .show();
    }

    /**
     * 设置日期
     */
    public void setDateNew(MerchantDateTextView textView) {
        // Same id-to-field mapping as setDate, but it takes a MerchantDateTextView so the two rows
        // with checkboxes can be passed in; all four ids are still handled.
        SFTMerchantDatePopupwinod sftMerchantDatePopupwinod = new SFTMerchantDatePopupwinod(getActivity());
        sftMerchantDatePopupwinod.setOnItemClick(new SFTMerchantDatePopupwinod.OnItemClick() {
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
                }
                textView.getLeftEdittext().setText(date);


            }
        });

        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(sftMerchantDatePopupwinod)
                .show();


    }

    /**
     * 获取录入页面的信息
     */
    public void getIncominDetail(int part, String flowNo) {
        // part and flowNo are passed straight to the API. This screen uses 1 to prefill
        // the form, while the one-argument overload uses 2 before navigating. The request runs on
        // the io scheduler and the callbacks run on the main thread, because they update views.
        addSubscribe(XytsApi().getIncominDetail(part, flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   Log.e("new", s);
                                   dismissSimpleLoading();
                                   // The body is parsed into SFTMerchantNewBean with Gson; when
                                   // parsing yields null, nothing is filled in and the loading
                                   // indicator is already gone.
                                   Gson gson = new Gson();
                                   SFTMerchantNewBean sftMerchantNewBean = gson.fromJson(s, new TypeToken<SFTMerchantNewBean>() {
                                   }.getType());
                                   if (sftMerchantNewBean != null) {
                                       // getSubjectType() must not be null here, because switching
                                       // on a null String throws NullPointerException. Any value
                                       // other than the three cases leaves the subject text and
                                       // the licence rows untouched, though subjectType is still set to
                                       // it below.
                                       switch (sftMerchantNewBean.getSubjectType()) {
                                           case "ENTERPRISE":
                                               mXytsMerchantText1.getLeftEdittext().setText("企业");
                                               mXytsMerchantText14.setVisibility(View.VISIBLE);
                                               mXytsMerchantText15.setVisibility(View.VISIBLE);
                                               mXytsMerchantText16.setVisibility(View.VISIBLE);
                                               mXytsMerchantText17.setVisibility(View.VISIBLE);
                                               mXytsSftMerchantLinear.setVisibility(View.VISIBLE);
                                               break;
                                           case "INDIVIDUAL":
                                               mXytsMerchantText1.getLeftEdittext().setText("个体工商户");
                                               mXytsMerchantText14.setVisibility(View.VISIBLE);
                                               mXytsMerchantText15.setVisibility(View.VISIBLE);
                                               mXytsMerchantText16.setVisibility(View.VISIBLE);
                                               mXytsMerchantText17.setVisibility(View.VISIBLE);
                                               mXytsSftMerchantLinear.setVisibility(View.VISIBLE);
                                               break;
                                           case "PERSONAL":
                                               mXytsMerchantText1.getLeftEdittext().setText("小微商户");
                                               break;
                                       }
                                       // After a successful load the subject row stops reacting to
                                       // taps, so the subject type, and with it the set of
                                       // required licence fields, stays as loaded.
                                       mXytsMerchantText1.setClickable(false);
                                       // subjectType holds the code, not the shown label. checkIn and
                                       // the licence checks compare against it, and it is sent as
                                       // subjectType.
                                       subjectType = sftMerchantNewBean.getSubjectType();
                                       // Each row is filled from the matching record getter, and
                                       // the getter names line up with the parameter names used
                                       // when saving: loginAccount goes to the enterprise phone
                                       // row and posSn to the terminal row.
                                       mXytsMerchantText2.getLeftEdittext().setText(sftMerchantNewBean.getLoginAccount());
                                       mXytsMerchantText3.getLeftEdittext().setText(sftMerchantNewBean.getMccName());
                                       // The category code and label go into the fields as well as
                                       // the view, because checkIn never reads the category row;
                                       // without this a reloaded form would send empty mcc values.
                                       industryCode = sftMerchantNewBean.getMcc();
                                       mccName = sftMerchantNewBean.getMccName();
                                       mXytsMerchantText4.getLeftEdittext().setText(sftMerchantNewBean.getContactName());
                                       mXytsMerchantText5.getLeftEdittext().setText(sftMerchantNewBean.getContactPhone());
                                       mXytsMerchantText6.getLeftEdittext().setText(sftMerchantNewBean.getContactEmail());
                                       mXytsMerchantText7.getLeftEdittext().setText(sftMerchantNewBean.getContactIdDocNumber());
                                       mXytsMerchantText18.getLeftEdittext().setText(sftMerchantNewBean.getPosSn());
                                       mXytsMerchantText8.getLeftEdittext().setText(sftMerchantNewBean.getIdDocName());
                                       mXytsMerchantText9.getLeftEdittext().setText(sftMerchantNewBean.getIdDocNumber());

                                       // The begin date is stored in its field next to its row for
                                       // the same reason: checkIn reads period dates only from
                                       // fields.
                                       mXytsMerchantText11.getLeftEdittext().setText(sftMerchantNewBean.getDocPeriodBegin());
                                       docPeriodBegin = sftMerchantNewBean.getDocPeriodBegin();
                                       docPeriodEnd = sftMerchantNewBean.getDocPeriodEnd();
                                       // An empty end date leaves the row blank and the box
                                       // unticked. The fixed long-term value ticks the box instead
                                       // of showing the date, and any other value is shown as
                                       // text.
                                       if (!TextUtils.isEmpty(docPeriodEnd)) {
                                           if (docPeriodEnd.equals("2099-12-31"))
                                           {
                                               // setChecked does not invoke the checkbox's
                                               // OnClickListener, so docPeriodEnd keeps the loaded
                                               // value, and setEditCheck is called here by hand to
                                               // match what a tap would do.
                                               mXytsMerchantText12.getMerchantCheckBox().setChecked(true);
                                               mXytsMerchantText12.setEditCheck(false);
                                           }else
                                           {
                                               mXytsMerchantText12.getLeftEdittext().setText(sftMerchantNewBean.getDocPeriodEnd());
                                           }
                                       }

                                       // The licence rows are filled whatever the subject type;
                                       // for PERSONAL they stay hidden and checkIn does not read
                                       // them.
                                       mXytsMerchantText13.setText(sftMerchantNewBean.getIdDocAddress());
                                       mXytsMerchantText14.getLeftEdittext().setText(sftMerchantNewBean.getMerchantName());
                                       mXytsMerchantText15.getLeftEdittext().setText(sftMerchantNewBean.getLicenseNumber());
                                       licensePeriodBegin = sftMerchantNewBean.getLicensePeriodBegin();
                                       mXytsMerchantText16.getLeftEdittext().setText(sftMerchantNewBean.getLicensePeriodBegin());
                                       licensePeriodEnd = sftMerchantNewBean.getLicensePeriodEnd();
                                       if (!TextUtils.isEmpty(licensePeriodEnd)) {
                                           if (licensePeriodEnd.equals("2099-12-31"))
                                           {
                                               // For the licence end row, the long-term case makes
                                               // the inner text non-clickable and ticks the box,
                                               // leaving licensePeriodEnd as loaded.
                                               mXytsMerchantText17.getLeftEdittext().setClickable(false);
                                               mXytsMerchantText17.getMerchantCheckBox().setChecked(true);
                                           }else
                                           {
                                               mXytsMerchantText17.getLeftEdittext().setText(sftMerchantNewBean.getLicensePeriodEnd());
                                           }

                                       }
                                       docPeriodBegin = sftMerchantNewBean.getDocPeriodBegin();
                                       docPeriodEnd = sftMerchantNewBean.getDocPeriodEnd();
                                       licensePeriodBegin = sftMerchantNewBean.getLicensePeriodBegin();
                                   }


                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A failure hides the loading indicator and hands the throwable
                                   // to AppUtil.dealException with a fallback message resource;
                                   // the form is left as it was.
                                   Log.e("throwable", throwable + "");
                                   dismissSimpleLoading();
                                   AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                               }
                           }
                ));
    }

    /**
     * 提交入件信息
     */
    public void customerIncominSaveOne(int processStatus, String submitFlag, String posSn, String subjectType, String loginAccount, String mccName, String mcc, String contactName, String contactPhone, String contactEmail, String contactIdDocNumber, String idDocName, String idDocNumber, String idDocAddress, String docPeriodBegin, String docPeriodEnd, String merchantName, String licenseNumber, String licensePeriodBegin, String licensePeriodEnd) {
        // The parameter names shadow the fields of the same names, so inside this method
        // subjectType, mccName and the period dates are the passed values, while productCode and
        // flowNo come from the fields. The API receives productCode and flowNo first, then the
        // other strings in parameter order; processStatus itself is not sent.
        addSubscribe(XytsApi().customerIncominSaveOne(productCode, flowNo, submitFlag, posSn, subjectType, loginAccount, mccName, mcc, contactName, contactPhone, contactEmail, contactIdDocNumber, idDocName, idDocNumber, idDocAddress, docPeriodBegin, docPeriodEnd, merchantName, licenseNumber, licensePeriodBegin, licensePeriodEnd)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   Log.e("loginAccount", loginAccount);
                                   dismissSimpleLoading();
                                   // Only the value 2 takes the save branch; any other value,
                                   // including 1 from the submit button, triggers the second fetch
                                   // and the navigation.
                                   if (processStatus == 2) {
                                       showPreservation();
                                   } else {
                                       // The loading indicator was dismissed just above, so this
                                       // follow-up fetch runs without one.
                                       getIncominDetail(flowNo);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   Log.e("two", throwable + "");
                                   dismissSimpleLoading();
                                   AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);

                               }
                           }
                ));
    }

    /**
     * 获取录入页面的信息并跳转到结算页面
     *
     */
    public void getIncominDetail(String flowNo) {

        // Part 2 of the record is fetched only to decide which screen comes next; none of its
        // values are written to this screen's views.
        addSubscribe(XytsApi().getIncominDetail(2, flowNo)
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
                                   if (sftMerchantNewBean != null) {
                                       // TextUtils.isEmpty treats null and "" alike, so a missing
                                       // or empty store name opens SfTSettlementActivity and any
                                       // other value opens SfTSettlementNewActivity.
                                       if (TextUtils.isEmpty(sftMerchantNewBean.getStoreName())) {
                                           //录入
                                           Intent intent = new Intent(getActivity(), SfTSettlementActivity.class);
                                           // subjectType here is the field, so the next screen
                                           // receives the code chosen or loaded on this screen,
                                           // not a value from the part 2 record.
                                           intent.putExtra("subjectType", subjectType);
                                           intent.putExtra("productCode", productCode);
                                           intent.putExtra("flowNo", flowNo);
                                           startActivity(intent);
                                           // finish() removes this form from the back stack, so
                                           // going back from the settlement screen does not return
                                           // here.
                                           finish();
                                       } else {
                                           //商户
                                           Intent intent = new Intent(getActivity(), SfTSettlementNewActivity.class);
                                           intent.putExtra("subjectType", subjectType);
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
                                   // If this second fetch fails, the screen stays open after a
                                   // save that already succeeded; pressing submit again repeats
                                   // the save before retrying the fetch.
                                   dismissSimpleLoading();
                                   AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                               }
                           }
                ));
    }

    /**
     * 保存成功弹出框
     */
    public void showPreservation() {
        // A new confirmation popup is built for each save. Its only listener closes it, and the
        // form keeps its values, so the user can go on editing or submit.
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

}
