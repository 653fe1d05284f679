/*
 * Runs a screen where a user trades a points balance for product units and submits the request to
 * the server. The balance arrives as an intent extra; the product list, the unit price and the
 * address list are loaded through XytsApi calls observed on the main thread. Picking a product
 * either fetches its price and sets the count to the most units the balance covers, or, for the
 * OTHERGOODS code, switches to a free points entry field. The count, total and recipient fields
 * share state in the activity's fields, and the submit handler checks them in order before calling
 * getCpApply.
 */
package com.quasavik.easybuy.activity.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.MyAddressActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.CpGoodsBean;
import com.quasavik.easybuy.bean.IntegrealChangeMachineRBean;
import com.quasavik.easybuy.bean.ProductPriceBean;
import com.quasavik.easybuy.bean.ShoppingAddressListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.IntegrealChangeMachinePopupWinod;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.XPopup;

/**
 * Keeps the current exchange draft in plain fields that every listener reads and writes; nothing
 * here is saved across recreation, so all of it is rebuilt from the intent and the network calls.
 */
public class IntegrealChangeMachineActivity extends BaseSwipeActivity {
    /**
     * Most units the balance can pay for at the current price, set as floor(balance / price) in
     * getProductPrice; the plus button and the count watcher both cap age at it.
     */
    private int integrealAge = 0;
    /**
     * Units currently requested; kept in step with the count field, and with newPrice as age times
     * goodPrice.
     */
    private int age = 0;
    /**
     * Total points for the request, age * goodPrice, shown truncated to an int; together with age
     * == 0 it marks an unaffordable product at submit.
     */
    private double newPrice;
    private List<ShoppingAddressListBean.DataBean> addressList;
    /**
     * Unit price and product id as strings, filled only by getProductPrice; they stay empty until
     * a priced product has loaded.
     */
    private String goodPrice = "";
    private String goodName = "";
    private String goodId = "";
    /**
     * Points balance string from the intent extra; parsed as int or double wherever it is compared
     * or divided.
     */
    private String intgral = "";
    /**
     * Built lazily on the first selector click and set back to null after each product list load,
     * so the next click builds it from the fresh list.
     */
    private IntegrealChangeMachinePopupWinod integrealChangeMachinePopupWinod;
    private TextView mObjectTypeThreeTv;
    private EditText mJkChangeMechineName;
    /**
     * One of RECOMMEND, ALLY_LEADER or OTHER_RECOMMEND, set by the three target options and sent
     * to getCpApply; the default matches option one, which initView selects.
     */
    private String receiveType = "RECOMMEND";
    private TextView mXytsIntegrealChangeMachineRemarks;
    private RelativeLayout mXytsIntegrealChangeMachineNameRelative;
    private RelativeLayout mXytsIntegralChangeMachinePhoneRelative;
    /**
     * Not read or written by any method here.
     */
    private List<IntegrealChangeMachineRBean.Data> mDatas = new ArrayList<>();
    private boolean isReallyLeader;
    private List<CpGoodsBean.ProductTypesBean> productTypes;
    private XytsSimpleToolBar mJkChangeMachineToolbar;
    private TextView mJkChangeMechineNumber;
    private TextView mJkChangeMechineType;
    private ImageView mJkChangeMechineReduce;
    private EditText mJkChangeMechineAge;
    private ImageView mJkChangeMechinePlus;
    private TextView mJkChangeMechineIntegral;
    private TextView mJkChangeMechinePhone;
    private TextView mJkButSubmit;
    private RelativeLayout mJkIntegrealChangeRelative;
    private TextView mObjectTypeOneTv;
    private TextView mObjectTypeTwoTv;
    private RelativeLayout mXytsIntegrealRelativeLayoutOne;
    private RelativeLayout mXytsIntegrealRelativeLayoutTwo;
    private RelativeLayout mXytsIntegrealRelativeLayoutThree;
    private RelativeLayout mJkAddressIntegrealRelative;
    private TextView mJkAddressTxt;
    private TextView mJkAddressUserName;
    private TextView mJkAddressUserPhone;
    private TextView mJkAddressType;
    private CheckBox mJkIntegrealCheckBox;
    private RelativeLayout mJkChangeMechineIntegralEditRelativeLayout;
    private EditText mJkChangeMechineIntegralEdit;
    private RelativeLayout mJkChangeMechineIntegralRelativeLayout;
    private TextView mXytsIntegrealText;
    /**
     * Stays -1 until getAddressList finds at least one address; submit refuses to send when the
     * address list is empty.
     */
    private int mAddressId=-1;
    private TextView mXytsIntegrealChangeMachine;
    private TextView mJkChangeMechineIntegralBut;
    /**
     * Raw product code from the popup, empty until a product is chosen; submit refuses while it is
     * empty and compares it to the OTHERGOODS code to pick a path.
     */
    private String mProductType="";
    private RelativeLayout mXytsChangeMechineType;
    /**
     * Opens this screen; the balance must be a numeric string, because the selector, the count
     * watcher and getProductPrice parse it.
     */
    public static void start(Activity activity, String intgral, boolean isReallyLeader) {
        Intent intent = new Intent(activity, IntegrealChangeMachineActivity.class);
        intent.putExtra("intgral", intgral);
        intent.putExtra("isReallyLeader", isReallyLeader);
        activity.startActivity(intent);
    }

