/*
 * Bridges a web page shown in a Tencent SDK WebView to native features of the host activity.
 * `init` sets up the view, registers a local broadcast receiver for share results and exposes
 * `JavaScriptInterface` to the page as "android". Most bridge calls post a `Message` to
 * `WebHandler`, which runs the matching js* or dialog method on the activity's main looper. Those
 * methods parse the JSON argument, may ask for runtime permissions, do the work, and then report
 * back by loading "javascript:callbackName(result)" into `mWebView`, which is whichever view
 * `init` last received. Pending subscriptions collect in `compositeDisposable`, and `close()` must
 * run on exit to clear them, unregister the receiver and destroy the view.
 */
package com.quasavik.easybuy.wiget.web;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.blankj.utilcode.util.PhoneUtils;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.QrScanActivity;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.fragment.MainTabHomeNewFragment;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.utils.AlbumUtil;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ContextUtil;
import com.quasavik.easybuy.utils.ImageEngine;
import com.quasavik.easybuy.utils.Router;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.utils.X5Util;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.dialog.JJWebViewDialog;
import com.quasavik.easybuy.wiget.dialog.SelectDialog;
import com.quasavik.easybuy.wiget.popup_winod.LimitsAuthorityPopupWinod;
import com.quasavik.easybuy.wiget.weak.WeakHandler;
import com.quasavik.easybuy.wiget.weak.WeakRunnable;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.lxj.xpopup.XPopup;

/**
 * One wrapper serves one host activity, and all of its per-page state lives in instance fields.
 * The pop-up flow and the scan flow also share static `SPConfig` fields with the rest of the app.
 */
public final class WebViewWrapper {
    private static final String TAG = "WebViewWrapper";
    /**
     * The same code starts the album picker and routes the matching `onActivityResult` back into
     * `SimpleChromeClient`. Changing it in only one place would leave the page's file chooser
     * waiting for a reply forever.
     */
    private static final int REQUEST_CODE_IMAGE = 2457;

    /**
     * Created anew on each `init`, so image results always go to the chrome client of the most
     * recently initialised view.
     */
    private SimpleChromeClient client;
    /**
     * Both `showPermissionNoteDialog` overloads share this field. While a dialog is showing, a new
     * request neither builds nor stacks a second one. `close()` dismisses it and drops it.
     */
    private QMUIDialog dialogPermission;

    /**
     * Created lazily by `addSubscribe` and cleared by `cancelSubscribe`. It holds every permission
     * request, download and compression started by this wrapper.
     */
    private CompositeDisposable compositeDisposable;
    private final FragmentActivity activity;
    /**
     * Host hooks for progress, title, loading indicator, dialog size, page close and
     * `RxPermissions`. Progress and title paths check for null. The permission paths call
     * `getRxPermissions()` directly, so the host must set the callback before the page uses save,
     * share, pay, call or file upload.
     */
    @Nullable
    private WebViewWrapperCallback callback;
    /**
     * Replaced on every `init`. The previous receiver is unregistered first, so only one receiver
     * per wrapper listens for share results.
     */
    private SimpleBroadCastReceiver receiver;
    /**
     * The share result arrives later by broadcast, not as a return value, so the JS function name
     * is kept here until `dealShareWeChatResult(boolean)` uses it.
     */
    private String jsWechatShareCallBack;
    /**
     * Set from "redirectFunc" before the permission check and again when the order is parsed. It
     * is read when the payment thread's result comes back through `WebHandler`.
     */
    private String jsAlipayCallBack;
    /**
     * Last URL passed to `load`. After `showWebWindow` it holds the pop-up's URL, not the main
     * page's.
     */
    private String url;
    /**
     * Scan mode passed to every `QrScanActivity.start` call in this class.
     */
    private String qrScanType = "qrCode";
    //JJ弹出盒
    private PopupWindow popupWindow;
    /**
     * Public so that host code can reach the dialog.
     */
    public JJWebViewDialog jjWebViewDialog;
    /**
     * 自定义title
     */
    private XytsSimpleToolBar xytsSimpleToolBar;

    /**
     * YB
     */
    private WebView popWebView;
    /**
     * Holds the view that was active before `showWebWindow` switched `mWebView` to the pop-up.
     * `openStubmitDirlog` re-initialises it to switch back.
     */
    private WebView mainWebView;
    /**
     * Target of `load`, `reload`, back navigation and every JS callback. Reassigned by each
     * `init`.
     */
    private WebView mWebView;

    /**
     * YB加载框
     */
    private SelectDialog selectDialog;

    /**
     * Created lazily by `getHandler` on the activity's main looper. It stays null if the activity
     * is null.
     */
    private WebHandler handler;

    /**
     * Use this constructor when there is no custom toolbar. `submitBack` then only records the
     * back type.
     */
    public WebViewWrapper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The toolbar is restyled by `submitBack` according to the page's "backType".
     */
    public WebViewWrapper(FragmentActivity activity, XytsSimpleToolBar webTitle) {
        this.activity = activity;
        this.xytsSimpleToolBar = webTitle;
    }

    /**
     * Action for the local broadcast that carries a share result code back into every registered
     * wrapper.
     */
    private static final String ACTION_WECHAT_SHARE = "action_wechat_share";
    private static final String EXTRA_WECHAT_SHARE = "extra_wechat_share";

    /**
     * Captured once in `init` in raw pixels and returned to the page by `nativeScreenConfig`.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Can run more than once on the same wrapper: `showWebWindow` calls it for the pop-up view and
     * `openStubmitDirlog` calls it again for the main view. Each call retargets `mWebView`,
     * rebuilds the chrome client, re-adds the bridge and re-registers the share receiver.
     */
    public void init(WebView webView) {
        this.mWebView = webView;
        Activity activity = getActivity();
        screenWidth = QMUIDisplayHelper.getScreenWidth(getActivity());
        screenHeight = QMUIDisplayHelper.getScreenHeight(getActivity());
        // Unregistering first prevents duplicate registration, which would deliver each share
        // result twice after a second `init`.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
        receiver = new SimpleBroadCastReceiver();
        IntentFilter filter = new IntentFilter(ACTION_WECHAT_SHARE);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        localBroadcastManager.registerReceiver(receiver, filter);

        WebSettings settings = webView.getSettings();
        // A text zoom of 100 keeps page text at its designed size, whatever font scale the system
        // uses.
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(1024 * 1024);
        // JavaScript must be enabled, or neither the bridge calls nor the "javascript:" callbacks
        // this class loads would run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //设置允许访问文件数据
        settings.setAllowFileAccess(true);

        settings.setAppCachePath(activity.getApplication().getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);

        // Kept in a field because `onActivityResult` forwards image picker results to this
        // specific client instance.
        client = new SimpleChromeClient();
        webView.setWebChromeClient(client);
        //仅可调试的构建开启 WebView 调试
        WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Pages reach the bridge as window.android.methodName(...). Every public
        // `@JavascriptInterface` method below is callable from script.
        webView.addJavascriptInterface(new JavaScriptInterface(), "android");

        webView.setWebViewClient(new SimpleWebViewClient());
        X5Util.check(webView);
    }

    /**
     * An empty URL only shows a toast and is still passed on to `loadUrl`. It requires `init` to
     * have set `mWebView`.
     */
    public void load(String url) {
        this.url = url;
        log("web view load url: " + url);
        if (TextUtils.isEmpty(url)) {
            showToast("url is empty?");
        }
        Log.e("WEB_URL",url+"");
        mWebView.loadUrl(url);
    }

    /**
     * Reloads whatever `mWebView` currently shows, which is the pop-up page while one is open.
     */
    public void reload() {
        log("reload()");
        mWebView.reload();
    }

    /**
     * 退出界面时调用
     */
    public void close() {
        // Subscriptions are cancelled first so that no pending download, compression or permission
        // result tries to load a callback into the view destroyed below.
        cancelSubscribe();
        // Guarded so that `close()` is harmless if `init` never ran. The receiver is the one from
        // the latest `init`.
        if (getActivity() != null && receiver != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            localBroadcastManager.unregisterReceiver(receiver);
        }
        //如果有弹出框未销毁，则主动销毁Dialog
        if (dialogPermission != null && dialogPermission.isShowing()) {
            dialogPermission.dismiss();
        }
        dialogPermission = null;
        //此处仅作为销毁控件使用，非释放内存使用
        if (mWebView != null) {
            //先从父控件中移除WebView，再销毁
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            // The view is detached from its parent before `destroy()`. The history is cleared, the
            // page is blanked, loading is stopped and both clients are dropped, so that no late
            // event reaches this wrapper.
            parent.removeView(mWebView);
            mWebView.clearHistory();
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
        }
        log("close()");
    }

