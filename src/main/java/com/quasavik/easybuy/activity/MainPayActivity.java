/*
 * Runs a single payment. The order number and amount arrive as intent extras, and the screen shows
 * them. Submitting with the Alipay box ticked does three things in turn: it asks the server for
 * the pay parameters, runs the Alipay SDK on a new thread, and passes the SDK's result map back to
 * the main thread through mHandler. orderNo and payAmount are read in initEndOfOnCreate. Both the
 * request and the result handler use them, so they must be set before any click reaches
 * requestPay.
 */
package com.quasavik.easybuy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.XytsMemberPayBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 我的等级 - 支付页
 * <p>
 * Pays the order an H5 page hands over (order number and amount) through Alipay, then opens
 * MainPaymentResultsActivity with the outcome.
 */
public final class MainPayActivity extends BaseSwipeActivity {

    /**
     * These keys are written by start() and read in initEndOfOnCreate, so the two must stay in
     * step.
     */
    private static final String EXTRA_ORDER_NO = "orderNo";
    private static final String EXTRA_PAY_AMOUNT = "payAmount";
    /**
     * Message code that marks the Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    private CheckBox mXytsZfbCheck;
    /**
     * Set once from the intent. It is sent to the server and passed on to the results page.
     */
    private String orderNo;
    private String payAmount;

    /**
     * Builds the intent with the extras this activity reads back in initEndOfOnCreate.
     */
    public static void start(Activity activity, String orderNo, String payAmount) {
        Intent intent = new Intent(activity, MainPayActivity.class);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.putExtra(EXTRA_PAY_AMOUNT, payAmount);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main_pay;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        XytsSimpleToolBar mToolBar = findViewById(R.id.xyts_main_pay_toolbar);
        TextView mXytsOrderCode = findViewById(R.id.xyts_order_code);
        TextView mSytsMoney = findViewById(R.id.syts_money);
        mXytsZfbCheck = findViewById(R.id.xyts_zfb_check);
        TextView mXytsSubmit = findViewById(R.id.xyts_submit);
        setToolBarLeftBackClickListener(mToolBar);

        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        payAmount = getIntent().getStringExtra(EXTRA_PAY_AMOUNT);
        mXytsOrderCode.setText("订单编号：" + orderNo);
        mSytsMoney.setText(payAmount);

        mXytsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Alipay is the only payment method, so the box must be ticked first.
                if (mXytsZfbCheck.isChecked()) {
                    showSimpleLoading();
                    requestPay();
                } else {
                    showToast("请选择支付方式！");
                }
            }
        });
    }

    /**
     * Asks the server for the Alipay order string, then pays it on a worker thread, because payV2
     * blocks until the user leaves the payment UI.
     */
    private void requestPay() {
        // subscribeOn moves the request onto the io scheduler, and observeOn brings both consumers
        // back to the main thread so they can update views.
        addSubscribe(XytsApi().submitJoinPay(orderNo, "alipay", payAmount)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        dismissSimpleLoading();
                        // If the data parses to null, the loading view has already been dismissed
                        // and nothing else happens, so the user stays on this page.
                        final XytsMemberPayBean.Data data = AppUtil.getGson().fromJson(json, XytsMemberPayBean.Data.class);
                        if (data == null) {
                            return;
                        }
                        // The pay result cannot touch views from this thread. It is wrapped in a
                        // Message tagged SDK_PAY_FLAG and sent to mHandler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> result = new PayTask(getActivity()).payV2(data.getPayParam(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        }).start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        // The error path also dismisses the loading view, and the page stays open
                        // so the user can submit again.
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_request_failure);
                    }
                }));
    }

    /**
     * Only resultStatus "9000" counts as paid (type 1); anything else opens the failure page
     * (type 2).
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        // mHandler is built while the activity is constructed, so it uses the main looper and
        // handleMessage runs on the main thread.
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored.
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) msg.obj;
                Intent intent = new Intent(getActivity(), MainPaymentResultsActivity.class);
                // For example, a result map without a resultStatus key gives get() null,
                // TextUtils.equals(null, "9000") is false, and the type is 2.
                intent.putExtra("type", TextUtils.equals(result.get("resultStatus"), "9000") ? 1 : 2);
                intent.putExtra("orderNo", orderNo);
                // These extra keys are literals and must match what MainPaymentResultsActivity
                // reads.
                intent.putExtra("payMent", payAmount);
                startActivity(intent);
                // Finishing this page means Back from the results page does not come back here to
                // pay the same order again.
                finish();
            }
        }
    };
}
