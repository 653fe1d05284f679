/*
 * A checkout screen for one order. It reads the order number, amount and display flags from the
 * launching intent, loads the user's point balance, and lets the user pay through Alipay or with
 * points. getConsumePoint fills consumeBalance and the balance label. The submit click checks the
 * ticked option and calls getPayOrder. For Alipay, getPayOrder runs the SDK on a worker thread and
 * posts the result map to mHandler on the main thread. For point payment it opens
 * PaymentResultsActivity directly. Every completed payment path finishes this activity.
 */
package com.quasavik.easybuy.activity.shopping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.BaseAlbumActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.IntegralBean;
import com.quasavik.easybuy.bean.OrderPayBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * <p>
 * 支付方式
 */
public class CashierActivity extends BaseAlbumActivity {

    private XytsSimpleToolBar mXytsToolBar;

    private TextView mXytsOrderCode;
    private LinearLayout mXytsOrderLinear;
    private TextView mXytsRmb;
    private TextView mSytsMoney;
    private CheckBox mXytsZfbCheck;
    private CheckBox mXytsIntegralCheck;
    private TextView mXytsSubmit;

    private String orderNo;
    private String payMent;
    /**
     * Stays 0 until getConsumePoint succeeds, so before then any positive amount fails the
     * point-payment check in the submit listener.
     */
    private int consumeBalance = 0; //可用逍遥豆

    private boolean isShowIntegral = false;  //是否显示逍遥豆
    private  TextView mZltkIntegralTxt; //逍遥豆余额
    private  LinearLayout mXytsCashierIntegralLinear; //逍遥豆支付
    /**
     * Read from the "isXyLegumes" extra; when true it also hides the point-payment panel.
     */
    private boolean mIsXyLegumes;


