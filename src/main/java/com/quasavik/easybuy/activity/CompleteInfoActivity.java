/*
 * Collects a user's name, ID card number, phone and SMS code to finish their profile, then logs
 * them in. start() packs the login identifiers and mode into extras, and initEndOfOnCreate reads
 * them, sets up the fields, listeners and agreement links, and creates the presenter last. The SMS
 * button asks the presenter for a code, and a server success starts a 60-second resend countdown.
 * Submit runs checkInput, then calls the presenter request chosen by type; the response* callbacks
 * either store the login key and open the main tab, or report the error. onDestroy unsubscribes
 * the presenter and cancels the timer.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.login.PasswordLoginActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.mvp.contract.CompleteInfoContract;
import com.quasavik.easybuy.mvp.presenter.CompleteInfoPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.UMengUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsEditText;
import com.quasavik.easybuy.wiget.weak.WeakRunnable;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import java.util.ArrayList;

/**
 * 完善用户信息页面
 */

public final class CompleteInfoActivity extends BaseSwipeActivity implements CompleteInfoContract.View {
    private static final String TAG = "CompleteInfoActivity";
    /**
     * Extra keys shared by start() and initEndOfOnCreate; both sides must use the same strings, or
     * the values arrive as null or the default type.
     */
    private static final String EXTRA_OPEN_ID = "extra_open_id";  // 传入的参数
    private static final String EXTRA_USER_NO = "extra_user_no";
    private static final String EXTRA_FROM_TYPE = "extra_from_type";
    private static final String EXTRA_URL_AGREEMENT = "extra_url_agreement";
    /**
     * Selects which presenter request SubmitClickListener sends and which identifier goes with it;
     * any other value only shows a toast. TYPE_ONE is also the fallback when the extra is missing.
     */
    public static final int TYPE_ONE = 0x0010;
    public static final int TYPE_TWO = 0x0011;
    public static final int TYPE_THREE = 0x0012;
    /**
     * The "" defaults are overwritten in initEndOfOnCreate by getStringExtra, which returns null
     * when the caller put no such extra.
     */
    private String openId = "";  // 使用openId 登录的话, openId为有效参数
    private String urlAgreement = "";
    private String userNo = ""; // 使用手机号 登录的话 userNo为有效参数
    private int type = TYPE_ONE;
    private ScrollView mSv;
    private XytsEditText mNameEt;
    private XytsEditText mIdCardEt;
    private XytsEditText mPhoneEt;
    private XytsEditText mCodeEt;
    private TextView mVerifyTv;
    private TextView mSubmitTv;
    /**
     * The fields that must all be non-empty for the submit button to be enabled; rebuilt on each
     * registerButtonTextWatcherListener call.
     */
    private ArrayList<XytsEditText> mEtList;
    private LoginTextWatcherListener mTextWatcherListener;
    private CompleteInfoContract.Presenter mPresenter;
    /**
     * At most one countdown runs, because startCountDown cancels the previous timer through
     * stopCountDown before creating a new one.
     */
    private CountDownTimer timer;

    /**
     * Filled by checkInput (inputPhone also by SmsCodeClickListener) and read later by
     * SubmitClickListener and responseCompleteUserInfoSuccess, so they hold the values from the
     * last validation.
     */
    private String inputName; // 用户输入的姓名
    private String inputIdCard; // 用户输入的身份证号
    private String inputPhone; // 用户输入的手机号
    private String inputCode; // 用户输入的短信验证码
    private String urlRule;

