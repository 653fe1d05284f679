/*
 * Shows the confirm-order screen for goods passed in by Intent and turns them into a purchase
 * order. On create it lists the items through ConfirmOrderListAdapter and starts two requests in
 * parallel: one for the saved addresses and one for pre-submit data that carries the express fee.
 * Submit sends executSubmit directly, or first runs an alert check (cart or single item) that may
 * show a blocking popup before the order goes out. The fee in dataBean, the adapter's price,
 * address_id, orderBeanList and the checked delivery box are shared state that every submit path
 * reads. A successful submit opens CashierActivity and closes this screen.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.BaseAlbumActivity;
import com.quasavik.easybuy.activity.MyAddressActivity;
import com.quasavik.easybuy.adapter.ConfirmOrderListAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.ConfirmOrderBean;
import com.quasavik.easybuy.bean.ConfirmOrderXDBean;
import com.quasavik.easybuy.bean.ShoppingAddressListBean;
import com.quasavik.easybuy.bean.ShoppingMachineBean;
import com.quasavik.easybuy.bean.ShoppingXDOrderBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.DoubleUtils;
import com.quasavik.easybuy.utils.JsonUtil;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.ConfirmOrderGoodsPoupWinod;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.lxj.xpopup.XPopup;

/**
 * 确认订单界面
 */
public class ConfirmOrderActivity extends BaseAlbumActivity {
    /**
     * initView fills these views once, before any listener or network callback can run, and every
     * handler below assumes they are set.
     */
    private XytsSimpleToolBar mSytsToolBar;
    private TextView mXytsAddrees;
    private LinearLayout mXytsUserLinear;
    private TextView mXytsUserName;
    private TextView mXytsUserPhone;
    private RecyclerView mXytsRecyclerView;
    private View mLiner;
    private TextView mXytsHjAge;
    private TextView mXytsHjMoney;
    private TextView mXytsKdMoney;
    private TextView mXytsSjMoney;
    private CheckBox mXytsKd;
    private CheckBox mXytsKdDate;
    private TextView mXytsRmb;
    private TextView mXytsMoney;
    private TextView mXytsSubmit;
    private TextView mXytsAddressType;
    private LinearLayout mXytsRightBack;

    /**
     * Goods chosen on the previous screen, read from the "ShoppingMachineBean" extra; each entry's
     * id and selected age become one order line on submit.
     */
    private ArrayList<ShoppingMachineBean.DataBean> shoppingMachineBean = new ArrayList<>();
    /**
     * Starts as an empty bean so the fee getters can be called before getPreSubmitOrder returns;
     * its callback replaces it with the server's data.
     */
    private ConfirmOrderBean.DataBean dataBean = new ConfirmOrderBean.DataBean();
    private ConfirmOrderListAdapter confirmOrderListAdapter;

    /**
     * Chooses between the cart alert endpoint and the single-item one, and is sent to the submit
     * API as isShopping.
     */
    private boolean isCar = false;
    /**
     * When empty or null, the order is submitted without any alert check.
     */
    private String code = "";
    /**
     * Null until getAddressList succeeds; submit is refused while it is null or empty.
     */
    private List<ShoppingAddressListBean.DataBean> mDatas;
    /**
     * Set either from SPConfig when ADDRESS_TYPE is 1, or from the first listed address otherwise.
     */
    private int address_id;
    private String province;
    private String city;
    private String area;
    private String addressDetail;
    private String receivePerson;
    private String phoneNo;
    /**
     * Rebuilt on every submit tap and serialized to JSON as the order body, including by the alert
     * callbacks that run later.
     */
    private List<ShoppingXDOrderBean> orderBeanList = new ArrayList<>();
    /**
     * Passed on unchanged to CashierActivity.
     */
    private boolean mIsXyLegumes;

    // 初始化 OnCreate 开始的方法
    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    // OnCreate 结束时的初始化工作
    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        shoppingMachineBean = null;
        // getParcelableArrayListExtra returns null when the extra is absent, so the adapter setup
        // below is skipped in that case.
        shoppingMachineBean = getIntent().getParcelableArrayListExtra("ShoppingMachineBean");
        isCar = getIntent().getBooleanExtra("isCar", false);
        code = getIntent().getStringExtra("code");