    /**
     * 托管activity的onActivityResult回调方法
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its results here. Image picks go to the chrome client,
        // scan results are passed to the page, and any other request code is ignored.
        if (requestCode == REQUEST_CODE_IMAGE) {
            client.onActivityResult(requestCode, resultCode, data);
        } else if (QrScanActivity.isScan(requestCode)) {
            String value = QrScanActivity.getScanResult(requestCode, resultCode, data);
            log("qr scan result: " + value);
            if (TextUtils.isEmpty(value)) {
                Toast.makeText(getActivity(), "扫描结果为空，请从新扫描", Toast.LENGTH_SHORT).show();
            } else {
                // The callback name comes from the static `SPConfig.CALLBACKNAMES` set by
                // `opengScan`. If no scan was started through the bridge, the result is dropped.
                if (!TextUtils.isEmpty(SPConfig.CALLBACKNAMES)) {
                    // The result is wrapped with `JSONObject.quote` so it is a valid JS string
                    // literal. For example, the scan text ab"c becomes "ab\"c" inside the call.
                    if (mWebView != null) {
                        //扫描结果作为转义后的JS字符串传入
                        mWebView.loadUrl("javascript:" + SPConfig.CALLBACKNAMES + "(" + JSONObject.quote(value) + ")");
                    }
                }
            }
        }
    }

    /**
     * 托管activity的onKeyDown回调方法
     */
    public void onKeyDown(int keyCode) {
        // The key code is ignored. The page's goEmptyPage() runs only while `SPConfig.BACKTYPE` is
        // 1, a value set by `submitBack`. Focus is removed from the view first.
        if (SPConfig.BACKTYPE == 1) {
            mWebView.setFocusable(false);
            mWebView.loadUrl("javascript:goEmptyPage()");
        }
    }

    /**
     * Moves bridge calls onto the main looper: each message code maps to one wrapper method. Only
     * the codes declared here are handled, and an unknown code is dropped silently.
     */
    private static class WebHandler extends WeakHandler<WebViewWrapper> {
        /**
         * 33 marks the `Map` result posted by `AlipayRunnable`. It is the only message whose `obj`
         * is not a JSON string.
         */
        private static final int ALIPAY_SDK_PAY_FLAG = 33;
        private static final int ALIPAY_SDK_AUTH_FLAG = 34;

        private static final int CODE_SAVE_IMG = 16;
        private static final int CODE_SHARE_WECHAT = 17;
        private static final int CODE_PAY_ALIPAY = 18;
        private static final int CODE_PHONE_CALL = 19;
        private static final int CODE_CLOSE_PAGE = 20;
        private static final int CODE_OPEN_BROWSER = 21;
        private static final int CODE_USER_LOGOUT = 22;
        private static final int CODE_OPEN_PAGE = 23;
        private static final int CODE_OPEN_MARKET = 24;
        private static final int CODE_CHANGE_SIZE = 48;
        private static final int CODE_CHECK_APP = 49;
        private static final int CODE_OPEN_APP = 50;
        private static final int CODE_SHOW_APP_HOME_GUIDE = 51;
        //添加JJ弹窗标志
        private static final int OPEN_WINDOW = 53;
        //添加YB弹窗标志
        private static final int EMPTY_WINDOW = 54;
        //添加任务提交
        private static final int SUBMIT_WINDOW = 55;
        //登陆扫码
        private static final int OPEN_SCAN = 56;
        //头部设置
        private static final int SUBMIT_BACK = 57;

        private static final int CODE_SWITCH_TAB = 52;

        /**
         * The Base64 codes go to their own methods, but those methods delegate to the same save
         * and share paths, which choose Base64 or URL input from the JSON itself.
         */
        private static final int CODE_BASE64_SAVE_IMG = 512;
        private static final int CODE_BASE64_SHARE_WECHAT = 513;

        private WebHandler(WebViewWrapper reference, Looper looper) {
            super(reference, looper);
        }

