/*
 * Registration screen that checks the entered fields, asks the presenter for an SMS code and then
 * submits the registration through it. The presenter calls back into the response methods here.
 * Each callback closes the loading dialog that the click handlers opened. A successful SMS request
 * starts a 60-second countdown on the code field's right-side label. A successful registration
 * closes the screen. The two agreement links open web pages, and the checkbox must be ticked
 * before submitting.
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.base.BaseAppActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.fragment.TabBaseFragment;
import com.quasavik.easybuy.mvp.contract.RefisterContract;
import com.quasavik.easybuy.mvp.presenter.RegisterPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsNewEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseAppActivity implements RefisterContract.View {

    private static final String TAG = "RegisterActivity";
    private XytsNewEditText mXytsRegister;
    private XytsNewEditText mXytsPhone;
    private XytsNewEditText mXytsVerificationCode;
    private XytsNewEditText mXytsPassword;
    private TextView mXytsSubmit;
    private TextView rightTextView;
    private String inputRegister;
    private String inputPhone;
    private String inputCode;
    private String inputPassword;
    private CheckBox mXytsChexckbox;
    /**
     * Holds the one running countdown, or null when none is running, so that it can be cancelled
     * before a new one starts or when the screen is destroyed.
     */
    private CountDownTimer timer;
    private RegisterPresenter registerPresenter;
    private TextView mXytsYhxy;
    private TextView mXytsYszc;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        initView();

        // The listeners are attached before the presenter exists, but both submit handlers check
        // it for null, so a click in that short gap does nothing.
        rightTextView.setOnClickListener(new SmsCodeClickListener());

        mXytsSubmit.setOnClickListener(new SubmitClickListener());

        registerPresenter = new RegisterPresenter(this);

        mXytsYhxy.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                WebBuilder webBuilder = new WebBuilder();
                webBuilder.setShowToolBar(true);
                // The agreement page opens in the shared web screen with its toolbar shown, at the
                // address that TabBaseFragment.h5Url builds from this path.
                webBuilder.setUrl(TabBaseFragment.h5Url("/app/index.html#/regist_agreement"));
                WebSimpleActivity.start(getActivity(), webBuilder);
            }
        });

        mXytsYszc.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                WebBuilder webBuilder = new WebBuilder();
                webBuilder.setShowToolBar(true);
                webBuilder.setUrl(TabBaseFragment.h5Url("/app/index.html#/privacy_policyNew"));
                WebSimpleActivity.start(getActivity(), webBuilder);
            }
        });

    }

    private void initView() {
        mXytsRegister = (XytsNewEditText) findViewById(R.id.xyts_register);
        mXytsPhone = (XytsNewEditText) findViewById(R.id.xyts_phone);
        mXytsVerificationCode = (XytsNewEditText) findViewById(R.id.xyts_verification_code);
        mXytsPassword = (XytsNewEditText) findViewById(R.id.xyts_password);
        mXytsSubmit = (TextView) findViewById(R.id.xyts_submit);
        mXytsChexckbox = (CheckBox) findViewById(R.id.xyts_chexckbox);
        // The register, phone and code fields take digits only and are capped at 10, 11 and 6
        // characters. The password field gets its own filter chain below.
        mXytsRegister.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mXytsPhone.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mXytsVerificationCode.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mXytsPassword.getRealEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mXytsRegister.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mXytsPhone.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mXytsVerificationCode.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Rejects the whole inserted chunk when it contains any listed ASCII or full-width symbol.
        // Pasting "ab#c", for example, inserts nothing, because returning "" drops the text and
        // null keeps it.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=_|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                } else {
                    return null;
                }
            }
        };

        // Compares the whole inserted text, so it drops a single typed space, hyphen or backslash.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().equals(" ")) //不允许输入空格
                    return "";
                if (source.toString().equals("-"))
                    return "";
                if (source.toString().equals("\\"))
                    return "";
                return null;
            }
        };
        // Filters run in array order, so the 18-character cap applies first and the two symbol
        // filters then decide whether the chunk is kept. setFilters replaces any filters the field
        // already had.
        mXytsPassword.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), filter,inputFilter});

        // The countdown writes to the code field's right-side label, which is also the button that
        // requests the SMS code.
        rightTextView = mXytsVerificationCode.getRightTextView();
        mXytsYhxy = (TextView) findViewById(R.id.xyts_yhxy);
        mXytsYszc = (TextView) findViewById(R.id.xyts_yszc);
    }

    @Override
    public void responseGetLoginSmsCodeSuccess() {
        dismissSimpleLoading();
        // The countdown starts only after the server confirms the code was sent, so a failed
        // request leaves the button available right away.
        startCountDown();
    }

    @Override
    public void responseGetLoginSmsCodeFailure(Throwable throwable) {
        log(TAG, "responseGetLoginSmsCodeFailure()", throwable);
        dismissSimpleLoading();
        AppUtil.dealException(RegisterActivity.this, throwable, R.string.xyts_get_login_sms_code_failure);
    }

    @Override
    public void requestGetUserPasswrod(String data) {
        dismissSimpleLoading();
        showToast("注册成功，请登录！");
        // The argument is not used. Any success shows the success toast and closes the screen,
        // returning to whatever opened it.
        finish();
    }

    @Override
    public void requestGetUserPasswrodFailure(Throwable throwable) {
        log(TAG, "requestGetUserPasswrodFailure()", throwable);
        dismissSimpleLoading();
        AppUtil.dealException(RegisterActivity.this, throwable, R.string.xyts_request_failure);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    /**
     * start count down for sms code
     */
    public void startCountDown() {
        // Cancelling first keeps two timers from writing to the same label when the code is
        // requested again.
        stopCountDown();
        // The timer runs 60 seconds with 1-second ticks and disables the label while it runs.
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    rightTextView.setEnabled(false);
                    // Integer division truncates the remaining time, so 42500 ms left shows as
                    // "42s".
                    long second = millisUntilFinished / 1000;
                    String countDownStr = String.valueOf(second) + "s";
                    rightTextView.setText(countDownStr);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                try {
                    rightTextView.setEnabled(true);
                    // At the end the label is enabled again and shows the try-again text, so the
                    // user can ask for a new code.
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

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from arriving for a screen that is being torn down.
        stopCountDown();
        super.onDestroy();
    }

    /**
     * Validates the fields in a fixed order and stops at the first failure with a toast. It also
     * stores the values in the fields that SubmitClickListener then sends, so it must run before
     * the request.
     */
    private boolean checkInput() {
        inputRegister = mXytsRegister.getInputText();
        if (TextUtils.isEmpty(inputRegister)) {
            // An empty register field falls back to this fixed value instead of failing
            // validation.
            inputRegister = "85336466";
        }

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

        // Together with the 18-character input filter, this keeps passwords between 6 and 18
        // characters, so "abc12" is rejected here.
        if(inputPassword.length() < 6){
            showToast("密码不能少于6位");
            return false;
        }

        // The agreement checkbox is checked last, so any field error is reported first.
        if (!mXytsChexckbox.isChecked()) {
            showToast("请先同意《用户协议》和《隐私保护政策》才能注册！");
            return false;
        }
        return true;
    }

    private class SmsCodeClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // Checks only the phone field, so a code can be requested before the other fields are
            // filled in.
            inputPhone = mXytsPhone.getInputText();
            if (TextUtils.isEmpty(inputPhone)) {
                showToast(R.string.xyts_login_input_phone_tips);
                return;
            }
            if (!AppUtil.isPhone(inputPhone)) {
                showToast(R.string.xyts_login_input_right_phone);
                return;
            }
            if (registerPresenter != null) {
                showSimpleLoading();
                registerPresenter.requestGetLoginSmsCode(inputPhone);
            }

        }
    }

    private class SubmitClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // Short-circuit evaluation means checkInput runs first and fills the input fields
            // before they are passed to the presenter.
            if (checkInput() && registerPresenter != null) {
                hideKeyboard();
                showSimpleLoading();
                registerPresenter.requestRefisterUser(inputRegister, inputPassword, inputPhone, inputCode);

            }
        }
    }
}
