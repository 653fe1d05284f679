/*
 * Collects the settlement step of a merchant application: shop name, location, street address,
 * bank account type, account holder and number, and for type "B" also the bank, bank city and
 * branch. Picker popups write their choices into the string fields, while checkIn copies typed
 * text into the same fields and validates them. customerIncominSaveTwo then posts every field on
 * an IO thread and, back on the main thread, either shows a saved dialog (type 2) or opens
 * SFTImageActivity. Both back controls reopen SFTMerchantNewActivity with flowNo and productCode
 * and close this page.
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

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.SFRMerchantBean;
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
 * 商户入驻新商户结算页面
 */

public class SfTSettlementActivity extends BaseSwipeActivity {

    private MerchantTextView mXytsSettlementText1;
    private MerchantTextView mXytsSettlementText2;
    private EditText mXytsMerchantText3;
    private MerchantTextView mXytsSettlementText4;
    private MerchantTextView mXytsSettlementText5;
    private MerchantTextView mXytsSettlementText6;
    private MerchantTextView mXytsSettlementText7;
    private MerchantTextView mXytsSettlementText8;
    private MerchantTextView mXytsSettlementText9;
    private Button mXytsSftMerchantPreservation;
    private Button mXytsSftMerchantBack;
    private Button mXytsSftMerchantSubmit;
    /**
     * Built on the first tap of the location row and reused on later taps; its listener fills
     * countyName and countyCd.
     */
    private SFTMerchantAddressPopupWinod sftMerchantAddressPopupWinod;// 数据选择器
    private XytsSimpleToolBar mXytsSftSettlement;
    /**
     * Separate picker instance for the bank branch city, also built lazily; its listener fills
     * bankCityName and bankCityId and leaves countyCd untouched.
     */
    private SFTMerchantAddressPopupWinod sftMerchantAddressNewPopupWinod;// 数据选择器
    /**
     * These start as "" so the TextUtils.isEmpty checks in checkIn fail until a picker or the
     * typed text fills them.
     */
    private String countyCd = "";
    private String countyName = "";
    private String subjectType = "";
    private String shopName ="";
    private String shopAddress = "";
    private String bankAccountType = "";
    private String accountName ="";
    private String bankAccount ="";
    private String bankSettlement = "";
    private String bankBranch ="";
    private String bankCityId  ="";
    private String bankCityName="";
    private String productCode ="";
    private String flowNo = "";
    private List<SFRMerchantBean>oneAddressNew=new ArrayList<>();
    private List<SFRMerchantBean>twoAddressNew=new ArrayList<>();
    private List<SFRMerchantBean>threeAddressNew=new ArrayList<>();