        /**
         * `msg.obj` is turned into a string up front. A null `obj`, as from `sendEmptyMessage`,
         * becomes the text "null", which only the no-argument handlers receive and they ignore it.
         */
        @Override
        public void weakMessage(Message msg, WebViewWrapper wrapper) {
            final String json = String.valueOf(msg.obj);
            switch (msg.what) {
                case CODE_SAVE_IMG:
                    wrapper.jsSaveImage(json);
                    break;
                case CODE_SHARE_WECHAT:
                    wrapper.jsShareWechat(json);
                    break;
                case CODE_PAY_ALIPAY:
                    wrapper.jsPayAlipay(json);
                    break;
                case CODE_PHONE_CALL:
                    wrapper.jsPhoneCall(json);
                    break;
                case CODE_CLOSE_PAGE:
                    wrapper.jsClosePage();
                    break;
                case CODE_OPEN_BROWSER:
                    wrapper.jsOpenBrowser(json);
                    break;
                case CODE_USER_LOGOUT:
                    wrapper.jsUserLogout();
                    break;
                case CODE_OPEN_PAGE:
                    wrapper.jsOpenAppPage(json);
                    break;
                case CODE_OPEN_MARKET:
                    wrapper.jsOpenAndroidMarket(json);
                    break;
                case CODE_BASE64_SAVE_IMG:
                    wrapper.jsBase64SaveImage(json);
                    break;
                case CODE_BASE64_SHARE_WECHAT:
                    wrapper.jsBase64ShareWechat(json);
                    break;
                default:
                    // Codes not matched by the outer switch fall to this inner one. Its own
                    // default handles only the payment flag and passes the raw `msg.obj` (the
                    // result `Map`), not the string form.
                    switch (msg.what) {
                        case CODE_CHANGE_SIZE:
                            wrapper.jsChangeDialog(String.valueOf(msg.obj));
                            break;
                        case CODE_CHECK_APP:
                            wrapper.jsCheckAppIsInstalled(String.valueOf(msg.obj));
                            break;
                        case CODE_OPEN_APP:
                            wrapper.jsOpenApp(String.valueOf(msg.obj));
                            break;
                        case CODE_SHOW_APP_HOME_GUIDE:
                            wrapper.jsShowAppHomeGuide();
                            break;
                        case CODE_SWITCH_TAB:
                            wrapper.jsSwitchAppTab(String.valueOf(msg.obj));
                            break;
                        case OPEN_WINDOW:
                            wrapper.openDirlog(String.valueOf(msg.obj));
                            break;
                        case EMPTY_WINDOW:
                            wrapper.openCanlerDirlog(String.valueOf(msg.obj));
                            break;
                        case SUBMIT_WINDOW:
                            wrapper.openStubmitDirlog(String.valueOf(msg.obj));
                            break;
                        case OPEN_SCAN:
                            wrapper.opengScan(String.valueOf(msg.obj));
                            break;
                        case SUBMIT_BACK:
                            wrapper.submitBack(String.valueOf(msg.obj));
                            break;
                        default:
                            if (msg.what == ALIPAY_SDK_PAY_FLAG) {
                                wrapper.dealAlipayResult(msg.obj);
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Runs the blocking `payV2` call off the main thread and posts the result `Map` to
     * `WebHandler`, so that `dealAlipayResult` runs back on the main looper.
     */
    private static class AlipayRunnable extends WeakRunnable<Activity> {
        private final WebHandler handler;
        private final String orderInfo;

        private AlipayRunnable(Activity reference, WebHandler hand, String order) {
            super(reference);
            handler = hand;
            orderInfo = order;
        }

        /**
         * `weakRun` is handed the activity to run the payment task with. `payV2` does not return
         * until the payment flow finishes, which is why this runs on the thread started in
         * `requestAlipayOrderInfo`.
         */
        @Override
        public void weakRun(Activity activity) {
            PayTask payTask = new PayTask(activity);
            log("Alipay sdk version: " + payTask.getVersion());
            Map<String, String> result = payTask.payV2(orderInfo, true);
            log("Alipay request result: " + result.toString());
            Message msg = new Message();
            msg.what = WebHandler.ALIPAY_SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    /**
     * Its methods are called from script, off the UI thread, so most of them only package the JSON
     * argument into a `Message` and let `WebHandler` do the work on the main looper. Only the
     * login key getters and `nativeScreenConfig` return values directly.
     */
    public class JavaScriptInterface {
        /**
         * Typical forwarder: `Message.obtain` reuses pooled messages, the JSON rides in `obj`, and
         * a null handler (no activity) is logged instead of posted.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeSaveImage(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.CODE_SAVE_IMG;
            WebHandler handler = getHandler();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                logE("handler for js(sp) is null.");
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeWechatShare(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.CODE_SHARE_WECHAT;
            WebHandler handler = getHandler();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                logE("handler for js(sp) is null.");
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeSaveImageBase64(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.CODE_BASE64_SAVE_IMG;
            WebHandler handler = getHandler();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                logE("handler for js(sp) is null.");
            }

        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeWechatShareBase64(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.CODE_BASE64_SHARE_WECHAT;
            WebHandler handler = getHandler();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                logE("handler for js(sp) is null.");
            }

        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeAlipay(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.CODE_PAY_ALIPAY;
            WebHandler handler = getHandler();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                logE("handler for js(sp) is null.");
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeCall(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.CODE_PHONE_CALL;
            WebHandler handler = getHandler();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                logE("handler for js(sp) is null.");
            }

        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public String getLoginKey() {
            String result = HttpFactory.getWebParams();
            log("web params json: " + result);
            return result;
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public String getLoginkey() {
            String loginKey = UserManager.getLoginKey();
            log("web params login key: " + loginKey);
            return loginKey;
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeOpenBrowser(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.CODE_OPEN_BROWSER;
            WebHandler handler = getHandler();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                logE("handler for js(sp) is null.");
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeCloseCurrentPage() {
            // The empty-string `obj` is unused: closing the page needs no arguments.
            Message msg = Message.obtain();
            msg.obj = "";
            msg.what = WebHandler.CODE_CLOSE_PAGE;
            WebHandler handler = getHandler();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                logE("handler for js(sp) is null.");
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeUserLogout() {
            Message msg = Message.obtain();
            msg.obj = "";
            msg.what = WebHandler.CODE_USER_LOGOUT;
            WebHandler handler = getHandler();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                logE("handler for js(sp) is null.");
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeOpenPage(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.CODE_OPEN_PAGE;
            WebHandler handler = getHandler();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                logE("handler for js(sp) is null.");
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeOpenAndroidMarket(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.CODE_OPEN_MARKET;
            WebHandler handler = getHandler();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                logE("handler for js(sp) is null.");
            }
        }

        /**
         * This and the later forwarders call `getHandler()` directly. It returns non-null whenever
         * the wrapper was built with a non-null activity.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeChangeDialog(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.CODE_CHANGE_SIZE;
            getHandler().sendMessage(msg);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public String nativeScreenConfig() {
            String result = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("width", screenWidth);
                jsonObject.put("height", screenHeight);
                result = jsonObject.toString();
            } catch (Exception e) {
                //ignore
            }
            log("nativeScreenConfig() json: " + result);
            return result;
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeIsInstalledApp(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.CODE_CHECK_APP;
            getHandler().sendMessage(msg);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeOpenApp(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.CODE_OPEN_APP;
            getHandler().sendMessage(msg);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeShowAppHomeGuide() {
            // No payload is needed: the handler calls `jsShowAppHomeGuide` without looking at
            // `obj`.
            getHandler().sendEmptyMessage(WebHandler.CODE_SHOW_APP_HOME_GUIDE);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void nativeSwitchTab(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.CODE_SWITCH_TAB;
            getHandler().sendMessage(msg);
        }

        /**
         * Opens the pop-up web window through `openDirlog` on the main looper.
         */
        @JavascriptInterface
        public void openPopWindow(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.OPEN_WINDOW;
            getHandler().sendMessage(msg);
        }

        /**
         * Handled by `openCanlerDirlog`, which acts on the pop-up web view and needs
         * `showWebWindow` to have created it.
         */
        @JavascriptInterface
        public void openEmptyWindow(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.EMPTY_WINDOW;
            getHandler().sendMessage(msg);
        }

        /**
         * Handled by `openStubmitDirlog`, which asks the user to confirm and then tears down the
         * pop-up.
         */
        @JavascriptInterface
        public void openSubmitWindow(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.SUBMIT_WINDOW;
            getHandler().sendMessage(msg);
        }

        /**
         * Starts the scan flow. The result later comes back through `onActivityResult`.
         */
        @JavascriptInterface
        public void openScan(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.OPEN_SCAN;
            getHandler().sendMessage(msg);
        }

        /**
         * Carries "backType", which restyles the toolbar and sets how `onKeyDown` behaves.
         */
        @JavascriptInterface
        public void onSubmitBack(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = WebHandler.SUBMIT_BACK;
            getHandler().sendMessage(msg);
        }

    }

    /**
     * May be set to null. Paths that check for null then skip progress, title, loading and dialog
     * size updates.
     */
    public void setWrapperCallback(@Nullable WebViewWrapperCallback hand) {
        this.callback = hand;
    }

    /**
     * Serves the page's file inputs. The chooser callback is held until a picked image has been
     * compressed, then answered through `dealWebCallback`. It also forwards progress and title to
     * the host callback.
     */
    private final class SimpleChromeClient extends WebChromeClient implements ImageEngine.CallBack {
        /**
         * Pending file chooser reply. `dealWebCallback` answers it and clears it, so each chooser
         * request is answered once at most.
         */
        private ValueCallback<Uri[]> mUploadCallbackAboveL;

        /**
         * If camera and both storage permissions are already granted, it returns what `AlbumUtil`
         * reports: capture-enabled inputs use `AlbumUtil.open`, others use `openAndCamera`.
         * Otherwise it asks for permissions, then falls through to the default handling.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            log("onShowFileChooser()");
            FragmentActivity activity = getActivity();
            if (activity != null) {
                mUploadCallbackAboveL = valueCallback;
                RxPermissions permissions = callback.getRxPermissions();
                Log.e("onShowFileChooser", fileChooserParams.getAcceptTypes().toString());
                if (permissions.isGranted(Manifest.permission.CAMERA) && permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (fileChooserParams.isCaptureEnabled()) {
                        return AlbumUtil.open(activity, REQUEST_CODE_IMAGE);
                    }
                    return AlbumUtil.openAndCamera(activity, REQUEST_CODE_IMAGE);
                }
                requestPermissions(activity);
            }
            return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }

        /**
         * Every origin that asks is granted location, with retain set to false, so the grant is
         * not remembered and the prompt path runs again next time.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            log("onGeolocationPermissionsShowPrompt() origin: " + origin);
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        private SimpleChromeClient() {
        }

        /**
         * Shows an explanation pop-up while the system permission request runs, then dismisses it.
         * `redirect` always answers the pending chooser with null, so after granting, the user
         * must start the upload again.
         */
        private void requestPermissions(final Activity activity) {
            LimitsAuthorityPopupWinod cameraPopupWinod = new LimitsAuthorityPopupWinod(WebViewWrapper.this.getActivity(), "储存", "我们需要您的“储存”权限，以便您在选取或拍摄照片、视频时能正常使用储存功能");
            new XPopup.Builder(WebViewWrapper.this.getActivity()).hasShadowBg(true).asCustom(cameraPopupWinod).show();
            Disposable disposable = callback.getRxPermissions()
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean b) {
                            redirect(b);
                            cameraPopupWinod.dismiss();
                        }
                    });
            addSubscribe(disposable);
        }

        /**
         * True means the permissions were granted and shows a toast. False opens the settings note
         * dialog. Both end the current chooser request with no files.
         */
        private void redirect(boolean b) {
            if (b) {
                showToast(R.string.xyts_web_sime_use_one);
            } else {
                showPermissionNoteDialog(R.string.xyts_web_simple_use_two);
            }
            dealWebCallback(null);
        }

        /**
         * Only a result holding exactly one photo is used. Cancel, failure or a multi-photo result
         * leaves `imgPath` empty, so the page receives null. A picked image is compressed first
         * and answered in `onSuccess` or `onFailure`.
         */
        private void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                String imgPath = null;
                if (resultCode == Activity.RESULT_OK) {
                    // EasyPhotos returns its selection under this extra key as a list of `Photo`
                    // objects.
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (photos != null && 1 == photos.size()) {
                        Photo photo = photos.get(0);
                        imgPath = photo.path;
                        log("select img path: " + imgPath);
                    } else {
                        showToast(R.string.xyts_choose_img_failure);
                    }
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    log("select img user cancelled.");
                    //用户取消操作
                }
                //开始压缩图片
                if (TextUtils.isEmpty(imgPath)) {
                    dealWebCallback(null);
                } else {
                    Disposable disposable = ImageEngine.compress(getActivity(), imgPath, this);
                    addSubscribe(disposable);
                }
            }
        }

        /**
         * The compressed file is returned to the page as a one-element array of file URIs.
         */
        @Override
        public void onSuccess(String path) {
            Log.e("tupian", path);
            Uri uri = Uri.fromFile(new File(path));
            Uri[] array = new Uri[]{uri};
            dealWebCallback(array);
        }

        /**
         * A failed compression still answers the chooser with null, so the page is not left
         * waiting.
         */
        @Override
        public void onFailure(Throwable error) {
            log("compress image failure", error);
            showToast(R.string.xyts_img_compress_failure);
            dealWebCallback(null);
        }

        /**
         * A second call after the reply is a no-op because the field is cleared. An exception
         * thrown while delivering the reply is caught, so the field is still cleared.
         */
        private void dealWebCallback(Uri[] uris) {
            if (mUploadCallbackAboveL != null) {
                try {
                    mUploadCallbackAboveL.onReceiveValue(uris);
                } catch (Exception e) {
                    log("deal web choose image callback error[2]", e);
                }
                mUploadCallbackAboveL = null;
            }
        }

        /**
         * Forwards the raw 0–100 progress value to the host, if a callback is set.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (callback != null) {
                callback.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            log("onReceivedTitle() title: " + title);
            if (callback != null) {
                callback.onReceivedTitle(title);
            }
        }
    }

    /**
     * Apart from cancelling on certificate errors and signalling the page start to the host, these
     * overrides only log and defer to the default behaviour.
     */
    private class SimpleWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            log("onReceivedSslError()");
            //证书校验失败时取消加载
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            log("onPageStarted() url: " + url);
            if (callback != null) {
                callback.onProgressStart();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            log("onPageFinished() url: " + url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            log("onLoadResource() url: " + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            log("onReceivedError() request: " + request + " error: " + error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            log("onReceivedError() errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
        }
    }

    /**
     * Turns the share result broadcast into a JS callback. Intents with any other action, or with
     * no action, are ignored.
     */
    private class SimpleBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (ACTION_WECHAT_SHARE.equals(action)) {
                // 成功：0
                // 用户拒绝授权：-4
                // 用户取消：-2
                // 未知: -1
                int result = intent.getIntExtra(EXTRA_WECHAT_SHARE, -1);
                // A missing extra defaults to -1, which `dealShareWeChatResult(int)` treats as the
                // generic "returned" case with result false.
                dealShareWeChatResult(result);
            }
        }
    }

    /**
     * The "-1" default survives only if parsing throws. When the key is missing, `optString`
     * returns "", so `switchAppTab` receives an empty string, not "-1".
     */
    private void jsSwitchAppTab(String json) {
        log("jsSwitchAppTab() json: " + json);
        String switchTabIndex = "-1";
        try {
            JSONObject jsonObject = new JSONObject(json);
            switchTabIndex = jsonObject.optString("index");
        } catch (Exception e) {
            //ignore
        }
        MainTabHomeNewFragment.switchAppTab(getActivity(), switchTabIndex);
    }

    /**
     * The current page is closed first, then the guide is shown through the application context,
     * because the host activity may be finishing.
     */
    private void jsShowAppHomeGuide() {
        jsClosePage();
        Context context = ContextUtil.get();
        MainTabHomeNewFragment.showHomeGuide(context);
    }

    /**
     * "pkg" takes priority over "schema". If both are empty it returns with only a toast and no JS
     * callback. Otherwise the callback receives whether `AppUtil` managed to open the app.
     */
    private void jsOpenApp(String json) {
        log("jsOpenApp() json: " + json);
        boolean callJsResult = false;
        String pkg = "";
        String schema = "";
        String callBack = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            pkg = jsonObject.optString("pkg");
            schema = jsonObject.optString("schema");
            callBack = jsonObject.optString("callbackName");
        } catch (Exception e) {
            //ignore
        }

        if (TextUtils.isEmpty(pkg) && TextUtils.isEmpty(schema)) {
            showToast("打开应用参数错误");
            return;
        } else {
            if (!TextUtils.isEmpty(pkg)) {
                callJsResult = AppUtil.openAppByPkg(getActivity(), pkg);
            } else if (!TextUtils.isEmpty(schema)) {
                callJsResult = AppUtil.openAppBySchema(getActivity(), schema);
            }
        }

        if (mWebView != null) {
            log("start to load open app js call back. result: " + callJsResult);
            mWebView.loadUrl("javascript:" + callBack + "(" + callJsResult + ")");
        }

    }

    /**
     * The page gives its size in dp and it is converted to px here. For example, 300 at density
     * 3.0 becomes 900. Missing keys give 0. The JS callback receives false when there is no host
     * callback.
     */
    private void jsChangeDialog(String json) {
        int width = 0;
        int height = 0;
        String callbackName = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            width = jsonObject.optInt("width");
            height = jsonObject.optInt("height");
            callbackName = jsonObject.optString("callbackName");
        } catch (Exception e) {
            //ignore
        }
        log("jsChangeDialog() width: " + width + " height: " + height + " json: " + json);
        int changeWidth = QMUIDisplayHelper.dp2px(activity, width);
        int changeHeight = QMUIDisplayHelper.dp2px(activity, height);
        log("after dp to px width: " + changeWidth + " height: " + changeHeight);
        boolean result = false;
        if (callback != null) {
            result = callback.changeDialogSize(changeWidth, changeHeight);
        }
        if (mWebView != null) {
            log("start to load js call back.");
            mWebView.loadUrl("javascript:" + callbackName + "(" + result + ")");
        }
    }

    /**
     * Stores "callbackName" in the static `SPConfig.CALLBACKNAME` and opens the pop-up on "path".
     * If the JSON is malformed, nothing opens and no callback is stored.
     */
    public void openDirlog(String json) {
        Log.v("JJ_WEB_URL", json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String path = jsonObject.optString("path");
            SPConfig.CALLBACKNAME = jsonObject.optString("callbackName");
            Log.v("PATH", path);
            showWebWindow(path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "path" is only parsed and logged. The pop-up view then loads a fixed page and reloads it. If
     * no pop-up view exists, the resulting exception is caught and only logged.
     */
    private void openCanlerDirlog(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String path = jsonObject.optString("path");
            Log.v("PATH", path);
            popWebView.loadUrl("http://203.0.113.1/dirsell-source/app/index.html#/conTransfer");
            popWebView.reload();
        } catch (Exception e) {
            log("show permission tips dialog error", e);
        }
    }

    /**
     * Asks for confirmation. A tap on any item closes the dialog and the pop-up window, resets
     * `SPConfig.ONKEY_TYPE` to -1, runs the page callback in the pop-up view, destroys it, and
     * re-runs `init` on the main view.
     */
    private void openStubmitDirlog(String json) {
        String callback = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            callback = jsonObject.optString("callbackName");
            Log.v("PATH", callback);
        } catch (Exception e) {
            log("show permission tips dialog error", e);
        }
        selectDialog = new SelectDialog(getActivity());
        selectDialog.show();
        selectDialog.setContext("确认要清空待划拨机具列表");
        // Copied into a final local because the anonymous listener cannot capture the reassigned
        // `callback` variable.
        final String finalCallbackName = callback;
        selectDialog.setOnItemClick(new SelectDialog.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                selectDialog.dismiss();
                // The pop-up window must exist, which means `showWebWindow` ran first. Focus is
                // restored on the window before it is dismissed.
                popupWindow.setFocusable(true);
                popupWindow.dismiss();
                SPConfig.ONKEY_TYPE = -1;
                Log.v("JAVA", "javascript:" + finalCallbackName + "()");
                if (mWebView != null) {
                    popWebView.loadUrl("javascript:" + finalCallbackName + "()");
                    popWebView.reload();
                }
                // The callback above must be loaded before `destroy()`. Once destroyed, the field
                // is nulled so later `openCanlerDirlog` calls fail inside their catch block.
                popWebView.destroy();
                popWebView = null;
                // Re-initialising the saved main view points `mWebView`, the bridge, the chrome
                // client and the share receiver back at the main page.
                init(mainWebView);

            }
        });
    }

