/*
 * Runs the login screen, which signs a user in by phone plus password, phone plus SMS code, or
 * WeChat, and then opens the main tab screen. Click listeners validate the inputs into the
 * inputPhone, inputCode and inputPassword fields and pass them to a LoginPresenter. The presenter
 * answers through the LoginContract.View callbacks, which dismiss the loading view, store the
 * session through UserManager, or send special server codes to IdentityCardActivity. WeChat
 * results arrive as local broadcasts caught by an inner receiver, registered in initEndOfOnCreate
 * and unregistered in onDestroy. The presenter also checks for an app upgrade at startup, and a
 * 60-second timer throttles SMS code requests.
 */
package com.quasavik.easybuy.activity.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvito.qpay.wxapi.WXEntryActivity;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.base.BaseAppActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.AppUpgradeBean;
import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.bean.WeChatTokenBean;
import com.quasavik.easybuy.bean.WeChatUserInfo;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.fragment.TabBaseFragment;
import com.quasavik.easybuy.helper.PushHelper;
import com.quasavik.easybuy.mvp.contract.LoginContract;
import com.quasavik.easybuy.mvp.presenter.LoginPresenter;
import com.quasavik.easybuy.net.exception.XytsResponseException;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.MyPreferences;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.UMengUtil;
import com.quasavik.easybuy.utils.UpgradeUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsNewEditText;
import com.quasavik.easybuy.wiget.dialog.UpgradeDialog;
import com.quasavik.easybuy.net.XytsHttpCode;
import com.umeng.message.PushAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 登录页
 */
public class PasswordLoginActivity extends BaseAppActivity implements View.OnClickListener, LoginContract.View {

    /**
     * Plain launch that stacks the login screen on top of the caller's task.
     */
    public static void start(@NonNull final Activity activity) {
        Intent intent = new Intent(activity, PasswordLoginActivity.class);
        activity.startActivity(intent);
    }


