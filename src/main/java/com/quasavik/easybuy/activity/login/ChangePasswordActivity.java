/*
 * Runs a password-reset screen: the user enters a phone number, an SMS code and a new password
 * twice. The code button checks the phone and asks the presenter for a code. A success callback
 * then starts a 60-second countdown that disables that button. The submit button runs checkInput,
 * which stores the field values, and passes them to the presenter. The presenter's callbacks hide
 * the loading indicator and either close the screen or report the error. The countdown timer is
 * shared state: a new one replaces the old one, and it is cancelled in onDestroy.
 */
package com.quasavik.easybuy.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.mvp.contract.ChangePasswrodContract;
import com.quasavik.easybuy.mvp.presenter.ChangePasswrodPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsNewEditText;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseSwipeActivity implements ChangePasswrodContract.View {

    private static final String TAG = "ChangePasswordActivity";

    private XytsSimpleToolBar mXytsToolBar;
    private XytsNewEditText mXytsPhone;
    private XytsNewEditText mXytsVerificationCode;
    private XytsNewEditText mXytsPassword;
    private XytsNewEditText mXytsChangePassword;
    private TextView mXytsSubmit;
    private TextView rightTextView;
    private CountDownTimer timer;      //倒计时
    private String inputPhone, inputCode, inputPassword, inputChangePasswrod;
    private ChangePasswrodPresenter changePasswrodPresenter;

    /**
     * Launches the screen from the given activity with an explicit intent and no extras, so every
     * field starts empty.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }


    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        // initView must run before the listeners are attached, because rightTextView is only
        // assigned inside it. The presenter is created last, and the listeners skip their request
        // while it is still null.
        super.initEndOfOnCreate(savedInstanceState);
        initView();

        rightTextView.setOnClickListener(new SmsCodeClickListener());
        mXytsSubmit.setOnClickListener(new SubmitClickListener());

        changePasswrodPresenter = new ChangePasswrodPresenter(this);
    }

    @Override
    public void responseGetLoginSmsCodeSuccess() {
        dismissSimpleLoading();
        startCountDown();
    }

    @Override
    public void responseGetLoginSmsCodeFailure(Throwable throwable) {
        log(TAG, "responseGetLoginSmsCodeFailure()", throwable);
        dismissSimpleLoading();
        AppUtil.dealException(this, throwable, R.string.xyts_get_login_sms_code_failure);
    }


    @Override
    public void requestGetUserPasswrod(String password) {
        dismissSimpleLoading();
        showToast("修改成功");
        finish();
    }

    @Override
    public void requestGetUserPasswrodFailure(Throwable throwable) {
        log(TAG, "requestGetUserPasswrodFailure()", throwable);
        dismissSimpleLoading();
        AppUtil.dealException(this, throwable, R.string.xyts_request_failure);
    }

    public void startCountDown() { // 倒计时
        // Cancelling any running timer first keeps two timers from writing to the same button when
        // a code is requested again.
        stopCountDown();
        // Counts down 60000 ms in 1000 ms ticks, keeping the button disabled on every tick.
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // 设置不可点击
                    rightTextView.setEnabled(false);
                    // Integer division drops the fraction, so 59400 ms remaining shows "59s".
                    final String timeText = (millisUntilFinished / 1000) + "s";
                    rightTextView.setText(timeText);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                try {
                    // When the countdown ends, the button is enabled again and shows the retry
                    // text.
                    rightTextView.setEnabled(true);
                    rightTextView.setText(R.string.xyts_sms_code_try_again);
                } catch (Exception e) {
                }
            }
        };
        timer.start();
    }

    private void stopCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        // Setting the field to null after cancel lets startCountDown and onDestroy call this
        // whether or not a timer exists.
        timer = null;
    }

    //初始化控件
    private void initView() {
        mXytsToolBar = findViewById(R.id.xyts_tool_bar);
        mXytsPhone = findViewById(R.id.xyts_phone);
        mXytsVerificationCode = findViewById(R.id.xyts_verification_code);
        mXytsPassword = findViewById(R.id.xyts_password);
        mXytsChangePassword = findViewById(R.id.xyts_change_password);
        mXytsSubmit = findViewById(R.id.xyts_submit);

        //设置字体加粗
        mXytsToolBar.getTitleTv().getPaint().setFakeBoldText(true);
        setToolBarLeftBackClickListener(mXytsToolBar);
        // The code field's trailing text view serves as both the send-code button and the
        // countdown display.
        rightTextView = mXytsVerificationCode.getRightTextView();

        mXytsPhone.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mXytsVerificationCode.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mXytsPassword.getRealEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mXytsChangePassword.getRealEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Caps the phone at 11 characters and the code at 6.
        mXytsPhone.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mXytsVerificationCode.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        // Rejects the whole inserted chunk if it contains any listed ASCII or full-width
        // punctuation. Returning "" discards the insertion, while null accepts it unchanged, so
        // pasting "abc!" inserts nothing.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find())
                    return "";
                return null;
            }

        };
        InputFilter filter2 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Compares the whole inserted text, so only input that is exactly one space or one
                // hyphen is dropped; a paste such as "a b" still gets through.
                if (source.toString().equals(" "))
                    return "";
                else if (source.toString().equals("-"))
                    return "";
                return null;
            }
        };
        // The 18-character cap here and the 6-character minimum in checkInput together make the
        // accepted length 6 to 18.
        mXytsPassword.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), filter, filter2});
        mXytsChangePassword.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), filter, filter2});

    }

    //获取验证码点击监听
    private class SmsCodeClickListener extends BaseOnClickListener {

        @Override
        public void click(View view) {
            // The phone is read into the shared field here, and checkInput reads it again on
            // submit, so the submitted number is whatever is in the field at that time.
            inputPhone = mXytsPhone.getInputText();

            if (TextUtils.isEmpty(inputPhone)) {
                showToast(R.string.xyts_login_input_phone_tips);
                return;
            }
            if (!AppUtil.isPhone(inputPhone)) {
                showToast(R.string.xyts_login_input_right_phone);
                return;
            }

            if (changePasswrodPresenter != null) {
                showSimpleLoading();
                changePasswrodPresenter.requestGetLoginSmsCode(inputPhone);
            }
        }
    }

    //校验
    private boolean checkInput() {
        // Checks the fields in screen order and stops at the first failure with a toast. Each
        // field value is stored as it passes, so a true result means all four input fields are set
        // for the submit listener.
        inputPhone = mXytsPhone.getInputText();

        if (TextUtils.isEmpty(inputPhone)) {
            showToast(R.string.xyts_login_input_phone_tips);
            return false;
        }

        if (!AppUtil.isPhone(inputPhone)) {
            showToast(R.string.xyts_login_input_right_phone);
            return false;
        }

        inputCode = mXytsVerificationCode.getInputText();
        if (TextUtils.isEmpty(inputCode)) {
            showToast(R.string.xyts_login_input_code_tips);
            return false;
        }

        inputPassword = mXytsPassword.getInputText();
        if (TextUtils.isEmpty(inputPassword)) {
            showToast("请输入新密码");
            return false;
        }

        // Emptiness is tested before length, so a blank field gets the "enter password" message
        // rather than the length message.
        if (inputPassword.length() < 6) {
            showToast("密码不能少于6位");
            return false;
        }

        inputChangePasswrod = mXytsChangePassword.getInputText();
        if (TextUtils.isEmpty(inputChangePasswrod)) {
            showToast("请再次输入新密码");
            return false;
        }

        if (inputChangePasswrod.length() < 6) {
            showToast("密码不能少于6位");
            return false;
        }

        // This runs only after both entries pass the length check, so a 4-character pair gets the
        // length message, not the mismatch one.
        if (!inputPassword.equals(inputChangePasswrod)) {
            showToast("请检查两次输入的密码是否一样");
            return false;
        }

        return true;
    }

    //提交修改密码
    private class SubmitClickListener extends BaseOnClickListener {

        @Override
        public void click(View view) {
            if (checkInput()) {
                if (changePasswrodPresenter != null) {
                    // The keyboard is hidden and loading shown before the request; the values sent
                    // are the ones checkInput has just stored.
                    hideKeyboard();
                    showSimpleLoading();
                    changePasswrodPresenter.requestSetUserPasswrod(inputPhone, inputCode, inputPassword, inputPassword);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops further ticks from touching the views of a
        // destroyed activity.
        stopCountDown();
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        // This layout must contain every id looked up in initView, or those findViewById calls
        // return null.
        return R.layout.activity_change_password;
    }

}
