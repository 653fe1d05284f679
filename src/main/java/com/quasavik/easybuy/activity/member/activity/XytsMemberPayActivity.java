/*
 * Pays an existing order through the Alipay SDK. The order number and amount arrive as the string
 * extras "orderno" and "payAmount" set by NeteaseActivity and are shown at once, and submit
 * proceeds only when the payment checkbox is ticked. getPayOrder asks the API for payment
 * parameters and runs the blocking PayTask on a new thread. That thread posts the result map to
 * mHandler, which on the main thread closes this screen and opens MemberOrderActivity whatever the
 * outcome, changing only the toast.
 */
package com.quasavik.easybuy.activity.member.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.XytsMemberPayBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class XytsMemberPayActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsMemberToolbar;
    private LinearLayout mXytsOrderLinear;
    private TextView mXytsOrderCode;
    private TextView mXytsRmb;
    private TextView mSytsMoney;
    private CheckBox mXytsZfbCheck;
    private TextView mXytsSubmit;
    private String payAmount, orderno;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();

    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        initView();
        orderno = getIntent().getStringExtra("orderno");
        payAmount = getIntent().getStringExtra("payAmount");
        mXytsOrderCode.setText("订单编号：" + orderno);
        mSytsMoney.setText(payAmount);
        // The toolbar back button opens MemberOrderActivity and closes this screen instead of
        // returning to the previous one.
        mXytsMemberToolbar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                MemberOrderActivity.start(getActivity());
                finish();
            }
        });
        mXytsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // With the box unticked, a choose-payment-method toast appears and no request is
                // sent.
                if (mXytsZfbCheck.isChecked()) {
                    getPayOrder();
                } else {
                    ToastUtil.showToast("请选择支付方式！");
                }
            }
        });


    }

    private void getPayOrder() {

        addSubscribe(
                XytsApi().setOrderPay(orderno)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                dismissSimpleLoading();
                                // The response must deserialize as XytsMemberPayBean.Data; a null
                                // result starts no payment and only logs the JSON.
                                XytsMemberPayBean.Data data = new Gson().fromJson(json, new TypeToken<XytsMemberPayBean.Data>() {
                                }.getType());
                                if (data != null) {

                                    // PayTask.payV2 blocks until the payment flow returns, so it
                                    // runs off the main thread, and its result reaches the UI only
                                    // through mHandler.
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            //支付宝支付的版本号
                                            PayTask alipay = new PayTask(getActivity());
                                            Log.e("Alipay sdk version: ", alipay.getVersion());
                                            // payV2 takes the payment string from the server as is
                                            // and returns a map of result fields, which the
                                            // handler reads by the key resultStatus.
                                            Map<String, String> result = alipay.payV2(data.getPayParam(), true);
                                            Log.e("Alipay request result: ", result.toString());

                                            // Tagging the message with SDK_PAY_FLAG lets
                                            // handleMessage recognise it; any other what value
                                            // falls to default and is ignored.
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    // 在子线程中调起支付
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();

                                }
                                Log.e("=====会员支付=====", "" + json);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                Log.e("=====会员支付=====", "" + throwable);
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_member_toast);
                            }
                        })
        );
    }

    /**
     * Message tag shared by the pay thread and mHandler; its value only has to match between the
     * two.
     */
    private final int SDK_PAY_FLAG = 1;
    /**
     * 支付宝支付
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    Map<String, String> formMap = (Map<String, String>) msg.obj;
                    String resultStatus = formMap.get("resultStatus");
                    // Only the exact string "9000" counts as success; any other code, or a missing
                    // one, takes the failure branch. Both branches finish and open
                    // MemberOrderActivity, so the user lands on the order list either way.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                        MemberOrderActivity.start(getActivity());
                        ToastUtil.showToast("支付成功");
                    } else {
                        finish();
                        MemberOrderActivity.start(getActivity());
                        ToastUtil.showToast("支付失败");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private void initView() {
        mXytsMemberToolbar = findViewById(R.id.xyts_member_toolbar);
        mXytsOrderLinear = findViewById(R.id.xyts_order_linear);
        mXytsOrderCode = findViewById(R.id.xyts_order_code);
        mXytsRmb = findViewById(R.id.xyts_rmb);
        mSytsMoney = findViewById(R.id.syts_money);
        mXytsZfbCheck = findViewById(R.id.xyts_zfb_check);
        mXytsSubmit = findViewById(R.id.xyts_submit);

    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_xyts_member_pay;
    }
}
