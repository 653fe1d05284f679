/*
 * Shows one shopping order's details and lets the user pay, cancel or copy its order number. The
 * order number comes from the launching intent; getShoppingOrderDetail fetches the order on an IO
 * thread, parses it into dataBean on the main thread, and fills the status header, address,
 * amounts, goods list and express list from it. When the order has not yet become invalid, a
 * CountDownTimer updates the remaining-time label each second and switches the header to the
 * invalid look when it runs out. The same fetch runs again in onRestart and onRetryClick, and any
 * earlier timer is cancelled first. The click handlers read the order number and amount from the
 * last loaded dataBean.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.ExpressListAdapter;
import com.quasavik.easybuy.adapter.ShoppingOrderListAdapter;
import com.quasavik.easybuy.base.BaseAppActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.OrderPayBean;
import com.quasavik.easybuy.bean.ShoppingOrderDetailBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShoppingOrderActivity extends BaseAppActivity implements View.OnClickListener {

    private XytsSimpleToolBar mXytsSimpleToolbar;
    private TextView mXytsCancelOrder, mXytsToPay, mXytsOederDate, mXytsAddrees, mXytsUserName, mXytsUserPhone, mXytsHjMoney,
            mXytsKdMoney, mXytsSjMoney, mXytsXdDate, mXytsCodeOrder, mXytsKdDate, mXytsKd, mXytsTextState,mXytsCopyNew;
    private LinearLayout mXytsStateLinear, mXytsPayLinear,mXytsShoppingLinear,mXytsDateLinear;
    private RecyclerView mXytsRecyclerView,mXytsRecyclerExpress;
    private ShoppingOrderListAdapter shoppingOrderListAdapter;
    private ExpressListAdapter expressListAdapter;
    /**
     * Holds the most recently loaded order. It starts as an empty bean so the click handlers have
     * an object before the first response arrives, and each successful fetch replaces it.
     */
    private ShoppingOrderDetailBean.DataBean dataBean=new ShoppingOrderDetailBean.DataBean();
    /**
     * Counts down to the order's invalid time. It is cancelled before a new one is made and again
     * in onDestroy, so no timer keeps writing to the views after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    private View mLiner;
    private ImageView mXytsImageState;
    /**
     * Bill number of the first express entry, set only when the loaded order has at least one
     * express record.
     */
    private String billNo;
    /**
     * Every reload fetches this same order: the first load, onRestart and the retry all use it.
     */
    private String orderNo,payAmount;//订单ID

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarTranslucent();
        // 设置浅色状态栏字体颜色
        setStatusBarLightMode();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_shopping_order;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        initView();
        getIntent().getParcelableArrayListExtra("shoppingMachineBean");
        // Read before the first fetch, since getShoppingOrderDetail and the toolbar's right click
        // both use this value.
        orderNo = getIntent().getStringExtra("orderNo");
        payAmount= getIntent().getStringExtra("payAmount");
        // The loading indicator is dismissed by either the success consumer or the error consumer
        // of the fetch.
        showSimpleLoading();
        getShoppingOrderDetail(orderNo);
        // The adapters are attached after the fetch has started. The response is posted to the
        // main thread and handled only after this method returns, so both adapters exist by then.
        shoppingOrderListAdapter=new ShoppingOrderListAdapter(getActivity());
        mXytsRecyclerView.setAdapter(shoppingOrderListAdapter);
        expressListAdapter=new ExpressListAdapter(getActivity());
        mXytsRecyclerExpress.setAdapter(expressListAdapter);
        mXytsSimpleToolbar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                getActivity().finish();
            }
        });
        // The right toolbar text is hidden in initView and made visible only for qualifying
        // shipped orders, so only then can this open DeliverGoodsImplementActivity for orderNo.
        mXytsSimpleToolbar.setRightBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                DeliverGoodsImplementActivity.start(getActivity(),orderNo);
            }
        });

    }
    /**
     * Binds the view fields, sets the list layouts and routes the pay, cancel and copy views to
     * onClick. It runs before the fetch starts, so every view the response handler touches is
     * already bound.
     */
    private void initView(){
        mXytsSimpleToolbar=(XytsSimpleToolBar)findViewById(R.id.xyts_simple_toolbar);
        mXytsImageState=(ImageView)findViewById(R.id.xyts_image_state);
        mXytsTextState=(TextView)findViewById(R.id.xyts_text_state);
        mXytsDateLinear=(LinearLayout)findViewById(R.id.xyts_date_linear);
        mXytsOederDate=(TextView)findViewById(R.id.xyts_oeder_date);
        mXytsAddrees=(TextView)findViewById(R.id.xyts_addrees);
        mXytsUserName=(TextView)findViewById(R.id.xyts_user_name);
        mXytsUserPhone=(TextView)findViewById(R.id.xyts_user_phone);
        mXytsRecyclerView=(RecyclerView)findViewById(R.id.xyts_recycler_view);
        mLiner=findViewById(R.id.liner);
        mXytsHjMoney=(TextView)findViewById(R.id.xyts_hj_money);
        mXytsKdMoney=(TextView)findViewById(R.id.xyts_kd_money);
        mXytsSjMoney=(TextView)findViewById(R.id.xyts_sj_money);
        mXytsKd=(TextView)findViewById(R.id.xyts_kd);
        mXytsKdDate=(TextView)findViewById(R.id.xyts_kd_date);
        mXytsCodeOrder=(TextView)findViewById(R.id.xyts_code_order);
        mXytsXdDate=(TextView)findViewById(R.id.xyts_xd_date);
        mXytsCancelOrder=(TextView)findViewById(R.id.xyts_cancel_order);
        mXytsToPay=(TextView)findViewById(R.id.xyts_to_pay);
        mXytsStateLinear = (LinearLayout) findViewById(R.id.xyts_state_linear);
        mXytsPayLinear=(LinearLayout)findViewById(R.id.xyts_pay_linear);
        mXytsSimpleToolbar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                finish();
            }
        });
        mXytsSimpleToolbar.getBackBt().setImageResource(R.drawable.icon_back_left);
        mXytsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXytsToPay.setOnClickListener(this);
        mXytsCancelOrder.setOnClickListener(this);
        mXytsRecyclerExpress=(RecyclerView)findViewById(R.id.xyts_recycler_express);
        mXytsRecyclerExpress.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXytsCopyNew=(TextView)findViewById(R.id.xyts_copy_new);
        mXytsCopyNew.setOnClickListener(this);
        mXytsShoppingLinear=(LinearLayout)findViewById(R.id.xyts_shopping_linear);
        // The right toolbar text starts hidden; the status handling turns it on for qualifying
        // shipped orders.
        mXytsSimpleToolbar.setmRightTvVs(false);

    }
    /**
     * 获取商品订单详情
     *
     * @param orderNo 订单号
     */
    public void getShoppingOrderDetail(String orderNo) {
        // The request runs on an IO thread. The JSON string produced by XytsResponseFunction is
        // handled on the main thread, where the consumer updates the views. Failures go to the
        // error consumer.
        addSubscribe(XytsApi().getShoppingOrderDetail(orderNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String jsonObj) throws Exception {
                        dataBean = new Gson().fromJson(jsonObj, new TypeToken<ShoppingOrderDetailBean.DataBean>() {
                        }.getType());
                        Log.e("getShoppingOrderDetail",jsonObj);
                        dismissSimpleLoading();
                        // Formatting the current time to whole seconds and parsing it back with
                        // dateToStamp gives the current epoch milliseconds with the sub-second
                        // part dropped.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String sd = formatter.format(new Date());
                        dateToStamp(sd);
                        // Cancelling any earlier timer keeps a reload from leaving two timers
                        // writing to the same label.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // A timer starts only while the invalid time is still ahead; otherwise the
                        // countdown label is left unchanged. Each tick shows the whole minutes and
                        // seconds left, e.g. 89,500 ms shows as 01:29.
                        if (dateToStamp(sd) < dataBean.getInvalidTime()) {
                            countDownTimer = new CountDownTimer(dataBean.getInvalidTime() - dateToStamp(sd), 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    mXytsOederDate.setText(formatTime(millisUntilFinished));
                                }

                                @Override
                                public void onFinish() {
                                    // On expiry the header switches to the same invalid look used
                                    // for status "4", except that the status image and the goods
                                    // area background stay as they were.
                                    mXytsTextState.setText("已失效");
                                    mXytsStateLinear.setBackgroundColor(getResources().getColor(R.color.xyts_order_back));
                                    mXytsSimpleToolbar.setBack();
                                    mXytsPayLinear.setVisibility(View.GONE);
                                    mXytsDateLinear.setVisibility(View.INVISIBLE);
                                }
                            };
                            countDownTimer.start();
                        }
                        mXytsTextState.setVisibility(View.VISIBLE);
                        mXytsImageState.setVisibility(View.VISIBLE);
                        // Status codes choose the header: "1" is awaiting payment and shows the
                        // pay area and the countdown, "2" is awaiting shipment, "3" is shipped and
                        // "4" is invalid. Any other value sets no status text or image.
                        if (dataBean.getStatus().equals("1")){
                            mXytsTextState.setText("待付款");
                            mXytsImageState.setImageDrawable(getResources().getDrawable(R.drawable.icon_submit_type2));
                            mXytsShoppingLinear.setBackgroundColor(getResources().getColor(R.color.xyts_common_bg_blue));
                            mXytsPayLinear.setVisibility(View.VISIBLE);
                            mXytsDateLinear.setVisibility(View.VISIBLE);
                        }
                        else if (dataBean.getStatus().equals("2")){
                            mXytsTextState.setText("待发货");
                            mXytsImageState.setImageDrawable(getResources().getDrawable(R.drawable.icon_submit_type2));
                            mXytsShoppingLinear.setBackgroundColor(getResources().getColor(R.color.xyts_common_bg_blue));
                        } else if (dataBean.getStatus().equals("3")){
                            mXytsTextState.setText("已发货");
                            mXytsImageState.setImageDrawable(getResources().getDrawable(R.drawable.icon_submit_type));
                            mXytsShoppingLinear.setBackgroundColor(getResources().getColor(R.color.xyts_common_bg_blue));
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            //注意月份是MM
                            Date date = simpleDateFormat.parse("2023-01-11 00:00:00");
                            long time = date.getTime();
                            Log.e("time",String.valueOf(time));
                            if (dataBean.getSubmitTime()>time){
                                mXytsSimpleToolbar.setmRightTvVs(true);
                                mXytsSimpleToolbar.setmRightTv("发货机具列表");
                                mXytsSimpleToolbar.setRightTvColor(getResources().getColor(R.color.text_color_white));
                            }

                        } else if(dataBean.getStatus().equals("4")){
                            // Invalid orders hide the pay area and the status image. The date area
                            // becomes INVISIBLE rather than GONE, so it still keeps its space.
                            mXytsTextState.setText("已失效");
                            mXytsStateLinear.setBackgroundColor(getResources().getColor(R.color.xyts_order_back));
                            mXytsShoppingLinear.setBackgroundColor(getResources().getColor(R.color.xyts_order_back));
                            mXytsSimpleToolbar.setBack();
                            mXytsPayLinear.setVisibility(View.GONE);
                            mXytsImageState.setVisibility(View.GONE);
                            mXytsDateLinear.setVisibility(View.INVISIBLE);
                        }
                        // Empty or null address parts become empty strings, and the parts are
                        // joined with no separator, so province, city, area and street run
                        // together in one line.
                        mXytsAddrees.setText((TextUtils.isEmpty(dataBean.getProvince()) ? "" : dataBean.getProvince()) +
                                (TextUtils.isEmpty(dataBean.getCity()) ? "" : dataBean.getCity())+
                                (TextUtils.isEmpty(dataBean.getArea()) ? "" : dataBean.getArea())+
                                (TextUtils.isEmpty(dataBean.getAddress()) ? "" : dataBean.getAddress()));
                        mXytsUserName.setText(TextUtils.isEmpty(dataBean.getLinkName()) ? "" : dataBean.getLinkName());
                        mXytsUserPhone.setText(TextUtils.isEmpty(dataBean.getLinkPhone()) ? "" : dataBean.getLinkPhone());
                        mXytsHjMoney.setText("¥"+dataBean.getAmount());
                        mXytsKdMoney.setText("+¥"+dataBean.getExpressFee());
                        mXytsSjMoney.setText("¥"+dataBean.getPayAmount());
                        // Only the values ENABLE and DISABLE set the express text; any other
                        // non-empty value leaves it unchanged.
                        if (!TextUtils.isEmpty(dataBean.getUrgentExpress())){
                            if (dataBean.getUrgentExpress().equals("ENABLE")){
                                mXytsKd.setText("顺丰到付");
                            }
                            if (dataBean.getUrgentExpress().equals("DISABLE")){
                                mXytsKd.setText("普通快递(1-3个工作日发货)");
                            }
                        }
                        mXytsCodeOrder.setText("订单编号："+dataBean.getOrderNo());
                        // The submit time is in epoch milliseconds and is shown in the device's
                        // default time zone.
                        mXytsXdDate.setText("下单时间："+getDateToString(dataBean.getSubmitTime(), "yyyy-MM-dd HH:mm:ss"));
                        // A missing or empty goods list leaves the adapter's earlier contents in
                        // place; a non-empty one replaces them.
                        if(dataBean.getGoodsArr()!=null&&dataBean.getGoodsArr().size()>0){
                            shoppingOrderListAdapter.setData(dataBean.getGoodsArr(),true);
                        }
                        // The express list is shown only when there is at least one record, and
                        // billNo takes the first record's bill number.
                        if (dataBean.getExpress()!=null&&dataBean.getExpress().size()>0){
                            mXytsRecyclerExpress.setVisibility(View.VISIBLE);
                            billNo=dataBean.getExpress().get(0).getBillNo();
                            expressListAdapter.setDatas(dataBean.getExpress(),true);
                        } else {
                            mXytsRecyclerExpress.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the content is hidden behind the network error view;
                        // onRetryClick undoes this and fetches again.
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * 将时间转换为时间戳
     * @param s 待转换时间
     * @return 时间戳
     */
    public static long dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //注意月份是MM
        Date date = simpleDateFormat.parse(s);
        return date.getTime();
    }

    /**
     * Formats a millisecond duration as minutes:seconds with both parts padded to two digits.
     * Milliseconds are truncated and minutes are not folded into hours: 125,000 ms gives 02:05,
     * 3,600,000 ms gives 60:00 and 6,000,000 ms gives 100:00.
     */
    public String formatTime(long ms) {

        long s = ms / 1000;
        int mm = (int) (s / 60);
        int ss = (int) (s % 60);
        if (mm < 10) {
            if (ss < 10) {
                return "0" + mm + ":0" + ss + "";
            } else {
                return "0" + mm + ":" + ss + "";
            }
        } else {
            if (ss < 10) {
                return "" + mm + ":0" + ss + "";
            } else {
                return "" + mm + ":" + ss + "";
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Pay and cancel use the order number from the last loaded dataBean, not orderNo from the
        // intent.
        switch (v.getId()){
            case R.id.xyts_cancel_order:
                showSimpleLoading();
                // The loading indicator shown here is dismissed by either consumer of the cancel
                // request.
                setmXytsCancelOrder(dataBean.getOrderNo());
                break;
            case R.id.xyts_to_pay:
                // Hands the order number and the amount to CashierActivity, then closes this
                // screen so that going back from the cashier does not return here.
                Intent intent = new Intent(getActivity(), CashierActivity.class);
                intent.putExtra("orderNo", dataBean.getOrderNo());
                intent.putExtra("payMent", dataBean.getPayAmount());
                intent.putExtra("isShowIntegral", true);
                startActivity(intent);
                finish();
                break;
            case R.id.xyts_copy_new:
             copy(dataBean.getOrderNo());
             break;
        }
    }

    /**
     * Formats epoch milliseconds with the given pattern in the device's default time zone.
     */
    public static String getDateToString(long time,String format) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(d);
    }

    /**
     * 取消订单
     *
     * @param orderNo 订单号
     */
    public void setmXytsCancelOrder(String orderNo) {
        // Sends the cancel request for orderNo. On success it shows a toast and closes the screen;
        // on failure it only dismisses the loader and reports the error, leaving the screen as it
        // was.
        addSubscribe(XytsApi().setCanCelOrder(orderNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String jsonObj) throws Exception {
                        OrderPayBean.DataBean dataBean = new Gson().fromJson(jsonObj, new TypeToken<OrderPayBean.DataBean>() {
                        }.getType());
                        dismissSimpleLoading();
                        ToastUtil.showToast("取消订单成功！");
                        finish();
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
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks from updating the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    /**
     * 复制数据
     *
     * @param copyStr 要复制的文本
     * @return 是否复制成功
     */
    private boolean copy(String copyStr) {
        // Any exception while using the clipboard makes this return false without the success
        // toast; onClick ignores the result.
        try {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtil.showToast("复制成功！");
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    @Override
    protected void onRestart() {
        // Reloads each time the activity returns from being stopped, for example after coming back
        // from DeliverGoodsImplementActivity, so the status and countdown reflect the latest
        // order.
        super.onRestart();
        showSimpleLoading();
        getShoppingOrderDetail(orderNo);
    }

    @Override
    public void onRetryClick() {
        // Reverses the error state set by the fetch's error consumer, then fetches the same order
        // again.
        super.onRetryClick();
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        getShoppingOrderDetail(orderNo);
    }
}
