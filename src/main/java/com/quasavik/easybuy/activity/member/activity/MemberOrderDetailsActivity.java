/*
 * Shows one member order fetched by its order number and lets the user cancel it or go on to pay.
 * The launching Intent supplies the order number and amount. The detail request's JSON is parsed
 * into the order data, and that callback fills the status header, goods, prices and dates. For an
 * unpaid order whose expiry is still ahead, a one-second countdown timer shows the time left and
 * switches the page to the expired look when it ends. That timer is kept in a field so onDestroy
 * can cancel it, and a network failure swaps the content for an error view whose retry repeats the
 * request.
 */
package com.quasavik.easybuy.activity.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseAppActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.MemberOrderDetailsBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.DoubleUtils;
import com.quasavik.easybuy.utils.ImageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 会员订单详情
 */
public class MemberOrderDetailsActivity extends BaseAppActivity {

    private ImageView mXytsMemberBack;
    private LinearLayout mXytsStateLinear;
    private ImageView mXytsImageState;
    private TextView mXytsTextState;
    private LinearLayout mXytsDateLinear;
    private TextView mXytsOederDate;
    private RecyclerView mXytsRecyclerExpress;
    private TextView mXytsUserPhone;
    private ImageView mXytsShoppingImage;
    private TextView mXytsShopeName;
    private TextView mXytsBrief;
    private TextView mXytsPrice;
    private TextView mXytsAge;
    private View mLiner;
    private TextView mXytsHjMoney;
    private TextView mXytsKdMoney;
    private TextView mXytsSjMoney;
    /**
     * Starts empty and is replaced in initEndOfOnCreate by the "orderNo" extra, which then feeds
     * both the detail and the cancel request.
     */
    private String orderNo = "";
    /**
     * Never shown on this screen; it is only passed on to the pay screen together with the order
     * number.
     */
    private String payAmount;
    private TextView mXytsKd;
    private TextView mXytsKdDate;
    private TextView mXytsCodeOrder;
    private TextView mXytsCopyNew;
    private TextView mXytsXdDate;
    private LinearLayout mXytsPayLinear;
    private TextView mXytsCancelOrder;
    private TextView mXytsToPay;
    /**
     * Set only when the countdown branch in getMemberOrderDetail runs, so it stays null for paid,
     * expired or already overdue orders, which is why onDestroy checks it.
     */
    private CountDownTimer countDownTimer;
    private LinearLayout mXytsMemberOrderLinear;

