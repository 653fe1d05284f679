/*
 * Second step of account cancellation. The user requests an SMS code for the stored phone number,
 * types it in, and submits deletion through CancelAccountSubmitPresenter, which answers through
 * the four Contract.View callbacks. Every request shows the simple loading indicator, and each of
 * those callbacks dismisses it. A successful code request starts a 60-second countdown on the
 * field's right-hand text. A successful deletion logs out, opens password login and closes this
 * screen and the main tab screen.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.login.PasswordLoginActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.mvp.contract.CancelAccountSubmitContract;
import com.quasavik.easybuy.mvp.presenter.CancelAccountSubmitPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.UMengUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsNewEditText;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

/**
 * 注销账号-提交注销
 */
public class CancelAccountSubmitActivity extends BaseSwipeActivity implements CancelAccountSubmitContract.View {

    private XytsSimpleToolBar mCancelAccountSubmitToolbar;
    private Button mCancelAccountSubmitBut;
    private XytsNewEditText mXytsVerificationCode;
    private TextView rightTextView;
    /**
     * The running countdown, or null when none runs; startCountDown and stopCountDown keep at most
     * one alive.
     */
    private CountDownTimer timer;
    /**
     * Created in initEndOfOnCreate; both click handlers skip the request while it is null.
     */
    private CancelAccountSubmitPresenter presenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CancelAccountSubmitActivity.class));
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mCancelAccountSubmitToolbar = findViewById(R.id.cancel_account_submit_toolbar);
        mCancelAccountSubmitBut = findViewById(R.id.cancel_account_submit_but);
        mXytsVerificationCode = findViewById(R.id.xyts_verification_code);

        setToolBarLeftBackClickListener(mCancelAccountSubmitToolbar);

        // Digits only, at most six characters; the submit check below only rejects an empty field,
        // so shorter codes are still sent.
        mXytsVerificationCode.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mXytsVerificationCode.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        rightTextView = mXytsVerificationCode.getRightTextView();
        setHideKeyboardView(rightTextView);
        // This right-hand text acts both as the send-code button and as the countdown display.
        rightTextView.setOnClickListener(new SmsCodeClickListener());

        presenter = new CancelAccountSubmitPresenter(this);

        mCancelAccountSubmitBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                hideKeyboard();

                String vCode = mXytsVerificationCode.getInputText();
                if (TextUtils.isEmpty(vCode)) {
                    showToast("请输入验证码");
                    return;
                }

                if (presenter != null) {
                    showSimpleLoading();
                    // Loading stays up until requestDelAppUserSuccess or requestDelAppUserFailure
                    // dismisses it.
                    presenter.requestDelAppUser(vCode);
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_cancel_account_submit;
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps later ticks from writing to this screen's views.
        stopCountDown();
        super.onDestroy();
    }

    @Override
    public void requestUserCancelAccountCodeSuccess(String code) {
        dismissSimpleLoading();
        startCountDown();
    }

    @Override
    public void requestUserCancelAccountCodeFailure(Throwable e) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_net_connect_error);
    }

    @Override
    public void requestDelAppUserSuccess() {
        dismissSimpleLoading();
        showToast("注销成功");
        //不做解除推送操作
        UMengUtil.userLogout();
        UserManager.logout();

        // Login opens before this screen finishes. ActivityUtils then finishes the main tab
        // activity, so back from login does not lead into screens of the deleted account.
        PasswordLoginActivity.start(getActivity());
        finish();
        //关闭主页
        ActivityUtils.finishActivity(MainTabActivity.class);
    }

    @Override
    public void requestDelAppUserFailure(Throwable e) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_net_connect_error);
    }

    public void startCountDown() {
        // Stopping first means a repeated success restarts from 60 instead of leaving two timers
        // writing the same text.
        stopCountDown();
        // Counts 60000 ms in 1000 ms ticks. With 59000 ms left, integer division shows "59s". The
        // text stays disabled until onFinish re-enables it with the retry label.
        timer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                try {
                    rightTextView.setEnabled(false);
                    rightTextView.setText(millisUntilFinished / 1000 + "s");
                } catch (Exception e) {

                }
            }

            public void onFinish() {
                try {
                    rightTextView.setEnabled(true);
                    rightTextView.setText(R.string.xyts_sms_code_try_again);
                } catch (Exception e) {

                }
            }
        }.start();
    }

    private void stopCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    private class SmsCodeClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // The phone number comes from the stored user, not from any field on this screen. If
            // it is empty or fails AppUtil.isPhone, a toast is shown and no request is sent.
            if (TextUtils.isEmpty(UserManager.getUserPhoneNo())) {
                showToast(R.string.xyts_login_input_phone_tips);
                return;
            }
            if (!AppUtil.isPhone(UserManager.getUserPhoneNo())) {
                showToast(R.string.xyts_login_input_right_phone);
                return;
            }

            if (presenter != null) {
                showSimpleLoading();
                // The reply arrives in requestUserCancelAccountCodeSuccess or
                // requestUserCancelAccountCodeFailure, and both dismiss the loading indicator.
                presenter.requestUserCancelAccountCode(UserManager.getUserPhoneNo());
            }

        }
    }

}
