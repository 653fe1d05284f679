/*
 * Keeps the signed-in user's state in one place: a static UserInfoBean plus string fields that
 * cache values stored through SpUtil under fixed keys. Getters load a field from SpUtil only when
 * the cached copy is empty and turn null into "". Setters write the cache and the store together.
 * refresh() goes through a single private instance that implements the presenter's View. It asks
 * for user info at most once per 180 seconds after the last success, stores the answer through
 * update(), and logs out when AppUtil reports the failure as an invalid token. logout() blanks the
 * stored fields and resets that throttle.
 */
package com.quasavik.easybuy.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.mvp.contract.UserManagerContract;
import com.quasavik.easybuy.mvp.presenter.UserManagerPresenter;

import java.lang.ref.WeakReference;

/**
 * 用户管理类
 */

public final class UserManager implements UserManagerContract.View {

    private static final String TAG = "UserManager";

    /**
     * The sole instance. It is the View the presenter reports to, and it owns the throttle time
     * and the activity handle.
     */
    private static final UserManager manager = new UserManager();

    private static final UserInfoBean user = new UserInfoBean();

    //上次更新时间
    private long last;

    private static String loginKey;

    private static String realName;

    private static String idCard;

    private static String isPerfectInfo;

    private static String userPhoneNo;

    private static String goUpgradeUrl;

    //记录最近一次用户协议
    private static String agreement;

    private WeakReference<Activity> activityRef;

    //presenter
    private final UserManagerContract.Presenter mPresenter = new UserManagerPresenter(this);

    public static synchronized void refresh(Activity activity) {
        manager.realRefresh(activity);
    }

    public static synchronized void logout() {
        //清空用户信息
        user.clear();

        // Fields that have a setter are cleared through it, so cache and store are blanked
        // together. The remaining cached strings are blanked directly below.
        SpUtil.saveString("user_real_name", "");
        SpUtil.saveString("user_id_card", "");
        UserManager.saveUserNum("");
        UserManager.setLoginKey("");
        UserManager.setGoUpgradeUrl("");
        UserManager.setIsPerfectInfo("");
        UserManager.setUserPhone("");

        UserManager.loginKey = "";
        UserManager.realName = "";
        UserManager.idCard = "";
        UserManager.agreement = "";

        SpUtil.close();

        manager.reset();
    }

    public static synchronized void update(UserInfoBean bean) {
        // Copies only id card, nickname and real name into the shared bean. Real name and id card
        // are also persisted, while the nickname lives only in the in-memory bean.
        UserInfoBean tempUser = UserManager.user;
        //身份证信息
        tempUser.setIdCard(bean.getIdCard());
        //昵称
        tempUser.setNickName(bean.getNickName());
        //用户名
        tempUser.setRealname(bean.getRealname());

        realName = bean.getRealname();
        idCard = bean.getIdCard();

        SpUtil.saveString("user_real_name", realName);
        SpUtil.saveString("user_id_card", idCard);
    }

    public static synchronized String getRealName() {
        // While the cached value is empty, every call re-reads the store, so a value saved
        // elsewhere is picked up later.
        if (TextUtils.isEmpty(realName)) {
            realName = SpUtil.getString("user_real_name");
        }
        if (null == realName) {
            realName = "";
        }
        return realName;
    }

    public static synchronized String getIdCard() {
        if (TextUtils.isEmpty(idCard)) {
            idCard = SpUtil.getString("user_id_card");
        }
        if (null == idCard) {
            idCard = "";
        }
        return idCard;
    }

    //获取登录key
    public static synchronized String getLoginKey() {
        if (TextUtils.isEmpty(loginKey)) {
            loginKey = SpUtil.getString("user_login_key");
        }
        if (null == loginKey) {
            loginKey = "";
        }
        return loginKey;
    }

    public static synchronized void setLoginKey(String key) {
        loginKey = key;
        SpUtil.saveString("user_login_key", key);
    }

    public static synchronized String getIsPerfectInfo() {
        if (TextUtils.isEmpty(isPerfectInfo)) {
            isPerfectInfo = SpUtil.getString("user_login_is_perfect_info");
        }
        if (null == isPerfectInfo) {
            isPerfectInfo = "";
        }
        return isPerfectInfo;
    }

    public static synchronized void setIsPerfectInfo(String perfectInfo) {
        isPerfectInfo = perfectInfo;
        SpUtil.saveString("user_login_is_perfect_info", perfectInfo);
    }

