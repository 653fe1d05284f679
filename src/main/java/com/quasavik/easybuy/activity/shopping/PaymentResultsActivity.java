/*
 * Shows the outcome of a payment and lets the user retry a failed one. The intent's "type" extra
 * picks the state: 1 shows success, with a button that closes the screen; 2 shows failure, with a
 * button that requests Alipay parameters for the order. Those parameters are passed to the Alipay
 * SDK on a new thread. The SDK result returns to the main thread through mHandler, which rewrites
 * type and the views, so the button's next tap follows the new outcome. The details link opens the
 * order list and closes this screen.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.BaseAlbumActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.OrderPayBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PaymentResultsActivity extends BaseAlbumActivity {
    private XytsSimpleToolBar mXytsToolBar;
    private ImageView mXytsPaymentImg;
    private TextView mXytsPaumentTxt;
    private TextView mXytsLookDetails;
    private TextView mSytsToPay;
    private int type;
    private String orderNo;
    private String payMent;
    /**
     * Message code that ties the payment thread's message to its case in mHandler.
     */
    private final int SDK_PAY_FLAG = 1;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsToolBar = findViewById(R.id.xyts_tool_bar);
        mXytsPaymentImg = findViewById(R.id.xyts_payment_img);
        mXytsPaumentTxt = findViewById(R.id.xyts_paument_txt);
        mXytsLookDetails = findViewById(R.id.xyts_look_details);
        mSytsToPay = findViewById(R.id.syts_to_pay);
        setToolBarLeftBackClickListener(mXytsToolBar);
        mXytsToolBar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                getActivity().finish();
            }
        });

        // A missing extra yields -1, which matches neither branch: the layout's default image and
        // texts stay, and the main button does nothing when tapped.
        type = getIntent().getIntExtra("type", -1);
        orderNo = getIntent().getStringExtra("orderNo");
        payMent = getIntent().getStringExtra("payMent");
        if (type == 1) {
            mXytsPaymentImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_success));
            mXytsPaumentTxt.setText("支付成功");
            mSytsToPay.setText("继续购物");
        } else if (type == 2) {
            mXytsPaymentImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_sb));
            mXytsPaumentTxt.setText("支付失败");
            mSytsToPay.setText("继续支付");
        }
        mSytsToPay.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // type is read at tap time, so after mHandler records a success the same button
                // closes the screen instead of paying again.
                if (type == 1) {
                    finish();
                } else if (type == 2) {
                    getPayOrder(orderNo);
                }
            }
        });
        mXytsLookDetails.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Finishing after starting the order list keeps the back key from returning to
                // this result screen.
                Intent intent = new Intent(getActivity(), PurchaseOrderActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Requests payment parameters for the order with the "alipay" channel and parses the mapped
     * response into a DataBean whose payParam is passed to the SDK. A null DataBean starts no
     * payment; a request error goes to AppUtil.dealException with the payment message resource.
     */
    public void getPayOrder(String orderNo) {
        addSubscribe(XytsApi().getPayOrder(orderNo, "alipay")
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        OrderPayBean.DataBean dataBean = new Gson().fromJson(s, new TypeToken<OrderPayBean.DataBean>() {
                        }.getType());
                        if (dataBean != null) {
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(getActivity());
                                    Log.e("Alipay sdk version: ", alipay.getVersion());
                                    // The result map is posted to mHandler rather than applied
                                    // here, because the views may only be changed on the main
                                    // thread.
                                    Map<String, String> result = alipay.payV2(dataBean.getPayParam(), true);
                                    Log.e("Alipay request result: ", result.toString());
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_zhifu_pay_txt);
                    }
                }));
    }

    /**
     * Constructed with no looper argument while the activity field is initialised on the main
     * thread, so handleMessage runs on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultObj = (Map<String, String>) msg.obj;
                    // Only a resultStatus equal to "9000" is treated as success. Any other value,
                    // including a missing key that yields null (TextUtils.equals accepts null),
                    // takes the failure branch.
                    String resultStatus = resultObj.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Updating type keeps the main button's behaviour in step with what the
                        // screen now shows.
                        type = 1;
                        mXytsPaymentImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_success));
                        mXytsPaumentTxt.setText("支付成功");
                        mSytsToPay.setText("继续购物");

                    } else {
                        type = 2;
                        mXytsPaymentImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_sb));
                        mXytsPaumentTxt.setText("支付失败");
                        mSytsToPay.setText("继续支付");

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_payment_results;
    }
}