    /**
     * Activity 启动方法
     *
     * @param context  上下文
     * @param openId   登录的openId
     * @param userNo   登录的 userNo(手机号, 账号)
     * @param urlAgree 协议url
     * @param type     完善信息的类型 {@link #TYPE_ONE} or {@link #TYPE_TWO}/ {@link #TYPE_THREE}
     */
    public static void start(Activity context, String openId, String userNo, String urlAgree, int type) {
        // The type should be one of the TYPE_* constants; the activity stores it without checking
        // and only tests it when submit is clicked.
        Intent intent = new Intent(context, CompleteInfoActivity.class);
        intent.putExtra(EXTRA_OPEN_ID, openId);
        intent.putExtra(EXTRA_USER_NO, userNo);
        intent.putExtra(EXTRA_URL_AGREEMENT, urlAgree);
        intent.putExtra(EXTRA_FROM_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_complete_info;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        // Reads extras, then configures views, then creates the presenter, so any click before the
        // last line sees a null presenter and does nothing.
        super.initEndOfOnCreate(savedInstanceState);
        // 获取传入的参数
        Intent intent = getIntent();
        if (intent != null) {
            openId = intent.getStringExtra(EXTRA_OPEN_ID);
            urlAgreement = intent.getStringExtra(EXTRA_URL_AGREEMENT);
            userNo = intent.getStringExtra(EXTRA_USER_NO);
            // Without the extra, the mode falls back to TYPE_ONE, which is the phone-login path
            // using userNo.
            type = intent.getIntExtra(EXTRA_FROM_TYPE, TYPE_ONE);
            log("intent openId: " + openId);
            log("intent userNo: " + userNo);
            log("intent type: " + type);
            log("intent urlAgreement: " + urlAgreement);
        }

        mSv = (ScrollView) findViewById(R.id.activity_complete_info_sv);
        mNameEt = (XytsEditText) findViewById(R.id.activity_complete_info_name_et);
        mIdCardEt = (XytsEditText) findViewById(R.id.activity_complete_info_id_card_et);
        mPhoneEt = (XytsEditText) findViewById(R.id.activity_complete_info_phone_et);
        mCodeEt = (XytsEditText) findViewById(R.id.activity_complete_info_code_et);
        mSubmitTv = (TextView) findViewById(R.id.activity_complete_info_submit_tv);
        QMUISpanTouchFixTextView agreementTv = (QMUISpanTouchFixTextView) findViewById(R.id.activity_complete_info_agreement_tv);

        // 设置最大输入长度
        mNameEt.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        mIdCardEt.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        mPhoneEt.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mCodeEt.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // 设置输入模式
        mIdCardEt.getRealEditText().setKeyListener(new IdCardNumberKeyListener());
        mPhoneEt.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mCodeEt.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mCodeEt.addFocusChangeListener(new CodeInputFocusChangeListener());


        // The resend button is the right-hand text of the code field, so the countdown later
        // changes its text and enabled state.
        mVerifyTv = mCodeEt.getRightTextView();
        mVerifyTv.setOnClickListener(new SmsCodeClickListener());
        // Shares one watcher among all four fields, so editing any of them re-evaluates whether
        // submit is enabled.
        registerButtonTextWatcherListener(mNameEt, mIdCardEt, mPhoneEt, mCodeEt);
        registerKeyboardStateListener();
        // A fallback agreement page is used when the caller passed null or an empty URL.
        if (TextUtils.isEmpty(urlAgreement)) {
            urlAgreement = "https://shop.example/dirsell-source/app/index.html#/regist_agreement";
        }
        urlRule = "https://shop.example/dirsell-source/app/index.html#/compliance";
        // 显示带链接的文字
        agreementTv.setMovementMethodDefault();
        // The layout text is split into two clickable ranges, each located by its 《 and 》 marks.
        String agreement = String.valueOf(agreementTv.getText());
        if (TextUtils.isEmpty(agreement)) {
            log("agreement is empty?");
        } else {
            int spanClickTextColor = ContextCompat.getColor(this, R.color.xyts_common_bg_blue);
            int spanPressTextColor = ContextCompat.getColor(this, R.color.xyts_public_white);
            int spanPressBgColor = ContextCompat.getColor(this, R.color.xyts_text_click_bg);
            // For example, with the text 同意《A》和《B》, s1=2 and e1=4, so the first span covers
            // indices 2 to 4, including both brackets, because the end is e1+1=5 exclusive.
            int s1 = agreement.indexOf("《"), e1 = agreement.indexOf("》");
            SpannableString spannableString = new SpannableString(agreement);
            spannableString.setSpan(new QMUITouchableSpan(spanClickTextColor, spanClickTextColor,
                            spanPressTextColor, spanPressBgColor) {
                        public void onSpanClick(View widget) {
                            jumpToAgreementH5();
                        }
                    }, s1, e1 + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The search for the second 《 starts at e1 so it skips the first pair; in the example
            // it gives s2=6 and e2=8.
            int s2 = agreement.indexOf("《", e1), e2 = agreement.indexOf("》", s2);
            spannableString.setSpan(new QMUITouchableSpan(spanClickTextColor, spanClickTextColor,
                            spanPressTextColor, spanPressBgColor) {
                        public void onSpanClick(View widget) {
                            jumpToRuleH5();
                        }
                    }, s2, e2 + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The spans take effect only once the SpannableString is set back on the view;
            // setMovementMethodDefault above lets the text view receive the span clicks.
            agreementTv.setText(spannableString);
            log("bottom index s1: " + s1 + " e1: " + e1 + " s2: " + s2 + " e2: " + e2);
        }
        mSubmitTv.setOnClickListener(new SubmitClickListener());
        // Created last; SubmitClickListener and SmsCodeClickListener both check for null first.
        mPresenter = new CompleteInfoPresenter(this);
    }

    /**
     * 给多个XytsEditText设置TextWatcher
     *
     * @param editTexts XytsEditText
     */
    public final void registerButtonTextWatcherListener(XytsEditText... editTexts) {
        // Null varargs or null entries are ignored; earlier entries are cleared, so only the
        // latest call's fields count toward enabling submit.
        if (editTexts == null) return;
        if (mTextWatcherListener == null) {
            mTextWatcherListener = new LoginTextWatcherListener();
        }
        if (mEtList == null) {
            mEtList = new ArrayList<>();
        }
        mEtList.clear();
        for (XytsEditText editText : editTexts) {
            if (editText == null) continue;
            mEtList.add(editText);
            editText.setInputTextWatcher(mTextWatcherListener);
        }
    }

    /**
     * 完善信息成功 登录成功 缓存登录数据
     *
     * @param loginKey 登录成功之后返回的loginKey
     */
    @Override
    public void responseCompleteUserInfoSuccess(String loginKey) {
        // Uses inputPhone from the checkInput call made just before the request, so it names the
        // account that was actually submitted.
        log("login key received");
        UMengUtil.userLogin(inputPhone);  // U盟登录统计
        UserManager.saveLoginAccount(inputPhone); // 缓存登录的账号(用于如果换手机号登录 清空数据)
        UserManager.setLoginKey(loginKey); // 保存登录的参数
        dismissSimpleLoading(); // 取消加载框
        // The main tab opens before this screen finishes, so the task is never left without a
        // visible activity.
        MainTabActivity.start(this);  // jump to MainActivity
        finish(); // 自己这个界面结束
        // The login screen is closed as well, so back from the main page does not return to the
        // login flow.
        ActivityUtils.finishActivity(PasswordLoginActivity.class); // 结束掉登录界面
    }

    /**
     * 登录失败 统一处理失败
     *
     * @param e 具体失败的原因:
     */
    @Override
    public void responseCompleteUserInfoFailure(Throwable e) {
        // Dismisses the loading dialog shown on submit, then lets AppUtil.dealException report the
        // error, with complete_user_info_failure as the fallback message.
        log(TAG, "responseCompleteUserInfoFailure()", e);
        dismissSimpleLoading(); // 取消加载框
        AppUtil.dealException(CompleteInfoActivity.this, e, R.string.complete_user_info_failure); // 错误异常处理
    }

    /**
     * 获取短信验证码成功
     */
    @Override
    public void responseGetSmsCodeSuccess() {
        dismissSimpleLoading();
        // The countdown starts only after the server confirms the SMS was sent, so a failed
        // request leaves the button usable.
        startCountDown();// 开启已发送短信验证码倒计时
    }

    /**
     * 获取短信验证码失败
     *
     * @param e 错误信息
     */
    @Override
    public void responseGetSmsCodeFailure(Throwable e) {
        log(TAG, "responseGetSmsCodeFailure()", e);
        dismissSimpleLoading();
        AppUtil.dealException(CompleteInfoActivity.this, e, R.string.xyts_get_login_sms_code_failure);
    }

    /**
     * 使用手机号登录成功
     *
     * @param loginKey 登录成功之后的loginKey
     */
    @Override
    public void responseCompleteUserInfoForLoginSuccess(String loginKey) {
        // Phone login and WeChat login share the same success and failure handling.
        responseCompleteUserInfoSuccess(loginKey); // 登录成功的响应处理
    }

    /**
     * 使用手机号登录失败
     *
     * @param e 错误信息
     */
    @Override
    public void responseCompleteUserInfoForLoginFailure(Throwable e) {
        responseCompleteUserInfoFailure(e);// 登录失败统一处理请求
    }

    /**
     * 使用微信登录成功
     *
     * @param loginKey 成功之后的loginKey
     */
    @Override
    public void responseCompleteUserInfoForWechatSuccess(String loginKey) {
        responseCompleteUserInfoSuccess(loginKey);// 登录成功统一处理
    }

    /**
     * 使用微信登录失败
     *
     * @param e 错误信息
     */
    @Override
    public void responseCompleteUserInfoForWechatFailure(Throwable e) {
        responseCompleteUserInfoFailure(e);//显示失败原因
    }

    /**
     * Tags every message with this class's TAG.
     */
    private static void log(String content) {
        log(TAG, content);
    }

    /**
     * 校验监听的输入框的输入内容
     *
     * @return true if input is correct
     */
    private boolean checkInput() {
        // 输入框是否输入了姓名
        inputName = mNameEt.getInputText();
        // Checks run in screen order and stop at the first failure with a toast; fields checked
        // before it keep their fresh values. The ID number is only checked for being non-empty.
        if (TextUtils.isEmpty(inputName)) {
            showToast(R.string.xyts_complete_info_input_name_tips); // 未输入姓名
            return false;
        }

        // 输入框是否输入了身份证
        inputIdCard = mIdCardEt.getInputText();
        if (TextUtils.isEmpty(inputIdCard)) {
            showToast(R.string.xyts_complete_info_input_id_card_tips); // 未输入身份证
            return false;
        }
        // 输入框是否输入了手机号
        inputPhone = mPhoneEt.getInputText();
        if (TextUtils.isEmpty(inputPhone)) {
            showToast(R.string.xyts_login_input_phone_tips); // 未输入手机号
            return false;
        }
        // 输入手机是否是正常的手机号
        if (!AppUtil.isPhone(inputPhone)) {
            showToast(R.string.xyts_login_input_right_phone); // 手机号非法
            return false;
        }
        // 输入框是否输入了验证码
        inputCode = mCodeEt.getInputText();
        if (TextUtils.isEmpty(inputCode)) {
            showToast(R.string.xyts_login_input_code_tips); // 未输入验证码
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops presenter callbacks from reaching the finished activity; nulling the
        // presenter turns later clicks into no-ops.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        mPresenter = null;
        stopCountDown(); // 关闭倒计时
    }

    /**
     * 重新发送短信验证码倒计时
     */
    public void startCountDown() {
        stopCountDown();
        // Runs 60 s with 1 s ticks; each tick shows the whole seconds left, truncated, so 59987 ms
        // remaining shows "59s".
        timer = new CountDownTimer(60000, 1000) {   // 倒计时
            @Override
            public void onTick(long l) {
                try {
                    // The button stays disabled for the whole countdown, so the user cannot
                    // request another code until onFinish.
                    mVerifyTv.setEnabled(false);
                    String content = String.valueOf(l / 1000) + "s"; // 设置文字序列
                    mVerifyTv.setText(content);
                } catch (Exception ignored) {

                }

            }

            @Override
            public void onFinish() {
                try {
                    // Re-enables the button and shows the retry label once the 60 s are up.
                    mVerifyTv.setEnabled(true);
                    mVerifyTv.setText(R.string.xyts_sms_code_try_again); // 提示继续发送短信验证码
                } catch (Exception ignored) {

                }

            }
        };
        timer.start(); // 开始计时
    }

    /**
     * 倒计时关闭
     */
    private void stopCountDown() {
        // Safe to call when no timer exists; clearing the reference lets startCountDown and
        // onDestroy call it freely.
        if (timer != null) {
            timer.cancel(); // 取消倒计时
        }
        timer = null;
    }

    /***
     * -----------------------------------------------------------------------------------
     *                                  响应软键盘状态
     *    监听动作: appOnKeyboardStateChanged()
     * -----------------------------------------------------------------------------------
     */

    /**
     * 监听软键盘状态变化, 用来处理输入框自动滚动, 用户不用手动滑动
     * @param visible
     * @param height
     */
    @Override
    public void appOnKeyboardStateChanged(boolean visible, int height) {
        // 只有键盘弹出, 并且输入框是验证码时 处理
        if (visible) {
            // 验证码输入框获得焦点
            if (mCodeEt.getRealEditText().isFocused()) {
                log("code et appOnKeyboardStateChanged");
                // Posted rather than run at once, so the scroll happens on a later pass of the
                // main-thread queue, after this callback returns.
                mSv.post(new ScrollRunnable(this));
            }
        }
    }

    /**
     * 监听验证码输入框的焦点变化, 处理输入框自动滚动, 用户不用手动滑动, 只是优化
     */
    private class CodeInputFocusChangeListener implements View.OnFocusChangeListener {

        /**
         * Covers the case where the keyboard is already open and focus moves to the code field,
         * which brings no keyboard state change.
         */
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // 当验证码输入框获取到焦点且键盘可见时, 自动滚动布局
            if (view == mCodeEt.getRealEditText()) {
                if (hasFocus) {
                    if (isKeyboardVisible()) {
                        log("code et onFocusChange");
                        mSv.post(new ScrollRunnable(CompleteInfoActivity.this));
                    }
                }
            }
        }
    }

    /**
     * ScrollView 滚动到 底部
     */
    public void scrollPage() {
        // ScrollView clamps scrollTo to its content range, so passing the content bottom scrolls as
        // far down as possible.
        int bottom = mSv.getChildCount() > 0 ? mSv.getChildAt(0).getBottom() : 0;
        mSv.scrollTo(0, bottom);
    }

    /**
     * Static, so it holds no implicit reference to the activity; the activity passes through
     * WeakRunnable and comes back non-null in weakRun.
     */
    private static class ScrollRunnable extends WeakRunnable<CompleteInfoActivity> {

        private ScrollRunnable(CompleteInfoActivity weakOne) {
            super(weakOne);
        }

        @Override
        public void weakRun(@NonNull CompleteInfoActivity weakOne) {
            weakOne.scrollPage();
        }
    }

    /***
     * -----------------------------------------------------------------------------------
     *
     *                                 EditText的输入回调处理
     *
     * -----------------------------------------------------------------------------------
     */
    // 监听EditText输入状态
    private class LoginTextWatcherListener implements XytsEditText.InputTextWatcher {
        @Override
        public void beforeTextChanged(EditText editText, CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(EditText editText, CharSequence s, int start, int before, int count) {

        }

        /**
         * Scans every registered field on each edit; one empty field disables submit, and all
         * filled enables it.
         */
        @Override
        public void afterTextChanged(EditText et, Editable editable) {
            // 判断是否需要Button可用(只有全部输入框均输入了数据, 才可用)
            if (mEtList != null && mSubmitTv != null) {
                boolean isEnable = true; // 默认可用
                for (int i = 0; i < mEtList.size(); i++) {
                    XytsEditText editText = mEtList.get(i);
                    if (editText == null) {
                        continue;
                    }
                    String content = editText.getInputText();
                    // 有一个未输入则不可用
                    if (TextUtils.isEmpty(content)) {
                        isEnable = false;
                        break;
                    }
                }
                mSubmitTv.setEnabled(isEnable);
            }
            // The null check comes after the button update, so the enable state is still refreshed
            // when editable is null.
            if (editable == null) return;
            // 输入手机号后 焦点调到输入验证码上
            if (et == mPhoneEt.getRealEditText()) {
                String content = String.valueOf(editable);
                // Focus jumps to the code field only when the phone has all 11 characters and
                // passes AppUtil.isPhone.
                if (content.length() == 11 && AppUtil.isPhone(content)) {
                    mCodeEt.getRealEditText().requestFocus();
                }
            }

        }
    }


    /***
     * -----------------------------------------------------------------------------------
     *
     *                                         点击事件
     *
     * -----------------------------------------------------------------------------------
     */

    /**
     * 提交数据
     */
    private final class SubmitClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // Does nothing after onDestroy or before the presenter exists; validation toasts
            // appear only when a presenter is present.
            if (mPresenter != null) {
                if (checkInput()) {
                    // The loading dialog is dismissed only in the response callbacks.
                    showSimpleLoading();
                    // 请求网络登录
                    if (type == TYPE_ONE) {
                        // TYPE_ONE sends userNo with an empty openId; TYPE_THREE sends openId with
                        // an empty userNo to the same login request.
                        mPresenter.requestCompleteUserInfoForLogin("", userNo, inputPhone, inputCode, inputName, inputIdCard); // 直接使用手机号登录
                    } else if (type == TYPE_TWO) {
                        // TYPE_TWO sends openId to the WeChat request, with the user number left
                        // empty.
                        mPresenter.requestCompleteUserInfoForWechat(openId, "", inputPhone, inputCode, inputName, inputIdCard);  // 微信登录
                    } else if (type == TYPE_THREE) {
                        mPresenter.requestCompleteUserInfoForLogin(openId, "", inputPhone, inputCode, inputName, inputIdCard);
                    } else {
                        showToast("Unknown Type?");
                    }
                }
            }
        }
    }

    /**
     * 验证码获取
     */
    private class SmsCodeClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // 获取输入的手机号
            inputPhone = mPhoneEt.getInputText();
            // 输入手机号是否为空
            if (TextUtils.isEmpty(inputPhone)) {
                showToast(R.string.xyts_login_input_phone_tips);
                return;
            }
            // 输入的手机号是否合法
            if (!AppUtil.isPhone(inputPhone)) {
                showToast(R.string.xyts_login_input_right_phone);
                return;
            }
            if (mPresenter != null) { // 请求获取
                // The loading dialog is dismissed by responseGetSmsCodeSuccess or
                // responseGetSmsCodeFailure.
                showSimpleLoading();//显示加载框
                mPresenter.requestGetSmsCode(inputPhone); // 请求获取验证码
            }
        }
    }

    /**
     * 跳转到协议H5页面
     */
    private void jumpToAgreementH5() {
        log("click jumpToAgreementH5()");
        // Opens urlAgreement, or the fallback set in initEndOfOnCreate, in WebSimpleActivity with
        // its toolbar shown.
        WebBuilder webBuilder = new WebBuilder();
        webBuilder.setUrl(urlAgreement);
        webBuilder.setShowToolBar(true);
        WebSimpleActivity.start(getActivity(), webBuilder);
    }

    /**
     * Same as jumpToAgreementH5, but opens the fixed compliance URL set in initEndOfOnCreate.
     */
    private void jumpToRuleH5() {
        log("click jumpToRuleH5()");
        WebBuilder webBuilder = new WebBuilder();
        webBuilder.setUrl(urlRule);
        webBuilder.setShowToolBar(true);
        WebSimpleActivity.start(getActivity(), webBuilder);
    }

    /**
     * Rejects any character outside digits and uppercase X, and reports a number input type to the
     * keyboard.
     */
    private final class IdCardNumberKeyListener extends NumberKeyListener {

        @NonNull
        @Override
        protected char[] getAcceptedChars() {
            return "0123456789X".toCharArray();
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER;
        }
    }
}