    /**
     * 登录失效时清空任务栈并跳转到登录页
     */
    public static void tokenInvalid(@NonNull final Activity activity) {
        // Used when the session is no longer valid: NEW_TASK with CLEAR_TASK removes every
        // activity in the task, so the login screen becomes the only one and back cannot return to
        // a logged-in screen.
        Intent intent = new Intent(activity, PasswordLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * 发送微信返回的Code值
     *
     * @param activity 接受者
     * @param code     微信返回的结果
     */
    public static void sendWeChatCodeBroadcast(Activity activity, String code) {
        // Goes through LocalBroadcastManager, so only receivers registered in this process see it;
        // a live PasswordLoginActivity's LoginBroadcastReceiver turns the code into
        // requestUserWeChatLogin. If no such receiver is registered at that moment, the code is
        // dropped. A null or empty code makes the receiver show the WeChat failure toast instead.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_WECHAT_CODE, code);
        intent.setAction(ACTION_WECHAT_CODE);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    private static final String TAG = "PasswordLoginActivity";
    /**
     * Action and extra keys shared by sendWeChatCodeBroadcast and LoginBroadcastReceiver; they
     * must match both the filter built in initEndOfOnCreate and the cases in onReceive.
     */
    private static final String ACTION_WECHAT_TOKEN = "action_wechat_token";
    private static final String ACTION_WECHAT_CODE = "action_wechat_code";
    private static final String EXTRA_WECHAT_TOKEN = "extra_wechat_token";
    private static final String EXTRA_WECHAT_CODE = "extra_wechat_code";

    /**
     * Created in initEndOfOnCreate and set to null in onDestroy after unsubscribing; each call
     * site checks for null, so late clicks or broadcasts after destroy do nothing.
     */
    private LoginPresenter mPresenter;
    private LoginBroadcastReceiver receiver;
    /**
     * Holds the single running SMS countdown; startCountDown cancels any previous timer before
     * creating a new one, and stopCountDown clears it.
     */
    private CountDownTimer timer;

    // 手机号：输入控件
    private XytsNewEditText mXytsPhone;
    // 验证码：输入控件
    private XytsNewEditText mXytsVerificationCode;
    // 密码登录：输入控件
    private XytsNewEditText mXytsPassword;
    // 忘记密码
    private TextView mXytsForgetPasswrod;

    // 注册
    private TextView mXytsToRegister;
    // 切换登录：按钮控件
    private TextView mXytsSwitchLogin;
    // 登录：按钮控件
    private TextView mXytsSubmit;
    /**
     * WeChat login button, handled by WeChatLoginClickListener.
     */
    private ImageView mXytsWechat;
    // 协议：按钮控件
    private TextView mXytsText;
    //手机号
    private String inputPhone;
    //验证码
    private String inputCode;
    /**
     * Password read by checkNewInput and sent by SubmitClickListener in password mode.
     */
    private String inputPassword;
    //同意协议勾选框
    private CheckBox mXytsLoginCheck;
    //判断登录方式
    private boolean isPsShow = true;
    /**
     * Right-side text of the verification code field; it acts as the send-SMS-code button and
     * shows the countdown, and stays disabled while the timer runs.
     */
    private TextView rightTextView;

    // 用户协议、隐私政策
    private TextView mXytsYhxy, mXytsYszc;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        // Views must be bound first, since every later step in this method uses the fields
        // initView fills.
        initView();

        // When no agreement flag is stored yet, the flag is written as true and PushHelper is
        // initialised. Later launches find the flag and only report app start through the push
        // SDK's PushAgent.
        if (hasAgreedAgreement()) {
            //----> 友盟推送 App 启动统计接口
            PushAgent.getInstance(this).onAppStart();
        } else {
            MyPreferences.getInstance(this).setAgreePrivacyAgreement(true);
            PushHelper.init(this);
        }

        // Registered here and removed in onDestroy, so WeChat broadcasts are handled only while
        // this activity exists.
        receiver = new LoginBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_WECHAT_TOKEN);
        filter.addAction(ACTION_WECHAT_CODE);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        // Prefills the phone field with the account saved by UserManager.saveLoginAccount after
        // the last successful password or SMS login.
        mXytsPhone.getRealEditText().setText(UserManager.getLoginAccount());

        // <editor-fold defaultstate="collapsed" desc="是否需要检测软件升级">
        mPresenter = new LoginPresenter(this);
        // The result comes back in responseCheckUpdateSuccess or responseCheckUpdateFailure.
        if (mPresenter != null) {
            mPresenter.requestCheckUpdate();
        }
        // </editor-fold>

        mXytsYhxy.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Opens the user agreement page in WebSimpleActivity with a toolbar;
                // TabBaseFragment.h5Url turns the page path into the full address.
                WebBuilder builder = new WebBuilder();
                builder.setShowToolBar(true);
                String userAgreementUrl = TabBaseFragment.h5Url("/app/index.html#/regist_agreement");
                builder.setUrl(userAgreementUrl);

                WebSimpleActivity.start(getActivity(), builder);
            }
        });

        mXytsYszc.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Same as the agreement link, but for the privacy policy page.
                WebBuilder builder = new WebBuilder();
                builder.setShowToolBar(true);
                String userAgreementUrl = TabBaseFragment.h5Url("/app/index.html#/privacy_policyNew");
                builder.setUrl(userAgreementUrl);

                WebSimpleActivity.start(getActivity(), builder);
            }
        });
    }

    private void initView() {
        // Binds the views; each XytsNewEditText exposes its edit field through getRealEditText,
        // which receives the input types and filters below.
        mXytsPhone = findViewById(R.id.xyts_phone);
        mXytsVerificationCode = findViewById(R.id.xyts_verification_code);
        mXytsPassword = findViewById(R.id.xyts_password);
        mXytsForgetPasswrod = findViewById(R.id.xyts_forget_passwrod);
        mXytsSwitchLogin = findViewById(R.id.xyts_switch_login);
        mXytsSubmit = findViewById(R.id.xyts_submit);
        mXytsText = findViewById(R.id.xyts_text);
        mXytsWechat = findViewById(R.id.xyts_wechat);
        mXytsLoginCheck = findViewById(R.id.xyts_login_check);

        mXytsForgetPasswrod.setOnClickListener(new BaseClickListener());
        mXytsSwitchLogin.setOnClickListener(this);
        // The listener set on the submit view here is replaced further down by
        // SubmitClickListener, because a view holds only one click listener, so submit clicks
        // never reach onClick.
        mXytsSubmit.setOnClickListener(this);
        mXytsText.setOnClickListener(this);

        // Phone and code fields use a number keyboard; the password field uses a masked text
        // keyboard.
        mXytsPhone.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mXytsVerificationCode.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mXytsPassword.getRealEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // LengthFilter caps the phone at 11 characters and the code at 6; longer typing or pastes
        // are cut to that length.
        mXytsPhone.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mXytsVerificationCode.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});


        // Rejects any inserted chunk that contains one of the listed ASCII or full-width
        // punctuation characters. Returning "" drops the whole chunk and returning null keeps it,
        // so pasting "ab!c" inserts nothing while typing "abc" is kept.
        InputFilter inputFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                String reg = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern p = Pattern.compile(reg);
                Matcher m = p.matcher(source.toString());
                if (m.find()) return "";

                return null;
            }
        };

        // Drops an insert only when it is exactly one space or one hyphen. A pasted "a b" contains
        // a space but is not equal to " ", so it passes.
        InputFilter EMOJI_FILTER = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().equals(" ")) {
                    return "";
                }
                if (source.toString().equals("-")) {
                    return "";
                }

                return null;
            }
        };

        // The filters run in array order: the 18-character cap first, then the punctuation filter,
        // then the space and hyphen filter.
        mXytsPassword.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), inputFilter, EMOJI_FILTER});

        // The code field's right-side text doubles as the send button; see SmsCodeClickListener
        // and startCountDown.
        rightTextView = mXytsVerificationCode.getRightTextView();
        rightTextView.setOnClickListener(new SmsCodeClickListener());


        mXytsSubmit.setOnClickListener(new SubmitClickListener());
        mXytsWechat.setOnClickListener(new WeChatLoginClickListener());

        // Register and forget-password share BaseClickListener, which picks the target screen by
        // view id.
        mXytsToRegister = this.findViewById(R.id.xyts_to_register);
        mXytsToRegister.setOnClickListener(new BaseClickListener());

        // Their click listeners are attached in initEndOfOnCreate after this method returns.
        mXytsYhxy = findViewById(R.id.xyts_yhxy);
        mXytsYszc = findViewById(R.id.xyts_yszc);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_password_login;
    }


    //判断登陆方式

    @Override
    public void onClick(View v) {
        // Only the mode switch is handled here. isPsShow true means password mode, which is the
        // starting state, and each click flips it.
        int id = v.getId();
        //点击切换限制 isPsShow为true的时候显示忘记密码，false的时候隐藏忘记密码
        if (id == R.id.xyts_switch_login) {
            if (!isPsShow) {
                isPsShow = true;
                // The hidden input uses INVISIBLE so its space in the layout is kept, while the
                // forget-password link is GONE in code mode.
                mXytsVerificationCode.setVisibility(View.INVISIBLE);
                mXytsPassword.setVisibility(View.VISIBLE);
                mXytsForgetPasswrod.setVisibility(View.VISIBLE);
                mXytsSwitchLogin.setText("使用验证码登录");
            } else {
                isPsShow = false;
                mXytsVerificationCode.setVisibility(View.VISIBLE);
                mXytsPassword.setVisibility(View.INVISIBLE);
                mXytsForgetPasswrod.setVisibility(View.GONE);
                mXytsSwitchLogin.setText("使用密码登录");
            }
            // Both fields are cleared on every switch, so text typed in one mode is never sent in
            // the other.
            mXytsVerificationCode.getRealEditText().setText("");
            mXytsPassword.getRealEditText().setText("");
        }
    }


    @Override
    public void responseUserLoginSuccess(String loginKey, String openId, String isPerfectInfo, String userPhone) {
        // Logs only whether the key is empty, never the key itself.
        log("login key empty: " + TextUtils.isEmpty(loginKey));

        dismissSimpleLoading();
        // An empty login key counts as a failure: the toast appears and the user stays on this
        // screen.
        if (TextUtils.isEmpty(loginKey)) {
            showToast(R.string.xyts_get_loginkey_error);
        } else {
            // inputPhone holds the value that checkInput or checkNewInput stored before the
            // request; saving it here is what prefills the phone field on the next visit.
            UMengUtil.userLogin(inputPhone);
            UserManager.saveLoginAccount(inputPhone);
            UserManager.setLoginKey(loginKey);
            UserManager.saveUserNum(openId);
            UserManager.setIsPerfectInfo(isPerfectInfo);
            UserManager.setUserPhone(userPhone);

            // 刷新用户信息
            UserManager.refresh(null);

            //----> 上传一次 友盟设备号给服务器
            if (!TextUtils.isEmpty(SPConfig.DEVICE_TOKEN)) {
                // Sent only when SPConfig.DEVICE_TOKEN is non-empty; the result is only logged,
                // and errors go to AppUtil.dealException.
                getUmengSavaUser(SPConfig.DEVICE_TOKEN);
            }

            // The main screen starts before finish, so the login screen leaves the back stack.
            MainTabActivity.start(this);
            finish();
        }
    }

    @Override
    public void responseUserLoginFailure(Throwable e) {
        log(TAG, "responseUserLoginFailure()", e);
        dismissSimpleLoading();
        // Only REQUEST_CODE_COMPLETE_INFO gets special handling, with the error's JSON supplying
        // openId, userRegProLink and userNo for IdentityCardActivity. Any other code, and any
        // exception that is not an XytsResponseException, falls through to AppUtil.dealException
        // with the generic login failure text.
        if (e instanceof XytsResponseException) {
            XytsResponseException ee = (XytsResponseException) e;
            String code = ee.getCode();
            String json = ee.getJsonData();
            if (code.equals(XytsHttpCode.REQUEST_CODE_COMPLETE_INFO)) {
                String openId = "";
                String userURL = "";
                String userNum = "";
                // A parse error is swallowed and leaves all three values empty, which ends in the
                // toast below. optString returns "" for a missing key, so a payload without openId
                // gives the same result.
                try {
                    JSONObject obj = new JSONObject(json);
                    openId = obj.optString("openId");
                    userURL = obj.optString("userRegProLink");
                    userNum = obj.optString("userNo");
                } catch (Exception f) {
                }
                if (TextUtils.isEmpty(openId)) {
                    showToast(R.string.xyts_get_company_official_account_failure);
                } else {
                    IdentityCardActivity.start(getActivity(), openId, userNum, userURL, 17);
                }
                // Returning here skips the generic error handling for the special case.
                return;
            }
        }
        AppUtil.dealException(this, e, R.string.xyts_login_failure);
    }

    @Override
    public void responseGetWeChatTokenSuccess(WeChatTokenBean bean) {
        // Logs only whether a token is present, not its value.
        log("get WeChat token success: " + !TextUtils.isEmpty(bean.getAccess_token()));
        log("get WeChat openId success: " + bean.getOpenid());

        // WXEntryActivity.getUserInfo builds the user-info request address from the access token
        // and openid. The presenter fetches it and answers in responseGetWeChatUserInfoSuccess,
        // which only logs the result.
        String url = WXEntryActivity.getUserInfo(bean.getAccess_token(), bean.getOpenid());
        log("get WeChat user info url: " + url);
        if (mPresenter != null) {
            mPresenter.requestGetWeChatUserInfo(url);
        }
    }

    @Override
    public void responseGetWeChatTokenFailure(Throwable e) {
        log(TAG, "responseGetWeChatTokenFailure()", e);
        // Unlike the login callbacks, this one dismisses no loading view, because the token
        // request in LoginBroadcastReceiver starts without one.
        AppUtil.dealException(this, e, R.string.xyts_get_wechat_token_failure);
    }

    @Override
    public void responseGetWeChatUserInfoSuccess(WeChatUserInfo u) {
        log("get WeChat user info success: " + u);
    }

    @Override
    public void responseGetWeChatUserInfoFailure(Throwable e) {
        log(TAG, "responseGetWeChatUserInfoFailure()", e);
        AppUtil.dealException(this, e, R.string.xyts_get_wechat_user_info_failure);
    }

    @Override
    public void responseUserWeChatLoginSuccess(UserInfoBean bean) {
        // Unlike the password path, the returned bean goes straight into UserManager and
        // skipRefresh is called, instead of storing single values and calling refresh.
        dismissSimpleLoading();
        UserManager.update(bean);
        UserManager.skipRefresh();

        MainTabActivity.start(this);
        finish();
    }

    @Override
    public void responseUserWeChatLoginFailure(Throwable e) {
        log(TAG, "responseUserWeChatLoginFailure()", e);
        dismissSimpleLoading();
        // Accepts either completion code, while the password path checks only
        // REQUEST_CODE_COMPLETE_INFO. Parsing follows the same rules, and an openId still null
        // after a parse error is caught by TextUtils.isEmpty.
        if (e instanceof XytsResponseException) {
            XytsResponseException ee = (XytsResponseException) e;
            String code = ee.getCode();
            String json = ee.getJsonData();
            if (code.equals(XytsHttpCode.REQUEST_CODE_COMPLETE_INFO) || code.equals(XytsHttpCode.REQUEST_CODE_COMPLETE_INFO_TWO)) {
                String openId = null;
                String userURL = "";
                String userNum = "";
                try {
                    JSONObject obj = new JSONObject(json);
                    openId = obj.optString("openId");
                    userURL = obj.optString("userRegProLink");
                    userNum = obj.optString("userNo");
                } catch (Exception f) {
                }
                if (TextUtils.isEmpty(openId)) {
                    showToast(R.string.xyts_get_company_official_account_failure);
                } else {
                    // The type keeps the two server codes apart for the next screen:
                    // "0004" maps to 17, "0008" maps to 18.
                    int fromType = code.equals(XytsHttpCode.REQUEST_CODE_COMPLETE_INFO) ? 17 : 18;
                    IdentityCardActivity.start(getActivity(), openId, userNum, userURL, fromType);
                }
                return;
            }
        }
        AppUtil.dealException(this, e, R.string.xyts_wechat_login_failure);
    }

    @Override
    public void responseGetLoginSmsCodeSuccess() {
        dismissSimpleLoading();
        // The countdown starts only after the server confirms the send, so a failed request leaves
        // the send button usable at once.
        startCountDown();
    }

    @Override
    public void responseGetLoginSmsCodeFailure(Throwable e) {
        log(TAG, "responseGetLoginSmsCodeFailure()", e);
        dismissSimpleLoading();
        AppUtil.dealException(this, e, R.string.xyts_get_login_sms_code_failure);
    }

    @Override
    public void responseCheckUpdateSuccess(AppUpgradeBean bean) {
        log("check app update success: " + bean);
        final Activity activity = this.getActivity();
        if (activity == null) return;
        if (bean == null) return;
        // Flag "N" means the server offers no update; any other flag goes on to the local version
        // comparison in UpgradeUtil.isHaveNewVersion.
        if (bean.getIsUpdate().equals("N")) {
            log("server don't have new version...");
            return;
        }

        boolean isHaveNewVersion = UpgradeUtil.isHaveNewVersion(bean.getVersion());
        if (!isHaveNewVersion) {
            log("app check don't have new version...");
            return;
        }

        // "F" gives a forced dialog; any other flag that is not "N" gives an optional one.
        boolean isForceUpdate = bean.getIsUpdate().equals("F"); // 更新的标志 N:不需要更新 F:强制更新
        log("is force update: " + isForceUpdate);

        if (isForceUpdate) {
            showNewVersionDialog(bean, true);
        } else {
            // Optional dialogs are throttled by UpgradeUtil.isCanShowUpdateDialog. The time saved
            // when one is shown is in seconds, so 5,000,500 ms is stored as 5000.
            if (UpgradeUtil.isCanShowUpdateDialog(activity)) {
                long time = System.currentTimeMillis() / 1000;
                log("save last deal upgrade info time: " + time + " result: " + UpgradeUtil.saveTime(activity, time));
                UpgradeDialog.show(activity, bean, false);
            } else {
                log("we can not show upgrade dialog.");
            }
        }
    }

    @Override
    public void responseCheckUpdateFailure(Throwable e) {
        // A failed check is only logged; login works as usual.
        log(TAG, "responseCheckUpdateFailure()", e);
        // ignore...
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribe first, then null the field, so pending presenter work stops and later
        // callbacks skip all presenter calls.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        mPresenter = null;

        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }

        // Cancelling the timer keeps onTick and onFinish from touching views after destroy.
        stopCountDown();
    }

    /**
     * Validation for SMS-code mode. Checks run in this order: phone empty, phone format, code
     * empty, agreement box; the first failure shows its toast and returns false. It also stores
     * inputPhone and inputCode, which the submit listener sends and responseUserLoginSuccess
     * reuses.
     */
    private boolean checkInput() {
        inputPhone = mXytsPhone.getInputText();
        if (TextUtils.isEmpty(inputPhone)) {
            showToast(R.string.xyts_login_input_phone_tips);
            return false;
        } else if (!AppUtil.isPhone(inputPhone)) {
            showToast(R.string.xyts_login_input_right_phone);
            return false;
        }
        // Only emptiness is checked; the 6-character cap comes from the field's length filter.
        inputCode = mXytsVerificationCode.getInputText();
        if (TextUtils.isEmpty(inputCode)) {
            showToast(R.string.xyts_login_input_code_tips);
            return false;
        }
        if (!mXytsLoginCheck.isChecked()){
            showToast("请先同意《用户协议》和《隐私保护政策》才能登录！");
            return false;
        }
        return true;
    }

    /**
     * Same order as checkInput, but for password mode, storing inputPassword instead of inputCode.
     * The password is only checked for emptiness; its length and characters are limited by the
     * field's filters.
     */
    private boolean checkNewInput() {
        inputPhone = mXytsPhone.getInputText();
        if (TextUtils.isEmpty(inputPhone)) {
            showToast(R.string.xyts_login_input_phone_tips);
            return false;
        } else if (!AppUtil.isPhone(inputPhone)) {
            showToast(R.string.xyts_login_input_right_phone);
            return false;
        }
        inputPassword = mXytsPassword.getInputText();
        if (TextUtils.isEmpty(inputPassword)) {
            showToast(R.string.xyts_login_input_pass_tips);
            return false;
        }
        if (!mXytsLoginCheck.isChecked()){
            showToast("请先同意《用户协议》和《隐私保护政策》才能登录！");
            return false;
        }
        return true;
    }

    public void startCountDown() {
        // Cancelling any earlier timer first means a second successful request restarts at 60
        // instead of two timers writing to the same view.
        stopCountDown();
        // Runs 60,000 ms with a tick every 1,000 ms. The shown number is millisUntilFinished
        // divided by 1000 with truncation, so 59,400 ms shows "59s".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Disabling on every tick keeps the send button unusable for the whole
                    // countdown.
                    rightTextView.setEnabled(false);
                    rightTextView.setText(String.valueOf(millisUntilFinished / 1000) + "s");
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinish() {
                try {
                    // At the end the button is enabled again and shows the try-again text.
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

    /**
     * Static helper that logs under this class's TAG.
     */
    private static void log(String msg) {
        log(TAG, msg);
    }

    /**
     * Used only for the forced path; the optional path calls UpgradeDialog.show directly with
     * false.
     */
    private void showNewVersionDialog(AppUpgradeBean bean, boolean isForce) {
        UpgradeDialog.show(getActivity(), bean, isForce);
    }

    // <editor-fold defaultstate="collapsed" desc="按返回键退出应用">

    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast and records the time; a second press within 2000 ms
        // calls System.exit(0), which ends the process. firstTime starts at 0, so the very first
        // press always shows the toast. Presses at 10,000 and 11,500 ms exit; presses at 10,000
        // and 12,500 ms show the toast again and reset the time.
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                System.exit(0);
            } else {
                showToast(R.string.xyts_pressed_again_back);
                firstTime = System.currentTimeMillis();
            }
            // Returning true consumes the back key, so the default handling never finishes the
            // activity.
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }
    // </editor-fold>

    // --------------------> Inner

    /**
     * 监听发送微信登录token获取的广播
     */
    private final class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts without an action are ignored.
            String action = intent.getAction();
            if (action == null) return;

            switch (action) {
                // 获取微信token的链接
                case ACTION_WECHAT_TOKEN: {
                    // The token URL goes to the presenter, which answers in
                    // responseGetWeChatTokenSuccess or responseGetWeChatTokenFailure.
                    String url = intent.getStringExtra(EXTRA_WECHAT_TOKEN);
                    log("WeChat token url: " + url);
                    if (mPresenter != null) {
                        mPresenter.requestGetWeChatToken(url);
                    }
                    break;
                }
                // 获取微信授权码
                case ACTION_WECHAT_CODE: {
                    String code = intent.getStringExtra(EXTRA_WECHAT_CODE);
                    log("WeChat code: " + code);
                    // An empty code counts as a failed WeChat login. Otherwise the loading view is
                    // shown, and the responseUserWeChatLogin callbacks close it.
                    if (TextUtils.isEmpty(code)) {
                        showToast(R.string.xyts_wechat_login_failure);
                    } else if (mPresenter != null) {
                        showSimpleLoading();
                        mPresenter.requestUserWeChatLogin(code);
                    }
                    break;
                }
                default: // ignore
            }
        }
    }

    private class BaseClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            // Picks the screen by the clicked view's id; other ids do nothing.
            int id = v.getId();
            if (id == R.id.xyts_to_register) {
                RegisterActivity.start(getActivity());
            } else if (id == R.id.xyts_forget_passwrod) {
                ChangePasswordActivity.start(getActivity());
            }
        }
    }

    private class SmsCodeClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // Only the phone is validated before the request. The loading view is closed by the
            // responseGetLoginSmsCode callbacks.
            inputPhone = mXytsPhone.getInputText();
            if (TextUtils.isEmpty(inputPhone)) {
                showToast(R.string.xyts_login_input_phone_tips);
            } else if (!AppUtil.isPhone(inputPhone)) {
                showToast(R.string.xyts_login_input_right_phone);
            } else if (mPresenter != null) {
                showSimpleLoading();
                mPresenter.requestGetLoginSmsCode(inputPhone);
            }
        }
    }

    private class SubmitClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // The agreement box is checked here before validation, and again inside checkInput and
            // checkNewInput. isPsShow picks the mode, and the presenter gets "" for the unused
            // credential: the password in code mode, the code in password mode. The loading view
            // is closed by responseUserLoginSuccess or responseUserLoginFailure.
            if (mXytsLoginCheck.isChecked()) {
                if (!isPsShow) {
                    if (checkInput() && mPresenter != null) {
                        hideKeyboard();
                        showSimpleLoading();
                        mPresenter.requestUserLogin(inputPhone, "", inputCode);
                    }
                } else {
                    if (checkNewInput() && mPresenter != null) {
                        hideKeyboard();
                        showSimpleLoading();
                        mPresenter.requestUserLogin(inputPhone, inputPassword, "");
                    }
                }

            } else {
                showToast("请先同意《用户协议》和《隐私保护政策》才能登录！");
            }
        }
    }

    private class WeChatLoginClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            // WeChat login starts only when the agreement box is checked;
            // WXEntryActivity.requestLogin sends the WeChat request.
            if (mXytsLoginCheck.isChecked()) {
                WXEntryActivity.requestLogin(getActivity());
            } else {
                showToast("请先同意《用户协议》和《隐私保护政策》才能登录！");
            }
        }
    }


    private boolean hasAgreedAgreement() {
        // Reads the flag that initEndOfOnCreate writes on first run.
        return MyPreferences.getInstance(this).hasAgreePrivacyAgreement();
    }


    /**
     * 将友盟设备号传给后台
     */
    public void getUmengSavaUser(String umengToken) {
        // Subscribes on the io thread and observes on the main thread, so both consumers may touch
        // the UI. The response passes through XytsResponseFunction before the String reaches the
        // success consumer, which only logs it. Errors are logged and passed to
        // AppUtil.dealException, and the subscription is handed to addSubscribe.
        addSubscribe(XytsApi().getUmengSavaUser(umengToken)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String loginCodeBean) throws Exception {
                        Log.e("=====设置友盟===ss==", "" + loginCodeBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.e("=====设置友盟===ee==", "" + throwable);
                        AppUtil.dealException(getActivity(), throwable, R.string.errcode_cancel);
                    }
                }));
    }

}