    /**
     * The callback name goes into static `SPConfig.CALLBACKNAMES`, where `onActivityResult` reads
     * it once the scanner returns. A parse failure keeps the previous name.
     */
    public void opengScan(String json) {
        log("openScan-------------------->" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            SPConfig.CALLBACKNAMES = jsonObject.optString("callbackName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // From API 23 (M) on, the scanner starts only if all three permissions are granted. Below
        // that, permissions are granted at install, so it starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请权限
            RxPermissions permissions = new RxPermissions(getActivity());
            // `RxPermissions` emits a single true only when every requested permission is granted.
            // Any denial routes to the camera note dialog, and a stream error shows a toast.
            Disposable disposable = permissions
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean b) throws Exception {
                            if (b) {
                                QrScanActivity.start(getActivity(), qrScanType);
                            } else {
                                showPermissionNoteDialog();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast(R.string.xyts_fragment_page_context_error);
                        }
                    });
            addSubscribe(disposable);
        } else {
            QrScanActivity.start(getActivity(), qrScanType);
        }
    }

    //根据 backType 切换头部样式
    public void submitBack(String json) {
        // "backType" is stored in static `SPConfig.BACKTYPE` as an integer, which `onKeyDown`
        // reads later. A missing or empty value returns early and leaves the previous type in
        // effect.
        String type = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            type = jsonObject.optString("backType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        SPConfig.BACKTYPE = Integer.valueOf(type);
        Log.v("BACK_TYPE", type + "");
        // With a toolbar, type 1 sets the frame layout and the title colour. Any other value
        // clears the frame layout, restores focus to the web view and uses the blue text colour.
        if (xytsSimpleToolBar != null) {
            if (Integer.valueOf(type) == 1) {
                xytsSimpleToolBar.setFrameLayout(true);
                xytsSimpleToolBar.setRightTvColor(getActivity().getResources().getColor(R.color.xyts_login_title_text));
            } else {
                xytsSimpleToolBar.setFrameLayout(false);
                mWebView.setFocusable(true);
                xytsSimpleToolBar.setRightTvColor(getActivity().getResources().getColor(R.color.text_color_blues));
            }
        }
    }

    /**
     * Camera variant of the note dialog, shared with the other overload through
     * `dialogPermission`. A dialog that exists but is not showing is rebuilt. If building or
     * showing throws, it starts the scanner anyway.
     */
    private void showPermissionNoteDialog() {
        try {
            if (dialogPermission == null || !dialogPermission.isShowing()) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
                builder.setTitle(getString(R.string.xyts_note_permission));
                builder.setMessage(getString(R.string.xyts_get_camera_permission_tip));
                builder.addAction(R.string.xyts_cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction(R.string.xyts_settings, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        openSettings();
                        dialog.dismiss();
                    }
                });
                dialogPermission = builder.create();
                dialogPermission.setCancelable(false);
                dialogPermission.setCanceledOnTouchOutside(false);
            }
            if (!dialogPermission.isShowing()) {
                dialogPermission.show();
            }
        } catch (Exception e) {
            QrScanActivity.start(getActivity(), qrScanType);
        }
    }

    /**
     * Opens this app's details screen in system settings. If no activity resolves the intent, or
     * starting it throws, a toast asks the user to open it by hand.
     */
    private void openSettings() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            if (AppUtil.isIntentAvailable(getActivity(), intent)) {
                getActivity().startActivity(intent);
            } else {
                showToast(R.string.xyts_manual_open_settings_app);
            }
        } catch (Exception e) {
            showToast(R.string.xyts_manual_open_settings_app);
        }
    }

    /**
     * Shows a full-screen pop-up containing its own web view. The current `mWebView` is saved in
     * `mainWebView`, then `init` moves the bridge to the pop-up view and `load` opens the URL
     * there. It also sets the static `ONKEY_TYPE` to 1 and `WEB_URL` for other screens.
     */
    public void showWebWindow(String url) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = LayoutInflater.from(activity).inflate(R.layout.jj_web_dialog, null, false);
        LinearLayout xytsJjLinear = layout.findViewById(R.id.xyts_jj_linear);
        LinearLayout xytsJjMainLinear = layout.findViewById(R.id.xyts_jj_main_linear);
        // The window is created focusable and then set non-focusable, while the inner layout takes
        // touch-mode focus.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        xytsJjMainLinear.setFocusableInTouchMode(true);//焦点到悬浮框
        popupWindow.showAsDropDown(layout);
        // Reset to -1 by `openStubmitDirlog` when the pop-up closes.
        SPConfig.ONKEY_TYPE = 1;
        SPConfig.WEB_URL = url;
        popWebView = (WebView) layout.findViewById(R.id.dialog_web_view);

        //利用数值渲染背景效果，化繁为简
        xytsJjLinear.getBackground().mutate().setAlpha(80);
        // The background drawable above is mutated first so that its alpha of 80 out of 255 (about
        // 31% opacity) does not affect other users of the same drawable. This empty listener makes
        // the dimmed area clickable, so taps on it do nothing.
        xytsJjLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //监听按键，不消费
        xytsJjMainLinear.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        // Only when the layout contains the web view: the main view is saved before `init`
        // replaces `mWebView`, because `openStubmitDirlog` needs it to switch back.
        if (popWebView != null) {
            mainWebView = mWebView;
            init(popWebView);
            load(url);
        }
    }

    /**
     * Base64 input is handled by `startRealSaveImage`, which prefers "base64String" over "imgUrl"
     * when both are present.
     */
    private void jsBase64SaveImage(String json) {
        jsSaveImage(json);
    }

    /**
     * `AppUtil` handles logout using the host activity.
     */
    private void jsUserLogout() {
        AppUtil.logoutFromJS(getActivity());
    }

    /**
     * From API 23 on, storage permission is requested first. On denial a toast and the settings
     * dialog appear, and the page's callback is not called. Below 23 the save starts at once.
     */
    private void jsSaveImage(final String json) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Disposable disposable = callback.getRxPermissions()
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean b) {
                            if (b) {
                                startRealSaveImage(json);
                            } else {
                                showToast(R.string.xyts_storage_permission_note);
                                showPermissionNoteDialog(R.string.xyts_get_storage_permission_tip);
                            }
                        }
                    });
            addSubscribe(disposable);
        } else {
            startRealSaveImage(json);
        }
    }

    /**
     * A "callbackName" is required. Without one, the method shows a toast and returns before
     * anything is downloaded. The loading indicator goes up before the download and comes down on
     * both outcomes, just before the toast.
     */
    private void startRealSaveImage(String json) {
        log("js save image json: " + json);
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        String url;
        String base64Str;
        final String callBack;
        try {
            JSONObject jsonObject = new JSONObject(json);
            url = jsonObject.optString("imgUrl");
            base64Str = jsonObject.optString("base64String");
            callBack = jsonObject.optString("callbackName");
        } catch (Exception e) {
            log("js save image json parse error.", e);
            showToast(R.string.xyts_js_json_parse_params_error);
            return;
        }

        if (TextUtils.isEmpty(callBack)) {
            showToast(R.string.xyts_js_param_is_empty);
            return;
        }

        log("startRealSaveImage() imgUrl length: " + (url == null ? 0 : url.length()));
        log("startRealSaveImage() base64Str length: " + (base64Str == null ? 0 : base64Str.length()));

        // On success the page is told true and a long toast shows the saved path. On failure the
        // page is told false and `AppUtil` reports the error.
        ImageEngine.CallBack saveCallBack = new ImageEngine.CallBack() {
            @Override
            public void onSuccess(String path) {
                setJsSaveImgCallBack(callBack, true);
                dismissSimpleLoading();

                ToastUtil.showLongToast(getString(R.string.xyts_image_save_success, path));
            }

            @Override
            public void onFailure(Throwable error) {
                log("js save image failure", error);
                setJsSaveImgCallBack(callBack, false);
                dismissSimpleLoading();
                AppUtil.dealException(activity, error, R.string.xyts_save_image_failure);
            }
        };
        showSimpleLoading();
        Disposable disposable;
        // A non-empty Base64 string wins. For example, {"imgUrl":"a","base64String":"b"} saves the
        // decoded "b" and never downloads "a".
        if (TextUtils.isEmpty(base64Str)) {
            disposable = ImageEngine.downLoad(activity, url, saveCallBack);
        } else {
            disposable = ImageEngine.downloadBase64(activity, base64Str, saveCallBack);
        }
        addSubscribe(disposable);
    }

    /**
     * Reports to the page whether the save finished, as callBack(true) or callBack(false).
     */
    private void setJsSaveImgCallBack(String callBack, boolean isSuccess) {
        if (mWebView != null) {
            log("start to load js call back.");
            mWebView.loadUrl("javascript:" + callBack + "(" + isSuccess + ")");
        }
    }

    /**
     * Goes through the permission check, which also captures the page's redirect function.
     */
    private void jsPayAlipay(final String json) {
        log("json: " + json);
        checkPermissionOfAlipay(json);
    }

    private void jsBase64ShareWechat(String json) {
        jsShareWechat(json);
    }

    /**
     * The callback name is stored before the permission check, so a denial can still report false
     * to the page.
     */
    private void jsShareWechat(final String json) {
        log("js share wechat json: " + json);
        String callBack;
        try {
            JSONObject jsonObject = new JSONObject(json);
            callBack = jsonObject.optString("callbackName");
            jsWechatShareCallBack = callBack;
        } catch (Exception e) {
            //ignore
        }

        // Storage permission is needed from API 23 on because the share flows write the image to a
        // file before sending it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Disposable disposable = callback.getRxPermissions()
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean b) {
                            if (b) {
                                startParseWechatShareParams(json);
                            } else {
                                dealShareWeChatResult(false);
                                showPermissionNoteDialog(R.string.xyts_get_storage_permission_tip);
                            }
                        }
                    });
            addSubscribe(disposable);
        } else {
            startParseWechatShareParams(json);
        }
    }

    /**
     * Parses all share fields at once and then picks a path by "shareType". Every failure here,
     * including an unknown type, reports false through the stored callback.
     */
    private void startParseWechatShareParams(String json) {
        log("js wechat share json: " + json);
        String wechatImgUrl;
        String wechatTitle;
        String wechatDes;
        String wechatUrl;
        String wechatJumpUrl;
        String wechatType;
        String shareType;

        String wechatImgBase64Str;
        String wechatUrlImgBase64Str;

        try {
            JSONObject jsonObject = new JSONObject(json);
            wechatType = jsonObject.optString("type");
            wechatImgUrl = jsonObject.optString("image");
            wechatTitle = jsonObject.optString("title");
            wechatDes = jsonObject.optString("des");
            wechatUrl = jsonObject.optString("thumbnail");
            wechatJumpUrl = jsonObject.optString("jumpUrl");
            shareType = jsonObject.optString("shareType");
            wechatImgBase64Str = jsonObject.optString("base64String");
            wechatUrlImgBase64Str = jsonObject.optString("thumbnailBase64String");
            jsWechatShareCallBack = jsonObject.optString("callbackName");
        } catch (Exception e) {
            showToast(R.string.xyts_js_json_parse_params_error);
            dealShareWeChatResult(false);
            return;
        }

        if (TextUtils.isEmpty(shareType)) {
            showToast(R.string.xyts_js_share_param_is_empty);
            dealShareWeChatResult(false);
            return;
        }

        // "img" shares an image by its path. "url" shares a web page card with a thumbnail. No
        // other values are supported.
        switch (shareType) {
            case "img":
                //分享仅图片
                startDownloadWeChatShareImageImage(wechatImgUrl, wechatImgBase64Str, wechatType);
                break;
            case "url":
                //分享网页
                startDownloadWeChatShareUrlImage(wechatUrl, wechatUrlImgBase64Str, wechatTitle, wechatDes, wechatJumpUrl, wechatType);
                break;
            default:
                //不支持分享，直接返回结果
                showToast(R.string.xyts_js_share_unsupported);
                dealShareWeChatResult(false);
                break;
        }
    }

    /**
     * With no thumbnail at all, the share goes ahead at once with an empty path, which makes
     * `startRealWeChatShareUrl` use the app logo. Otherwise the thumbnail is downloaded or decoded
     * first, preferring Base64.
     */
    private void startDownloadWeChatShareUrlImage(String thumbnailUrl, String thumbnailBase64String,
                                                  final String wechatTitle, final String wechatDes,
                                                  final String wechatJumpUrl, final String wechatType) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(thumbnailBase64String) && TextUtils.isEmpty(thumbnailUrl)) {
            startRealWeChatShareUrl("", wechatTitle, wechatDes, wechatJumpUrl, wechatType);
        } else {
            //此方案利用URL下载配图缩略图，然后进行分享
            ImageEngine.CallBack callBack = new ImageEngine.CallBack() {
                @Override
                public void onSuccess(String path) {
                    log("js share wechat url thumbnail save image path: " + path);
                    dismissSimpleLoading();
                    startRealWeChatShareUrl(path, wechatTitle, wechatDes, wechatJumpUrl, wechatType);
                }

                @Override
                public void onFailure(Throwable error) {
                    log("js share wechat url save image failure", error);
                    dismissSimpleLoading();
                    AppUtil.dealException(activity, error, R.string.xyts_save_image_failure);
                    dealShareWeChatResult(false);
                }
            };
            showSimpleLoading();
            Disposable disposable;
            if (TextUtils.isEmpty(thumbnailBase64String)) {
                disposable = ImageEngine.downLoad(activity, thumbnailUrl, callBack);
            } else {
                disposable = ImageEngine.downloadBase64(activity, thumbnailBase64String, callBack);
            }
            addSubscribe(disposable);
        }
    }


    /**
     * Success is not reported here. The outcome returns later through `sendShareWechatBroadcast`
     * and the receiver. Only a missing or outdated app reports false right away.
     */
    private void startRealWeChatShareUrl(String thumbnailUrl,
                                         String wechatTitle, String wechatDes,
                                         String wechatJumpUrl, String wechatType) {
        final Activity activityContext = getActivity();
        if (activityContext == null) {
            logE("method startRealWeChatShareUrl() get a null context.");
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(activityContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        boolean findWeChat = api.isWXAppInstalled();
        if (findWeChat) {
            // The installed app's supported API level must reach this threshold before a request
            // is sent.
            if (api.getWXAppSupportAPI() >= 553779201) {
                //支持则分享
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = wechatJumpUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = wechatTitle;
                msg.description = wechatDes;
                Bitmap thumb;
                // An empty path means no thumbnail was supplied, so the bundled share logo is
                // used.
                if (TextUtils.isEmpty(thumbnailUrl)) {
                    //无配图
                    thumb = BitmapFactory.decodeResource(activityContext.getResources(), R.drawable.icon_logo_wechat_share);
                } else {
                    //有配图
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // Sample size 2 decodes at half width and half height. For example, a 400×300
                    // file decodes to 200×150, which is then scaled to 30×30.
                    options.inSampleSize = 2;
                    Bitmap originBitmap = BitmapFactory.decodeFile(thumbnailUrl, options);
                    thumb = Bitmap.createScaledBitmap(originBitmap, 30, 30, true);
                    try {
                        originBitmap.recycle();
                    } catch (Exception e) {
                        log("bitmap recycle error.", e);
                    }
                }
                // `bmpToByteArray` recycles the bitmap it is given, so `thumb` must not be used
                // after this line.
                msg.thumbData = bmpToByteArray(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds makes each transaction id distinct, for example
                // "webpage" followed by that number.
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                // Only "wechatSession" selects the chat scene. Any other value, including empty,
                // shares to the timeline.
                if (wechatType.equals("wechatSession")) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                api.sendReq(req);
            } else {
                //不支持
                showToast(R.string.xyts_share_wechat_unsupported);
                dealShareWeChatResult(false);
            }
        } else {
            //未安装微信
            showToast(R.string.xyts_share_wechat_check_tips);
            dealShareWeChatResult(false);
        }
    }

    /**
     * 分享图片
     */
    private void startDownloadWeChatShareImageImage(String imgUrl, String base64String, final String type) {
        // The image engine returns both the saved file path and the thumbnail bytes. They are sent
        // together, and Base64 input takes precedence over the URL.
        log("startDownloadWeChatShareImageImage() url length: " + (imgUrl == null ? 0 : imgUrl.length()));
        log("startDownloadWeChatShareImageImage() base64String length: " + (base64String == null ? 0 : base64String.length()));

        final Activity activityContext = getActivity();
        if (activityContext == null) {
            return;
        }

        ImageEngine.CallBackOfWechatShareImg callBack = new ImageEngine.CallBackOfWechatShareImg() {
            @Override
            public void onSuccess(String path, byte[] data) {
                log("js share wechat save source image path: " + path);
                dismissSimpleLoading();
                startRealWeChatShareImage(path, data, type);
            }

            @Override
            public void onFailure(Throwable error) {
                log("js share wechat save image failure", error);
                dismissSimpleLoading();
                AppUtil.dealException(activityContext, error, R.string.xyts_save_image_failure);
                dealShareWeChatResult(false);
            }
        };
        showSimpleLoading();
        Disposable disposable;
        if (TextUtils.isEmpty(base64String)) {
            disposable = ImageEngine.downLoadOfWechatShareImg(activityContext, imgUrl, callBack);
        } else {
            disposable = ImageEngine.downloadBase64OfWechatShareImg(activityContext, base64String, callBack);
        }
        addSubscribe(disposable);
    }


    /**
     * The image travels by file path and the thumbnail by the bytes prepared by `ImageEngine`.
     * Scene selection and result reporting match the URL share.
     */
    private void startRealWeChatShareImage(String path, byte[] data, String wechatType) {
        final FragmentActivity activityContext = getActivity();
        if (activityContext == null) {
            logE("method startRealWeChatShareImage() get a null context.");
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(activityContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        boolean findWeChat = api.isWXAppInstalled();
        if (findWeChat) {
            if (api.getWXAppSupportAPI() >= 553779201) {
                //支持则分享
                WXMediaMessage msg = new WXMediaMessage();
                WXImageObject wxImageObject = new WXImageObject();
                wxImageObject.setImagePath(path);
                msg.mediaObject = wxImageObject;
                msg.thumbData = data;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "imgshareappdata" + System.currentTimeMillis();
                req.message = msg;
                if (wechatType.equals("wechatSession")) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                api.sendReq(req);
            } else {
                //不支持
                showToast(R.string.xyts_share_wechat_unsupported);
                dealShareWeChatResult(false);
            }
        } else {
            //未安装微信
            showToast(R.string.xyts_share_wechat_check_tips);
            dealShareWeChatResult(false);
        }
    }

    /**
     * Goes through the permission check, which dials only once CALL_PHONE is granted.
     */
    private void jsPhoneCall(String json) {
        checkPermissionOfCall(json);
    }

    /**
     * PNG is lossless, so the quality value of 100 does not shrink anything. The input bitmap is
     * recycled here, so callers hand over ownership.
     */
    private static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] result = bos.toByteArray();
        try {
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * "url" is required. A chooser is shown only if some activity can view the URI. Any other
     * failure is caught and shown as a toast.
     */
    private void jsOpenBrowser(String json) {
        try {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            String url;
            try {
                JSONObject jsonObject = new JSONObject(json);
                url = jsonObject.optString("url");
            } catch (Exception e) {
                log("js parse error.", e);
                showToast(R.string.xyts_js_json_parse_params_error);
                return;
            }
            if (TextUtils.isEmpty(url)) {
                showToast(R.string.xyts_js_param_is_empty);
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                log("open browser component name: " + intent.resolveActivity(activity.getPackageManager()));
                activity.startActivity(Intent.createChooser(intent, getString(R.string.xyts_open_browser_title)));
            } else {
                showToast(R.string.xyts_open_browser_find_failure);
            }
        } catch (Exception e) {
            log("open phone browser failure", e);
            showToast(R.string.open_phone_browser_failure);
        }
    }

    /**
     * Delegates closing to the host. Without a callback nothing happens.
     */
    private void jsClosePage() {
        log("js method close page.");
        if (callback != null) {
            callback.closeCurrentPage();
        }
    }

    /**
     * When "isH5" is true the path opens in a new web activity with a toolbar and back button, and
     * the result is always true. Otherwise `Router.jump` decides. The page callback runs before
     * the optional close.
     */
    private void jsOpenAppPage(String json) {
        log("jsOpenAppPage() json: " + json);
        String path = "";
        String reaInfoUse = "";
        String orderNo = "";
        String callback = "";
        boolean isNeedClose = false;
        boolean isH5 = false;
        String payAmount = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            path = jsonObject.optString("path");
            callback = jsonObject.optString("callbackName");
            isNeedClose = jsonObject.optBoolean("isNeedClosePage");
            isH5 = jsonObject.optBoolean("isH5");
            reaInfoUse = jsonObject.optString("reaInfoUse");
            orderNo = jsonObject.optString("orderNo");
            payAmount = jsonObject.optString("payAmount");
        } catch (Exception e) {
            showToast(R.string.xyts_js_json_parse_params_error);
        }

        boolean result;
        if (isH5) {
            WebBuilder webBuilder = new WebBuilder();
            webBuilder.setUrl(path);
            webBuilder.setShowToolBar(true);
            webBuilder.setShowBackBt(true);
            WebSimpleActivity.start(getActivity(), webBuilder);
            result = true;
        } else {
            result = Router.jump(getActivity(), path, reaInfoUse, orderNo, payAmount);
        }

        if (mWebView != null) {
            log("start to load js call back.");
            mWebView.loadUrl("javascript:" + callback + "(" + result + ")");
        }

        if (isNeedClose) {
            jsClosePage();
        }
    }

    /**
     * An empty "pkg" falls back to this app's own package name. The callback runs only if a name
     * was given, with true only when a market activity was found and started.
     */
    private void jsOpenAndroidMarket(String json) {
        log("js method open android market. json: " + json);
        String pkg;
        String callback;
        try {
            JSONObject jsonObject = new JSONObject(json);
            pkg = jsonObject.optString("pkg");
            callback = jsonObject.optString("callbackName");
        } catch (Exception e) {
            log("parse json error", e);
            showToast(R.string.xyts_js_json_parse_params_error);
            return;
        }

        boolean isSuccess = false;
        FragmentActivity activity = getActivity();

        if (activity != null) {
            String packageName = TextUtils.isEmpty(pkg) ? activity.getPackageName() : pkg;
            if (!TextUtils.isEmpty(packageName)) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + packageName));

                    // The intent is started only when at least one activity can handle the market
                    // URI, which avoids an ActivityNotFoundException.
                    List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0);
                    if (list != null && list.size() > 0) {
                        activity.startActivity(intent);
                        isSuccess = true;
                    } else {
                        showToast(R.string.xyts_evaluate_note);
                    }
                } catch (Exception e) {
                    log("start android market error", e);
                    showToast(R.string.xyts_evaluate_failure);
                }
            }
        }

        if (mWebView != null && !TextUtils.isEmpty(callback)) {
            log("start to load js call back.");
            mWebView.loadUrl("javascript:" + callback + "(" + isSuccess + ")");
        }
    }

    /**
     * Both "appIdentifier" and "callbackName" are required. If either is missing, including after
     * a parse error, the method only shows a toast.
     */
    private void jsCheckAppIsInstalled(String json) {
        log("jsCheckAppIsInstalled() json: " + json);
        String packageName = "";
        String callback = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            packageName = jsonObject.optString("appIdentifier");
            callback = jsonObject.optString("callbackName");
        } catch (Exception e) {
            Log.w(TAG, "jsCheckAppIsInstalled() parse error", e);
        }

        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(callback)) {
            showToast(R.string.xyts_js_json_parse_params_error);
            return;
        }

        boolean isInstalled = AppUtil.isAppInstalled(getActivity(), packageName);
        if (mWebView != null) {
            log("start to load js call back. isInstalled: " + isInstalled);
            mWebView.loadUrl("javascript:" + callback + "(" + isInstalled + ")");
        }
    }

    /**
     * The `Map` posted by `AlipayRunnable` is wrapped in `PayResult`. Any status other than "9000"
     * is reported to the page as false.
     */
    private void dealAlipayResult(Object resultObj) {
        @SuppressWarnings("unchecked")
        PayResult payResult = new PayResult((Map<String, String>) resultObj);
        log("alipay handler result: " + payResult);
        String resultInfo = payResult.getResult();
        log("Alipay pay result info: " + resultInfo);
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        boolean payResultSuccess = TextUtils.equals(resultStatus, "9000");
        dealAlipayCallBackResult(payResultSuccess);
    }

    /**
     * The callback name is the "redirectFunc" captured earlier. If it is empty, the result is only
     * logged.
     */
    private void dealAlipayCallBackResult(boolean result) {
        if (mWebView != null) {
            if (TextUtils.isEmpty(jsAlipayCallBack)) {
                logW("alipay js call back is empty. ");
            } else {
                log("start to load alipay js call back: " + jsAlipayCallBack
                        + " result: " + result);
                mWebView.loadUrl("javascript:" + jsAlipayCallBack + "(" + result + ")");
            }
        }
    }

    /**
     * The redirect function is read before asking for permissions, so a denial can still report
     * false to the page.
     */
    private void checkPermissionOfAlipay(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsAlipayCallBack = jsonObject.optString("redirectFunc");
        } catch (Exception e) {
            //ignore
        }
        // Both storage and phone state permissions must be granted before the order is parsed and
        // the payment starts.
        Disposable disposable = callback.getRxPermissions()
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        if (b) {
                            requestAlipayOrderInfo(json);
                        } else {
                            showToast(R.string.permission_rejected);
                            showPermissionNoteDialog(R.string.xyts_permission_alipay_rejected);
                            dealAlipayCallBackResult(false);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * "alipay" carries the order string. An empty order or malformed JSON reports false without
     * starting the payment.
     */
    private void requestAlipayOrderInfo(final String json) {
        log("js alipay order json: " + json);
        String alipayOrderInfo;
        try {
            JSONObject jsonObject = new JSONObject(json);
            alipayOrderInfo = jsonObject.optString("alipay");
            jsAlipayCallBack = jsonObject.optString("redirectFunc");
        } catch (Exception e) {
            log("parse alipay params error.", e);
            showToast(R.string.xyts_js_json_parse_params_error);
            dealAlipayCallBackResult(false);
            return;
        }

        if (TextUtils.isEmpty(alipayOrderInfo)) {
            showToast(R.string.xyts_js_param_is_empty);
            dealAlipayCallBackResult(false);
            return;
        }

        log("from js alipay order info: " + alipayOrderInfo);
        log("from js alipay callback: " + jsAlipayCallBack);
        // The handler is passed in so the background thread can post the result back onto the main
        // looper.
        Runnable payRunnable = new AlipayRunnable(getActivity(), getHandler(), alipayOrderInfo);
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shared by every share failure path and by the broadcast receiver. With no callback name it
     * only logs.
     */
    private void dealShareWeChatResult(boolean result) {
        if (mWebView != null) {
            if (TextUtils.isEmpty(jsWechatShareCallBack)) {
                logW("wechat share js call back is empty. ");
            } else {
                log("start to load wechat share js call back. result: " + result);
                mWebView.loadUrl("javascript:" + jsWechatShareCallBack + "(" + result + ")");
            }
        }
    }

    /**
     * If CALL_PHONE is already granted, it dials at once. Otherwise it shows an explanation
     * pop-up, requests the permission, and repeats the same parse-and-dial steps in the
     * subscriber, dismissing the pop-up on every path.
     */
    private void checkPermissionOfCall(final String json) {
        final RxPermissions permissions = callback.getRxPermissions();
        if (permissions.isGranted(Manifest.permission.CALL_PHONE)) {
            log("js phone call json: " + json);
            String phone;
            try {
                JSONObject jsonObject = new JSONObject(json);
                phone = jsonObject.optString("phone");
            } catch (Exception e) {
                log("js call parse param error.", e);
                showToast(R.string.xyts_js_json_parse_params_error);
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                showToast(R.string.xyts_js_param_is_empty);
            } else {
                try {
                    PhoneUtils.dial(phone);
                } catch (Exception e) {
                    Log.e(TAG, "start call phone app error", e);
                    showToast(R.string.xyts_start_call_app_failure);
                }
            }
        } else {
            // The pop-up is final so the subscriber can dismiss it after each outcome: parse
            // error, empty phone, dial attempt or denial.
            final LimitsAuthorityPopupWinod cameraPopupWinod = new LimitsAuthorityPopupWinod(getActivity(), "电话", "我们需要您的“电话”权限，以便您在联系客服功能时，能正常拨打电话功能");
            new XPopup.Builder(getActivity()).hasShadowBg(true).asCustom(cameraPopupWinod).show();
            Disposable disposable = permissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean b) {
                    if (b) {
                        log("js phone call json: " + json);
                        String phone;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            phone = jsonObject.optString("phone");
                        } catch (Exception e) {
                            log("js call parse param error.", e);
                            showToast(R.string.xyts_js_json_parse_params_error);
                            cameraPopupWinod.dismiss();
                            return;
                        }

                        if (TextUtils.isEmpty(phone)) {
                            showToast(R.string.xyts_js_param_is_empty);
                            cameraPopupWinod.dismiss();
                            return;
                        }
                        try {
                            PhoneUtils.dial(phone);
                        } catch (Exception e) {
                            Log.e(TAG, "start call phone app error", e);
                            showToast(R.string.xyts_start_call_app_failure);
                        }
                        cameraPopupWinod.dismiss();
                    } else {
                        cameraPopupWinod.dismiss();
                        showPermissionNoteDialog(R.string.xyts_permission_call_des);
                    }
                }
            });
            addSubscribe(disposable);
        }

    }

    /**
     * Static, so code that has only a `Context` can deliver a share result. Only wrappers whose
     * `init` registered a receiver, and which have not closed since, will receive it.
     */
    public static void sendShareWechatBroadcast(Context context, int result) {
        final Intent intent = new Intent();
        intent.putExtra(EXTRA_WECHAT_SHARE, result);
        intent.setAction(ACTION_WECHAT_SHARE);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Only ERR_OK reports true. For example, a result of -2 shows the cancel message and calls the
     * page with false, and any code not listed uses the generic message.
     */
    private void dealShareWeChatResult(int result) {
        String message;
        boolean success = false;
        switch (result) {
            case BaseResp.ErrCode.ERR_OK:
                success = true;
                message = getString(R.string.xyts_share_wechat_success);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                message = getString(R.string.xyts_share_wechat_cancel);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                message = getString(R.string.xyts_share_wechat_denied);
                break;
            default:
                message = getString(R.string.xyts_share_wechat_back);
                break;
        }
        showToast(message);
        dealShareWeChatResult(success);
    }

    /**
     * The activity is fixed at construction, so this returns the same instance for the whole
     * lifetime of the wrapper.
     */
    private FragmentActivity getActivity() {
        return activity;
    }

    /**
     * General note dialog with a caller-chosen message. It shares `dialogPermission` with the
     * camera variant, so at most one note dialog shows at a time. Failures are only logged.
     */
    private void showPermissionNoteDialog(@StringRes int res) {
        try {
            if (dialogPermission == null || !dialogPermission.isShowing()) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
                builder.setTitle(R.string.xyts_permission_title);
                builder.setMessage(res);
                builder.addAction(R.string.xyts_cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction(R.string.xyts_settings, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        AppUtil.openSettings(getActivity());
                        dialog.dismiss();
                    }
                });
                dialogPermission = builder.create();
                dialogPermission.setCancelable(false);
                dialogPermission.setCanceledOnTouchOutside(false);
            }
            if (!dialogPermission.isShowing()) {
                dialogPermission.show();
            }
        } catch (Exception e) {
            log("show permission tips dialog error", e);
        }
    }

    /**
     * A no-op without a host callback. Every call is paired with `dismissSimpleLoading` in both
     * success and failure callbacks.
     */
    private void showSimpleLoading() {
        if (callback != null) {
            callback.showLoading();
        }
    }

    private void dismissSimpleLoading() {
        if (callback != null) {
            callback.dismissLoading();
        }
    }

    /**
     * Null disposables are ignored. Everything added here is disposed by `cancelSubscribe` from
     * `close()`.
     */
    private void addSubscribe(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        try {
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
            }
            compositeDisposable.add(disposable);
        } catch (Exception e) {
            log("add subscribe error.", e);
        }
    }

    /**
     * `clear()` disposes all current subscriptions but leaves the composite usable, so later
     * `addSubscribe` calls still work after `close()`.
     */
    private void cancelSubscribe() {
        try {
            if (compositeDisposable != null) {
                compositeDisposable.clear();
            }
        } catch (Exception e) {
            log("cancel subscribe error", e);
        }
    }

    private void showToast(@StringRes int res) {
        ToastUtil.showToast(res);
    }

    private void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Requires a non-null activity, because it resolves resources through the host activity.
     */
    private String getString(@StringRes int res) {
        return getActivity().getResources().getString(res);
    }

    /**
     * 当返回视图包含占位符时，使用此方法
     */
    private String getString(@StringRes int res, Object... objects) {
        // Formats placeholders in the string, for example the saved image path in the save success
        // toast.
        return getActivity().getResources().getString(res, objects);
    }

    /**
     * Never returns null: a missing URL is stored and returned as an empty string.
     */
    public String getUrl() {
        if (url == null) {
            url = "";
        }
        return url;
    }

    /**
     * Moves back only when the current view has history. After `showWebWindow` that is the
     * pop-up's history.
     */
    public void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    public boolean canBack() {
        boolean result = false;
        if (mWebView != null) {
            result = mWebView.canGoBack();
        }
        return result;
    }

    /**
     * The handler is bound to the activity's main looper, so every message is handled on the UI
     * thread. It is created once and reused.
     */
    private WebHandler getHandler() {
        Activity activity = getActivity();
        if (handler == null && activity != null) {
            handler = new WebHandler(this, activity.getMainLooper());
        }
        return handler;
    }

    /**
     * All four log helpers have empty bodies, so log, logW and logE calls produce no output.
     * Direct `Log` calls elsewhere in this class still write.
     */
    private static void log(String message) {
    }

    private static void log(String message, Throwable error) {
    }

    private static void logW(String message) {
    }

    private static void logE(String message) {
    }
}
