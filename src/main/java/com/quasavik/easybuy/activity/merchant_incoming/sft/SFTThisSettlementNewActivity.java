/*
 * Collects and saves the settlement part of a merchant onboarding flow: store details, WeChat and
 * Alipay categories, store area and address, and a bank account whose rows depend on the subject
 * type and account type passed in. On create it reads the extras, shows the matching bank rows,
 * loads the saved part 2 detail and fills the form. Pickers fill string members from asset lists,
 * area popups or a branch lookup, while typed values are read from the views when saving. Save,
 * Submit and the bottom Back button send every member through sftThisMerchantTwo. Submit and Back
 * then call the three-argument getIncominDetail, which opens the next or previous screen and
 * finishes this one.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.SFRMerchantBean;
import com.quasavik.easybuy.bean.SFTThisSettlementBean;
import com.quasavik.easybuy.bean.SFTThisUpDataImageBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.MerchantSelectView;
import com.quasavik.easybuy.wiget.MerchantTextView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantEditPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTThisMerchantAddressPopupWinod;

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

public class SFTThisSettlementNewActivity extends BaseSwipeActivity {
  private XytsSimpleToolBar mXytsSftThisSettlementToolbar;
  private TextView mXytsOneTxt;
  private View mXytsLinearOneView;
  private TextView mXytsTwoText;
  private View mXytsLinearTwoView;
  private TextView mXytsThreeText;
  private TextView mXytsText1;
  private TextView mXytsText2;
  private TextView mXytsText3;
  /**
   * Text1 holds the store name, Text2 and Text3 the WeChat and Alipay categories, Text4 the store
   * area, Text5 the detail address and Text6 the tickName value. Text7 to Text11 are the account,
   * account name, bank, bank area and branch rows of the corporate layout. Text12 to Text15 are
   * the account, account name, bank and bank area rows of the personal layout. Text16 is bound,
   * but no handler or load step here touches it.
   */
  private MerchantTextView mXytsSftThisSettlementText1;
  private MerchantSelectView mXytsSftThisSettlementText2;
  private MerchantSelectView mXytsSftThisSettlementText3;
  private MerchantSelectView mXytsSftThisSettlementText4;
  private EditText mXytsSftThisSettlementText5;
  private MerchantTextView mXytsSftThisSettlementText6;
  private MerchantTextView mXytsSftThisSettlementText7;
  private MerchantTextView mXytsSftThisSettlementText8;
  private MerchantSelectView mXytsSftThisSettlementText9;
  private MerchantSelectView mXytsSftThisSettlementText10;
  private MerchantSelectView mXytsSftThisSettlementText11;
  private MerchantTextView mXytsSftThisSettlementText12;
  private MerchantTextView mXytsSftThisSettlementText13;
  private MerchantSelectView mXytsSftThisSettlementText14;
  private MerchantSelectView mXytsSftThisSettlementText15;
  private MerchantSelectView mXytsSftThisSettlementText16;
  private Button mXytsFyThisSettlementPreservation;
  private Button mXytsFyThisSettlementSubmit;
  private Button mXytsfyThisSettlementBack;
  /**
   * Three area popups, each created on first use and then reused. The plain one sets the store
   * area (Text4), the S one the personal bank area (Text15) and the G one the corporate bank area
   * (Text10). Keeping them separate keeps each listener writing to its own members.
   */
  private SFTThisMerchantAddressPopupWinod sftMerchantAddressPopupWinod;
  private SFTThisMerchantAddressPopupWinod sftMerchantAddressPopupWinodS;
  private SFTThisMerchantAddressPopupWinod sftMerchantAddressPopupWinodG;
  /**
   * These strings mirror the fields of the save request. getIncominDetail(part, flowno) overwrites
   * all of them from the server, and the pickers set the category, area, bank and branch values.
   * Save or checkIn copy the typed values in from the views just before sending. After a load, any
   * of them may be null; TextUtils.isEmpty treats null and "" alike, so the checks hold for both.
   */
  private String subjectType = "";
  private String storeName = "";
  private String wechatCategoryCode = "";
  private String wechatCategoryName = "";
  private String alipayCategoryCode = "";
  private String alipayCategoryName = "";
  private String cityName = "";
  private String countyName = "";
  private String storeAddress = "";
  private String bankAccount = "";
  private String tickName = "";
  private String accountName = "";
  private String bankName = "";
  private String bankCityId = "";
  private String bankCityName = "";
  private String bankBranchName = "";
  /**
   * With subjectType PERSONAL_COMMERCIAL, "B" selects the corporate account rows (Text7 to Text11)
   * and "C" the personal rows (Text12 to Text15). For other subject types it is not consulted.
   */
  private String bankAccounttype = "";
  /**
   * flowno is sent, together with productCode, to every request here and to whichever screen is
   * opened next.
   */
  private String flowno = "";
  private String productCode = "";

  /**
   * subjectType travels under the ACCOUNTTYPE key and is read back from that key in
   * initEndOfOnCreate. The four keys here and there must stay in step.
   */
  public static void start(Activity activity, String subjectType, String bankAccounttype, String flowno, String productCode) {
    Intent starter = new Intent(activity, SFTThisSettlementNewActivity.class);
    starter.putExtra("ACCOUNTTYPE", subjectType);
    starter.putExtra("BANKACCOUNTTYPE", bankAccounttype);
    starter.putExtra("FLOWNO", flowno);
    starter.putExtra("PRODUCTCODE", productCode);
    activity.startActivity(starter);
  }

  @Override public void initInOnCreate(Bundle savedInstanceState) {
    super.initInOnCreate(savedInstanceState);
    setStatusBarLightMode();
  }

  /**
   * The order here is extras, views, row visibility, first load, then listeners. The load is
   * asynchronous, so a listener can run before the members have been filled from the server.
   */
  @Override public void initEndOfOnCreate(Bundle savedInstanceState) {
    super.initEndOfOnCreate(savedInstanceState);

    // A missing extra gives null in place of the "" default. subjectType and bankAccounttype are
    // later used as equals receivers, so callers must supply both.
    if (getIntent() != null) {
      subjectType = getIntent().getStringExtra("ACCOUNTTYPE");
      bankAccounttype = getIntent().getStringExtra("BANKACCOUNTTYPE");
      flowno = getIntent().getStringExtra("FLOWNO");
      productCode = getIntent().getStringExtra("PRODUCTCODE");
    }

    mXytsSftThisSettlementToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_sft_this_settlement_toolbar);
    mXytsOneTxt = (TextView) findViewById(R.id.xyts_one_txt);
    mXytsLinearOneView = findViewById(R.id.xyts_linear_one_view);
    mXytsTwoText = (TextView) findViewById(R.id.xyts_two_text);
    mXytsLinearTwoView = findViewById(R.id.xyts_linear_two_view);
    mXytsThreeText = (TextView) findViewById(R.id.xyts_three_text);
    mXytsText1 = (TextView) findViewById(R.id.xyts_text_1);
    mXytsText2 = (TextView) findViewById(R.id.xyts_text_2);
    mXytsText3 = (TextView) findViewById(R.id.xyts_text_3);
    mXytsSftThisSettlementText1 = (MerchantTextView) findViewById(R.id.xyts_sft_this_settlement_text1);
    mXytsSftThisSettlementText2 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text2);
    mXytsSftThisSettlementText3 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text3);
    mXytsSftThisSettlementText4 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text4);
    mXytsSftThisSettlementText5 = (EditText) findViewById(R.id.xyts_sft_this_settlement_text5);
    mXytsSftThisSettlementText6 = (MerchantTextView) findViewById(R.id.xyts_sft_this_settlement_text6);
    mXytsSftThisSettlementText7 = (MerchantTextView) findViewById(R.id.xyts_sft_this_settlement_text7);
    mXytsSftThisSettlementText8 = (MerchantTextView) findViewById(R.id.xyts_sft_this_settlement_text8);
    mXytsSftThisSettlementText9 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text9);
    mXytsSftThisSettlementText10 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text10);
    mXytsSftThisSettlementText11 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text11);
    mXytsSftThisSettlementText12 = (MerchantTextView) findViewById(R.id.xyts_sft_this_settlement_text12);
    mXytsSftThisSettlementText13 = (MerchantTextView) findViewById(R.id.xyts_sft_this_settlement_text13);
    mXytsSftThisSettlementText14 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text14);
    mXytsSftThisSettlementText15 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text15);
    mXytsSftThisSettlementText16 = (MerchantSelectView) findViewById(R.id.xyts_sft_this_settlement_text16);
    mXytsFyThisSettlementPreservation = (Button) findViewById(R.id.xyts_fy_this_settlement_preservation);
    mXytsfyThisSettlementBack = (Button) findViewById(R.id.xytsfy_this_settlement_back);
    mXytsFyThisSettlementSubmit = (Button) findViewById(R.id.xyts_fy_this_settlement_submit);

    // This reads subjectType and bankAccounttype and touches the views, so it must follow both the
    // extras and findViewById.
    setSettlementVis();

    // The loading view shown here is dismissed in both callbacks of getIncominDetail. Part 2 uses
    // the two-argument overload, which only fills the form, while the three-argument overload
    // navigates away.
    showSimpleLoading();
    getIncominDetail(2, flowno);

    // The toolbar back arrow does not save. It fetches part 1 and, on success, opens the merchant
    // screen and finishes this one. If the request fails, the screen stays and an error is shown.
    mXytsSftThisSettlementToolbar.setLeftBackClickListener(new BaseOnClickListener() {
      @Override public void click(View v) {
        showSimpleLoading();
        getIncominDetail(1, flowno, productCode);
      }
    });

    // The WeChat list file is chosen by subject type. ENTERPRISE reads the enterprise list, and
    // every other type, PERSONAL_COMMERCIAL included, reads the individual list. Each asset entry
    // contributes its code and name.
    mXytsSftThisSettlementText2.setOnClickListener(new BaseOnClickListener() {
      @Override public void click(View v) {
        String s;
        if (subjectType.equals("ENTERPRISE")) {//对公账号 enterpriseWxType.json  个体 individualWxType.json
          s = getJson(getActivity(), "enterpriseWxType.json");
        } else {
          s = getJson(getActivity(), "individualWxType.json");
        }
        List<SFRMerchantBean> sfrMerchantBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
          Log.e("json", s);
          JSONArray jsonArray = null;
          // A JSONException stops the loop at the bad entry, so the entries parsed before it are
          // still offered. An empty or missing asset gives an empty list, and the popup still
          // opens.
          try {
            jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject payType = (JSONObject) jsonArray.get(i);
              sfrMerchantBeans.add(new SFRMerchantBean(payType.optString("code"), payType.optString("name")));
            }
          } catch (JSONException e) {
            e.printStackTrace();

          }
        }
        // A new popup and listener are built on each click. Only the picked name is shown, while
        // the code is kept for the request and for checkIn.
        SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(), sfrMerchantBeans);
        sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
          @Override public void submitClickListener(String code, String name) {
            wechatCategoryCode = code;
            wechatCategoryName = name;
            mXytsSftThisSettlementText2.setRightText(name);
          }
        });
        // Touching outside and pressing back are both disabled, so the popup closes only through
        // its own controls.
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).moveUpToKeyboard(false).enableDrag(false).asCustom(sftMerchantPopupWinod).show();
      }
    });
    mXytsSftThisSettlementText3.setOnClickListener(new BaseOnClickListener() {
      @Override public void click(View v) {
        // Same flow as the WeChat picker, but one Alipay list is used for every subject type and
        // the result goes to the Alipay members.
        String s = getJson(getActivity(), "zfb.json");
        List<SFRMerchantBean> sfrMerchantBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
          Log.e("json", s);
          JSONArray jsonArray = null;
          try {
            jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject payType = (JSONObject) jsonArray.get(i);
              sfrMerchantBeans.add(new SFRMerchantBean(payType.optString("code"), payType.optString("name")));
            }
          } catch (JSONException e) {
            e.printStackTrace();

          }
        }
        SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(), sfrMerchantBeans);
        sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
          @Override public void submitClickListener(String code, String name) {
            alipayCategoryCode = code;
            alipayCategoryName = name;
            mXytsSftThisSettlementText3.setRightText(name);
          }
        });
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).moveUpToKeyboard(false).enableDrag(false).asCustom(sftMerchantPopupWinod).show();
      }
    });
    mXytsSftThisSettlementText4.setOnClickListener(new BaseOnClickListener() {
      @Override public void click(View v) {
        // Created once and reused, so the listener is attached only on the first click.
        if (sftMerchantAddressPopupWinod == null) {
          sftMerchantAddressPopupWinod = new SFTThisMerchantAddressPopupWinod(getActivity());
          sftMerchantAddressPopupWinod.setOnItemClickListener(new SFTThisMerchantAddressPopupWinod.ItemClickListener() {
            // The parameters shadow the fields of the same names, hence the qualified assignment;
            // without it the fields would stay unchanged. The text shown is the two parts joined
            // with no separator.
            @Override public void threesubmitClickListener(String cityName, String countyName) {
              SFTThisSettlementNewActivity.this.cityName = cityName;
              SFTThisSettlementNewActivity.this.countyName = countyName;
              mXytsSftThisSettlementText4.setRightText(cityName + countyName);
              sftMerchantAddressPopupWinod.dismiss();
            }
          });
        }
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false).asCustom(sftMerchantAddressPopupWinod).show();
      }
    });
    mXytsSftThisSettlementText9.setOnClickListener(new BaseOnClickListener() {//对公  银行名
      @Override public void click(View v) {
        // Bank names carry an empty code, since only the name is sent. bankName is the one member
        // behind both the corporate and the personal bank rows.
        String s = getJson(getActivity(), "yinhang.json");
        List<SFRMerchantBean> sfrMerchantBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
          Log.e("json", s);
          JSONArray jsonArray = null;
          try {
            jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject payType = (JSONObject) jsonArray.get(i);
              sfrMerchantBeans.add(new SFRMerchantBean("", payType.optString("name")));
            }
          } catch (JSONException e) {
            e.printStackTrace();

          }
        }
        SFTMerchantPopupWinod sftMerchantPopupWinod = new SFTMerchantPopupWinod(getActivity(), sfrMerchantBeans);
        sftMerchantPopupWinod.setOnItemClickListener(new SFTMerchantPopupWinod.ItemClickListener() {
          @Override public void submitClickListener(String code, String name) {
            // Changing to a different bank clears the branch, so a branch chosen for the old bank
            // is not sent with the new one. Example: with bankName "A", picking "B" sets
            // bankBranchName to "" and blanks Text11. Picking "A" again, or a first pick while
            // bankName is empty, keeps the branch.
            if (!TextUtils.isEmpty(bankName) && !bankName.equals(name)) {
              bankBranchName = "";
              Log.e("bankName", "---->" + name);
              mXytsSftThisSettlementText11.setRightText("");
            }
            bankName = name;
            mXytsSftThisSettlementText9.setRightText(name);
          }
        });
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).moveUpToKeyboard(false).enableDrag(false).asCustom(sftMerchantPopupWinod).show();
      }
    });

    // The personal bank row uses the same bank list in the editable popup. It sets bankName
    // without touching the branch, since the personal layout has no branch row.
    mXytsSftThisSettlementText14.setOnClickListener(new BaseOnClickListener() {
      @Override public void click(View v) {
        String s = getJson(getActivity(), "yinhang.json");
        List<SFRMerchantBean> sfrMerchantBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
          Log.e("json", s);
          JSONArray jsonArray = null;
          try {
            jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject payType = (JSONObject) jsonArray.get(i);
              sfrMerchantBeans.add(new SFRMerchantBean("", payType.optString("name")));
            }
          } catch (JSONException e) {
            e.printStackTrace();

          }
        }
        SFTMerchantEditPopupWinod sftMerchantEditPopupWinod = new SFTMerchantEditPopupWinod(getActivity(), sfrMerchantBeans);
        sftMerchantEditPopupWinod.setOnItemClickListener(new SFTMerchantEditPopupWinod.ItemClickListener() {
          @Override public void submitClickListener(String code, String name) {
            bankName = name;
            mXytsSftThisSettlementText14.setRightText(name);
          }
        });
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).moveUpToKeyboard(false).enableDrag(false).asCustom(sftMerchantEditPopupWinod).show();
      }
    });

    mXytsSftThisSettlementText15.setOnClickListener(new BaseOnClickListener() {
      @Override public void click(View v) {
        // A bank must be picked first; the toast asks for it and the popup does not open.
        if (TextUtils.isEmpty(bankName)) {
          showToast("请先选择对公银行名称");
          return;
        }
        if (sftMerchantAddressPopupWinodS == null) {
          sftMerchantAddressPopupWinodS = new SFTThisMerchantAddressPopupWinod(getActivity());
          sftMerchantAddressPopupWinodS.setOnItemClickListener(new SFTThisMerchantAddressPopupWinod.ItemClickListener() {
            @Override public void threesubmitClickListener(String cityName, String countyName) {
              // The popup's first value is stored in bankCityId and its second in bankCityName.
              // Both go to the request under those names and are shown joined.
              bankCityId = cityName;
              bankCityName = countyName;
              mXytsSftThisSettlementText15.setRightText(cityName + countyName);
              sftMerchantAddressPopupWinodS.dismiss();
            }
          });
        }
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false).asCustom(sftMerchantAddressPopupWinodS).show();
      }
    });

    mXytsFyThisSettlementPreservation.setOnClickListener(new BaseOnClickListener() {
      @Override public void click(View v) {
        // Save reads the typed fields at click time, so edits made since the load replace the
        // loaded values. It does not validate, so empty fields are sent as they are.
        storeName = mXytsSftThisSettlementText1.getEdittextString();
        storeAddress = mXytsSftThisSettlementText5.getText().toString();
        tickName = mXytsSftThisSettlementText6.getEdittextString();
        // The account rows are read by the same rules as setSettlementVis. For a subject type or
        // account type matching neither branch, bankAccount and accountName keep whatever the last
        // load or check left in them.
        if (subjectType.equals("ENTERPRISE") || (subjectType.equals("PERSONAL_COMMERCIAL") && bankAccounttype.equals("B"))) {
          bankAccount = mXytsSftThisSettlementText7.getEdittextString();
          accountName = mXytsSftThisSettlementText8.getEdittextString();
        } else if (subjectType.equals("PERSONAL") || (subjectType.equals("PERSONAL_COMMERCIAL") && bankAccounttype.equals("C"))) {
          bankAccount = mXytsSftThisSettlementText12.getEdittextString();
          accountName = mXytsSftThisSettlementText13.getEdittextString();
        }
        // Type 1 only shows a success toast afterwards, and the screen stays.
        sftThisMerchantTwo(1, flowno, productCode, "FALSE", storeName, wechatCategoryCode, wechatCategoryName, alipayCategoryCode, alipayCategoryName, cityName, countyName, storeAddress, tickName, bankAccount, accountName, bankName, bankCityId, bankCityName, bankBranchName);
      }
    });
    mXytsFyThisSettlementSubmit.setOnClickListener(new BaseOnClickListener() {
      @Override public void click(View v) {
        // checkIn both validates and copies the typed fields into the members, so it must run
        // before the members are passed. Type 2 then loads part 3 and moves on to an image screen.
        if (checkIn()) {
          sftThisMerchantTwo(2, flowno, productCode, "FALSE", storeName, wechatCategoryCode, wechatCategoryName, alipayCategoryCode, alipayCategoryName, cityName, countyName, storeAddress, tickName, bankAccount, accountName, bankName, bankCityId, bankCityName, bankBranchName);
        }
      }
    });
    mXytsfyThisSettlementBack.setOnClickListener(new BaseOnClickListener() {
      @Override public void click(View v) {
        // Unlike the toolbar arrow, this button validates and saves before going back. Type 3
        // loads part 1 on success and reopens the merchant screen.
        if (checkIn()) {
          sftThisMerchantTwo(3, flowno, productCode, "FALSE", storeName, wechatCategoryCode, wechatCategoryName, alipayCategoryCode, alipayCategoryName, cityName, countyName, storeAddress, tickName, bankAccount, accountName, bankName, bankCityId, bankCityName, bankBranchName);
        }
      }
    });
    mXytsSftThisSettlementText10.setOnClickListener(new BaseOnClickListener() {// 对公账号 开户行地址
      @Override public void click(View v) {
        // Same guard as the personal bank area: no popup opens until a bank is picked.
        if (TextUtils.isEmpty(bankName)) {
          showToast("请先选择对公银行名称");
          return;
        }
        if (sftMerchantAddressPopupWinodG == null) {
          sftMerchantAddressPopupWinodG = new SFTThisMerchantAddressPopupWinod(getActivity());
          sftMerchantAddressPopupWinodG.setOnItemClickListener(new SFTThisMerchantAddressPopupWinod.ItemClickListener() {
            @Override public void threesubmitClickListener(String cityName, String countyName) {
              // The branch is cleared when an earlier city and county were both set and the new
              // pick differs in either of them. A first pick keeps the branch.
              if (!TextUtils.isEmpty(bankCityId) && !TextUtils.isEmpty(bankCityName) && !(bankCityId.equals(cityName) && bankCityName.equals(countyName))) {
                bankBranchName = "";//支行为空
                mXytsSftThisSettlementText11.setRightText("");
              }
              bankCityId = cityName;
              bankCityName = countyName;
              mXytsSftThisSettlementText10.setRightText(cityName + countyName);
              sftMerchantAddressPopupWinodG.dismiss();
            }
          });
        }
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false).asCustom(sftMerchantAddressPopupWinodG).show();
      }
    });
    mXytsSftThisSettlementText11.setOnClickListener(new BaseOnClickListener() {// 对公账号  开户支行/通行编码
      @Override public void click(View v) {
        // No check runs here. The current bankName, bankCityId and bankCityName go out as they
        // are, empty or not, and getBankBranch decides from the reply whether a branch list
        // appears.
        showSimpleLoading();
        getBankBranch(bankName, bankCityId, bankCityName);
      }
    });
  }

  /**
   * Java文件操作 获取assets目录下的json文件
   */
  public static String getJson(Context context, String fileName) {
    StringBuilder stringBuilder = new StringBuilder();
    AssetManager assetManager = context.getAssets();
    BufferedReader bf = null;
    try {
      bf = new BufferedReader(new InputStreamReader(
          assetManager.open(fileName), "utf-8"));
      String line;
      while ((line = bf.readLine()) != null) {
        stringBuilder.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (bf != null) {
        try {
          bf.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return stringBuilder.toString();
  }

  /**
   * Only switches rows to VISIBLE and never hides any, so rows not turned on here keep the
   * visibility the layout gives them. ENTERPRISE, and PERSONAL_COMMERCIAL with "B", show the five
   * corporate rows. PERSONAL, and PERSONAL_COMMERCIAL with "C", show the four personal rows. Any
   * other combination shows none of them.
   */
  public void setSettlementVis() {
    if (subjectType.equals("ENTERPRISE")) {//对公账号
      mXytsSftThisSettlementText7.setVisibility(View.VISIBLE);
      mXytsSftThisSettlementText8.setVisibility(View.VISIBLE);
      mXytsSftThisSettlementText9.setVisibility(View.VISIBLE);
      mXytsSftThisSettlementText10.setVisibility(View.VISIBLE);
      mXytsSftThisSettlementText11.setVisibility(View.VISIBLE);
    } else if (subjectType.equals("PERSONAL")) {//个人账号
      mXytsSftThisSettlementText12.setVisibility(View.VISIBLE);
      mXytsSftThisSettlementText13.setVisibility(View.VISIBLE);
      mXytsSftThisSettlementText14.setVisibility(View.VISIBLE);
      mXytsSftThisSettlementText15.setVisibility(View.VISIBLE);
    } else if (subjectType.equals("PERSONAL_COMMERCIAL")) {//个人经营账号
      if (bankAccounttype.equals("B")) {//个人经营 对公账号
        mXytsSftThisSettlementText7.setVisibility(View.VISIBLE);
        mXytsSftThisSettlementText8.setVisibility(View.VISIBLE);
        mXytsSftThisSettlementText9.setVisibility(View.VISIBLE);
        mXytsSftThisSettlementText10.setVisibility(View.VISIBLE);
        mXytsSftThisSettlementText11.setVisibility(View.VISIBLE);
      } else if (bankAccounttype.equals("C")) {//个人经营 个人账号
        mXytsSftThisSettlementText12.setVisibility(View.VISIBLE);
        mXytsSftThisSettlementText13.setVisibility(View.VISIBLE);
        mXytsSftThisSettlementText14.setVisibility(View.VISIBLE);
        mXytsSftThisSettlementText15.setVisibility(View.VISIBLE);
      }
    }
  }

  public boolean checkIn() {
    // Besides validating, checkIn copies the text typed into the store name, detail address, short
    // name, account and account name fields into the matching members. Save copies the same fields
    // itself before sending. The first empty
    // field stops the check with the same toast.
    if (TextUtils.isEmpty(storeName = mXytsSftThisSettlementText1.getEdittextString())) {
      showToast("信息不全，请完善信息");
      return false;
    }
    if (TextUtils.isEmpty(wechatCategoryCode)) {// 微信经营类目
      showToast("信息不全，请完善信息");
      return false;
    }
    if (TextUtils.isEmpty(alipayCategoryCode)) {// 支付宝经营类目
      showToast("信息不全，请完善信息");
      return false;
    }
    if (TextUtils.isEmpty(cityName)) {// 经营地址
      showToast("信息不全，请完善信息");
      return false;
    }
    if (TextUtils.isEmpty(countyName)) {// 经营地址
      showToast("信息不全，请完善信息");
      return false;
    }
    if (TextUtils.isEmpty(storeAddress = mXytsSftThisSettlementText5.getText().toString())) {// 详细经营地址
      showToast("信息不全，请完善信息");
      return false;
    }
    if (TextUtils.isEmpty(tickName = mXytsSftThisSettlementText6.getEdittextString())) {// 门头简称
      showToast("信息不全，请完善信息");
      return false;
    }
    // The account and account name are checked and copied from the rows that setSettlementVis
    // shows for the same type. For PERSONAL_COMMERCIAL with an account type other than "B" or "C",
    // or for any other subject type, no account check runs.
    if (subjectType.equals("ENTERPRISE")) {//对公账号
      if (TextUtils.isEmpty(bankAccount = mXytsSftThisSettlementText7.getEdittextString())) {// 银行账户
        showToast("信息不全，请完善信息");
        return false;
      }
      if (TextUtils.isEmpty(accountName = mXytsSftThisSettlementText8.getEdittextString())) {// 银行账户名称
        showToast("信息不全，请完善信息");
        return false;
      }
    } else if (subjectType.equals("PERSONAL")) {//个人账号
      if (TextUtils.isEmpty(bankAccount = mXytsSftThisSettlementText12.getEdittextString())) {// 银行账户
        showToast("信息不全，请完善信息");
        return false;
      }
      if (TextUtils.isEmpty(accountName = mXytsSftThisSettlementText13.getEdittextString())) {// 银行账户名称
        showToast("信息不全，请完善信息");
        return false;
      }
    } else if (subjectType.equals("PERSONAL_COMMERCIAL")) {//个人经营账号
      if (bankAccounttype.equals("B")) {//个人经营 对公账号
        if (TextUtils.isEmpty(bankAccount = mXytsSftThisSettlementText7.getEdittextString())) {// 银行账户
          showToast("信息不全，请完善信息");
          return false;
        }
        if (TextUtils.isEmpty(accountName = mXytsSftThisSettlementText8.getEdittextString())) {// 银行账户名称
          showToast("信息不全，请完善信息");
          return false;
        }
      } else if (bankAccounttype.equals("C")) {//个人经营 个人账号
        if (TextUtils.isEmpty(bankAccount = mXytsSftThisSettlementText12.getEdittextString())) {// 银行账户
          showToast("信息不全，请完善信息");
          return false;
        }
        if (TextUtils.isEmpty(accountName = mXytsSftThisSettlementText13.getEdittextString())) {// 银行账户名称
          showToast("信息不全，请完善信息");
          return false;
        }
      }
    }
    // Bank name and both bank area values are required for every subject type.
    if (TextUtils.isEmpty(bankName)) {// 银行名称
      showToast("信息不全，请完善信息");
      return false;
    }

    if (TextUtils.isEmpty(bankCityId)) {// 银行省市区编码
      showToast("信息不全，请完善信息");
      return false;
    }
    if (TextUtils.isEmpty(bankCityName)) {// 银行省市区
      showToast("信息不全，请完善信息");
      return false;
    }
    // The branch is required only for ENTERPRISE. A PERSONAL_COMMERCIAL "B" account passes with an
    // empty branch even though its branch row is shown.
    if (subjectType.equals("ENTERPRISE")) {//对公账号
      if (TextUtils.isEmpty(bankBranchName)) {// 开户支行
        showToast("信息不全，请完善信息");
        return false;
      }
    }
    return true;
  }

  /**
   * type picks the follow-up after a successful request. 1 shows a toast. 2 loads part 3 and moves
   * on to an image screen. 3 loads part 1 and returns to the merchant screen. Any other value only
   * hides the loading view. submitFlag is sent as given; every caller here passes "FALSE".
   */
  public void sftThisMerchantTwo(final int type, final String flowno, final String productCode, String submitFlag, final
  String storeName,
      String wechatCategoryCode, String wechatCategoryName, String alipayCategoryCode, String alipayCategoryName, String
      cityName, String countyName, String storeAddress, String tickName, String bankAccount, String accountName, String
      bankName, String bankCityId, String bankCityName, String bankBranchName) {

    // XytsResponseFunction turns the response into the String handed to the success consumer. The
    // call runs on the io scheduler and the callbacks on the main thread, so they may touch the
    // views. The subscription is passed to addSubscribe.
    addSubscribe(XytsApi().sftThisMerchantTwo(flowno, productCode, submitFlag, storeName, wechatCategoryCode, wechatCategoryName, alipayCategoryCode,
        alipayCategoryName, cityName, countyName, storeAddress, tickName, bankAccount, accountName, bankName, bankCityId, bankCityName,
        bankBranchName).map(new XytsResponseFunction()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
      @Override public void accept(String s) throws Exception {
        Log.e("two", s);
        // The loading view is hidden first and shown again for types 2 and 3, because a second
        // request follows. Type 1 ends here with a toast.
        dismissSimpleLoading();
        if (type == 2) {
          showSimpleLoading();
          getIncominDetail(3, flowno, productCode);
        } else if (type == 1) {
          showToast("保存成功");
        } else if (type == 3) {
          showSimpleLoading();
          getIncominDetail(1, flowno, productCode);
        }
      }
    }, new Consumer<Throwable>() {
      @Override public void accept(Throwable throwable) throws Exception {
        Log.e("two", throwable + "");
        // On failure the screen stays, the members keep their values, and AppUtil.dealException
        // reports the error with the given fallback string.
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
      }
    }));
  }

  /**
   * Asks the server whether the bank in the chosen area needs a branch, and the reply's
   * isNeedBranchBank flag picks the case. True shows the branchNames list in an editable popup and
   * stores the picked name. False stores the bank name itself as the branch. Example: bankName "X"
   * and a reply with isNeedBranchBank false set bankBranchName and Text11 to "X". An empty reply
   * changes nothing.
   */
  public void getBankBranch(final String bankName, String bankCityId, String bankCityName) {

    addSubscribe(XytsApi().getBankBranch(bankName, bankCityId, bankCityName).map(new XytsResponseFunction()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
        Schedulers.io()).subscribe(new Consumer<String>() {
      @Override public void accept(String s) throws Exception {
        Log.e("getBankBranch :", s);
        dismissSimpleLoading();
        if (!TextUtils.isEmpty(s)) {
          JSONObject jsonObject = new JSONObject(s);
          boolean isNeedBranchBank = jsonObject.optBoolean("isNeedBranchBank");
          JSONArray jsonArray = jsonObject.optJSONArray("branchNames");
          if (isNeedBranchBank) {
            List<SFRMerchantBean> sfrMerchantBeans = new ArrayList<>();
            // Each branchNames entry is read as a plain string and becomes a bean holding only a
            // name.
            for (int i = 0; i < jsonArray.length(); i++) {
              Log.e("getBankBranchJSONArray", jsonArray.getString(i));
              sfrMerchantBeans.add(new SFRMerchantBean(jsonArray.getString(i)));
            }
            Gson gson = new Gson();

            Log.e("sfrMerchantBeans", gson.toJson(sfrMerchantBeans).toString());
            SFTMerchantEditPopupWinod sftMerchantEditPopupWinod = new SFTMerchantEditPopupWinod(getActivity(), sfrMerchantBeans);
            sftMerchantEditPopupWinod.setOnItemClickListener(new SFTMerchantEditPopupWinod.ItemClickListener() {
              @Override public void submitClickListener(String code, String name) {
                bankBranchName = name;
                mXytsSftThisSettlementText11.setRightText(name);
              }
            });
            new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).moveUpToKeyboard(false).enableDrag(false).asCustom(
                sftMerchantEditPopupWinod).show();
          } else {
            // bankName here is the parameter captured when the request was sent, not the field, so
            // a bank changed while the request was pending is not used.
            bankBranchName = bankName;
            mXytsSftThisSettlementText11.setRightText(bankName);
          }
        }
      }
    }, new Consumer<Throwable>() {
      @Override public void accept(Throwable throwable) throws Exception {
        Log.e("two", throwable + "");
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
      }
    }));

  }

  /**
   * Loads one part of the saved detail and fills the members and form without navigating. Every
   * member is overwritten from the bean, and its getters may return null, so nonNull keeps the
   * two-part area texts from showing "null". The account rows are filled for the same type
   * combinations that setSettlementVis shows, and only the corporate layout gets the branch.
   */
  public void getIncominDetail(int part, String flowno) {
    addSubscribe(XytsApi().getIncominDetail(part, flowno).map(new XytsResponseFunction()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
        new Consumer<String>() {
          @Override public void accept(String s) throws Exception {
            Log.e("new", s);
            dismissSimpleLoading();
            SFTThisSettlementBean sftThisSettlementBean = new Gson().fromJson(s, new TypeToken<SFTThisSettlementBean>() {
            }.getType());
            // A null bean leaves the members and the form as they were.
            if (sftThisSettlementBean != null) {
              storeName = sftThisSettlementBean.getStoreName();
              wechatCategoryCode = sftThisSettlementBean.getWechatCategoryCode();
              wechatCategoryName = sftThisSettlementBean.getWechatCategoryName();
              alipayCategoryCode = sftThisSettlementBean.getAlipayCategoryCode();
              alipayCategoryName = sftThisSettlementBean.getAlipayCategoryName();
              cityName = sftThisSettlementBean.getCityName();
              countyName = sftThisSettlementBean.getCountyName();
              storeAddress = sftThisSettlementBean.getStoreAddress();
              tickName = sftThisSettlementBean.getTickName();
              bankAccount = sftThisSettlementBean.getBankAccount();
              accountName = sftThisSettlementBean.getAccountName();
              bankName = sftThisSettlementBean.getBankName();
              bankCityId = sftThisSettlementBean.getBankCityId();
              bankCityName = sftThisSettlementBean.getBankCityName();
              bankBranchName = sftThisSettlementBean.getBankBranchName();
              mXytsSftThisSettlementText1.setEditTextString(storeName);
              mXytsSftThisSettlementText2.setRightText(wechatCategoryName);
              mXytsSftThisSettlementText3.setRightText(alipayCategoryName);
              mXytsSftThisSettlementText4.setRightText(nonNull(cityName) + nonNull(countyName));
              mXytsSftThisSettlementText5.setText(storeAddress);
              mXytsSftThisSettlementText6.setEditTextString(tickName);
              if (subjectType.equals("ENTERPRISE")) {
                mXytsSftThisSettlementText7.setEditTextString(bankAccount);
                mXytsSftThisSettlementText8.setEditTextString(accountName);
                mXytsSftThisSettlementText9.setRightText(bankName);
                mXytsSftThisSettlementText10.setRightText(nonNull(bankCityId) + nonNull(bankCityName));
                mXytsSftThisSettlementText11.setRightText(bankBranchName);
              } else if (subjectType.equals("PERSONAL")) {
                mXytsSftThisSettlementText12.setEditTextString(bankAccount);
                mXytsSftThisSettlementText13.setEditTextString(accountName);
                mXytsSftThisSettlementText14.setRightText(bankName);
                mXytsSftThisSettlementText15.setRightText(nonNull(bankCityId) + nonNull(bankCityName));
              } else if (subjectType.equals("PERSONAL_COMMERCIAL")) {
                if (bankAccounttype.equals("B")) {
                  mXytsSftThisSettlementText7.setEditTextString(bankAccount);
                  mXytsSftThisSettlementText8.setEditTextString(accountName);
                  mXytsSftThisSettlementText9.setRightText(bankName);
                  mXytsSftThisSettlementText10.setRightText(nonNull(bankCityId) + nonNull(bankCityName));
                  mXytsSftThisSettlementText11.setRightText(bankBranchName);
                } else if (bankAccounttype.equals("C")) {
                  mXytsSftThisSettlementText12.setEditTextString(bankAccount);
                  mXytsSftThisSettlementText13.setEditTextString(accountName);
                  mXytsSftThisSettlementText14.setRightText(bankName);
                  mXytsSftThisSettlementText15.setRightText(nonNull(bankCityId) + nonNull(bankCityName));
                }
              }
            }
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            Log.e("throwable", throwable + "");
            dismissSimpleLoading();
            AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
          }
        }));
  }

  /**
   * Used only to move on after a request. Part 1 opens the merchant screen with productCode and
   * flowno, in that argument order, and finishes. Any other part (3, from Submit) picks the image
   * screen by the reply's getIdDocCopy. Empty opens SFTUpdataImageActivity and anything else opens
   * SFTUpdataImageNewActivity, both with the subject type, account type, flowno and productCode,
   * and this screen then finishes.
   */
  public void getIncominDetail(final int part, final String flowno, final String productCode) {
    addSubscribe(XytsApi().getIncominDetail(part, flowno).map(new XytsResponseFunction()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
        new Consumer<String>() {
          @Override public void accept(String s) throws Exception {
            Log.e("new", s);
            dismissSimpleLoading();
            SFTThisUpDataImageBean sftThisUpDataImageBean = new Gson().fromJson(s, new TypeToken<SFTThisUpDataImageBean>() {
            }.getType());
            if (part == 1) {
              SFTThisMerchantNewActivity.start(getActivity(), productCode, flowno);
              finish();
            } else {
              // The parsed bean is read only here; for part 1 it goes unused.
              if (TextUtils.isEmpty(sftThisUpDataImageBean.getIdDocCopy())) {
                SFTUpdataImageActivity.start(getActivity(), subjectType, bankAccounttype, flowno, productCode);
                finish();
              } else {
                SFTUpdataImageNewActivity.start(getActivity(), subjectType, bankAccounttype, flowno, productCode);
                finish();
              }
            }

          }
        }, new Consumer<Throwable>() {
          // On failure no navigation happens and the error is reported. Unlike the other failure
          // handlers, this one logs nothing itself.
          @Override public void accept(Throwable throwable) throws Exception {
            dismissSimpleLoading();
            AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
          }
        }));
  }

  /**
   * Joins parts safely: nonNull(null) + "B" gives "B", where null + "B" would give "nullB".
   */
  private static String nonNull(String s) {
    return s == null ? "" : s;
  }

  /**
   * Every id looked up in initEndOfOnCreate must exist in this layout with the type it is cast to,
   * or the lookup cast or a later call on the view fails.
   */
  @Override public int getContentViewId() {
    return R.layout.activity_s_f_t_this_settlement;
  }
}
