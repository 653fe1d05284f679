/*
 * Runs one form step of a merchant onboarding flow identified by flowNo: on creation it loads
 * saved details with getIncominDetail (optcmd 2) and fills the store and settlement-account rows,
 * and popups let the user pick county, account type, bank and bank city. The String fields further
 * down are the shared state: popup callbacks, the detail load and checkIn all write them, and
 * customerIncominSaveTwo sends them. Submit and save both validate with checkIn first. After a
 * successful submit, getIncominDetailThree (optcmd 3) picks one of two image activities. After a
 * successful save, a confirmation popup appears. Back and toolbar clicks return to
 * SFTMerchantNewActivity.
 */
package com.quasavik.easybuy.activity.merchant_incoming.sft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.SFRMerchantBean;
import com.quasavik.easybuy.bean.SFTMerchantNewBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.MerchantTextView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantAddressPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantEditPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantSavePreservationPopupWinod;

import io.reactivex.Observable;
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
 * Form values live in two places, the on-screen rows and the String fields below; pickers and the
 * detail load write the fields directly, while typed-in rows reach the fields only when checkIn
 * copies them.
 */
public class SfTSettlementNewActivity extends BaseSwipeActivity {

    /**
     * Rows as checkIn reads them: Text1 store name, Text2 county picker, Text3 store address (a
     * plain EditText), Text4 account type picker, Text5 account holder, Text6 account number,
     * Text7 bank picker, Text8 bank city picker, Text9 branch; Text7 to Text9 are shown only for
     * type B.
     */
    private MerchantTextView mXytsSettlementText1;
    private MerchantTextView mXytsSettlementText2;
    private EditText mXytsMerchantText3;
    private MerchantTextView mXytsSettlementText4;
    private MerchantTextView mXytsSettlementText5;
    private MerchantTextView mXytsSettlementText6;
    private MerchantTextView mXytsSettlementText7;
    private MerchantTextView mXytsSettlementText8;
    private MerchantTextView mXytsSettlementText9;
    /**
     * Save button; it posts with optcmd 2 and then shows the save popup instead of moving on.
     */
    private Button mXytsSftMerchantPreservation;
    /**
     * Previous-step button; it reopens SFTMerchantNewActivity.
     */
    private Button mXytsSftMerchantBack;
    /**
     * Submit button; it posts with optcmd 1 and then routes to an image screen.
     */
    private Button mXytsSftMerchantSubmit;
    /**
     * Toolbar for this step; it gets both the base left-back listener and its own click listener
     * that navigates like the back button.
     */
    private XytsSimpleToolBar mXytsSftSettlement;