    public static synchronized String getUserPhoneNo() {
        if (TextUtils.isEmpty(userPhoneNo)) {
            userPhoneNo = SpUtil.getString("user_phone");
        }
        if (null == userPhoneNo) {
            userPhoneNo = "";
        }
        return userPhoneNo;
    }

    public static synchronized void setUserPhone(String userPhone) {
        userPhoneNo = userPhone;
        SpUtil.saveString("user_phone", userPhone);
    }

    //记录当前时间，180秒内不再刷新
    public static void skipRefresh() {
        // Sets last to now, so refresh calls within the next 180 seconds skip the request. Unlike
        // most accessors here, it does not take the class lock.
        manager.reset(System.currentTimeMillis() / 1000);
    }

    public static void saveLoginAccount(String account) {
        SpUtil.saveString("user_login_account", account);
        log("save login account: " + account);
    }

    public static String getLoginAccount() {
        String account = SpUtil.getString("user_login_account");
        log("get login account: " + account);
        return account;
    }

    public static synchronized String getGoUpgradeUrl() {
        if (TextUtils.isEmpty(goUpgradeUrl)) {
            goUpgradeUrl = SpUtil.getString("user_go_upgrade_url");
        }
        if (null == goUpgradeUrl) {
            goUpgradeUrl = "";
        }
        return goUpgradeUrl;
    }

    public static synchronized void setGoUpgradeUrl(String url) {
        goUpgradeUrl = url;
        SpUtil.saveString("user_go_upgrade_url", url);
    }

    public static String getAgreement() {
        if (TextUtils.isEmpty(agreement)) {
            agreement = SpUtil.getString("user_agreement");
        }
        if (null == agreement) {
            agreement = "";
        }
        return agreement;
    }

    public static void setAgreement(String agreementBase64) {
        agreement = agreementBase64;
        SpUtil.saveString("user_agreement", agreement);
    }

    public static String getNickName() {
        return UserManager.user.getNickName();
    }

    public static void saveUserNum(String num) {
        SpUtil.saveString("test_user_no", num);
    }

    public static String getUserNum() {
        return SpUtil.getString("test_user_no");
    }

    //是否是测试账号，设置了用户编号才为测试账号
    public static boolean isTestAccount() {
        // True exactly when "test_user_no" holds a non-empty value. logout writes "" there, so the
        // result turns false after logout.
        return !TextUtils.isEmpty(getUserNum());
    }

    private UserManager() {
    }

    private void reset() {
        this.last = 0L;
    }

    private void reset(long last) {
        this.last = last;
    }

    /**
     * The weak handle is swapped only when a different activity is passed, and it is kept for the
     * failure callback. Example: with last 1000 and now 1100 the difference is 100 and the request
     * is skipped; at 1180 it is sent. Because last moves only on success, a failed request is
     * retried on every refresh.
     */
    private void realRefresh(Activity activity) {
        if (null == activityRef) {
            activityRef = new WeakReference<>(activity);
        } else {
            if (activityRef.get() != activity) {
                activityRef = new WeakReference<>(activity);
            }
        }
        long now = System.currentTimeMillis() / 1000;

        if (now - last < 180) {
            log("time less 180 seconds,ignore refresh...");
        } else {
            log("prepare to refresh...");
            mPresenter.requestGetUserInfo();
        }
    }

    /**
     * Restarts the 180-second window before storing the result through update().
     */
    @Override
    public void responseGetUserInfoSuccess(UserInfoBean bean) {
        //更新
        last = System.currentTimeMillis() / 1000;
        //保存起来
        log("responseGetUserInfoSuccess(): " + bean);
        update(bean);
    }

    /**
     * Acts only if refresh has stored an activity that is still reachable; otherwise the failure
     * is dropped.
     */
    @Override
    public void responseGetUserInfoFailure(Throwable throwable) {
        //这里不提示到界面
        if (null != activityRef) {
            Activity activity = activityRef.get();
            if (null != activity) {
                // Acts only on an activity that is neither finishing nor destroyed. It logs out
                // when AppUtil.isTokenInvalid returns true for the error.
                if (!activity.isFinishing()) {
                    if (activity.isDestroyed()) {
                        return;
                    }
                    //判断token是否过期了
                    if (AppUtil.isTokenInvalid(throwable)) {
                        AppUtil.logoutFromApp(activity);
                    }
                }
            }
        }
    }

    private static void log(String msg) {
    }
}
