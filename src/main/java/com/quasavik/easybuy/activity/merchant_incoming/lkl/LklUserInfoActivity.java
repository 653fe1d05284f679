/*
 * Collects the first step of an Lkl merchant registration form, checks it and saves it through
 * LklUserInfoPresenter. Popup selectors and one shared date picker write their choices straight
 * into String fields when the user picks them. Free-text fields are copied from their views only
 * when inputCheck runs. initEndOfOnCreate binds the views, builds the picker in showDate and only
 * then attaches the listeners in setListener, because those listeners call pvTime.show(). Both
 * bottom buttons send the same save request. butId records which one was pressed, so
 * requestSaveLklMerchantSuccess either opens LklUserInfoTwoActivity with the returned flowNo or
 * just confirms the save.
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
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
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
 * Description:  拉卡拉商户注册页面
 */
public class LklUserInfoActivity extends BaseSwipeActivity implements LklUserInfoContract.View {
    private XytsSimpleToolBar mLklUserInfoToolbar;//标题栏
    private MerchantSelectView mLklMerchantTxt1;//进件产品
    private MerchantSelectView mLklMerchantTxt2;//商户类型
    private MerchantTextView mLklMerchantTxt3;//邮箱
    private MerchantTextView mLklMerchantTxt4;//商户简称
    private MerchantSelectView mLklMerchantTxt5;//商户分类
    private MerchantSelectView mLklMerchantTxt6;//商户所在地
    private MerchantTextView mLklMerchantTxt7;//经营范围
    private EditText mLklMerchantTxt8;//详细地址
    private MerchantTextView mLklMerchantTxt9;//证件类型
    private MerchantTextView mLklMerchantTxt10;//证件号码
    private MerchantDateTextView mLklMerchantTxt11;//证件有效期起始日期
    private TextView mLklMerchantTxt12;//证件有效期结束日期
    private CheckBox mLklMerchantCheckBoxData12;//长期
    private TextView mLklMerchantLeftEditTextData12;//结束日期
    private MerchantTextView mLklMerchantTxt13;//法人手机号码
    private MerchantTextView mLklMerchantTxt14;//法人姓名
    private MerchantTextView mLklMerchantTxt15;//商户名称
    private MerchantTextView mLklMerchantTxt16;//营业执照注册号
    private MerchantDateTextView mLklMerchantTxt17;//营业执照有效开始日期
    private TextView mLklMerchantTxt18;//营业执照有效结束日期
    private CheckBox mLlklMerchantCheckBoxData18;//长期
    private TextView mLklMerchantEditTextData3;//结束日期
    private MerchantTextView mLklMerchantTxt19;//商户名称
    private Button mLklUserInfoSubmitBut;//提交
    private Button mLklUserInfoOutBut;//继续注册
    /**
     * Section holding the enterprise-only fields. It is shown only after the subject type
     * TP_MERCHANT is chosen, and inputCheck checks its values only in that case.
     */
    private LinearLayout mLklMerchantLinear;
    /**
     * Created in initEndOfOnCreate after the views are bound. The button handlers skip the request
     * while it is null.
     */
    private LklUserInfoPresenter presenter;
    /**
     * Id of the button that started the latest save. requestSaveLklMerchantSuccess compares it
     * against both button ids to choose between moving to the next step and staying on this
     * screen.
     */
    private int butId;
    /**
     * One date picker shared by all four date fields. It is built once in showDate and reused, so
     * its selection callback has to work out which field is being edited.
     */
    private TimePickerView pvTime;
    /**
     * Id of the date view that last opened pvTime; onTimeSelect compares it with the four date
     * views to route the picked date. It stays 0 until one of those views is tapped.
     */
    private int dateId;