    /**
     * The three extras are read back in initEndOfOnCreate; an extra left out there comes back as
     * null from getStringExtra, which replaces the field's empty-string default.
     */
    public static void start(Activity activity, String subjectType, String productCode, String flowNo) {
        Intent intent = new Intent(activity, SfTSettlementNewActivity.class);
        intent.putExtra("subjectType", subjectType);
        intent.putExtra("productCode", productCode);
        intent.putExtra("flowNo", flowNo);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sf_t_settlement;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        // initView has to run first, because the listeners and the detail load below all use the
        // bound views.
        super.initEndOfOnCreate(savedInstanceState);
        initView();
        setToolBarLeftBackClickListener(mXytsSftSettlement);
        // These overwrite the field defaults with whatever the caller passed, including null for
        // absent extras.
        subjectType = getIntent().getStringExtra("subjectType");
        productCode = getIntent().getStringExtra("productCode");
        flowNo = getIntent().getStringExtra("flowNo");
        Log.e("flowNo",""+flowNo);
        // The loading indicator is dismissed in both the success and the error callback of
        // getIncominDetail.
        showSimpleLoading();
        // optcmd 2 asks for the detail used to fill this form; getIncominDetailThree later uses 3
        // on the same endpoint.
        getIncominDetail(2,flowNo);
        // Account type picker; the two-option list is rebuilt on every click, with codes B and C.
        mXytsSettlementText4.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                List<SFRMerchantBean> sftList = new ArrayList<>();
                sftList.add(new SFRMerchantBean("B","对公"));
                sftList.add(new SFRMerchantBean("C","对私"));
                SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(),sftList);
                sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String id, String name) {
                      // The picked code drives the bank rows: B shows Text7 to Text9, and C hides
                      // them; any other code leaves visibility unchanged.
                      bankAccountType = id;
                      if (bankAccountType.equals("B")){
                          mXytsSettlementText7.setVisibility(View.VISIBLE);
                          mXytsSettlementText8.setVisibility(View.VISIBLE);
                          mXytsSettlementText9.setVisibility(View.VISIBLE);
                      }else if (bankAccountType.equals("C")){
                          mXytsSettlementText7.setVisibility(View.GONE);
                          mXytsSettlementText8.setVisibility(View.GONE);
                          mXytsSettlementText9.setVisibility(View.GONE);
                      }
                      // Only the label goes on screen; the code stays in bankAccountType for
                      // checkIn and the request.
                      mXytsSettlementText4.getLeftEdittext().setText(name);
                    }
                });
                XPopup.Builder builder = new XPopup.Builder(getActivity());
                // The same false value also turns off back-press dismissal, so the popup closes
                // only through its own controls.
                Boolean dismissOnTouchOutside = false;
                builder.dismissOnTouchOutside(dismissOnTouchOutside).dismissOnBackPressed(dismissOnTouchOutside).enableDrag(false).asCustom(sftMerchantPopupWinod).show();
            }
        });
        // County picker; the popup is built on first click and reused afterwards, so its listener
        // is attached only once.
        mXytsSettlementText2.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (sftMerchantAddressPopupWinod == null){
                    sftMerchantAddressPopupWinod = new SFTMerchantAddressPopupWinod(getActivity());
                    sftMerchantAddressPopupWinod.setOnItemClickListener(new SFTMerchantAddressPopupWinod.ItemClickListener() {
                        @Override
                        public void threesubmitClickListener(String province, String city, String county, String provinceId, String cityId, String countyId) {
                            // The display name joins the three parts with no separator, e.g. "P" +
                            // "C" + "D" gives "PCD"; the county id, not the city id, becomes
                            // countyCd.
                            countyName =province+city+ county;
                            countyCd = countyId;
                            mXytsSettlementText2.getLeftEdittext().setText(province+city+ county);
                        }
                    });
                }
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                        .enableDrag(false).asCustom(sftMerchantAddressPopupWinod)
                        .show();
            }
        });

        // Bank picker; banks.json is read from assets on every click and parsed as an array of
        // objects with code and name.
        mXytsSettlementText7.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                String jsonSend = getJson(getActivity(), "banks.json");
                List<SFRMerchantBean> settlementList = new ArrayList<>();
                // If the asset read fails, getJson returns an empty string and the popup opens
                // with an empty list; a JSONException keeps only the entries added before it.
                if (!TextUtils.isEmpty(jsonSend)){
                    Log.e("json",jsonSend);
                    try {
                        JSONArray jsonArray = new JSONArray(jsonSend);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject bankObj = (JSONObject) jsonArray.get(i);
                            // optString yields an empty string when a key is absent, so a
                            // malformed entry still adds an item.
                            settlementList.add(new SFRMerchantBean(bankObj.optString("code"),bankObj.optString("name")));
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
                SFTMerchantEditPopupWinod sftMerchantEditPopupWinod = new SFTMerchantEditPopupWinod(getActivity(),settlementList);
                sftMerchantEditPopupWinod.setOnItemClickListener(new SFTMerchantEditPopupWinod.ItemClickListener() {
                    @Override
                    public void submitClickListener(String id, String name) {
                        // Only the bank name is kept, and it is what customerIncominSaveTwo
                        // receives as bankName; the picked id is not stored.
                        bankSettlement = name;
                        mXytsSettlementText7.getLeftEdittext().setText(bankSettlement);
                    }
                });
                XPopup.Builder builder = new XPopup.Builder(getActivity());
                Boolean dismissOnTouchOutside = false;
                builder.dismissOnTouchOutside(dismissOnTouchOutside).dismissOnBackPressed(dismissOnTouchOutside).enableDrag(false).asCustom(sftMerchantEditPopupWinod).show();
            }
        });

        // Bank city picker; it uses its own popup instance so its listener writes bank fields and
        // never the store county.
        mXytsSettlementText8.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (sftMerchantAddressNewPopupWinod == null){
                    sftMerchantAddressNewPopupWinod= new SFTMerchantAddressPopupWinod(getActivity());
                    sftMerchantAddressNewPopupWinod.setOnItemClickListener(new SFTMerchantAddressPopupWinod.ItemClickListener() {
                        @Override
                        public void threesubmitClickListener(String province, String city, String county, String provinceId, String cityId, String countyId) {
                            bankCityName =province+city+ county;
                            // Unlike the store county, this stores the city-level id, while the
                            // shown name still includes the county part.
                            bankCityId = cityId;
                            mXytsSettlementText8.getLeftEdittext().setText(province+city+ county);
                        }
                    });
                }
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                        .enableDrag(false).asCustom(sftMerchantAddressNewPopupWinod)
                        .show();
            }
        });

        // Submit: optcmd 1 leads to getIncominDetailThree after success; submitFlag is "FALSE"
        // here as well as on save.
        mXytsSftMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // checkIn must run before the call, because it is what copies the typed rows into
                // shopName, shopAddress, accountName, bankAccount, bankSettlement and bankBranch.
                if (checkIn()){
                    showSimpleLoading();
                    customerIncominSaveTwo(1,flowNo,productCode,"FALSE",shopName,countyCd,countyName,shopAddress,bankAccountType,
                            accountName,bankAccount,bankSettlement,bankCityId,bankCityName,bankBranch);
                }
            }
        });

        // Save: the same request, but with optcmd 2, so success only shows the save popup and the
        // user stays on this step.
        mXytsSftMerchantPreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (checkIn()){
                    showSimpleLoading();
                    customerIncominSaveTwo(2,flowNo,productCode,"FALSE",shopName,countyCd,countyName,shopAddress,bankAccountType,
                            accountName,bankAccount,bankSettlement,bankCityId,bankCityName,bankBranch);
                }
            }
        });

        mXytsSftMerchantBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The previous step gets flowNo and productCode but not subjectType.
                Intent intent = new Intent(getActivity(),SFTMerchantNewActivity.class);
                intent.putExtra("flowNo",flowNo);
                intent.putExtra("productCode",productCode);
                startActivity(intent);
                // Finishing removes this step from the back stack, so it is rebuilt and reloaded
                // when reached again.
                finish();
            }
        });

        mXytsSftSettlement.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(getActivity(),SFTMerchantNewActivity.class);
                intent.putExtra("flowNo",flowNo);
                intent.putExtra("productCode",productCode);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Lazily created store-county popup, kept for reuse across clicks.
     */
    private SFTMerchantAddressPopupWinod sftMerchantAddressPopupWinod;
    /**
     * Separate lazily created popup for the bank city, so the two address pickers keep separate
     * listeners.
     */
    private SFTMerchantAddressPopupWinod sftMerchantAddressNewPopupWinod;

    /**
     * Filled only by the county picker or the detail load (from cityCd); checkIn does not check
     * it, only countyName.
     */
    private String countyCd ="";//区县code
    private String countyName ="";//区县名称

    /**
     * Not shown or sent in the request; it is only forwarded to the image activity.
     */
    private String subjectType = "";//	主体类型
    private String shopName = "";//	门店名称
    private String shopAddress = "";//	门店地址
    private String bankAccountType = "";//	银行账户类型
    private String accountName = "";//	开户人
    private String bankAccount = "";//	银行账号
    private String bankSettlement ="";//	开户银行
    private String bankBranch = "";//	支行
    private String bankCityId  = "";//	开户城市编号
    private String bankCityName = "";//	开户城市名称
    private String productCode = ""; //	产品类型
    /**
     * Identifies the onboarding record; it is used by the load and save calls and passed to every
     * screen opened from here.
     */
    private String flowNo = "";//流程号

    /**
     * Checks run in a fixed order, and the first empty value shows the same incomplete-information
     * toast and returns false. Text rows are copied into fields as they are checked, so a failure
     * part-way leaves later fields with their earlier values. For type C the bank checks are
     * skipped, so e.g. C with an empty bank name returns true, and the bank fields are still sent
     * with whatever they hold.
     */
    public boolean checkIn() {
        shopName = mXytsSettlementText1.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(shopName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // countyName comes only from the picker or the detail load, not from the row text.
        if (TextUtils.isEmpty(countyName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        shopAddress = mXytsMerchantText3.getText().toString();
        if (TextUtils.isEmpty(shopAddress)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // An empty type means neither the picker nor the loaded detail has set it.
        if (TextUtils.isEmpty(bankAccountType)){
            showToast("信息不全，请完善信息");
            return false;
        }
        accountName = mXytsSettlementText5.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(accountName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        bankAccount = mXytsSettlementText6.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(bankAccount)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // For type B, bank name, bank city and branch are required as well.
        if (bankAccountType.equals("B")){
            bankSettlement = mXytsSettlementText7.getLeftEdittext().getText().toString();
            if (TextUtils.isEmpty(bankSettlement)){
                showToast("信息不全，请完善信息");
                return false;
            }
            // Only the id is checked here; the bank city row text is not read.
            if (TextUtils.isEmpty(bankCityId)){
                showToast("信息不全，请完善信息");
                return false;
            }
            bankBranch = mXytsSettlementText9.getLeftEdittext().getText().toString();
            if (TextUtils.isEmpty(bankBranch)){
                showToast("信息不全，请完善信息");
                return false;
            }
        }
        return true;
    }
    /**
     * 进件二三合一
     *
     * @param optcmd        1二三合一：提交2二三合一：保存
     * @param flowNo        流程号
     * @param productCode         	产品类型
     * @param submitFlag         	提交标识
     * @param shopName         	门店名称
     * @param bankAreaNo         	区县编号
     * @param bankAreaName          区县名称
     * @param shopAddress        	门店地址
     * @param bankAccountType       银行账户类型
     * @param accountName          	开户人
     * @param bankAccount        	银行账号
     * @param bankName        	    开户银行
     * @param bankCityId        	    开户城市编号
     * @param bankCityName          开户城市名称
     * @param bankBranchName        支行
     */
    public void customerIncominSaveTwo(int optcmd,String flowNo,String productCode, String submitFlag, String shopName,
                                       String bankAreaNo,String bankAreaName, String shopAddress,  String bankAccountType,
                                       String accountName, String bankAccount, String bankName,String bankCityId,
                                       String bankCityName,String bankBranchName) {
        // optcmd is not sent to the server; it only chooses the follow-up after success. The
        // caller fills bankAreaNo/bankAreaName with countyCd/countyName, accountName with the
        // accountName field, and bankName with bankSettlement.
        addSubscribe(XytsApi().customerIncominSaveTwo(flowNo,productCode,submitFlag,shopName,bankAreaNo,bankAreaName, shopAddress,
                bankAccountType,accountName,bankAccount,bankName,bankCityId,bankCityName,bankBranchName)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    // The success callback runs on the main thread because of observeOn; the
                    // request itself is subscribed on an io thread.
                    @Override
                    public void accept(String response) throws Exception {
                        Log.e("two",response);
                        // The indicator is hidden before branching; getIncominDetailThree does not
                        // show it again while it loads.
                        dismissSimpleLoading();
                        if (optcmd ==2) {
                            showPreservation();
                        }else{
                            getIncominDetailThree(3,flowNo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On failure, loading is hidden and AppUtil.dealException gets the throwable
                    // plus a fallback string resource; the user stays on the form.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("throwable",""+throwable);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * 进件二三合一详情
     *
     * @param flowNo        流程号
     */
    public void getIncominDetail(int optcmd,String flowNo) {
        // The result is mapped to a String, parsed with Gson into SFTMerchantNewBean and copied
        // into both the rows and the fields.
        addSubscribe(XytsApi().getIncominDetail(optcmd,flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.e("new",response);
                        dismissSimpleLoading();
                        SFTMerchantNewBean bean = new Gson().fromJson(response, new TypeToken<SFTMerchantNewBean>() {}.getType());
                        // When parsing yields null, the form keeps its layout defaults.
                        if (bean != null){
                            // After details with an account type load, the account type can no
                            // longer be changed through its picker.
                            mXytsSettlementText4.setClickable(TextUtils.isEmpty(bean.getBankAccountType()));
                            // This replaces any earlier selection, and it may be empty or null if
                            // the record has no type yet.
                            bankAccountType = bean.getBankAccountType();
                            mXytsSettlementText1.getLeftEdittext().setText(bean.getStoreName());
                            mXytsSettlementText2.getLeftEdittext().setText(bean.getCityName());
                            // The loaded city code and name fill countyCd and countyName, so
                            // checkIn passes without reopening the county picker.
                            countyCd = bean.getCityCd();
                            countyName = bean.getCityName();
                            mXytsMerchantText3.setText(bean.getStoreAddress());
                            // The literal comes first, so a null type matches neither branch and
                            // the bank rows keep their layout visibility.
                            if ("B".equals(bean.getBankAccountType())){
                                mXytsSettlementText4.getLeftEdittext().setText("对公");
                                mXytsSettlementText7.setVisibility(View.VISIBLE);
                                mXytsSettlementText8.setVisibility(View.VISIBLE);
                                mXytsSettlementText9.setVisibility(View.VISIBLE);
                            } else if ("C".equals(bean.getBankAccountType())){
                                mXytsSettlementText4.getLeftEdittext().setText("对私");
                                mXytsSettlementText7.setVisibility(View.GONE);
                                mXytsSettlementText8.setVisibility(View.GONE);
                                mXytsSettlementText9.setVisibility(View.GONE);
                            }
                            mXytsSettlementText5.getLeftEdittext().setText(bean.getAccountName());
                            mXytsSettlementText6.getLeftEdittext().setText(bean.getBankAccount());
                            // Bank fields are loaded whatever the account type, so for type C they
                            // still hold the stored values and are sent again on save.
                            bankSettlement = bean.getBankName();
                            mXytsSettlementText7.getLeftEdittext().setText(bean.getBankName());
                            bankCityName = bean.getBankCityName();
                            bankCityId = bean.getBankCityId();
                            mXytsSettlementText8.getLeftEdittext().setText(bean.getBankCityName());
                            mXytsSettlementText9.getLeftEdittext().setText(bean.getBankBranchName());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * Same endpoint as getIncominDetail but with optcmd 3; it is only used to choose the next
     * screen after a successful submit.
     */
    public void getIncominDetailThree(int optcmd, String flowNo) {
        addSubscribe(XytsApi().getIncominDetail(optcmd,flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.e("new",response);
                        dismissSimpleLoading();
                        SFTMerchantNewBean bean = new Gson().fromJson(response, new TypeToken<SFTMerchantNewBean>() {}.getType());
                        if (bean != null){
                            // A non-empty idDocCopy opens SFTImageNewActivity without finishing
                            // this screen; an empty one opens SFTImageActivity and finishes, so
                            // back does not return here.
                            if (!TextUtils.isEmpty(bean.getIdDocCopy())){
                                Intent intent = new Intent(getActivity(), SFTImageNewActivity.class);
                                // bankAccountType is the current field value, i.e. the picked or
                                // loaded type that passed checkIn.
                                intent.putExtra("subjectType", subjectType);
                                intent.putExtra("productCode", productCode);
                                intent.putExtra("bankAccountType", bankAccountType);
                                intent.putExtra("flowNo", flowNo);
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(getActivity(), SFTImageActivity.class);
                                intent.putExtra("subjectType", subjectType);
                                intent.putExtra("productCode", productCode);
                                intent.putExtra("bankAccountType", bankAccountType);
                                intent.putExtra("flowNo",flowNo);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure no navigation happens, although the submit itself has already
                        // succeeded.
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * Shown after a successful save; its single button only dismisses it, leaving the user on this
     * form.
     */
    public void showPreservation() {
        SFTMerchantSavePreservationPopupWinod sftMerchantSavePreservationPopupWinod =new SFTMerchantSavePreservationPopupWinod(getActivity());
        sftMerchantSavePreservationPopupWinod.setOnItemClickListener(new SFTMerchantSavePreservationPopupWinod.ItemClickListener() {
            @Override
            public void submitClickListener() {
                sftMerchantSavePreservationPopupWinod.dismiss();
            }
        });
        XPopup.Builder builder = new XPopup.Builder(getActivity());
        Boolean dismissOnTouchOutside = false;
        // Outside taps and back presses cannot close it, so its button is the only way out.
        builder.dismissOnTouchOutside(dismissOnTouchOutside).dismissOnBackPressed(dismissOnTouchOutside).enableDrag(false).asCustom(sftMerchantSavePreservationPopupWinod).show();
    }

    /**
     * Binds every view field; it must run before any listener or callback uses them.
     */
    private void initView() {
        mXytsSettlementText1 = (MerchantTextView) findViewById(R.id.xyts_settlement_text1);
        mXytsSettlementText2 = (MerchantTextView) findViewById(R.id.xyts_settlement_text2);
        mXytsMerchantText3 = (EditText) findViewById(R.id.xyts_merchant_text3);
        mXytsSettlementText4 = (MerchantTextView) findViewById(R.id.xyts_settlement_text4);
        mXytsSettlementText5 = (MerchantTextView) findViewById(R.id.xyts_settlement_text5);
        mXytsSettlementText6 = (MerchantTextView) findViewById(R.id.xyts_settlement_text6);
        mXytsSettlementText7 = (MerchantTextView) findViewById(R.id.xyts_settlement_text7);
        mXytsSettlementText8 = (MerchantTextView) findViewById(R.id.xyts_settlement_text8);
        mXytsSettlementText9 = (MerchantTextView) findViewById(R.id.xyts_settlement_text9);
        mXytsSftMerchantPreservation = (Button) findViewById(R.id.xyts_sft_merchant_preservation);//保存
        mXytsSftMerchantBack = (Button) findViewById(R.id.xyts_sft_merchant_back);//上一步
        mXytsSftMerchantSubmit = (Button) findViewById(R.id.xyts_sft_merchant_submit);//提交
        mXytsSftSettlement = (XytsSimpleToolBar) findViewById(R.id.xyts_sft_settlement);
    }

    /**
     * Reads an asset as UTF-8 and returns its content; the reader is closed by try-with-resources.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName),"utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Line breaks are dropped, which JSON tolerates because raw newlines can only
                // appear as whitespace between tokens.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an IOException the text read so far is returned, an empty string if opening
            // failed; callers test for empty before parsing.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
