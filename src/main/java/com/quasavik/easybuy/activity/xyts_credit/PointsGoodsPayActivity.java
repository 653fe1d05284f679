/*
 * Lets the user pay an existing order either through the Alipay SDK or with account points, then
 * routes to PointsGoodsPayResultsActivity. On create it reads orderNo, payAmount and type from the
 * Intent, fetches the points balance into accountAmount with getAccount, and wires two check boxes
 * that setCheck keeps mutually exclusive. The submit button picks the method from whichever box is
 * checked and calls payOrder. For creditPay, the server's reply ends the flow at once. For aliPay,
 * the SDK call runs on a worker thread and its result returns to mHandler on the main thread,
 * which opens the result screen with type 1 or 2 and finishes this one.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.content.Intent;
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
import com.quasavik.easybuy.bean.PointsGoodsPayBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.json.JSONObject;

public class PointsGoodsPayActivity extends BaseSwipeActivity {

    /**
     * Tag for the message that carries the Alipay result from the worker thread; mHandler acts
     * only on messages with this what value.
     */
    private final int SDK_PAY_FLAG = 1;
    private XytsSimpleToolBar mXytsPointsGoodsToolbar;
    private TextView mXytsPointsGoodsOrderCode;
    private TextView mXytsPointsGoodsMoney;
    private CheckBox mXytsPointsZfbCheck;
    private TextView mXytsPointsGoodsIntegralTxt;
    private CheckBox mXytsPointsIntegralCheck;
    private TextView mXytsPointsGoodsSubmit;
    /**
     * Points balance as text. It is null until getAccount succeeds, and "" if the reply lacks
     * accountAmount, since optString returns an empty string for a missing key.
     */
    private String accountAmount;
    private LinearLayout mXytsPointsGoodsPayChkLinear;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsPointsGoodsToolbar = findViewById(R.id.xyts_points_goods_toolbar);
        mXytsPointsGoodsOrderCode = findViewById(R.id.xyts_points_goods_order_code);
        mXytsPointsGoodsMoney = findViewById(R.id.xyts_points_goods_money);
        mXytsPointsZfbCheck = findViewById(R.id.xyts_points_zfb_check);
        mXytsPointsGoodsIntegralTxt = findViewById(R.id.xyts_points_goods_integral_txt);
        mXytsPointsIntegralCheck = findViewById(R.id.xyts_points_integral_check);
        mXytsPointsGoodsSubmit = findViewById(R.id.xyts_points_goods_submit);
        mXytsPointsGoodsPayChkLinear = findViewById(R.id.xyts_points_goods_pay_chk_linear);
        setToolBarLeftBackClickListener(mXytsPointsGoodsToolbar);
        String orderNo = getIntent().getStringExtra("orderNo");
        // Kept as the string form of a double, so 120.0 becomes "120.0", and a missing extra gives
        // "0.0". This same string is displayed, compared with the balance and sent to payOrder.
        String payAmount = String.valueOf(getIntent().getDoubleExtra("payAmount", 0.0));
        String type = getIntent().getStringExtra("type");
        mXytsPointsGoodsOrderCode.setText("订单编号：" + orderNo);
        mXytsPointsGoodsMoney.setText(payAmount);
        // For SAN_HAO_PRIVILEGE the points option is disabled and its row hidden, which leaves
        // Alipay as the only choice; the click listener below repeats the same type check.
        if (type.equals("SAN_HAO_PRIVILEGE")) {
            mXytsPointsIntegralCheck.setClickable(false);
            mXytsPointsIntegralCheck.setFocusable(false);
            mXytsPointsIntegralCheck.setEnabled(false);
            mXytsPointsGoodsPayChkLinear.setVisibility(View.GONE);
        }
        // The loading indicator stays up until the success or error callback of getAccount
        // dismisses it.
        showSimpleLoading();
        getAccount();

        mXytsPointsZfbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so tapping a box that
                // is already checked briefly unchecks it; setCheck then checks it again, which
                // makes taps select rather than toggle.
                setCheck(mXytsPointsZfbCheck);
            }
        });
        mXytsPointsIntegralCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("SAN_HAO_PRIVILEGE")) {
                    return;
                }
                setCheck(mXytsPointsIntegralCheck);
            }
        });
        mXytsPointsGoodsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Alipay takes precedence if both boxes were checked; setCheck normally keeps only
                // one checked.
                if (mXytsPointsZfbCheck.isChecked()) {
                    payOrder("aliPay", orderNo, String.valueOf(payAmount));
                } else if (mXytsPointsIntegralCheck.isChecked()) {
                    // account balance not loaded yet counts as insufficient
                    if (TextUtils.isEmpty(accountAmount) || Integer.parseInt(accountAmount) == 0) {
                        showToast("账户积分不足");
                        return;
                    }
                    // The balance is parsed as a whole number and compared with the decimal
                    // amount. A balance of "500" with payAmount "120.0" passes, since 500 < 120.0
                    // is false, while a balance of "100" is rejected.
                    if (Integer.parseInt(accountAmount) < Double.parseDouble(payAmount)) {
                        showToast("账户积分不足");
                        return;
                    }
                    payOrder("creditPay", orderNo, String.valueOf(payAmount));
                } else {
                    showToast("请选择支付方式");
                }
            }
        });


    }

    public void payOrder(String payType, String orderNo, String payAmount) {
        // Uses the same threading as getAccount: the request runs on an io thread and the
        // callbacks run on the main thread. The reply's payType, not the argument passed in,
        // decides which branch runs.
        addSubscribe(XytsApi().payOrder(payType, orderNo, payAmount).map(new XytsResponseFunction()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) throws Exception {
                // Gson returns null for a null or empty reply; the check below then skips both
                // branches without giving any feedback.
                PointsGoodsPayBean payBean = new Gson().fromJson(response, new TypeToken<PointsGoodsPayBean>() {
                }.getType());
                dismissSimpleLoading();
                if (payBean != null) {
                    if (payBean.getPayType().equals("aliPay")) {
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                        // thread. It passes its result map to mHandler instead of touching views
                        // from that thread.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(getActivity());
                                Log.e("Alipay sdk version: ", alipay.getVersion());
                                Map<String, String> result = alipay.payV2(payBean.getPayParam(), true);
                                Log.e("Alipay request result: ", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (payBean.getPayType().equals("creditPay")) {
                        // Points payment has no client-side step after the server accepts it, so
                        // the success screen (type 1) opens directly and this screen finishes.
                        Intent intent = new Intent(getActivity(), PointsGoodsPayResultsActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        finish();
                    }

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
     * Fills accountAmount and the balance label. An empty reply leaves both unchanged, so a points
     * payment then reports insufficient points.
     */
    public void getAccount() {
        addSubscribe(XytsApi().getAccount().map(new XytsResponseFunction()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) throws Exception {
                dismissSimpleLoading();
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    accountAmount = jsonObject.optString("accountAmount");
                    mXytsPointsGoodsIntegralTxt.setText(accountAmount + "积分");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissSimpleLoading();
                AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
            }
        }));
    }

    /**
     * Unchecks both boxes and then checks the given one, so at most one payment method stays
     * selected; it expects one of the two check box fields.
     */
    public void setCheck(CheckBox checkBox) {
        mXytsPointsZfbCheck.setChecked(false);
        mXytsPointsIntegralCheck.setChecked(false);
        checkBox.setChecked(true);
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so handleMessage runs on the main looper, where the result screen is started.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultState = result.get("resultStatus");
                    // The literal is compared against the status, so a null status falls into the
                    // else branch. "9000" leads to type 1 and any other status to type 2, and both
                    // paths finish this screen so that Back does not return to it.
                    if ("9000".equals(resultState)) {
                        Intent intent = new Intent(getActivity(), PointsGoodsPayResultsActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        PointsGoodsPayActivity.this.finish();
                    } else {
                        Intent intent = new Intent(getActivity(), PointsGoodsPayResultsActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        PointsGoodsPayActivity.this.finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void initView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_points_goods_pay;
    }
}
