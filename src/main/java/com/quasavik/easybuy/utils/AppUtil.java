/*
 * Static helpers used across the app. They turn request failures into toasts and navigation, leave
 * the app, launch other apps, settings or store pages, find and add fragments, format money, check
 * phone and digit strings, and read package, channel and device facts. The error path runs through
 * dealException, which branches on the throwable type and, for response exceptions, on the server
 * code. The logout helpers reuse the same sequence of toast, login redirect, UserManager.logout
 * and finish. The only shared static state is a set of lazily rebuilt caches for Gson, a
 * DecimalFormat and the channel string. Many methods catch exceptions and fall back to a default
 * value or a toast instead of throwing.
 */
package com.quasavik.easybuy.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.google.gson.Gson;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.login.PasswordLoginActivity;
import com.quasavik.easybuy.activity.member.activity.XytsMemberPayActivity;
import com.quasavik.easybuy.bean.ParseStringBean;
import com.quasavik.easybuy.net.exception.XytsResponseException;
import com.quasavik.easybuy.wiget.weak.WeakHandler;
import com.quasavik.easybuy.wiget.weak.WeakRunnable;
import com.quasavik.easybuy.net.XytsHttpCode;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.FileChannel;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtil {

    /**
     * Lower-case manufacturer names that isHuaWei and isMIUI compare against Build.MANUFACTURER,
     * ignoring case.
     */
    public static final String HW = "huawei";
    public static final String XM = "xiaomi";
    private static final String TAG = "AppUtil";

    /**
     * Cached Gson held through a soft reference. getGson builds a new one when the reference is
     * missing or has been cleared.
     */
    private static SoftReference<Gson> softGsonRef;
    /**
     * Cached formatter for formatMoney, held weakly, so a new one is built whenever the previous
     * one has been collected.
     */
    private static WeakReference<DecimalFormat> weakDecimalFormatRef;

    /**
     * Channel cache for getChannel. An empty or null value means the channel has not been read
     * yet, so the meta-data lookup runs again on the next call.
     */
    private static String appChannel = "";


    public static String getPhoneModel() {
        return android.os.Build.MODEL; // 手机型号
    }

    // /////////////////////////////////////////////////////////////////////////
    // 网络请求错误异常

    public static void dealException(Activity activity, Throwable ex, int msg) {
        // Shows a message for a failed request and, for some server codes, also navigates. A null
        // activity does nothing, and a null throwable shows the generic failure text. msg is a
        // string resource used only in the last fallback branch, when the throwable has no message
        // of its own; -1 selects the generic failure text. Response exceptions branch on their
        // server code, and every other throwable is matched by type, falling through to its own
        // message.
        if (activity == null) {//未知context
            return;
        }

        if (msg == -1) {//未知提示信息
            msg = R.string.xyts_request_failure;
        }

        if (ex == null) {//未知异常
            showToast(R.string.xyts_request_failure);
            return;
        }

        String errorMessage = ex.getMessage();

        if (ex instanceof XytsResponseException) {
            XytsResponseException responseE = (XytsResponseException) ex;
            // Text supplied by the server. The first two cases replace it with a local string when
            // it is empty, while the default case shows it as it is.
            String unknownMessage = responseE.getShowMessage();
            //self code
            String code = responseE.getCode();
            String jsonData = responseE.getJsonData();
            switch (code) {
                // Token rejected: show a toast, hand the activity to the login screen, clear the
                // session, then close the current page. logoutFromApp follows the same order.
                case XytsHttpCode.USER_TOKEN_INVALID: //server token invalid
                    showToast(TextUtils.isEmpty(unknownMessage) ? ContextUtil.getString(R.string.xyts_login_token_invalid) : unknownMessage);
                    PasswordLoginActivity.tokenInvalid(activity);
                    UserManager.logout();
                    activity.finish();
                    break;
                case XytsHttpCode.REQUEST_CODE_UNREGISTER:
                    ToastUtil.showUnregisterToast(TextUtils.isEmpty(unknownMessage) ? ContextUtil.getString(R.string.xyts_login_unregister_tips) : unknownMessage);
                    break;
                // The server asks for a membership payment first. jsonData carries orderNo and
                // payAmount, which are forwarded to the payment page before the current page
                // closes, with the amount passed as a string (9.9 becomes "9.9"). If jsonData does
                // not parse, the exception is only printed and the page stays open.
                case XytsHttpCode.MEMBER_CODE:
                    Log.e("数据", new Gson().toJson(jsonData).toString());
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonData);
                        String orderNo = jsonObject.optString("orderNo");
                        double payAmount = jsonObject.optDouble("payAmount");
                        Intent intent = new Intent(activity, XytsMemberPayActivity.class);
                        intent.putExtra("orderno", orderNo);
                        intent.putExtra("payAmount", String.valueOf(payAmount));

                        activity.startActivity(intent);
                        activity.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
                default: //other code
                    showToast(unknownMessage);
                    break;
            }
        } else if (ex instanceof SSLHandshakeException) {
            showToast(R.string.xyts_https_certification_negotiate_failure);
        } else if (ex instanceof CertPathValidatorException) {
            showToast(R.string.xyts_https_certification_anchor_failure);
        } else if (ex instanceof CertificateException) {
            showToast(R.string.xyts_https_certification_verify_failure);
        } else if (ex instanceof SocketTimeoutException) {
            showToast(R.string.xyts_server_connect_timeout);
        } else if (ex instanceof ConnectException) {
            showToast(R.string.xyts_connect_server_failure);
        } else if (ex instanceof JSONException) {
            showToast(R.string.xyts_server_json_pare_error);
        } else if (ex instanceof UnknownHostException) {
            showToast(R.string.xyts_net_connect_error);
        } else if (ex instanceof ConnectException) {
            showToast(R.string.xyts_net_connect_error);
        } else {
            // Any other throwable shows its own message, or the msg resource when that message is
            // empty.
            if (TextUtils.isEmpty(errorMessage)) {
                showToast(msg);
            } else {
                showToast(errorMessage);
            }
        }
    }

    /**
     * Delegates to logoutFromApp with no changes.
     */
    public static void logoutFromJS(Activity activity) {
        logoutFromApp(activity);
    }

    /**
     * Unlike the 1002 branch, this path always shows the default text.
     */
    public static void logoutFromApp(Activity activity) {
        // Forces a logout in the order toast, login redirect through
        // PasswordLoginActivity.tokenInvalid, UserManager.logout, then finish. A null activity
        // skips every step, including clearing the session.
        if (activity == null) {
            return;
        }

        showToast(R.string.xyts_login_token_invalid);

        PasswordLoginActivity.tokenInvalid(activity);
        UserManager.logout();

        activity.finish();
    }

    /**
     * True only for an XytsResponseException whose code equals USER_TOKEN_INVALID. Null and any
     * other throwable give false.
     */
    public static boolean isTokenInvalid(Throwable ex) {
        if (ex == null) {
            return false;
        }
        boolean result = false;
        if (ex instanceof XytsResponseException) {
            XytsResponseException responseE = (XytsResponseException) ex;
            String code = responseE.getCode();
            if (code.equals(XytsHttpCode.USER_TOKEN_INVALID)) {
                result = true;
            }
        }
        return result;
    }

    private static void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    private static void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    /**
     * Checks only length and two characters. The string must be exactly 11 characters long, start
     * with '1', and have a second character other than '1' or '2'. The remaining characters are
     * not examined, so "13abcdefghi" passes and "12xxxxxxxxx" fails.
     */
    public static boolean isPhone(String str) {
        if (str == null || str.equals("")) {
            return false;
        }
        //判断手机位数
        if (str.length() != 11) {
            return false;
        } else {
            char n = str.charAt(1);
            //验证位数
            if (n == '2' || n == '1') {
                return false;
            } else {
                //验证开头
                if (str.startsWith("1")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * 判断是否存在Intent
     *
     * @param context Context
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // Resolves the intent against installed activities with MATCH_DEFAULT_ONLY, the same
        // filtering that startActivity applies to implicit intents, and reports whether at least
        // one activity matches. A null context returns false.
        if (context == null) {
            Log.e("MyUtils", "use a null context for query Intent?");
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : list) {
            String pkgName = info.activityInfo.packageName;
        }
        return list.size() > 0;
    }

    /**
     * Opens the system app-details page for this app's own package in a new task. If nothing can
     * handle the intent, or launching throws, a toast asks the user to open settings manually.
     */
    public static void openSettings(Activity requestActivity) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", requestActivity.getPackageName(), null);
            intent.setData(uri);
            if (isIntentAvailable(requestActivity, intent)) {
                requestActivity.startActivity(intent);
            } else {
                showToast(R.string.xyts_manual_open_settings_app);
            }
        } catch (Exception e) {
            log("open phone settings error.", e);
            showToast(R.string.xyts_manual_open_settings_app);
        }
    }

    /**
     * 根据手机的分辨率从 dp(伸缩像素) 的单位 转成为 px(像素)
     */
    public static int convertToPx(Context context, int dp) {
        // Multiplies by the display density and adds 0.5 before truncating, which rounds positive
        // values to the nearest pixel. dp 3 at density 1.5 gives 4.5 + 0.5 = 5.0, so 5; dp 10 at
        // density 2.0 gives 20.5, so 20.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);

    }

    /**
     * Launches a fixed launcher activity of another package through an explicit component. The
     * availability check chooses between launching and a not-found toast, and any exception shows
     * a failure toast instead.
     */
    public static void openWeChat(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            if (isIntentAvailable(activity, intent)) {
                activity.startActivity(intent);
            } else {
                showToast(R.string.xyts_wechat_not_found);
            }
        } catch (Exception e) {
            showToast(R.string.open_wechat_failure);
        }
    }

    /**
     * Formats a numeric string with thousands separators and exactly two decimals. The pattern
     * drops the leading zero for values below one, so it is added back: 0.5 gives ".50" and then
     * "0.50", -0.5 gives "-.50" and then "-0.50", and 1234.5 gives "1,234.50". Empty or null input
     * returns "0.00", and input that cannot be parsed is returned unchanged.
     */
    public static String formatMoney(String moneyStr) {
        if (TextUtils.isEmpty(moneyStr)) {
            return "0.00";
        }
        try {
            double money = Double.parseDouble(moneyStr);
            DecimalFormat decimalFormat = null;
            // Reuses the cached formatter while the weak reference still holds it; otherwise
            // builds a new one and caches it.
            if (weakDecimalFormatRef != null && weakDecimalFormatRef.get() != null) {
                decimalFormat = weakDecimalFormatRef.get();
            } else {
                decimalFormat = new DecimalFormat("#,###.00");
                weakDecimalFormatRef = new WeakReference<DecimalFormat>(decimalFormat);
            }
            String result = decimalFormat.format(money);
            if (result.startsWith(".")) {
                result = ("0" + result);
            } else if (result.startsWith("-.")) {
                result = ("-0" + result.substring(1));
            }
            return result;
        } catch (Exception e) {
            log("format money error", e);
            return moneyStr;
        }
    }

    /**
     * Leaves the app without killing the process.
     */
    public static void exitApp(Activity activity) {
        exitApp(activity, false);
    }

    /**
     * Brings the home screen forward first, then 400 ms later finishes every activity and closes
     * SpUtil; with isForceClose the process is killed as well. A null activity does nothing, and
     * any exception while starting is ignored.
     */
    public static void exitApp(Activity activity, boolean isForceClose) {
        if (activity == null) {
            return;
        }
        try {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(home);

            // The handler and the runnable are both built around the same activity. The handler's
            // message callback is empty, so the handler serves only for postDelayed.
            ExitRunnable runnable = new ExitRunnable(activity).setIsForceCloseApp(isForceClose);
            new ExitHandler(activity).postDelayed(runnable, 400);
        } catch (Exception e) {
        }
    }

    /**
     * Looks up a fragment by tag and returns null when no fragment has that tag or the lookup
     * throws. The cast is unchecked, so a fragment of another type fails only where the caller
     * uses the result as T.
     */
    public static <T extends Fragment> T findFragment(FragmentActivity activity, Class<T> clz, String fragTag) {
        Fragment frg = null;
        try {
            frg = activity.getSupportFragmentManager().findFragmentByTag(fragTag);
        } catch (Exception e) {
            Log.e(TAG, "find fragment error(tag: " + fragTag + ")!", e);
        }
        return (T) frg;
    }

    /**
     * Adds the fragment under the tag and commits with commitAllowingStateLoss, so the commit does
     * not throw after the activity has saved its state, though the change can be lost if that
     * state is later restored. True means the transaction was committed, which runs
     * asynchronously, not that the fragment is already attached. False means an exception was
     * logged.
     */
    public static boolean addFragment(FragmentActivity activity, Fragment frg, String fragTag, int containerViewId) {
        boolean ret = false;
        try {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(containerViewId, frg, fragTag);
            fragmentTransaction.commitAllowingStateLoss();
            ret = true;
        } catch (Exception e) {
            Log.e(TAG, "add fragment error(tag: " + fragTag + ")!", e);
        }
        return ret;
    }

    /**
     * Handler that exitApp uses only to post the delayed exit runnable; it ignores messages.
     */
    private static class ExitHandler extends WeakHandler<Activity> {
        private ExitHandler(Activity context) {
            super(context);
        }

        @Override
        public void weakMessage(Message msg, Activity context) {
        }
    }

    private static class ExitRunnable extends WeakRunnable<Activity> {

        /**
         * Set through setIsForceCloseApp before posting. False keeps the process alive after the
         * activities finish.
         */
        private boolean isForce;

        private ExitRunnable(Activity context) {
            super(context);
        }

        /**
         * Returns this so exitApp can chain the call onto the constructor.
         */
        private ExitRunnable setIsForceCloseApp(boolean isForce) {
            this.isForce = isForce;
            return this;
        }

        /**
         * Finishes every activity and closes SpUtil. In force mode it then notifies UMengUtil,
         * kills its own process and calls System.exit; the analytics call comes before the kill so
         * that it runs while the process is still alive.
         */
        @Override
        public void weakRun(Activity weakObject) {
            ActivityUtils.finishAllActivities();
            SpUtil.close();
            if (isForce) {
                UMengUtil.onKillProcess(weakObject);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    /**
     * Makes a saved image visible to the gallery in two independent steps, each in its own try so
     * the broadcast still runs if the insert fails. It first inserts a copy into MediaStore with
     * the file name as title and the app name as description, then broadcasts a media scan for the
     * file URI. A null activity or an empty path does nothing.
     */
    public static void notifyImageSaved(Activity activity, String pathName) {
        if (activity == null) {
            return;
        }
        if (pathName == null || pathName.equals("")) {
            return;
        }
        log("notifyImageSaved: " + pathName);

        File file = new File(pathName);
        try {
            MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), ContextUtil.getString(R.string.xyts_app_name));
        } catch (Exception e) {
            log("notify image insert album failure.", e);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(pathName));
            intent.setData(uri);
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            log("notify image saved failure.", e);
        }
    }

    /**
     * Returns the channel from the APP_CHANNEL manifest meta-data, read once and kept in
     * appChannel. An empty or null result is fetched again on the next call.
     */
    public static String getChannel(Context context) {
        if (TextUtils.isEmpty(appChannel)) {
            appChannel = realGetChannel(context);
            log("get app chanel form context: " + appChannel);
        } else {
            log("get app chanel form memory: " + appChannel);
        }
        return appChannel;
    }

    /**
     * Falls back to "company" when the context is null or the lookup throws, which includes the
     * case where there is no meta-data bundle. If the bundle exists but has no APP_CHANNEL key,
     * the result is null.
     */
    private static String realGetChannel(Context context) {
        String value = "company";
        try {
            if (context != null) {
                ApplicationInfo appInfo = context
                        .getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                value = appInfo.metaData.getString("APP_CHANNEL");
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Version name of this package from PackageManager, or "" when the lookup throws.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Runs two checks. It first scans the installed-packages list for an exact name match. If none
     * is found, it asks for that package's info directly, where a missing package throws and
     * leaves info null. Null or empty names return false without any query.
     */
    public static boolean isAppInstalled(Activity context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        boolean isValid = false;
        try {
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
            if (packageInfos != null) {
                for (int index = 0; index < packageInfos.size(); index++) {
                    if (packageName.equals(packageInfos.get(index).packageName)) {
                        isValid = true;
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "isAppInstalled()[1] error", e);
        }

        if (!isValid) {
            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {
                Log.w(TAG, "isAppInstalled()[2] error", e);
            }
            isValid = (info != null);
        }
        return isValid;
    }

    /**
     * Returns the cached Gson, building a new one on the first call and whenever the soft
     * reference has been cleared.
     */
    public static Gson getGson() {
        Gson gSon;
        if (softGsonRef == null) {
            gSon = new Gson();
            softGsonRef = new SoftReference<Gson>(gSon);
        } else {
            gSon = softGsonRef.get();
            if (gSon == null) {
                gSon = new Gson();
                softGsonRef = new SoftReference<Gson>(gSon);
            }
        }
        return gSon;
    }

    /**
     * Forwards an analytics event to the MobclickAgent API.
     */
    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    /**
     * Same as the overload above, with a label attached.
     */
    public static void onEvent(Context context, String event, String label) {
        MobclickAgent.onEvent(context, event, label);
    }

    /**
     * Starts the package's launch intent with the extra from=xyts. Returns false if any step
     * throws, otherwise true.
     */
    public static boolean openAppByPkg(Activity activity, String pkg) {
        boolean rs = true;
        try {
            //通过包名获取此APP的启动Intent
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent != null) {
                intent.putExtra("from", "xyts");
            }
            activity.startActivity(intent);
            rs = true;
        } catch (Exception e) {
            Log.w(TAG, "openAppByPkg() error", e);
            rs = false;
        }
        return rs;
    }

    /**
     * Opens whatever handles the parsed URI with ACTION_VIEW and the extra from=xyts. Returns
     * false if parsing or launching throws, for example when no activity handles the URI;
     * otherwise true.
     */
    public static boolean openAppBySchema(Activity activity, String scheme) {
        boolean rs = true;
        try {
            Uri uri = Uri.parse(scheme);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("from", "xyts");
            activity.startActivity(intent);
            rs = true;
        } catch (Exception e) {
            Log.w(TAG, "openAppBySchema() error", e);
            rs = false;
        }
        return rs;
    }

    /**
     * Reads the size in bytes through a FileChannel, which is closed in finally. Returns -1 when
     * the path is missing, is not a regular file, or reading throws; an empty file returns 0.
     */
    public static long getFileSize(String filePath) {
        long size = -1;
        FileChannel fc = null;
        try {
            File f = new File(filePath);
            if (f.exists() && f.isFile()) {
                fc = new FileInputStream(f).getChannel();
                size = fc.size();
            }
        } catch (Exception e) {
            Log.e(TAG, "getFileSize() error", e);
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                }
            }
        }
        return size;
    }

    /**
     * Current year from the device clock and default time zone, parsed from a "yyyy" format. The
     * initial value is returned only if formatting or parsing throws.
     */
    public static int getCurrentYear() {
        int year =
                2030;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            String yearStr = sdf.format(new Date());
            year = Integer.parseInt(yearStr);
        } catch (Exception e) {
            log("get current year error", e);
        }
        return year;
    }


    /**
     * Current month as 1 to 12, for example "03" parses to 3. Returns 1 if formatting or parsing
     * throws.
     */
    public static int getCurrentMonth() {
        int month =
                1;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM");
            String monthStr = sdf.format(new Date());
            month = Integer.parseInt(monthStr);
        } catch (Exception e) {
            log("get current year error", e);
        }
        return month;
    }

    /**
     * Replaces only the top padding, keeping the other three paddings. Example: if both libraries
     * report 72 px and 26dp is 52 px at density 2, the top padding becomes 72; a reported 48 px
     * leaves the view unchanged. Exceptions are logged and ignored.
     */
    public static void adaptPageStatusBar(Context context, View rootView) {
        try {
            int qmuiStatusHeight = QMUIStatusBarHelper.getStatusbarHeight(context);
            int barUtilsStatusHeight = BarUtils.getStatusBarHeight();
            int OffSet26Height = QMUIDisplayHelper.dp2px(context, 26);
            log("h1: " + qmuiStatusHeight + " h2: " + barUtilsStatusHeight + " 26dp: " + OffSet26Height);

            // 两种方式获取的状态栏高度一致且大于26dp时，顶部留出状态栏高度
            if (rootView != null && qmuiStatusHeight == barUtilsStatusHeight && qmuiStatusHeight != 0 && OffSet26Height != 0 && qmuiStatusHeight > OffSet26Height) {
                rootView.setPadding(rootView.getPaddingLeft(), qmuiStatusHeight,
                        rootView.getPaddingRight(), rootView.getPaddingBottom());
            }
        } catch (Exception e) {
            Log.w(TAG, "adaptPageStatusBar() error", e);
        }
    }

    /**
     * Deserializes with a new Gson on each call rather than the cached one from getGson. Parse
     * errors from Gson propagate to the caller.
     */
    public static <T> T parseJson(String json, Class<T> clz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clz);
    }


    /**
     * Manual check that prints the results of parseString and isAllNumString for fixed inputs.
     */
    public static void main(String[] args) {
        ParseStringBean parseStringBean = parseString("124");
        System.out.println(parseStringBean);

        System.out.println(isAllNumString("你好189"));
    }

    /**
     * 匹配数字
     */
    public static ParseStringBean parseString(String source) {
        // Splits source around its first run of ASCII digits into desOne (before), desNum (the
        // digits) and desThree (after). For "ab124cd", desNum is "124" and start is 2, so desOne
        // is "ab"; since 6 > 4, desThree is "cd". For "124" the test 2 > 2 fails, so desThree
        // stays unset. Without digits, desOne holds the whole source and haveNum stays false. Null
        // or empty input sets all three parts to "".
        String des = "";
        ParseStringBean parseStringBean = new ParseStringBean();
        parseStringBean.setHaveNum(false);

        if (source==null||source.length()==0) {
            parseStringBean.setDesOne("");
            parseStringBean.setDesNum("");
            parseStringBean.setDesThree("");
            return parseStringBean;
        }

        try {
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(source);
            if (m.find()) {// 只取第一个匹配结果
                des = m.group(0);//获得结果
            }
            if (des == null || des.length() == 0) {
                parseStringBean.setDesOne(source);
                return parseStringBean;
            } else {
                parseStringBean.setDesNum(des);
                parseStringBean.setHaveNum(true);
            }

            try {
                // indexOf finds the same position as the match, because no digit comes before the
                // first digit run.
                int start = source.indexOf(des);
                if (start >= 0) {
                    parseStringBean.setDesOne(source.substring(0, start));


                    // True when at least one character follows the digits; the substring then
                    // starts right after them.
                    if (source.length() - 1 > start + des.length() - 1) {
                        parseStringBean.setDesThree(source.substring(start + des.length() - 1 + 1));
                    }
                }

            } catch (Exception e) {
                Log.w(TAG, "parseString() split error", e);
            }

        } catch (Exception e) {
            Log.w(TAG, "parseString() error", e);
            parseStringBean.setDesOne(source);
        }
        return parseStringBean;
    }

    /**
     * 去除首尾空白后是否全部为数字，空串为false
     */
    public static boolean isAllNumString(String source) {
        // Example: " 123 " trims to "123" and passes. "12a" fails because matches requires the
        // whole string to fit the pattern, and whitespace-only input fails after trimming.
        try {
            if (source == null) {
                return false;
            }
            if (source.length() == 0) {
                return false;
            }

            source = source.trim();

            if (source.length() == 0) {
                return false;
            }
            return source.matches("^[0-9]*$");
        } catch (Exception e) {
            Log.w(TAG, "check is all num string error", e);
        }
        return false;
    }


    /**
     * True if any reported network is connected or still connecting, so a network that is only
     * connecting already counts. A missing ConnectivityManager gives false.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
        } else {
            NetworkInfo[] nifs = cm.getAllNetworkInfo();
            if (nifs != null) {
                for (int i = 0; i < nifs.length; i++) {
                    if (nifs[i].getState() == NetworkInfo.State.CONNECTED
                            || nifs[i].getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断程序是否在运行
     */
    public static boolean isRun(Context context) {
        // Scans up to 100 running tasks and returns true when this package owns the top or base
        // activity of any of them. Any exception also returns true.
        try {
            // 获取当前任务栈实例
            ActivityManager activityManager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);

            // 获取当前正在执行的任务activity的起始activity
            // 即从应用程序启动的第一个activity
            List<ActivityManager.RunningTaskInfo> runningTasks =
                    activityManager.getRunningTasks(100);
            String mPackageName = context.getPackageName();
            // 遍历任务栈
            for (ActivityManager.RunningTaskInfo task : runningTasks) {
                if (task.topActivity.getPackageName().equals(mPackageName) ||
                        task.baseActivity.getPackageName().equals(mPackageName)) {
                    // 在栈顶或者栈底发现当前应用程序的包名,说明该程序在运行
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }


    /**
     * Collects every installed package name, then checks membership. Unlike isAppInstalled, there
     * is no direct-lookup fallback and no exception handling.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }

    /**
     * 跳转到应用市场app详情界面
     *
     * @param context
     * @param mAppPkg          应用包名
     * @param marketPkg：应用市场包名   用于制定哪个应用市场打开，如果不指定，则系统弹出应用市场列表供用户选择
     */
    public static void launchAppDetail(Context context, String mAppPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(mAppPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + mAppPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * True when Build.MANUFACTURER equals XM, ignoring case.
     */
    public static boolean isMIUI() {
        if (AppUtil.XM.equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * True when Build.MANUFACTURER equals HW, ignoring case.
     */
    public static boolean isHuaWei() {
        if (AppUtil.HW.equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    private static void log(String info) {
    }

    private static void log(String info, Throwable t) {
    }

}
