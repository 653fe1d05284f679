/*
 * Collects a merchant's name, two phone numbers and a province, city, district and detailed
 * address, then simulates submitting them. initEndOfOnCreate binds the views and wires the submit
 * button. Each tap runs checkIn, and only when every field is non-empty does it show a loading
 * indicator and start a two-second CountDownTimer in place of the request. When the timer ends
 * without a network, the form is swapped for the base class's network-error view, and onRetryClick
 * reverses that swap; otherwise a success toast is shown and the screen closes. onDestroy cancels
 * any pending timer.
 */
package com.quasavik.easybuy.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

public class ExchangeActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsExchangeTitle;
    private ImageView mXytsExchangeImage;
    private EditText mXytsExchangeName;
    private EditText mXytsExchangePhone;
    private EditText mXytsExchangePhoneNew;
    private EditText mXytsExchangeProvince;
    private EditText mXytsExchangeCity;
    private EditText mXytsExchangeArea;
    private EditText mXytsExchangeDetileAddress;
    private TextView mXytsExchangeBut;
    private LinearLayout mXytsExchangeLinear;
    /**
     * Kept in a field so onDestroy can cancel a submission that is still counting down; each valid
     * tap assigns a new timer here.
     */
    private CountDownTimer mSubmitTimer;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        //修改状态栏颜色
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        mXytsExchangeTitle = (XytsSimpleToolBar) findViewById(R.id.xyts_exchange_title);
        mXytsExchangeImage = (ImageView) findViewById(R.id.xyts_exchange_image);
        mXytsExchangeName = (EditText) findViewById(R.id.xyts_exchange_name);
        mXytsExchangePhone = (EditText) findViewById(R.id.xyts_exchange_phone);
        mXytsExchangePhoneNew = (EditText) findViewById(R.id.xyts_exchange_phone_new);
        mXytsExchangeProvince = (EditText) findViewById(R.id.xyts_exchange_province);
        mXytsExchangeCity = (EditText) findViewById(R.id.xyts_exchange_city);
        mXytsExchangeArea = (EditText) findViewById(R.id.xyts_exchange_area);
        mXytsExchangeDetileAddress = (EditText) findViewById(R.id.xyts_exchange_detile_address);
        mXytsExchangeBut = (TextView) findViewById(R.id.xyts_exchange_but);
        mXytsExchangeLinear = (LinearLayout) findViewById(R.id.xyts_exchange_linear);

        //注册点击事件
        setToolBarLeftBackClickListener(mXytsExchangeTitle);

        //设置电话只能输入数字
        mXytsExchangePhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Number input type brings up a digit keyboard, so the phone fields take digits only.
        mXytsExchangePhoneNew.setInputType(InputType.TYPE_CLASS_NUMBER);
        //设置电话限制长度
        mXytsExchangePhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // setFilters replaces the whole filter array, so each phone field keeps only this
        // 11-character cap; typing past 11 digits is cut off as it is entered rather than rejected
        // at submit.
        mXytsExchangePhoneNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        mXytsExchangeBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有必填项未填
                if (checkIn()) {
                    //模拟请求接口
                    showSimpleLoading();
                    // The 1000 ms tick interval has no effect because onTick is empty; only
                    // onFinish, at 2000 ms, does work.
                    mSubmitTimer = new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // Connectivity is checked only after the delay, so a tap while offline
                            // still shows two seconds of loading before the error appears.
                            if (AppUtil.isNetworkAvailable(getActivity()) == false) {
                                ToastUtil.showToast("网络不可用!");
                                dismissSimpleLoading();
                                showNetworkError();
                                // INVISIBLE keeps the form's space in the layout while the error
                                // view is shown; onRetryClick sets it back to VISIBLE.
                                mXytsExchangeLinear.setVisibility(View.INVISIBLE);
                            } else {
                                dismissSimpleLoading();
                                ToastUtil.showToast("申领成功,预计3个工作日内发货");
                                // finish() closes the screen right after the toast; the entered
                                // values are not read on this path.
                                finish();
                            }
                        }
                    };
                    mSubmitTimer.start();
                }
            }
        });
    }

    //判断是否有未填项
    private boolean checkIn() {
        // Fields are checked in screen order, and the first empty one shows its toast and returns
        // false, so one tap shows at most one message. isEmpty only tests for zero length, so a
        // field holding only spaces counts as filled.
        if (TextUtils.isEmpty(mXytsExchangeName.getText().toString())) {
            ToastUtil.showToast("请输入商户的真实姓名！");
            return false;
        } else if (TextUtils.isEmpty(mXytsExchangePhone.getText().toString())) {
            ToastUtil.showToast("请输入商户的手机号！");
            return false;
        } else if (TextUtils.isEmpty(mXytsExchangePhoneNew.getText().toString())) {
            ToastUtil.showToast("请输入您的联系电话!");
            return false;
        } else if (TextUtils.isEmpty(mXytsExchangeProvince.getText().toString())) {
            ToastUtil.showToast("请输入所在省份!");
            return false;
        } else if (TextUtils.isEmpty(mXytsExchangeCity.getText().toString())) {
            ToastUtil.showToast("请输入所在市!");
            return false;
        } else if (TextUtils.isEmpty(mXytsExchangeArea.getText().toString())) {
            ToastUtil.showToast("请输入所在区!");
            return false;
        } else if (TextUtils.isEmpty(mXytsExchangeDetileAddress.getText().toString())) {
            ToastUtil.showToast("请输入您的详细地址");
            return false;
        }

        return true;
    }

    @Override
    public void onRetryClick() {
        // After the base retry handling and removing the error view, the form hidden in onFinish
        // is made visible again; without this it would stay invisible.
        super.onRetryClick();
        dismissNetworkError();
        mXytsExchangeLinear.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from calling finish or touching views of a destroyed activity
        // if the user leaves during the two-second wait.
        if (mSubmitTimer != null) {
            mSubmitTimer.cancel();
            mSubmitTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_exchange;
    }
}