    /**
     * Passes the three values under the same keys that initEndOfOnCreate reads back.
     */
    public static void start(Activity activity, String subjectType, String productCode, String flowNo) {
        Intent intent = new Intent(activity, SfTSettlementActivity.class);
        intent.putExtra("subjectType", subjectType);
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
        return R.layout.activity_sf_t_settlement;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // Must run before any listener below is attached, since the listeners are set on the view
        // fields that initView assigns.
        initView();


        setToolBarLeftBackClickListener(mXytsSftSettlement);
        // getStringExtra gives null when an extra is missing, and these values are forwarded to
        // the request and the next screens unchanged.
        subjectType = getIntent().getStringExtra("subjectType");
        productCode = getIntent().getStringExtra("productCode");
        flowNo = getIntent().getStringExtra("flowNo");

        /**
         * 选择结算银行卡的类型
         */
       mXytsSettlementText4.setOnClickListener(new BaseOnClickListener() {
           @Override
           public void click(View view) {
               // Fixed two-item list: code "B" shows the bank rows 7–9, and code "C" hides them.
               List<SFRMerchantBean> lists = new ArrayList<>();
               lists.add(new SFRMerchantBean("B","对公"));
               lists.add(new SFRMerchantBean("C","对私"));
               SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(),lists);
               sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
                   @Override
                   public void submitClickListener(String code, String name) {
                       bankAccountType = code;
                       // Choosing "C" clears bankSettlement, bankCityName, bankCityId and
                       // bankBranch along with their text. For example, after picking "B", a bank
                       // and a city, then switching to "C", the request sends "" for all four bank
                       // fields.
                       if (bankAccountType.equals("B")){
                           mXytsSettlementText7.setVisibility(View.VISIBLE);
                           mXytsSettlementText8.setVisibility(View.VISIBLE);
                           mXytsSettlementText9.setVisibility(View.VISIBLE);
                       }else if (bankAccountType.equals("C")){
                           bankSettlement = "";
                           bankCityName = "";
                           bankCityId  = "";
                           bankBranch = "";
                           mXytsSettlementText7.getLeftEdittext().setText("");
                           mXytsSettlementText8.getLeftEdittext().setText("");
                           mXytsSettlementText9.getLeftEdittext().setText("");
                           mXytsSettlementText7.setVisibility(View.GONE);
                           mXytsSettlementText8.setVisibility(View.GONE);
                           mXytsSettlementText9.setVisibility(View.GONE);
                       }
                       // The row shows the display name, while bankAccountType keeps the code that
                       // checkIn and the request use.
                       mXytsSettlementText4.getLeftEdittext().setText(name);
                       sftMerchantPopupWinod.dismiss();
                   }
               });
               // Outside taps, the back key and dragging do not close the popup; here it is
               // dismissed from the item callback.
               new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                       .dismissOnBackPressed(false)//点击屏幕和物理返回键不关闭
                       .enableDrag(false)
                       .asCustom(sftMerchantPopupWinod)
                       .show();
           }
       });
        /**
         * 选择商户所在地
         */
       mXytsSettlementText2.setOnClickListener(new BaseOnClickListener() {
           @Override
           public void click(View view) {
               // Created once, so later taps reopen the same popup instance instead of building a
               // new one.
               if (sftMerchantAddressPopupWinod == null) {
                   sftMerchantAddressPopupWinod = new SFTMerchantAddressPopupWinod(getActivity());
                   sftMerchantAddressPopupWinod.setOnItemClickListener(new SFTMerchantAddressPopupWinod.ItemClickListener() {
                       @Override
                       public void threesubmitClickListener(String province, String city, String county, String provinceid, String cityid, String countyid) {
                           // The three names are joined with no separator, and only the county id
                           // is kept; the province and city ids are dropped.
                           countyName = province +city +county;
                           countyCd = countyid;
                           mXytsSettlementText2.getLeftEdittext().setText(province +city +county);
                           sftMerchantAddressPopupWinod.dismiss();
                       }
                   });
               }
               new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                       .dismissOnBackPressed(false)//点击屏幕和物理返回键不关闭
                       .enableDrag(false)
                       .asCustom(sftMerchantAddressPopupWinod)
                       .show();
           }
       });
        /**
         * 银行支行所在地
         */
        mXytsSettlementText8.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (sftMerchantAddressNewPopupWinod == null) {
                    sftMerchantAddressNewPopupWinod = new SFTMerchantAddressPopupWinod(getActivity());
                    sftMerchantAddressNewPopupWinod.setOnItemClickListener(new SFTMerchantAddressPopupWinod.ItemClickListener() {
                        @Override
                        public void threesubmitClickListener(String province, String city, String county, String provinceid, String cityid, String countyid) {
                            bankCityName = province +city +county;
                            // The bank location stores the city id, not the county id, although
                            // the label shows all three names.
                            bankCityId  = cityid;
                            mXytsSettlementText8.getLeftEdittext().setText(province +city +county);
                        }
                    });
                }
                new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)//点击屏幕和物理返回键不关闭
                        .enableDrag(false)
                        .asCustom(sftMerchantAddressNewPopupWinod)
                        .show();
            }
        });
        /**
         * 结算银行卡
         */
       mXytsSettlementText7.setOnClickListener(new BaseOnClickListener() {
           @Override
           public void click(View view) {
               // Reads banks.json from assets on every tap. getJson returns "" if the file can't
               // be read, in which case parsing is skipped and the popup gets an empty list.
               String json = getJson(getActivity(), "banks.json");
               List<SFRMerchantBean> lists = new ArrayList<>();
               if (!TextUtils.isEmpty(json)) {
                   Log.e("json",json);
                   JSONArray oneArray;//读取这个要list的数据
                   try {
                       oneArray = new JSONArray(json);
                       // If a JSONException occurs partway through, the items already added stay
                       // in the list and the popup still opens with them.
                       for (int i = 0; i < oneArray.length(); i++) {
                           JSONObject jo = (JSONObject) oneArray.get(i);
                           // optString yields "" for a missing "code" or "name" key, so such
                           // entries still appear with blank values.
                           SFRMerchantBean oneAddress = new SFRMerchantBean(jo.optString("code"), jo.optString("name"));
                           lists.add(oneAddress);
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }

               }
               SFTMerchantEditPopupWinod sftMerchantPopupWinod = new SFTMerchantEditPopupWinod(getActivity(),lists);
               sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantEditPopupWinod.ItemClickListener() {
                   @Override
                   public void submitClickListener(String code, String settlement) {
                       bankSettlement = settlement;
                       mXytsSettlementText7.getLeftEdittext().setText(bankSettlement);
                   }
               });
               new XPopup.Builder(getActivity())
                       .dismissOnTouchOutside(false)//点击外部不关闭
                       .dismissOnBackPressed(false)//点击物理返回键不关闭
                       .moveUpToKeyboard(false)//不跟随软键盘移动
                       .enableDrag(false)//禁止拖动
                       .asCustom(sftMerchantPopupWinod)
                       .show();
           }
       });
        /**
         *新商户入驻提交
         */
       mXytsSftMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
           @Override
           public void click(View view) {
               // checkIn runs first because it copies the typed fields that the call below reads;
               // if it fails, a toast is shown and nothing is sent.
               if (checkIn()){
                   showSimpleLoading();
                   // Type 1 moves on to the image step after success. needCheck is always sent as
                   // the literal "FALSE".
                   customerIncominSaveTwo(1,flowNo,productCode,"FALSE", shopName, countyCd,
                           countyName, shopAddress, bankAccountType, accountName, bankAccount, bankSettlement, bankCityId, bankCityName, bankBranch);
               }
           }
       });
        /**
         * 保存
         */
        mXytsSftMerchantPreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (checkIn()){
                    showSimpleLoading();
                // Same payload as submit, but type 2 keeps the user on this page and shows the
                // saved dialog.
                customerIncominSaveTwo(2,flowNo,productCode,"FALSE", shopName, countyCd,
                        countyName, shopAddress, bankAccountType, accountName, bankAccount, bankSettlement, bankCityId, bankCityName, bankBranch);
                }
            }
        });
        /**
         * 上一步
         */
        mXytsSftMerchantBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Returns to the previous step with flowNo and productCode only; subjectType is
                // not passed back. finish removes this page from the back stack.
                Intent intent = new Intent(getActivity(), SFTMerchantNewActivity.class);
                intent.putExtra("flowNo",flowNo);
                intent.putExtra("productCode",productCode);
                startActivity(intent);
                finish();
            }
        });
        /**
         * 返回图标
         */
        mXytsSftSettlement.setRightBackClickListener(new BaseOnClickListener() {
            // Same navigation as the "上一步" button, bound to the toolbar's right-side control.
            @Override
            public void click(View view) {
                Intent intent = new Intent(getActivity(), SFTMerchantNewActivity.class);
                intent.putExtra("flowNo",flowNo);
                intent.putExtra("productCode",productCode);
                startActivity(intent);
                finish();
            }
        });




    }

    private void initView() {
        mXytsSettlementText1 = findViewById(R.id.xyts_settlement_text1);
        mXytsSettlementText2 = findViewById(R.id.xyts_settlement_text2);
        // A plain EditText, read directly in checkIn, unlike the MerchantTextView rows, which are
        // read through getLeftEdittext.
        mXytsMerchantText3 = findViewById(R.id.xyts_merchant_text3);
        mXytsSettlementText4 = findViewById(R.id.xyts_settlement_text4);
        mXytsSettlementText5 = findViewById(R.id.xyts_settlement_text5);
        mXytsSettlementText6 = findViewById(R.id.xyts_settlement_text6);
        mXytsSettlementText7 = findViewById(R.id.xyts_settlement_text7);
        mXytsSettlementText8 = findViewById(R.id.xyts_settlement_text8);
        mXytsSettlementText9 = findViewById(R.id.xyts_settlement_text9);
        mXytsSftMerchantPreservation = findViewById(R.id.xyts_sft_merchant_preservation);
        mXytsSftMerchantBack = findViewById(R.id.xyts_sft_merchant_back);
        mXytsSftMerchantSubmit = findViewById(R.id.xyts_sft_merchant_submit);
        mXytsSftSettlement = findViewById(R.id.xyts_sft_settlement);

    }

    /**
     * Besides validating, this copies the typed text into shopName, shopAddress, accountName,
     * bankAccount and, for "B" only, bankBranch. The buttons pass those fields on, so it must run
     * before customerIncominSaveTwo. It stops at the first missing item and shows the same toast
     * for every one.
     */
    public boolean checkIn(){
        shopName = mXytsSettlementText1.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(shopName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // countyCd is set only by the location picker, so text typed into that row does not
        // satisfy this check.
        if (TextUtils.isEmpty(countyCd)){
            showToast("信息不全，请完善信息");
            return false;
        }

        shopAddress= mXytsMerchantText3.getText().toString();
        if (TextUtils.isEmpty(shopAddress)){
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(bankAccountType)){
            showToast("信息不全，请完善信息");
            return false;
        }
        accountName= mXytsSettlementText5.getLeftEdittext().getText().toString();

        if (TextUtils.isEmpty(accountName)){
            showToast("信息不全，请完善信息");
            return false;
        }
        bankAccount= mXytsSettlementText6.getLeftEdittext().getText().toString();
        if (TextUtils.isEmpty(bankAccount)){
            showToast("信息不全，请完善信息");
            return false;
        }
        // Bank, bank city and branch are required only for type "B". For "C", the picker has
        // already cleared them and the request sends them empty.
        if (bankAccountType.equals("B")){
            if (TextUtils.isEmpty(bankSettlement)){
                showToast("信息不全，请完善信息");
                return false;
            }
            if (TextUtils.isEmpty(bankCityId)){
                showToast("信息不全，请完善信息");
                return false;
            }
            bankBranch= mXytsSettlementText9.getLeftEdittext().getText().toString();
            if (TextUtils.isEmpty(bankBranch)){
                showToast("信息不全，请完善信息");
                return false;
            }
        }
        return true;
    }
    /**
     * The parameters shadow the fields of the same name. type selects the result: 2 shows the
     * saved dialog, and any other value opens SFTImageActivity.
     */
    public void customerIncominSaveTwo(final int type,String  flowNo,final String  productCode,
                                        String needCheck, String shopName,String countyCd,
                                        String countyName, String shopAddress,final String bankAccountType,String accountName,
                                        String bankAccount,String bankSettlement,String bankCityId,String bankCityName,
                                        String  bankBranch){
        // The request runs on an IO thread (subscribeOn) and its result is handled on the main
        // thread (observeOn), so the callbacks may touch views. XytsResponseFunction maps the
        // response to the String received below.
        addSubscribe(((Observable) XytsApi().customerIncominSaveTwo(flowNo,productCode,needCheck,shopName,countyCd, countyName,shopAddress,
                bankAccountType,accountName, bankAccount,bankSettlement,bankCityId, bankCityName,bankBranch))
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.e("two",response);
                        // Closes the loading view opened by the click handler before the call, on
                        // both the success path and the error path.
                        dismissSimpleLoading();
                        if (type == 2){
                            showPreservation();
                        }else {
                            // Carries subjectType from the field, plus productCode,
                            // bankAccountType and flowNo from this call's arguments, then finishes
                            // this page.
                            Intent intent = new Intent(getActivity(), SFTImageActivity.class);
                            intent.putExtra("subjectType",subjectType);
                            intent.putExtra("productCode",productCode);
                            intent.putExtra("bankAccountType",bankAccountType);
                            intent.putExtra("flowNo",flowNo);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the user stays on this page with the entered values intact;
                        // AppUtil.dealException receives the fallback string resource.
                        Log.e("throwable",""+throwable);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                })
        );

    }

    /**
     * Reads an asset file as UTF-8 line by line and joins the lines without newline characters. If
     * opening or reading throws IOException, it returns whatever was read so far, which may be "".
     * try-with-resources closes the reader either way.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Shown after a successful save (type 2). Confirming only closes the dialog, so the user stays
     * on this page to keep editing.
     */
    public void showPreservation(){
        SFTMerchantSavePreservationPopupWinod sftMerchantSavePreservationPopupWinod = new SFTMerchantSavePreservationPopupWinod(getActivity());
        sftMerchantSavePreservationPopupWinod.setOnItemClickListener(new SFTMerchantSavePreservationPopupWinod.ItemClickListener() {
            @Override
            public void submitClickListener() {
                // Outside taps and the back key are disabled for this dialog, so it is closed from
                // this callback.
                sftMerchantSavePreservationPopupWinod.dismiss();
            }
        });
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)//点击屏幕和物理返回键不关闭
                .enableDrag(false)
                .asCustom(sftMerchantSavePreservationPopupWinod)
                .show();
    }

}