    @Override
    public void initInOnCreate( Bundle savedInstanceState ) {
        super.initInOnCreate( savedInstanceState );
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate( Bundle savedInstanceState ) {
        super.initEndOfOnCreate( savedInstanceState );
        // Must run before the intent values are shown, because the text views it looks up are used
        // just below.
        initView();

        orderNo = getIntent().getStringExtra( "orderNo" );
        // payMent is shown as text and is also parsed with Double.parseDouble when paying by
        // points, so it must hold a plain number for that path.
        payMent = getIntent().getStringExtra( "payMent" );
        isShowIntegral = getIntent().getBooleanExtra("isShowIntegral", false );
        mIsXyLegumes = getIntent().getBooleanExtra( "isXyLegumes",false );

        mXytsOrderCode.setText("订单编号：" + orderNo);
        mSytsMoney.setText(payMent);

        //true:隐藏逍遥豆支付   false:显示逍遥豆支付
        if( isShowIntegral ){
            mXytsCashierIntegralLinear.setVisibility( View.GONE );
        }
        if( mIsXyLegumes ){
            mXytsCashierIntegralLinear.setVisibility( View.GONE );

        }

        //隐藏底部支付选项
        if( UserManager.isTestAccount() ){
            mXytsCashierIntegralLinear.setVisibility( View.GONE );
        }

        // This loading indicator is dismissed by either the success or the error callback of
        // getConsumePoint.
        showSimpleLoading();
        getConsumePoint();  //可用逍遥豆
        // Back goes to PurchaseOrderActivity and finishes this screen, instead of returning to
        // whatever screen launched it.
        mXytsToolBar.setLeftBackClickListener( new BaseOnClickListener() {
            @Override public void click( View view ) {
                PurchaseOrderActivity.start( getActivity() );
                getActivity().finish();
            }
        } );

        //立即支付
        mXytsSubmit.setOnClickListener( new BaseOnClickListener() {
            @Override public void click( View view ) {
                if (mXytsZfbCheck.isChecked()) {
                    showSimpleLoading();
                    getPayOrder(orderNo, "alipay");  //支付
                } else if (mXytsIntegralCheck.isChecked()) {

                    // For example, with consumeBalance 50 and payMent "59.9", 50 < 59.9, so the
                    // toast shows and no request is sent. When the two amounts are equal, payment
                    // goes ahead.
                    if (Double.valueOf(consumeBalance) < Double.parseDouble(payMent)) {
                        showToast("逍遥豆不足！");
                        return;
                    }
                    showSimpleLoading();
                    getPayOrder(orderNo, "pointPay");  //支付
                } else {
                    ToastUtil.showToast("请选择支付方式！");
                }
            }
        } );

        //使用支付宝支付
        mXytsZfbCheck.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
                if (isChecked) {
                    mXytsIntegralCheck.setChecked(false);
                }
            }
        } );
        //使用逍遥豆支付
        mXytsIntegralCheck.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
                if (isChecked) {
                    mXytsZfbCheck.setChecked(false);
                }
            }
        } );
    }

    private void initView() {
        mXytsOrderCode = findViewById( R.id.xyts_order_code );
        mXytsToolBar = findViewById( R.id.xyts_tool_bar );
        mXytsOrderLinear = findViewById( R.id.xyts_order_linear );
        mXytsRmb = findViewById( R.id.xyts_rmb );
        mSytsMoney = findViewById( R.id.syts_money );
        mXytsZfbCheck = findViewById( R.id.xyts_zfb_check );
        mXytsSubmit = findViewById( R.id.xyts_submit );
        setToolBarLeftBackClickListener( mXytsToolBar );
        mZltkIntegralTxt =   findViewById( R.id.zltk_integral_txt );
        mXytsIntegralCheck = findViewById( R.id.xyts_integral_check );
        mXytsCashierIntegralLinear = findViewById( R.id.xyts_cashier_integral_linear );



    }


    /** 支付，以跳转到支付宝支付界面了 */
    public void getPayOrder( String orderNo, String payType) {
        // The request runs on the io scheduler and its result is delivered on the main thread.
        // XytsResponseFunction maps the response to a JSON string, which is parsed as
        // OrderPayBean.DataBean.
        addSubscribe(XytsApi().getPayOrder(orderNo, payType)
                .map( new XytsResponseFunction() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeOn(Schedulers.io())
                .subscribe( new Consumer< String >() {
                    @Override public void accept( String s ) throws Exception {
                        OrderPayBean.DataBean payBean = new Gson().fromJson(s, new TypeToken<OrderPayBean.DataBean>() {}.getType());
                        dismissSimpleLoading();
                        if (payBean != null) {
                            // The branch depends on the payType returned by the server, not on the
                            // payType argument. Any other value only dismisses the loading
                            // indicator.
                            if (payBean.getPayType().equals("alipay")) {

                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // payV2 blocks until the Alipay flow ends, which is why it
                                        // runs on its own thread and its result is passed back
                                        // through mHandler rather than used here.
                                        PayTask alipay = new PayTask( getActivity() );
                                        Log.e("Alipay sdk version: ", alipay.getVersion());
                                        Map<String, String> result = alipay.payV2(payBean.getPayParam(), true);
                                        Log.e("Alipay request result: ", result.toString());
                                        // what is set to SDK_PAY_FLAG so that handleMessage routes
                                        // the message to the Alipay result branch.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (payBean.getPayType().equals("pointPay")) {

                                Intent intent = new Intent( getActivity(), PaymentResultsActivity.class );
                                // Point payment is treated as an immediate success, with the same
                                // type 1 extras as a successful Alipay result.
                                intent.putExtra( "type", 1 );
                                intent.putExtra( "orderNo", orderNo );
                                intent.putExtra( "payMent", payMent );
                                startActivity( intent );
                                CashierActivity.this.finish();

                                // Also closes ShoppingDetailsNewActivity, if one is open, so
                                // navigating back does not return to the purchased item's detail
                                // page.
                                ActivityUtils.finishActivity(ShoppingDetailsNewActivity.class);
                            }
                        }
                    }
                }, new Consumer< Throwable >() {
                    @Override public void accept( Throwable e ) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException( getActivity(), e, R.string.xyts_replacement_record_toast_error );
                    }
                } ) );
    }

    /**
     * The only message code mHandler acts on; any other what value falls through to the default
     * branch.
     */
    private final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: { //支付宝支付结果处理
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    // Only resultStatus "9000" is treated as success. Any other status, or a
                    // missing one, opens the result screen with type 2 and the same order extras.
                    if ("9000".equals(map.get("resultStatus"))) {

                        Intent intent = new Intent( getActivity(), PaymentResultsActivity.class );
                        intent.putExtra( "type", 1 );
                        intent.putExtra( "orderNo", orderNo );
                        intent.putExtra( "payMent", payMent );
                        startActivity( intent );
                        CashierActivity.this.finish();

                    }else {

                        Intent intent = new Intent( getActivity(), PaymentResultsActivity.class );
                        intent.putExtra( "type", 2 );
                        intent.putExtra( "orderNo", orderNo );
                        intent.putExtra( "payMent", payMent );
                        startActivity( intent );
                        CashierActivity.this.finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 可用逍遥豆
     */
    public void getConsumePoint() {
        // Loads the user's point balance, stores it in consumeBalance for the submit check, and
        // renders it into the label next to the point option.
        addSubscribe( XytsApi().getConsumePoint()
                .map( new XytsResponseFunction() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeOn(Schedulers.io())
                .subscribe( new Consumer< String >() {
                    @Override public void accept( String s ) throws Exception {
                        IntegralBean bean = new Gson().fromJson(s, new TypeToken<IntegralBean>() {}.getType());
                        dismissSimpleLoading();
                        if( null != bean ){
                            consumeBalance = bean.getConsumeBalance();
                            String balanceText =  bean.getConsumeBalance()+ "逍遥豆";
                            SpannableStringBuilder integralText = new SpannableStringBuilder( "（现有"+balanceText+"）" );
                            //逍遥豆数量段的开始和结束位置索引
                            int numberStar = 3;
                            int numberEnd  = ( "（现有"+balanceText ).length();

                            //字体颜色
                            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#FFB900"));
                            integralText.setSpan( yellowSpan, numberStar, numberEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                            mZltkIntegralTxt.setText( integralText );
                        }
                        // This second dismiss also covers a null bean, where the block above is
                        // skipped.
                        dismissSimpleLoading();
                    }
                }, new Consumer< Throwable >() {
                    @Override public void accept( Throwable e ) throws Exception {
                        dismissSimpleLoading();
                        // Replaces the content with the network-error view, whose retry action
                        // calls onRetryClick.
                        hideContentView();
                        showNetworkError();
                        AppUtil.dealException( getActivity(), e, R.string.xyts_integral_toast_error );
                    }
                } ) );
    }

    /**
     * 网络异常重试点击事件
     */
    @Override public void onRetryClick() {
        // Undoes the error state set by getConsumePoint's error callback, then reloads the balance
        // behind a fresh loading indicator.
        super.onRetryClick();
        showContentView();
        dismissNetworkError();
        showSimpleLoading();
        getConsumePoint();
    }

    @Override public int getContentViewId() {
        return R.layout.activity_cashier;
    }
}