        mIsXyLegumes = getIntent().getBooleanExtra("isXyLegumes", false);

        initView();

        // The adapter only exists when there are items, which is why the freight callback checks
        // it for null before showing prices.
        if (shoppingMachineBean != null && shoppingMachineBean.size() > 0) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mXytsRecyclerView.setLayoutManager(manager);
            confirmOrderListAdapter = new ConfirmOrderListAdapter(getActivity());
            mXytsRecyclerView.setAdapter(confirmOrderListAdapter);
            confirmOrderListAdapter.setDatas(shoppingMachineBean, true);

            mXytsHjAge.setText(String.valueOf(confirmOrderListAdapter.getAge()));
        }

        // A single loading indicator covers both requests. On success only the address callback
        // dismisses it; either request's error also dismisses it.
        showSimpleLoading();

        getAddressList();
        getPreSubmitOrder();

        mSytsToolBar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Resetting ADDRESS_TYPE makes the next visit fall back to the first saved address
                // and not reuse a choice held in SPConfig.
                SPConfig.ADDRESS_TYPE = -1;
                getActivity().finish();
            }
        });

        // Both boxes route through setKDCheck, so they behave as a radio pair and exactly one
        // stays checked after any tap.
        mXytsKd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKDCheck(mXytsKd);
            }
        });

        mXytsKdDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKDCheck(mXytsKdDate);
            }
        });
    }

    /**
     * 初始化 View
     */

    private void initView() {
        mSytsToolBar = (XytsSimpleToolBar) findViewById(R.id.syts_tool_bar);
        mXytsAddrees = (TextView) findViewById(R.id.xyts_addrees);
        mXytsUserLinear = (LinearLayout) findViewById(R.id.xyts_user_linear);
        mXytsUserName = (TextView) findViewById(R.id.xyts_user_name);
        mXytsUserPhone = (TextView) findViewById(R.id.xyts_user_phone);
        mXytsRecyclerView = (RecyclerView) findViewById(R.id.xyts_recycler_view);
        mLiner = findViewById(R.id.liner);
        mXytsHjAge = (TextView) findViewById(R.id.xyts_hj_age);
        mXytsHjMoney = (TextView) findViewById(R.id.xyts_hj_money);
        mXytsKdMoney = (TextView) findViewById(R.id.xyts_kd_money);
        mXytsSjMoney = (TextView) findViewById(R.id.xyts_sj_money);
        mXytsKd = (CheckBox) findViewById(R.id.xyts_kd);
        mXytsKdDate = (CheckBox) findViewById(R.id.xyts_kd_date);
        mXytsRmb = (TextView) findViewById(R.id.xyts_rmb);
        mXytsMoney = (TextView) findViewById(R.id.xyts_money);
        mXytsSubmit = (TextView) findViewById(R.id.xyts_submit);

        mXytsAddressType = (TextView) findViewById(R.id.xyts_address_type);
        mXytsRightBack = (LinearLayout) findViewById(R.id.xyts_right_back);

        setToolBarLeftBackClickListener(mSytsToolBar);
        // One listener class serves both views and dispatches on the view id.
        mXytsRightBack.setOnClickListener(new SubmitClickListener());
        mXytsSubmit.setOnClickListener(new SubmitClickListener());
    }

    // 选择地址与提交订单
    private class SubmitClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            switch (v.getId()) {
                case R.id.xyts_right_back:
                    // When the user comes back from MyAddressActivity, onRestart reloads the
                    // address list. If the chosen address was stored in SPConfig with ADDRESS_TYPE
                    // 1, it is shown in place of the first one.
                    Intent intent = new Intent(getActivity(), MyAddressActivity.class);
                    intent.putExtra("type", 101);
                    startActivity(intent);
                    break;
                case R.id.xyts_submit:

                    // Blocks submit until the address list has loaded and holds at least one
                    // entry.
                    if (mDatas == null || mDatas.isEmpty()) {
                        ToastUtil.showToast("请先填写收货地址！");
                        return;
                    }
                    analyse("xyts_shopping_order");
                    // Clearing first stops repeated taps from appending the same lines twice.
                    orderBeanList.clear();
                    for (int i = 0; i < shoppingMachineBean.size(); i++) {
                        orderBeanList.add(new ShoppingXDOrderBean(shoppingMachineBean.get(i).getId(), shoppingMachineBean.get(i).getSelectAge()));
                    }

                    showSimpleLoading();

                    // TextUtils.isEmpty treats null as empty, so a missing "code" extra also takes
                    // the direct path.
                    if (TextUtils.isEmpty(code)) {
                        // The fee is scaled by 100 to match the adapter's price, which is in
                        // hundredths. For example, fee 8 and price 12550 give payment (800 +
                        // 12550) / 100 = 133.5, goods 125.5 and express 8. Each amount passes
                        // through DoubleUtils string formatting and is parsed back to a double.
                        executSubmit(DoubleUtils.getDouble(DoubleUtils.getDoubleStrings((dataBean.getExpressFee() * 100 + confirmOrderListAdapter.getPrice()) * 1.0 / 100.0)),
                                DoubleUtils.getDouble(DoubleUtils.getDoubleStrings(confirmOrderListAdapter.getPrice() * 1.0 / 100.0)),
                                DoubleUtils.getDouble("" + dataBean.getExpressFee()),
                                address_id, isCar, JsonUtil.toJson(orderBeanList).toString(), getExpress());
                    } else {
                        // Either branch ends in executSubmit unless the server reports an active
                        // alert, in which case the popup must be confirmed first.
                        if (isCar) {
                            showSimpleLoading();
                            alertsList(code);
                        } else {
                            showSimpleLoading();
                            shoppingAlerts(code);
                        }
                    }

                    break;
            }
        }
    }

    /**
     * 获取预提交订单信息（运费）
     */
    public void getPreSubmitOrder() {
        addSubscribe(
                XytsApi().getPreSubmitOrder()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                // From here on, submit uses the server's express fee in place of
                                // the empty placeholder.
                                dataBean = new Gson().fromJson(response, new TypeToken<ConfirmOrderBean.DataBean>() {
                                }.getType());
                                if (confirmOrderListAdapter != null) {
                                    mXytsHjMoney.setText("¥" + DoubleUtils.getDoubleString(confirmOrderListAdapter.getPrice() * 1.0 / 100.0));
                                    // The payable total and the bottom amount use the same
                                    // fee-plus-goods sum as the submit call, so what is shown
                                    // matches what is sent.
                                    mXytsSjMoney.setText("¥" + DoubleUtils.getDoubleString((dataBean.getExpressFee() * 100 + confirmOrderListAdapter.getPrice()) * 1.0 / 100.0));
                                    mXytsMoney.setText("" + DoubleUtils.getDoubleString((dataBean.getExpressFee() * 100 + confirmOrderListAdapter.getPrice()) * 1.0 / 100.0));
                                }
                                // The fee is shown as returned by the bean, without DoubleUtils
                                // formatting.
                                mXytsKdMoney.setText("+¥" + dataBean.getExpressFee());


                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed freight load swaps the content for the network error
                                // view, so no order is sent with the placeholder fee.
                                dismissSimpleLoading();
                                showNetworkError();
                                hideContentView();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                            }
                        }));
    }

    // 获取地址列表
    public void getAddressList() {
        addSubscribe(
                XytsApi().getAddressList()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                mDatas = new Gson().fromJson(response, new TypeToken<List<ShoppingAddressListBean.DataBean>>() {
                                }.getType());
                                // This dismisses the shared loading indicator even if the freight
                                // request is still running.
                                dismissSimpleLoading();
                                if (mDatas != null && mDatas.size() > 0) {
                                    mXytsAddrees.setVisibility(View.VISIBLE);
                                    mXytsUserLinear.setVisibility(View.VISIBLE);

                                    mXytsAddressType.setVisibility(View.GONE);
                                    // ADDRESS_TYPE 1 means an address was picked elsewhere and
                                    // stored in SPConfig. Only its id and display text are used
                                    // here; the province, city and other fields stay unset.
                                    if (SPConfig.ADDRESS_TYPE == 1) {
                                        mXytsAddrees.setText(SPConfig.PROVINCE + SPConfig.CITY + SPConfig.AREA + SPConfig.ADDRESSDETAIL);
                                        mXytsUserName.setText("" + SPConfig.RECEIVEPERSON);
                                        mXytsUserPhone.setText("" + SPConfig.PHONENO);
                                        address_id = SPConfig.ADDRESS_ID;
                                    } else {
                                        // With no stored choice, the first address returned by the
                                        // server becomes the delivery address.
                                        address_id = mDatas.get(0).getId();
                                        province = mDatas.get(0).getProvince();
                                        city = mDatas.get(0).getCity();
                                        area = mDatas.get(0).getArea();
                                        addressDetail = mDatas.get(0).getAddressDetail();
                                        receivePerson = mDatas.get(0).getReceivePerson();
                                        phoneNo = mDatas.get(0).getPhoneNo();

                                        mXytsAddrees.setText(province + city + area + addressDetail);
                                        mXytsUserName.setText("" + receivePerson);
                                        mXytsUserPhone.setText("" + phoneNo);
                                    }

                                } else {
                                    // No saved address: the prompt view replaces the address and
                                    // contact rows.
                                    mXytsAddressType.setVisibility(View.VISIBLE);
                                    mXytsAddrees.setVisibility(View.GONE);
                                    mXytsUserLinear.setVisibility(View.GONE);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                showNetworkError();
                                hideContentView();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                            }
                        }));
    }

    // 提交订单的接口
    public void executSubmit(double payMent, double goodsMoney, double expressFee, final int addressId,
                             boolean isShopping, String orderJson, String express) {
        // payMent, goodsMoney and expressFee are computed by the caller. The server answer then
        // decides the amount shown at the cashier.
        addSubscribe(
                XytsApi().getPurchaseSubmit(payMent, goodsMoney, expressFee, addressId, isShopping, orderJson, express)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                // This local dataBean shadows the freight field; it only holds the
                                // created order.
                                ConfirmOrderXDBean.DataBean dataBean = new Gson().fromJson(response, new TypeToken<ConfirmOrderXDBean.DataBean>() {
                                }.getType());
                                dismissSimpleLoading();
                                // A null parse result leaves the user on this screen with the
                                // loading indicator already dismissed.
                                if (dataBean != null) {
                                    Intent intent = new Intent(getActivity(), CashierActivity.class);
                                    intent.putExtra("orderNo", dataBean.getOrderNo());
                                    // The cashier receives the server's payAmount, not the locally
                                    // computed payMent.
                                    intent.putExtra("payMent", dataBean.getPayAmount());

                                    intent.putExtra("isXyLegumes", mIsXyLegumes);
                                    startActivity(intent);

                                    ConfirmOrderActivity.this.finish();
                                    // Resetting ADDRESS_TYPE keeps a one-off address choice from
                                    // leaking into the next order. The detail screen is closed
                                    // too, so going back from the cashier skips the purchase flow.
                                    SPConfig.ADDRESS_TYPE = -1;
                                    ActivityUtils.finishActivity(ShoppingDetailsNewActivity.class);
                                    ActivityUtils.finishActivity(ConfirmOrderActivity.class);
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

    // 商品预警接口
    public void shoppingAlerts(String code) {
        addSubscribe(
                XytsApi().shoppingAlerts(code)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                dismissSimpleLoading();
                                // optString returns an empty string for missing keys, so a
                                // response without "status" falls through to a direct submit.
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("status");
                                String content = jsonObject.optString("content");
                                // Only the exact value "ENABLE" triggers the warning popup; any
                                // other status submits at once.
                                if (!TextUtils.isEmpty(status) && status.equals("ENABLE")) {
                                    showPop(content);
                                } else {
                                    executSubmit(DoubleUtils.getDouble(DoubleUtils.getDoubleStrings((dataBean.getExpressFee() * 100 + confirmOrderListAdapter.getPrice()) * 1.0 / 100.0)),
                                            DoubleUtils.getDouble(DoubleUtils.getDoubleStrings(confirmOrderListAdapter.getPrice() * 1.0 / 100.0)), DoubleUtils.getDouble("" + dataBean.getExpressFee()),
                                            address_id, isCar, JsonUtil.toJson(orderBeanList).toString(), getExpress());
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

    @Override
    protected void onRestart() {
        // Reloads the fee and addresses each time the screen returns to the foreground, which is
        // how an address picked in MyAddressActivity shows up.
        super.onRestart();
        showSimpleLoading();
        getPreSubmitOrder();
        getAddressList();
    }

    @Override
    public void onRetryClick() {
        // Restores the content that a failed load hid, then repeats both initial requests under
        // one loading indicator.
        super.onRetryClick();
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        getPreSubmitOrder();
        getAddressList();
    }


    // 购物车商品预警接口
    public void alertsList(String code) {
        // Mirrors shoppingAlerts but calls the cart endpoint and reports errors with a different
        // string.
        addSubscribe(
                XytsApi().alertsList(code)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                dismissSimpleLoading();
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("status");
                                String content = jsonObject.optString("content");
                                if (!TextUtils.isEmpty(status) && status.equals("ENABLE")) {
                                    showPop(content);
                                } else {
                                    executSubmit(DoubleUtils.getDouble(DoubleUtils.getDoubleStrings((dataBean.getExpressFee() * 100 + confirmOrderListAdapter.getPrice()) * 1.0 / 100.0)),
                                            DoubleUtils.getDouble(DoubleUtils.getDoubleStrings(confirmOrderListAdapter.getPrice() * 1.0 / 100.0)), DoubleUtils.getDouble("" + dataBean.getExpressFee()),
                                            address_id, isCar, JsonUtil.toJson(orderBeanList).toString(), getExpress());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_hopping_delect_good_toast_error);
                            }
                        }));
    }


    /**
     * Shows the server's alert text. The order is sent only from the popup's submit callback,
     * using the same amounts and order lines as the direct path.
     */
    public void showPop(String content) {
        ConfirmOrderGoodsPoupWinod winod = new ConfirmOrderGoodsPoupWinod(getActivity(), content);
        winod.setOnItemClickListener(new ConfirmOrderGoodsPoupWinod.ItemClickListener() {
            @Override
            public void submitClickListener() {
                executSubmit(DoubleUtils.getDouble(DoubleUtils.getDoubleStrings((dataBean.getExpressFee() * 100 + confirmOrderListAdapter.getPrice()) * 1.0 / 100.0)),
                        DoubleUtils.getDouble(DoubleUtils.getDoubleStrings(confirmOrderListAdapter.getPrice() * 1.0 / 100.0)), DoubleUtils.getDouble("" + dataBean.getExpressFee()),
                        address_id, isCar, JsonUtil.toJson(orderBeanList).toString(), getExpress());
            }
        });
        // Touching outside, pressing back and dragging are all disabled, so the popup's own
        // buttons are the only way to close it.
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(winod)
                .show();
    }

    /**
     * Clearing both boxes before checking the tapped one keeps them exclusive. Tapping an already
     * checked box leaves it checked rather than toggling it off.
     */
    public void setKDCheck(CheckBox view) {
        mXytsKd.setChecked(false);
        mXytsKdDate.setChecked(false);

        view.setChecked(true);
    }

    // 获取快递方式
    public String getExpress() {
        // Returns an empty string when neither box is checked. If both were somehow checked, the
        // later test wins and "ENABLE" is returned.
        String mExpress = "";
        if (mXytsKd.isChecked()) {
            mExpress = "DISABLE";
        }

        if (mXytsKdDate.isChecked()) {
            mExpress = "ENABLE";
        }

        return mExpress;
    }

    @Override
    public int getContentViewId() {
        // Supplies the layout that BaseAlbumActivity inflates before initView looks up its views.
        return R.layout.activity_confirm_order;
    }
}