    /**
     * The extra keys "orderNo" and "payAmount" must match the keys read back in initEndOfOnCreate,
     * or both fields end up null.
     */
    public static void start(Activity activity, String orderNo, String payAmount) {
        Intent intent = new Intent(activity, MemberOrderDetailsActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("payAmount", payAmount);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_member_order_details;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarDarkMode();
        setStatusBarTranslucent();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        // Must run before the click listeners below are attached, since those listeners are set on
        // the fields this call fills.
        initView();
        // Both extras come from the launching Intent.
        orderNo = getIntent().getStringExtra("orderNo");
        payAmount = getIntent().getStringExtra("payAmount");
        // The loading view shown here is dismissed in both the success and the error callback of
        // getMemberOrderDetail.
        showSimpleLoading();
        getMemberOrderDetail();

        mXytsCancelOrder.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Sends the cancel request; the screen closes only if that request succeeds.
                getCancelOrder();
            }
        });

        mXytsToPay.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The pay screen reads the order number under the lower-case key "orderno".
                // Finishing here removes this detail page from the back stack.
                Intent intent = new Intent(getActivity(), XytsMemberPayActivity.class);
                intent.putExtra("orderno", orderNo);
                intent.putExtra("payAmount", payAmount);
                startActivity(intent);
                finish();
            }
        });

        mXytsMemberBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        mXytsMemberBack = (ImageView) findViewById(R.id.xyts_member_back);
        mXytsStateLinear = (LinearLayout) findViewById(R.id.xyts_state_linear);
        mXytsImageState = (ImageView) findViewById(R.id.xyts_image_state);
        mXytsTextState = (TextView) findViewById(R.id.xyts_text_state);
        mXytsDateLinear = (LinearLayout) findViewById(R.id.xyts_date_linear);
        mXytsOederDate = (TextView) findViewById(R.id.xyts_oeder_date);
        mXytsRecyclerExpress = (RecyclerView) findViewById(R.id.xyts_recycler_express);
        mXytsUserPhone = (TextView) findViewById(R.id.xyts_user_phone);
        mXytsShoppingImage = (ImageView) findViewById(R.id.xyts_shopping_image);
        mXytsShopeName = (TextView) findViewById(R.id.xyts_shope_name);
        mXytsBrief = (TextView) findViewById(R.id.xyts_brief);
        mXytsPrice = (TextView) findViewById(R.id.xyts_price);
        mXytsAge = (TextView) findViewById(R.id.xyts_age);
        mLiner = findViewById(R.id.liner);
        mXytsHjMoney = (TextView) findViewById(R.id.xyts_hj_money);
        mXytsKdMoney = (TextView) findViewById(R.id.xyts_kd_money);
        mXytsSjMoney = (TextView) findViewById(R.id.xyts_sj_money);
        mXytsKd = (TextView) findViewById(R.id.xyts_kd);
        mXytsKdDate = (TextView) findViewById(R.id.xyts_kd_date);
        mXytsCodeOrder = (TextView) findViewById(R.id.xyts_code_order);
        mXytsCopyNew = (TextView) findViewById(R.id.xyts_copy_new);
        mXytsXdDate = (TextView) findViewById(R.id.xyts_xd_date);
        mXytsPayLinear = (LinearLayout) findViewById(R.id.xyts_pay_linear);
        mXytsCancelOrder = (TextView) findViewById(R.id.xyts_cancel_order);
        mXytsToPay = (TextView) findViewById(R.id.xyts_to_pay);
        mXytsMemberOrderLinear = (LinearLayout) findViewById(R.id.xyts_member_order_linear);
    }

    /**
     * @订单详情
     **/
    public void getMemberOrderDetail() {
        // The request is subscribed on the io scheduler, mapped to a String by
        // XytsResponseFunction, and delivered on the main thread so the callbacks can touch views.
        // The subscription is handed to the base class through addSubscribe.
        addSubscribe(XytsApi().getMemberOrderDetail(orderNo)
                /**
                 * 请求结果的预处理，通过 map 解析成 String
                 **/
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        dismissSimpleLoading();
                        Gson gson = new Gson();
                        // The mapped string is parsed straight into MemberOrderDetailsBean.Data,
                        // so it must be the order object's JSON itself and not a wrapper around
                        // it.
                        MemberOrderDetailsBean.Data data = gson.fromJson(result, new TypeToken<MemberOrderDetailsBean.Data>() {
                        }.getType());

                        if (data != null) {
                            mXytsTextState.setVisibility(View.VISIBLE);
                            mXytsImageState.setVisibility(View.VISIBLE);
                            // Formatting now and parsing it back through dateToStamp drops the
                            // milliseconds, so the current time is compared in whole seconds; for
                            // example, a moment 750 ms past a second becomes that second exactly.
                            String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                            // Despite the names, startTime holds the pay expiry in milliseconds
                            // and endTime holds the current time.
                            long startTime = data.getPayExpiredTime();
                            long endTime = dateToStamp(nowTime);
                            Log.e("时间", startTime + "-" + endTime);
                            // The countdown runs only for an unpaid order whose expiry time is still
                            // ahead of now. Any other order gets no timer, and only the status branch
                            // below sets its look.
                            if (endTime < startTime && "REPAY".equals(data.getPayStatus())) {
                                // The duration is expiry minus now, with a tick every 1000 ms.
                                // With the expiry 15 minutes ahead this is 900000 ms, so the first
                                // tick shows about "15:00" and the display counts down once a
                                // second.
                                countDownTimer = new CountDownTimer(startTime - endTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        mXytsOederDate.setText(formatTime(millisUntilFinished));
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Applies the same expired look as the PAY_EXPIRED branch
                                        // below, so the page changes in place without a reload
                                        // when time runs out.
                                        mXytsTextState.setText("已失效");
                                        mXytsStateLinear.setBackgroundColor(getResources().getColor(R.color.xyts_order_back));
                                        mXytsMemberOrderLinear.setBackgroundColor(getResources().getColor(R.color.xyts_order_back));
                                        mXytsPayLinear.setVisibility(View.GONE);
                                        mXytsDateLinear.setVisibility(View.INVISIBLE);
                                    }
                                };
                                countDownTimer.start();
                            }

                            // Runs after the timer is created, so a REPAY order gets its unpaid
                            // look at once. A status other than the three checked here leaves the
                            // header as the layout defines it.
                            if (data.getPayStatus().equals("REPAY")) {
                                mXytsTextState.setText("待付款");
                                mXytsImageState.setImageDrawable(getResources().getDrawable(R.drawable.icon_submit_type2));
                                mXytsMemberOrderLinear.setBackgroundColor(getResources().getColor(R.color.xyts_common_bg_blue));
                                mXytsPayLinear.setVisibility(View.VISIBLE);
                                mXytsDateLinear.setVisibility(View.VISIBLE);
                            } else if (data.getPayStatus().equals("PAY_SUCCESS")) {
                                mXytsTextState.setText("已发货");
                                mXytsImageState.setImageDrawable(getResources().getDrawable(R.drawable.icon_submit_type));
                                mXytsMemberOrderLinear.setBackgroundColor(getResources().getColor(R.color.xyts_common_bg_blue));
                            } else if (data.getPayStatus().equals("PAY_EXPIRED")) {
                                mXytsTextState.setText("已失效");
                                mXytsStateLinear.setBackgroundColor(getResources().getColor(R.color.xyts_order_back));
                                mXytsMemberOrderLinear.setBackgroundColor(getResources().getColor(R.color.xyts_order_back));
                                mXytsPayLinear.setVisibility(View.GONE);
                                mXytsDateLinear.setVisibility(View.INVISIBLE);
                            }

                            mXytsUserPhone.setText("充值手机号：" + data.getCustPhone());
                            //商品图片
                            ImageUtil.setImage(data.getGoodsLogo(), getActivity(), mXytsShoppingImage);
                            mXytsShopeName.setText(data.getGoodsName());
                            mXytsBrief.setText(data.getGoodsDesc());
                            // The unit price, the total and the actual amount all show the goods
                            // price, and the quantity is fixed at "x1"; the mXytsKdMoney field is
                            // never set here.
                            mXytsPrice.setText("¥" + DoubleUtils.getDoubleString(data.getGoodsPrice()));
                            mXytsAge.setText("x1");
                            mXytsHjMoney.setText("¥" + DoubleUtils.getDoubleString(data.getGoodsPrice()));
                            mXytsSjMoney.setText("¥" + DoubleUtils.getDoubleString(data.getGoodsPrice()));
                            mXytsCodeOrder.setText("订单编号：" + data.getBussFlowNo());
                            // createTime is taken as epoch milliseconds and rendered by
                            // getDateToString in the device's default time zone.
                            mXytsXdDate.setText("下单时间：" + getDateToString(data.getCreateTime()));

                            // Only this product code changes the delivery labels; any other code
                            // keeps the text from the layout.
                            if (data.getProductCode().equals("XYVIP_WYYX")) {
                                mXytsKd.setText("账号充值");
                                mXytsKdDate.setText("24小时内开通");
                            }
                        }
                        Log.e("=====订单详情=====", result + "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the content is hidden behind the network error view, and
                        // onRetryClick reverses this and refetches.
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        Log.e("=====订单详情=====", throwable + "");
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_member_toast);
                    }
                })
        );
    }

    /**
     * 将时间格式转换成时间戳
     */
    public static long dateToStamp(String time) throws ParseException {
        // Parses in the device's default time zone. A string in another layout makes parse throw
        // ParseException, which escapes to the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        String res = String.valueOf(ts);
        return ts;
    }

    /**
     * @countDown
     **/
    public String formatTime(long millisInFuture) {
        String minu, secon;
        // Integer division drops the leftover milliseconds, so 125999 ms still counts as 125
        // seconds.
        long time = millisInFuture / 1000;
        int minute = (int) (time / 60);
        int second = (int) (time % 60);
        if (minute < 10) {
            if (second < 10) {
                minu = "0" + minute + ":0" + second;
            } else {
                minu = "0" + minute + ":" + second;
            }
            return minu;
        } else {
            if (second < 10) {
                minu = minute + ":0" + second;
            } else {
                minu = minute + ":" + second;
            }
            return minu;
        }
    }

    /**
     * 时间戳转换成日期格式字符串
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * @取消订单接口
     **/
    public void getCancelOrder() {
        // Uses the same io-to-main pipeline as the detail request. Success shows a toast and
        // closes the page; failure only reports the error and keeps the page open.
        addSubscribe(XytsApi().getCancelOrder(orderNo)
                /**
                 * 请求结果的预处理，通过 map 解析成 String
                 **/
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        dismissSimpleLoading();
                        //取消订单成功
                        showToast(R.string.xyts_member_details_cancel_order);
                        finish();
                        Log.e("=====订单详情=====", result + "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        Log.e("=====订单详情=====", throwable + "");
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_member_toast);
                    }
                })
        );
    }


    /**
     * Undoes the error state set in the detail error callback and issues the detail request again
     * under a fresh loading view.
     */
    @Override
    public void onRetryClick() {
        super.onRetryClick();
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        getMemberOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to this activity's views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