    //进件产品
    private String mIndustryType = "";
    /**
     * The product popup does not set this. inputCheck copies it from the displayed text of
     * mLklMerchantTxt1, so it holds the label while mIndustryType holds the id.
     */
    private String mIndustryName = "";
    //邮箱
    private String mContactEmail = "";
    //商户类型
    private String mSubjectType = "";
    //商户名称
    private String mMchntName = "";
    //商户简称
    private String mMchntShortname = "";
    //商户分类
    private String mMcc = "";
    /**
     * Category code and label set together by LklMerchantMccPopupWinod. Both are cleared whenever
     * a subject type is chosen, because the category list depends on that type.
     */
    private String mMccName = "";
    //商户所在地
    private String mLicenseProvinceCode = "";
    /**
     * Each name pairs with the code above or below it. All six values are replaced together by the
     * address popup and sent unchanged, while inputCheck tests only the three codes.
     */
    private String mLicenseProvinceName = "";
    private String mCityCd = "";
    private String mCityName = "";
    private String mCountyCd = "";
    private String mCountyName = "";
    //经营范围
    private String mLicenseScope = "";
    //详细地址
    private String mStoreAddress = "";
    //证件类型
    private String mIdDocName = "";
    //证件号码
    private String mIdDocNumber = "";
    //证件有效期起始日期
    private String mDocPeriodBegin = "";
    //证件有效期结束日期
    private String mDocPeriodEnd = "";
    //法人手机号码
    private String mContactPhone = "";
    //法人姓名
    private String mContactName = "";
    //商户名称
    private String mMerchantName = "";
    //营业执照注册号
    private String mLicenseNumber = "";
    //营业执照有效开始日期
    private String mLicensePeriodBegin = "";
    //营业执照有效结束日期
    private String mLicensePeriodEnd = "";
    //产品类型
    private String productcode = "";


    @Override
    public int getContentViewId() {
        return R.layout.activity_lkl_user_info;
    }

    /**
     * Entry point. The product code is stored under the PRODUCTCODE key, which initEndOfOnCreate
     * reads back, so both key strings must stay identical; getStringExtra gives null if the extra
     * is absent.
     */
    public static void start(Activity activity, String productcode) {
        Intent intent = new Intent(activity, LklUserInfoActivity.class);
        intent.putExtra("PRODUCTCODE", productcode);//产品类型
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
        //标题
        mLklUserInfoToolbar = (XytsSimpleToolBar) findViewById(R.id.lkl_user_info_toolbar);
        //进件产品
        mLklMerchantTxt1 = (MerchantSelectView) findViewById(R.id.lkl_merchant_txt1);
        //商户类型
        mLklMerchantTxt2 = (MerchantSelectView) findViewById(R.id.lkl_merchant_txt2);
        //邮箱
        mLklMerchantTxt3 = (MerchantTextView) findViewById(R.id.lkl_merchant_txt3);
        //商户简称
        mLklMerchantTxt4 = (MerchantTextView) findViewById(R.id.lkl_merchant_txt4);
        //商户分类
        mLklMerchantTxt5 = (MerchantSelectView) findViewById(R.id.lkl_merchant_txt5);
        //商户所在地
        mLklMerchantTxt6 = (MerchantSelectView) findViewById(R.id.lkl_merchant_txt6);
        //经营范围
        mLklMerchantTxt7 = (MerchantTextView) findViewById(R.id.lkl_merchant_txt7);
        //详细地址
        mLklMerchantTxt8 = (EditText) findViewById(R.id.lkl_merchant_txt8);
        //证件类型
        mLklMerchantTxt9 = (MerchantTextView) findViewById(R.id.lkl_merchant_txt9);
        //证件号码
        mLklMerchantTxt10 = (MerchantTextView) findViewById(R.id.lkl_merchant_txt10);
        //证件有效日期起始日期
        mLklMerchantTxt11 = (MerchantDateTextView) findViewById(R.id.lkl_merchant_txt11);
        //证件有效日期结束日期
        mLklMerchantTxt12 = (TextView) findViewById(R.id.lkl_merchant_txt12);
        //证件有效日期长期
        mLklMerchantCheckBoxData12 = (CheckBox) findViewById(R.id.lkl_merchant_check_box_data12);
        mLklMerchantLeftEditTextData12 = (TextView) findViewById(R.id.lkl_merchant_left_edit_text_data12);
        //法人手机号码
        mLklMerchantTxt13 = (MerchantTextView) findViewById(R.id.lkl_merchant_txt13);
        //法人姓名
        mLklMerchantTxt14 = (MerchantTextView) findViewById(R.id.lkl_merchant_txt14);
        //企业名称
        mLklMerchantTxt15 = (MerchantTextView) findViewById(R.id.lkl_merchant_txt15);
        //营业执照注册号
        mLklMerchantTxt16 = (MerchantTextView) findViewById(R.id.lkl_merchant_txt16);
        //企业营业执照有效开始日期
        mLklMerchantTxt17 = (MerchantDateTextView) findViewById(R.id.lkl_merchant_txt17);
        //企业营业执照有效结束日期长期
        mLklMerchantTxt18 = (TextView) findViewById(R.id.lkl_merchant_txt18);
        //企业营业执照有效结束日期长期
        mLlklMerchantCheckBoxData18 = (CheckBox) findViewById(R.id.llkl_merchant_check_box_data_18);
        //企业营业执照有效结束日期
        mLklMerchantEditTextData3 = (TextView) findViewById(R.id.lkl_merchant_edit_text_data3);
        //商户名称
        mLklMerchantTxt19 = (MerchantTextView) findViewById(R.id.lkl_merchant_txt19);
        mLklMerchantLinear = (LinearLayout) findViewById(R.id.lkl_merchant_linear);
        //设置身份证号码最大输入的长度18
        mLklMerchantTxt10.getLeftEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        //设置只能输入数字类型
        mLklMerchantTxt13.getLeftEdittext().setInputType(InputType.TYPE_CLASS_NUMBER);
        //设置法人手机号码最大输入的长度18
        mLklMerchantTxt13.getLeftEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        //提交
        mLklUserInfoSubmitBut = (Button) findViewById(R.id.lkl_user_info_submit_but);
        //继续注册
        mLklUserInfoOutBut = (Button) findViewById(R.id.lkl_user_info_out_but);
        //设置标题栏
        setToolBarLeftBackClickListener(mLklUserInfoToolbar);
        //接收参数
        productcode = getIntent().getStringExtra("PRODUCTCODE");
        // Must run before setListener, because the four date listeners call pvTime.show() and need
        // the picker already built.
        showDate();
        //隐藏键盘
        setHideKeyboardView(mLklMerchantTxt12);
        // Created before the listeners are attached so the button handlers find it set on their
        // first click.
        presenter = new LklUserInfoPresenter(this);
        //监听事件
        setListener();
    }