    /**
     * Layout that initView looks up all views from.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_integreal_change_machine;
    }

    /**
     * Applies light status bar styling before the content is used.
     */
    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    /**
     * Wires the screen: views are found first, since every listener and call below uses them, then
     * the extras are read and the product and address loads start.
     */
    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        initView();
        setToolBarLeftBackClickListener(mJkChangeMachineToolbar);
        //积分
        intgral = getIntent().getStringExtra("intgral");
        // A missing flag reads as false, which hides the second target option below.
        isReallyLeader = getIntent().getBooleanExtra("isReallyLeader", false);
        // setChangeAge attaches listeners only; it does no parsing, so running it before the loads
        // finish is allowed.
        setChangeAge();
        // One loading indicator covers both loads; each load's callback dismisses it, so the first
        // to finish hides it.
        showSimpleLoading();
        getCpGoods();
        getAddressList();
        setHideKeyboardView(mJkChangeMechineType);
        // Only users flagged as leaders can pick the ALLY_LEADER target.
        if (!isReallyLeader) {
            mObjectTypeTwoTv.setVisibility(View.GONE);
        }
        mXytsIntegrealChangeMachine.setText(intgral);
        //设置积分兑换
        mXytsChangeMechineType.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Only a negative balance blocks opening the selector; a zero balance still opens
                // it.
                if (Integer.parseInt(intgral) < 0) {
                    showToast("逍遥豆不足！");
                    return;
                }
                // The popup is built from productTypes on the first click, and again after each
                // product list load.
                if (integrealChangeMachinePopupWinod == null) {
                    //获取产品
                    integrealChangeMachinePopupWinod = new IntegrealChangeMachinePopupWinod(getActivity(), productTypes);
                    // The item callback passes the product code and its display name; the code
                    // decides between the free points path and the priced path.
                    integrealChangeMachinePopupWinod.setOnItemClick(new IntegrealChangeMachinePopupWinod.OnItemClick() {
                        @Override
                        public void onItemClick(String s, String s1) {
                            goodName = s1;
                            mJkChangeMechineType.setText(s1);
                            mProductType = s;
                            Log.e("ss",s);
                            // The OTHERGOODS code hides the count rows and shows the points entry
                            // rows; any other code does the reverse and loads that product's
                            // price.
                            if (s.equals("[\"OTHERGOODS\"]")) {
                                mXytsIntegrealRelativeLayoutOne.setVisibility(View.GONE);
                                mXytsIntegrealRelativeLayoutTwo.setVisibility(View.GONE);
                                mXytsIntegrealRelativeLayoutThree.setVisibility(View.GONE);
                                mJkChangeMechineIntegralEditRelativeLayout.setVisibility(View.VISIBLE);
                                mJkChangeMechineIntegralRelativeLayout.setVisibility(View.VISIBLE);
                            } else {
                                mXytsIntegrealRelativeLayoutOne.setVisibility(View.VISIBLE);
                                mXytsIntegrealRelativeLayoutTwo.setVisibility(View.VISIBLE);
                                mXytsIntegrealRelativeLayoutThree.setVisibility(View.VISIBLE);
                                mJkChangeMechineIntegralEditRelativeLayout.setVisibility(View.GONE);
                                mJkChangeMechineIntegralRelativeLayout.setVisibility(View.GONE);
                                // The indicator stays up until getProductPrice answers, in success
                                // or error.
                                showSimpleLoading();
                                getProductPrice(s);
                            }
                            // The count field starts disabled in initView and is enabled only
                            // after a product is chosen, so its watcher sees a product.
                            mJkChangeMechineAge.setEnabled(true);
                        }
                    });
                }
                // The popup can't be closed by an outside touch or drag, so it closes only through
                // its own controls.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(integrealChangeMachinePopupWinod)
                        .show();
            }
        });
        // Checks run in a fixed order and each failure shows a toast and returns without sending:
        // product chosen, recipient fields for OTHER_RECOMMEND, an affordable count or a points
        // amount within the balance, then address, consent box and phone format.
        mJkButSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (TextUtils.isEmpty(mProductType)) {
                    showToast("请选择产品！");
                    return;
                }
                // This first recipient check only tests for empty fields; the format check comes
                // later, inside the address branch.
                if (receiveType.equals("OTHER_RECOMMEND")) {
                    if (TextUtils.isEmpty(mJkChangeMechinePhone.getText().toString())) {
                        showToast(R.string.xyts_replacement_record_receive_user_phone_toast);
                        return;
                    }
                    if (TextUtils.isEmpty(mJkChangeMechineName.getText().toString())) {
                        showToast(R.string.xyts_replacement_record_receive_user_name_toast);
                        return;
                    }
                }
                if (!mProductType.equals("[\"OTHERGOODS\"]")) {
                    // Both are zero when the balance is below one unit's price, e.g. balance 200
                    // and price 300 give integrealAge 0, age 0 and newPrice 0.
                    if (newPrice == 0 && age == 0) {
                        ToastUtil.showLongToast("您的逍遥豆不足！");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(mJkChangeMechineIntegralEdit.getText().toString())) {
                        showToast("请输入逍遥豆数量！");
                        return;
                    }
                    // Example: balance "500" and typed "600" is refused; typed "500" passes.
                    if (!TextUtils.isEmpty(mJkChangeMechineIntegralEdit.getText().toString())) {
                        // Typed points above the balance are refused.
                        if (Integer.parseInt(mJkChangeMechineIntegralEdit.getText().toString()) > Integer.parseInt(intgral)) {
                            showToast("逍遥豆不足！");
                            return;
                        }
                    }
                }
                // A null list means the address load has not succeeded yet, which is treated like
                // an empty list.
                if (addressList != null && !addressList.isEmpty()) {
                    if (!mJkIntegrealCheckBox.isChecked()) {
                        showToast("请先同意将以上收货信息展示给换机对象！");
                        return;
                    }
                    if (receiveType.equals("OTHER_RECOMMEND")) {
                        if (TextUtils.isEmpty(mJkChangeMechinePhone.getText().toString())) {
                            showToast(R.string.xyts_replacement_record_receive_user_phone_toast);
                            return;
                        }
                        // AppUtil.isPhone decides the format; the field already takes at most 11
                        // digits because of the filter set in initView.
                        if (!AppUtil.isPhone(mJkChangeMechinePhone.getText().toString())) {
                            showToast(R.string.xyts_login_input_right_phone);
                            return;
                        }
                        if (TextUtils.isEmpty(mJkChangeMechineName.getText().toString())) {
                            showToast(R.string.xyts_replacement_record_receive_user_name_toast);
                            return;
                        }
                    }
                    showSimpleLoading();
                    // For OTHERGOODS the code is sent with brackets and quotes removed, the
                    // quantity and unit price as "1", and the typed points as the total.
                    if (mProductType.equals("[\"OTHERGOODS\"]")) {
                        int length = mProductType.length();
                        // Example: the 14-character code ["OTHERGOODS"] gives substring(2, 12) =
                        // OTHERGOODS.
                        String mProductType1 = mProductType.substring(2, length - 2);
                        getCpApply("", mProductType1, "1", "1",mJkChangeMechineIntegralEdit.getText().toString(),
                                mJkChangeMechinePhone.getText().toString(),
                                mJkChangeMechineName.getText().toString(), mAddressId);
                    } else {
                        // Priced path: id, name, count, unit price and total all come from the
                        // fields that getProductPrice and the count controls keep in step.
                        getCpApply(goodId, goodName, String.valueOf(age), goodPrice, String.valueOf(newPrice),
                                mJkChangeMechinePhone.getText().toString(),
                                mJkChangeMechineName.getText().toString(), mAddressId);
                    }
                } else {
                    ToastUtil.showToast("请先填写收货地址！");
                }
            }
        });
        // Opens the address screen with type 103; onRestart reloads the addresses when this screen
        // comes back.
        mJkAddressIntegrealRelative.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                Intent mIntent = new Intent(getActivity(), MyAddressActivity.class);
                mIntent.putExtra("type", 103);
                startActivity(mIntent);
            }
        });
        // Keeps age, the count label and newPrice in step with the typed count, capped at
        // integrealAge.
        mJkChangeMechineAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the typed text is blank or starts with 0, the field resets to "1", but only
                // if the balance covers one unit; that setText runs this watcher again with "1",
                // which no longer matches.
                if (mJkChangeMechineAge.toString().startsWith("0") ||
                        s.toString().startsWith("0") ||
                        mJkChangeMechineAge.toString().equals("") ||
                        s.toString().trim().length() == 0) {
                    // Compares as doubles, so a balance of "300" and a price of "300.0" counts as
                    // covering one unit.
                    if (Double.parseDouble(intgral)>=Double.parseDouble(goodPrice)){
                        mJkChangeMechineAge.setText("1");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // A leading "00" loses one character, e.g. "007" becomes "07"; the delete
                    // changes the same Editable and so runs the watcher again on the shorter text.
                    if (s.toString().startsWith("00")) {
                        s.delete(0, 1);
                    }
                    // Zero or a value with a single leading zero parses to its number; only
                    // positive counts change state.
                    if (Integer.parseInt(s.toString()) > 0) {
                        // Example: integrealAge 3 and typed 5 shows the limit toast and sets the
                        // text to "3"; that setText runs this watcher again through the else
                        // branch, so age is already 3 when the next lines run.
                        if (Integer.parseInt(s.toString()) > integrealAge) {
                            showToast("最多兑换" + integrealAge + "台");
                            mJkChangeMechineAge.setText(String.valueOf(integrealAge));
                            mJkChangeMechineNumber.setText(age + "台");
                            newPrice = age * Double.parseDouble(goodPrice);
                            mJkChangeMechineIntegral.setText("" + (int) newPrice);
                        } else {
                            // Example: price 300 and typed 2 give age 2 and newPrice 600, shown as
                            // 600.
                            age = Integer.parseInt(s.toString());
                            mJkChangeMechineNumber.setText(age + "台");
                            newPrice = age * Double.parseDouble(goodPrice);
                            mJkChangeMechineIntegral.setText("" + (int) newPrice);
                        }
                    }
                }
            }
        });
    }

    /**
     * Attaches listeners for the count buttons, the three target options and the points entry
     * field; it runs once from initEndOfOnCreate.
     */
    private void setChangeAge() {
        // Lowers the count by one and never below 1; writing the field also runs the count
        // watcher, which sets the same values again.
        mJkChangeMechineReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (age <= 1) {
                    showToast("最少兑换一台！");
                    return;
                }
                age--;
                mJkChangeMechineAge.setText(String.valueOf(age));
                mJkChangeMechineNumber.setText(age + "台");
                newPrice = age * Double.parseDouble(goodPrice);
                mJkChangeMechineIntegral.setText("" + (int) newPrice);
            }
        });
        // Raises the count by one up to integrealAge, e.g. with a limit of 3 the step from 3 shows
        // the shortage toast.
        mJkChangeMechinePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (age >= integrealAge) {
                    showToast("逍遥豆不足！");
                    return;
                }
                age++;
                mJkChangeMechineAge.setText(String.valueOf(age));
                mJkChangeMechineNumber.setText(age + "台");
                newPrice = age * Double.parseDouble(goodPrice);
                mJkChangeMechineIntegral.setText("" + (int) newPrice);
            }
        });
        // Each target option sets its own text to white and the others to black, marks only itself
        // selected and sets receiveType; options one and two hide the recipient name, phone and
        // remarks rows.
        mObjectTypeOneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mObjectTypeOneTv.setTextColor(getResources().getColor(R.color.text_color_white));
                mObjectTypeTwoTv.setTextColor(getResources().getColor(R.color.text_color_black));
                mObjectTypeThreeTv.setTextColor(getResources().getColor(R.color.text_color_black));
                mObjectTypeOneTv.setSelected(true);
                mObjectTypeTwoTv.setSelected(false);
                mObjectTypeThreeTv.setSelected(false);
                receiveType = "RECOMMEND";
                mXytsIntegrealChangeMachineNameRelative.setVisibility(View.GONE);
                mXytsIntegralChangeMachinePhoneRelative.setVisibility(View.GONE);
                mXytsIntegrealChangeMachineRemarks.setVisibility(View.GONE);
            }
        });
        mObjectTypeTwoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mObjectTypeOneTv.setTextColor(getResources().getColor(R.color.text_color_black));
                mObjectTypeTwoTv.setTextColor(getResources().getColor(R.color.text_color_white));
                mObjectTypeThreeTv.setTextColor(getResources().getColor(R.color.text_color_black));
                mObjectTypeOneTv.setSelected(false);
                mObjectTypeTwoTv.setSelected(true);
                mObjectTypeThreeTv.setSelected(false);
                receiveType = "ALLY_LEADER";
                mXytsIntegrealChangeMachineNameRelative.setVisibility(View.GONE);
                mXytsIntegralChangeMachinePhoneRelative.setVisibility(View.GONE);
                mXytsIntegrealChangeMachineRemarks.setVisibility(View.GONE);
            }
        });
        // Only the OTHER_RECOMMEND target shows the recipient rows, and submit checks those fields
        // only for this target.
        mObjectTypeThreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mObjectTypeOneTv.setTextColor(getResources().getColor(R.color.text_color_black));
                mObjectTypeTwoTv.setTextColor(getResources().getColor(R.color.text_color_black));
                mObjectTypeThreeTv.setTextColor(getResources().getColor(R.color.text_color_white));
                mObjectTypeOneTv.setSelected(false);
                mObjectTypeTwoTv.setSelected(false);
                mObjectTypeThreeTv.setSelected(true);
                receiveType = "OTHER_RECOMMEND";
                mXytsIntegrealChangeMachineNameRelative.setVisibility(View.VISIBLE);
                mXytsIntegralChangeMachinePhoneRelative.setVisibility(View.VISIBLE);
                mXytsIntegrealChangeMachineRemarks.setVisibility(View.VISIBLE);
            }
        });
        // Fills the points entry with the whole balance string.
        mJkChangeMechineIntegralBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                mJkChangeMechineIntegralEdit.setText(intgral);
            }
        });
        // A blank or 0-leading entry becomes "1", so erasing the field leaves "1"; setting "1"
        // runs this watcher again, which no longer matches.
        mJkChangeMechineIntegralEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mJkChangeMechineIntegralEdit.toString().startsWith("0") ||
                        s.toString().startsWith("0") ||
                        mJkChangeMechineIntegralEdit.toString().equals("") ||
                        s.toString().trim().length() == 0) {
                    mJkChangeMechineIntegralEdit.setText("1");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Looks up every view once; all listeners and callbacks use these fields, so this must run
     * before any of them are attached.
     */
    private void initView() {
        mJkChangeMachineToolbar = (XytsSimpleToolBar) findViewById(R.id.jk_change_machine_toolbar);
        mJkChangeMechineNumber = (TextView) findViewById(R.id.jk_change_mechine_number);
        mJkChangeMechineType = (TextView) findViewById(R.id.jk_change_mechine_type);
        mJkChangeMechineReduce = (ImageView) findViewById(R.id.jk_change_mechine_reduce);
        mJkChangeMechineAge = (EditText) findViewById(R.id.jk_change_mechine_age);
        mJkChangeMechinePlus = (ImageView) findViewById(R.id.jk_change_mechine_plus);
        mJkChangeMechineIntegral = (TextView) findViewById(R.id.jk_change_mechine_integral);
        mJkChangeMechinePhone = (TextView) findViewById(R.id.jk_change_mechine_phone);
        mJkButSubmit = (TextView) findViewById(R.id.jk_but_submit);
        mJkIntegrealChangeRelative = (RelativeLayout) findViewById(R.id.jk_integreal_change_relative);
        mObjectTypeOneTv = (TextView) findViewById(R.id.object_type_one_tv);
        mObjectTypeTwoTv = (TextView) findViewById(R.id.object_type_two_tv);
        // Option one starts selected, matching the RECOMMEND default of receiveType.
        mObjectTypeOneTv.setTextColor(getResources().getColor(R.color.text_color_white));
        mObjectTypeOneTv.setSelected(true);
        mJkAddressIntegrealRelative = (RelativeLayout) findViewById(R.id.jk_address_integreal_relative);
        mJkAddressTxt = (TextView) findViewById(R.id.jk_address_txt);
        mJkAddressUserName = (TextView) findViewById(R.id.jk_address_user_name);
        mJkAddressUserPhone = (TextView) findViewById(R.id.jk_address_user_phone);
        mJkIntegrealCheckBox = (CheckBox) findViewById(R.id.jk_integreal_check_box);
        mJkAddressType = (TextView) findViewById(R.id.jk_address_type);
        mObjectTypeThreeTv = (TextView) findViewById(R.id.object_type_three_tv);
        mJkChangeMechineName = (EditText) findViewById(R.id.jk_change_mechine_name);
        mXytsIntegrealChangeMachineRemarks = (TextView) findViewById(R.id.xyts_integreal_change_machine_remarks);
        mXytsIntegrealChangeMachineNameRelative = (RelativeLayout) findViewById(R.id.xyts_integreal_change_machine_name_relative);
        mXytsIntegralChangeMachinePhoneRelative = (RelativeLayout) findViewById(R.id.xyts_integral_change_machine_phone_relative);
        mXytsChangeMechineType = (RelativeLayout) findViewById(R.id.xyts_change_mechine_type);
        //限定手机类型输入
        mJkChangeMechinePhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Phone input takes digits only, at most 11 characters.
        mJkChangeMechinePhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // The count field stays disabled until a product is picked in the selector.
        mJkChangeMechineAge.setEnabled(false);
        mJkChangeMechinePhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        mXytsIntegrealRelativeLayoutOne = (RelativeLayout) findViewById(R.id.xyts_integreal_relative_layout_one);
        mXytsIntegrealRelativeLayoutTwo = (RelativeLayout) findViewById(R.id.xyts_integreal_relative_layout_two);
        mXytsIntegrealRelativeLayoutThree = (RelativeLayout) findViewById(R.id.xyts_integreal_relative_layout_three);
        mJkChangeMechineIntegralEditRelativeLayout = (RelativeLayout) findViewById(R.id.jk_change_mechine_integral_edit_relative_layout);
        mJkChangeMechineIntegralEdit = (EditText) findViewById(R.id.jk_change_mechine_integral_edit);
        mJkChangeMechineIntegralRelativeLayout = (RelativeLayout) findViewById(R.id.jk_change_mechine_integral_relative_layout);
        mXytsIntegrealText = (TextView) findViewById(R.id.xyts_integreal_text);
        mXytsIntegrealChangeMachine = (TextView) findViewById(R.id.xyts_integreal_change_machine_new_integreal);
        mJkChangeMechineIntegralBut = (TextView) findViewById(R.id.jk_change_mechine_integral_but);
    }

    /**
     * Loads the product types for the selector; the request runs on an IO thread and the callbacks
     * on the main thread, and the Disposable goes to addSubscribe.
     */
    public void getCpGoods() {
        Disposable subscribe = XytsApi().getCpGoods()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The whole response string is parsed into CpGoodsBean with Gson.
                        CpGoodsBean cpGoodsBean = new Gson().fromJson(s,
                                new TypeToken<CpGoodsBean>() {
                                }.getType());
                        if (cpGoodsBean != null) {
                            productTypes = cpGoodsBean.getProductTypes();
                            // Clearing the popup makes the next selector click build a new one
                            // from this list.
                            integrealChangeMachinePopupWinod = null;
                            if (productTypes != null && productTypes.size() > 0) {
                                for (int i = 0; i < productTypes.size(); i++) {
                                    // Every type starts unselected in the new list.
                                    productTypes.get(i).setSelect(false);
                                }
                            }
                        }
                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the content is hidden and the network error view shown;
                        // onRetryClick reverses that and loads the products again.
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_classroom_course_list_toast);
                    }
                });
        addSubscribe(subscribe);
    }

    /**
     * Sends the exchange request with the current receiveType; success shows a toast and closes
     * the screen, failure leaves the screen open for another try.
     */
    public void getCpApply(String productCode, String productCategory, String quantity, String price, String totalPrice, String mobilePhone, String userName, int addressId) {
        Disposable subscribe = XytsApi().getCpApply(productCode, productCategory, quantity, price, totalPrice, mobilePhone, userName, receiveType, addressId)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        showToast(R.string.xyts_classroom_toast);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_classroom_toast_eore);
                    }
                });
        addSubscribe(subscribe);
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        showSimpleLoading();
        dismissNetworkError();
        showContentView();
        getCpGoods();
    }

    /**
     * 获取地址列表
     */
    public void getAddressList() {
        Disposable subscribe = XytsApi().getAddressList()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        // The response parses straight into a list of addresses; a null or empty
                        // result shows the prompt and leaves mAddressId unchanged.
                        addressList = new Gson().fromJson(s,
                                new TypeToken<List<ShoppingAddressListBean.DataBean>>() {
                                }.getType());
                        if (addressList != null && addressList.size() > 0) {
                            mJkAddressType.setVisibility(View.INVISIBLE);
                            mJkAddressTxt.setVisibility(View.VISIBLE);
                            mJkAddressUserName.setVisibility(View.VISIBLE);
                            mJkAddressUserPhone.setVisibility(View.VISIBLE);
                            // ADDRESS_TYPE 3 means the address held in SPConfig's static fields is
                            // shown instead of the first list entry.
                            if (SPConfig.ADDRESS_TYPE == 3) {
                                mAddressId = SPConfig.ADDRESS_ID;
                                mJkAddressTxt.setText(SPConfig.PROVINCE + SPConfig.CITY + SPConfig.AREA + SPConfig.ADDRESSDETAIL);
                                mJkAddressUserName.setText("" + SPConfig.RECEIVEPERSON);
                                mJkAddressUserPhone.setText("" + SPConfig.PHONENO);
                                // Reset in both branches, so a later load falls back to the first
                                // entry unless ADDRESS_TYPE is set to 3 again.
                                SPConfig.ADDRESS_TYPE = -1;
                            } else {
                                // Without a stored choice the first address in the list is used.
                                mAddressId = addressList.get(0).getId();
                                mJkAddressTxt.setText(addressList.get(0).getProvince() + addressList.get(0).getCity() + addressList.get(0).getArea() + addressList.get(0).getAddressDetail());
                                mJkAddressUserName.setText("" + addressList.get(0).getReceivePerson());
                                mJkAddressUserPhone.setText("" + addressList.get(0).getPhoneNo());
                                SPConfig.ADDRESS_TYPE = -1;
                            }
                        } else {
                            mJkAddressType.setVisibility(View.VISIBLE);
                            mJkAddressTxt.setVisibility(View.INVISIBLE);
                            mJkAddressUserName.setVisibility(View.INVISIBLE);
                            mJkAddressUserPhone.setVisibility(View.INVISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_shopping_addres_toast);
                    }
                });
        addSubscribe(subscribe);
    }

    /**
     * 获取产品价格
     */
    public void getProductPrice(String productCode) {
        Disposable subscribe = XytsApi().getProductPrice(productCode)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        ProductPriceBean productPriceBean = new Gson().fromJson(s,
                                new TypeToken<ProductPriceBean>() {
                                }.getType());
                        if (productPriceBean != null) {
                            goodPrice = String.valueOf(productPriceBean.getPrice());
                            goodId = String.valueOf(productPriceBean.getId());
                            // Example: balance "1000" and price 300 give v = 3.33, so integrealAge
                            // and age are 3 and newPrice is 900.
                            double v = Double.parseDouble(intgral) / Double.parseDouble(goodPrice);
                            integrealAge = (int) v;
                            age = integrealAge;
                            mJkChangeMechineNumber.setText(age + "台");
                            // Writing the count runs the count watcher, which sets age and
                            // newPrice from the same numbers.
                            mJkChangeMechineAge.setText(String.valueOf(age));
                            newPrice = age * Double.parseDouble(goodPrice);
                            mJkChangeMechineIntegral.setText("" + (int) newPrice);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                });
        addSubscribe(subscribe);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        showSimpleLoading();
        getAddressList();
    }
}