    /**
     * Builds the shared year-month-day picker as a dialog anchored to the bottom. Its selection
     * callback formats the date with getTime, stores it in the field sent to the presenter and
     * shows the same text on the tapped view, chosen by dateId.
     */
    public void showDate() {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Each branch matches dateId against one date view; the two start dates use the
                // inner edit text of a MerchantDateTextView, while the two end dates are plain
                // TextViews. A dateId matching none of them leaves everything unchanged.
                if (dateId == mLklMerchantTxt11.getId()) {//证件有效期起始日期
                    mDocPeriodBegin = getTime(date);
                    mLklMerchantTxt11.getLeftEdittext().setText(getTime(date));
                } else if (dateId == mLklMerchantLeftEditTextData12.getId()) {//证件有效期结束日期
                    mDocPeriodEnd = getTime(date);
                    mLklMerchantLeftEditTextData12.setText(getTime(date));
                } else if (dateId == mLklMerchantTxt17.getId()) {//营业执照有效开始日期
                    mLicensePeriodBegin = getTime(date);
                    mLklMerchantTxt17.getLeftEdittext().setText(getTime(date));
                } else if (dateId == mLklMerchantEditTextData3.getId()) {//营业执照有效结束日期
                    mLicensePeriodEnd = getTime(date);
                    mLklMerchantEditTextData3.setText(getTime(date));
                }
            }
        });
        // The change and cancel listeners only write log lines; cancelling the picker leaves the
        // stored dates and views as they were.
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        });
        //设置显示年月日
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        // Dialog mode is needed for the window styling below. The null checks skip that styling
        // when the picker has no dialog or window.
        timePickerBuilder.isDialog(true);
        timePickerBuilder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });
        // Shows five rows at a time with doubled line spacing and fading outer rows; these
        // settings only change appearance, not the picked value.
        timePickerBuilder.setItemVisibleCount(5);
        timePickerBuilder.setLineSpacingMultiplier(2);//设置条目的距离
        timePickerBuilder.isAlphaGradient(true);
        //创建选择view
        pvTime = timePickerBuilder.build();
        // Stretches the picker container to full width at the bottom with zero side margins, then
        // makes its window slide in from the bottom over a background dimmed at 0.3.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改为底部弹出
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Formats with a four-digit year and zero-padded two-digit month and day joined by hyphens,
     * for example month 3 becomes 03. A new formatter per call uses the default locale and time
     * zone.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Attaches the listeners for every selector, date field, long-term checkbox and button. Every
     * selector popup is shown with back press, outside taps and dragging all unable to close it.
     */
    private void setListener() {
        //进件产品
        mLklMerchantTxt1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // In each SFRMerchantBean the first argument is the id stored in mIndustryType and
                // the second is the label shown on the selector.
                List<SFRMerchantBean> list = new ArrayList<>();
                list.add(new SFRMerchantBean("SUPER_POS_PRO", "拉卡拉智能机"));
                list.add(new SFRMerchantBean("B_WIZARD", "拉卡拉传统语音大pos"));
                list.add(new SFRMerchantBean("PAPER_CODE", "拉卡拉码牌"));
                list.add(new SFRMerchantBean("PAPER_CODE", "拉卡拉桌贴"));
                list.add(new SFRMerchantBean("KLYX", "拉卡拉音箱"));
                SFTMerchantPopupWinod pvCustomOptions = new SFTMerchantPopupWinod(getActivity(), list);
                pvCustomOptions.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String id, String text) {
                        // Only the id is stored here; the label shown is read back from the view
                        // later by inputCheck into mIndustryName.
                        mIndustryType = id;
                        mLklMerchantTxt1.setRightText(text);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(pvCustomOptions)
                        .show();
            }
        });
        //商户类型
        mLklMerchantTxt2.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // TP_MERCHANT marks an enterprise, which needs the extra licence section; the
                // other entry marks a small personal merchant.
                List<SFRMerchantBean> list = new ArrayList<>();
                list.add(new SFRMerchantBean("TP_MERCHANT", "企业"));
                list.add(new SFRMerchantBean("TP_PERSONAL", "小微个人"));
                SFTMerchantPopupWinod pvCustomOptions = new SFTMerchantPopupWinod(getActivity(), list);
                pvCustomOptions.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String id, String text) {
                        // An enterprise shows the extra section. Any other type hides it and
                        // clears its four stored values so earlier enterprise data is not sent.
                        if (id.equals("TP_MERCHANT")) {
                            mLklMerchantLinear.setVisibility(View.VISIBLE);
                        } else {
                            mLklMerchantLinear.setVisibility(View.GONE);
                            mMerchantName = "";
                            mLicenseNumber = "";
                            mLicensePeriodBegin = "";
                            mLicensePeriodEnd = "";
                        }
                        mSubjectType = id;
                        mLklMerchantTxt2.setRightText(text);
                        //清空商户分类
                        mLklMerchantTxt5.setRightText("");
                        // Cleared on every choice, even when the same type is chosen again,
                        // because the category list shown depends on the subject type.
                        mMcc = "";
                        mMccName = "";
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(pvCustomOptions)
                        .show();
            }
        });
        //商户分类
        mLklMerchantTxt5.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The category popup needs a type, so the subject type must be chosen first;
                // otherwise a toast asks for it and no popup opens.
                if (TextUtils.isEmpty(mSubjectType)) {
                    showToast("请选择商户类型");
                    return;
                }
                // Type passed to LklMerchantMccPopupWinod: 1 for TP_MERCHANT and 2 for anything
                // else, so the same two-way split as the enterprise section decides which list is
                // loaded.
                String type = "1";
                if (mSubjectType.equals("TP_MERCHANT")) {
                    type = "1";
                } else {
                    type = "2";
                }
                LklMerchantMccPopupWinod winod = new LklMerchantMccPopupWinod(getActivity(), type);
                winod.setOnItemClickListener(new LklMerchantMccPopupWinod.ItemClickListener() {
                    @Override
                    public void twosubmitClickListener(String mcc, String merchantCateg) {
                        mMcc = mcc;
                        mMccName = merchantCateg;
                        mLklMerchantTxt5.setRightText(merchantCateg);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(winod)
                        .show();
            }
        });
        //商户所在地
        mLklMerchantTxt6.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

                LklMerchantAddressPopupWinod winod = new LklMerchantAddressPopupWinod(getActivity());
                winod.setOnItemClickListener(new LklMerchantAddressPopupWinod.ItemClickListener() {
                    @Override
                    public void onSubmitClickListener(String ProvcCd, String ProvinceName, String CityCd, String CityName, String CountyCd, String CountyName) {

                        // All six values are replaced together. The label joins the three names
                        // with no separator, so provinces, cities and counties appear as one run
                        // of text.
                        mLicenseProvinceCode = ProvcCd;
                        mLicenseProvinceName = ProvinceName;
                        mCityCd = CityCd;
                        mCityName = CityName;
                        mCountyCd = CountyCd;
                        mCountyName = CountyName;
                        mLklMerchantTxt6.setRightText(ProvinceName + CityName + CountyName);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(winod)
                        .show();
            }
        });
        //证件有效期起始日期
        mLklMerchantTxt11.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Stores which view opened the picker so onTimeSelect writes the chosen date into
                // the document start date.
                dateId = v.getId();
                pvTime.show();
            }
        });
        //证件有效期结束日期
        mLklMerchantLeftEditTextData12.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Same pattern for the document end date; once the long-term checkbox disables
                // this view, taps on it no longer reach this listener.
                dateId = v.getId();
                pvTime.show();
            }
        });
        //长期证件有效期按钮
        mLklMerchantCheckBoxData12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking sets the end date to a fixed far-future value, so inputCheck passes
                // without a picked date. Unchecking empties it, so a date must be picked again.
                // Either way the shown end date is cleared, and the view is enabled only while
                // unchecked.
                if (isChecked) {
                    mDocPeriodEnd = "9999-12-31";
                } else {
                    mDocPeriodEnd = "";
                }
                mLklMerchantLeftEditTextData12.setText("");
                mLklMerchantLeftEditTextData12.setEnabled(!isChecked);

            }
        });
        //营业执照有效开始日期
        mLklMerchantTxt17.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Routes the next picked date to the licence start date.
                dateId = v.getId();
                pvTime.show();
            }
        });
        //营业执照有效结束日期
        mLklMerchantEditTextData3.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Routes the next picked date to the licence end date, unless the licence
                // long-term checkbox has disabled this view.
                dateId = v.getId();
                pvTime.show();
            }
        });
        //长期营业执照有效按钮
        mLlklMerchantCheckBoxData18.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same rule for the licence end date: checking stores the far-future value and
                // disables the end-date view, and unchecking empties it; both clear the shown
                // text.
                if (isChecked) {
                    mLicensePeriodEnd = "9999-12-31";
                } else {
                    mLicensePeriodEnd = "";
                }
                mLklMerchantEditTextData3.setEnabled(!isChecked);
                mLklMerchantEditTextData3.setText("");

            }
        });
        // Continue button: checks the form, shows the loading indicator and sends every stored
        // field. The empty first argument and the field order must match the parameter list of
        // requestSaveLklMerchant.
        mLklUserInfoOutBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Recorded before the request so the success callback can tell which of the two
                // buttons started it.
                butId = v.getId();
                hideKeyboard();
                if (inputCheck()) {
                    if (presenter != null) {
                        showSimpleLoading();
                        presenter.requestSaveLklMerchant("", productcode, mIndustryType, mIndustryName, mContactEmail, mSubjectType, mMchntName, mMchntShortname, mMcc, mMccName, mLicenseProvinceCode,
                                mLicenseProvinceName, mCityCd, mCityName, mCountyCd, mCountyName, mStoreAddress, mLicenseScope, mIdDocName, mIdDocNumber, mDocPeriodBegin,
                                mDocPeriodEnd, mContactPhone, mContactName, mMerchantName, mLicenseNumber, mLicensePeriodBegin, mLicensePeriodEnd);
                    }
                }
            }
        });
        // The submit button sends the same request as the continue button; they differ only in
        // what requestSaveLklMerchantSuccess does once the save returns.
        mLklUserInfoSubmitBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Overwrites any earlier button id, so the success callback reacts to the button
                // pressed last.
                butId = v.getId();
                hideKeyboard();
                if (inputCheck()) {
                    if (presenter != null) {
                        showSimpleLoading();
                        presenter.requestSaveLklMerchant("", productcode, mIndustryType, mIndustryName, mContactEmail, mSubjectType, mMchntName, mMchntShortname, mMcc, mMccName, mLicenseProvinceCode,
                                mLicenseProvinceName, mCityCd, mCityName, mCountyCd, mCountyName, mStoreAddress, mLicenseScope, mIdDocName, mIdDocNumber, mDocPeriodBegin,
                                mDocPeriodEnd, mContactPhone, mContactName, mMerchantName, mLicenseNumber, mLicensePeriodBegin, mLicensePeriodEnd);
                    }
                }
            }
        });
    }

    /**
     * Checks fields in form order and returns false at the first empty one, showing one generic
     * toast. Text fields are copied from their views into the members here, so the request sends
     * what was on screen at that moment. Selector and date values were stored earlier by their
     * callbacks.
     */
    public boolean inputCheck() {
        //进件产品
        mIndustryName = mLklMerchantTxt1.getRightText();
        if (TextUtils.isEmpty(mIndustryName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mSubjectType)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        mContactEmail = mLklMerchantTxt3.getEdittextString();
        if (TextUtils.isEmpty(mContactEmail)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // mMchntName comes from mLklMerchantTxt19. mLklMerchantTxt15 feeds mMerchantName instead,
        // and only in the enterprise block below.
        mMchntName = mLklMerchantTxt19.getEdittextString();
        if (TextUtils.isEmpty(mMchntName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        mMchntShortname = mLklMerchantTxt4.getEdittextString();
        if (TextUtils.isEmpty(mMchntShortname)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mMcc)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // All three address codes must be present; the address popup sets them together.
        if (TextUtils.isEmpty(mLicenseProvinceCode) || TextUtils.isEmpty(mCityCd) || TextUtils.isEmpty(mCountyCd)) {
            return false;
        }
        mLicenseScope = mLklMerchantTxt7.getEdittextString();
        if (TextUtils.isEmpty(mLicenseScope)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // The detailed address is a plain EditText, so its text is read directly instead of
        // through getEdittextString.
        mStoreAddress = mLklMerchantTxt8.getText().toString();
        if (TextUtils.isEmpty(mStoreAddress)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        mIdDocName = mLklMerchantTxt9.getEdittextString();
        if (TextUtils.isEmpty(mIdDocName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        mIdDocNumber = mLklMerchantTxt10.getEdittextString();
        if (TextUtils.isEmpty(mIdDocNumber)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // These dates come only from the picker or the long-term checkbox, so the stored fields
        // are checked rather than any view.
        if (TextUtils.isEmpty(mDocPeriodBegin)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mDocPeriodEnd)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        mContactPhone = mLklMerchantTxt13.getEdittextString();
        if (TextUtils.isEmpty(mContactPhone)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        mContactName = mLklMerchantTxt14.getEdittextString();
        if (TextUtils.isEmpty(mContactName)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // The enterprise fields are checked only for TP_MERCHANT. For other types they start empty
        // or were cleared when the type was chosen, and are sent empty.
        if (mSubjectType.equals("TP_MERCHANT")) {
            mMerchantName = mLklMerchantTxt15.getEdittextString();
            if (TextUtils.isEmpty(mMerchantName)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            mLicenseNumber = mLklMerchantTxt16.getEdittextString();
            if (TextUtils.isEmpty(mLicenseNumber)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            if (TextUtils.isEmpty(mLicensePeriodBegin)) {
                showToast("信息不全，请完善信息");
                return false;
            }
            if (TextUtils.isEmpty(mLicensePeriodEnd)) {
                showToast("信息不全，请完善信息");
                return false;
            }
        }
        return true;
    }

    @Override
    public void requestSaveLklMerchantSuccess(String flowNo) {
        // Ends the loading indicator that the button handler showed before sending the request.
        dismissSimpleLoading();
        // Only the "continue" button moves on: it passes the returned flowNo and subject type to
        // the second step and finishes this screen. The submit button stays here and shows a
        // toast.
        if (butId == mLklUserInfoOutBut.getId()) {
            LklUserInfoTwoActivity.start(getActivity(), productcode, flowNo, mSubjectType);
            finish();
        } else if (butId == mLklUserInfoSubmitBut.getId()) {
            showToast("保存成功");
        }
    }

    @Override
    public void requestSaveLklMerchantFailure(Throwable e) {
        // Hides the loading indicator, then hands the error to AppUtil.dealException with this
        // screen's error message resource; the form keeps its values so the user can retry.
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_lkl_merchant_info_error);
    }

    /**
     * The detail callbacks from LklUserInfoContract.View have empty bodies here.
     */
    @Override
    public void requestIncominDetailFailure(Throwable e) {

    }

    @Override
    public void requestIncominDetailSuccess(String data) {

    }
}
