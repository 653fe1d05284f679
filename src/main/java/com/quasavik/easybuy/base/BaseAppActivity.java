/*
 * Base activity that every screen extends: it owns a fixed onCreate sequence, a two-layer layout
 * (a top frame with a loading panel and a network-error panel around a FrameLayout that holds the
 * subclass's own content), and per-activity cleanup. Subclasses customise it only through the init
 * hooks and getContentViewId, because onCreate and both setContentView overloads are final. RxJava
 * subscriptions added through addSubscribe are cleared in onDestroy, together with unregistering
 * from AppActivityManager and hiding the keyboard. Other helpers cover the status bar, toasts,
 * elevation, the shared network API and a static SDK initialiser.
 */
package com.quasavik.easybuy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.net.XytsApi;
import com.quasavik.easybuy.utils.AppActivityManager;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.utils.UMengUtil;
import com.jiyi.jy_flssdk.JYFLSManager;
import com.jiyi.jy_flssdk.listener.JYFLSEventListener;
import com.jiyi.jy_flssdk.listener.JYFLSInitListener;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * description: 所有 动作类的 顶级父类
 */
public class BaseAppActivity extends AppCompatActivity implements XytsActivity{
    /**
     * 设为 -1
     */
    private static int INVALID_LAYOUT = -1;
    /**
     * 真实的 内容 视图 容器
     */
    private FrameLayout mRealContentFl;
    /**
     * 弱隐藏软键盘 控件
     */
    private TextView mHideView;
    /**
     * 有权限 的 容器
     */
    private RxPermissions permissions;
    /**
     * 被 订阅 的 内容组合
     */
    private CompositeDisposable compositeDisposable;
    /**
     * 根视图
     */
    private View root;
    /**
     * 简单 的 网络 请求 错误 容器
     */
    private LinearLayout mNetWorkErrorContainerLl;
    /**
     * 简单 的 正在加载 内容 容器
     */
    private LinearLayout mSimpleLoadingLl;
    /**
     * 简单 的 加载 视图
     */
    private QMUILoadingView mSimpleLoadingIv;

    /**
     * Final so every screen runs the same order: initBeforeOnCreate runs before the window exists,
     * initInOnCreate after registration and permission setup but before any view is bound, and
     * initEndOfOnCreate last, when every view lookup below has completed.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 在创建之前 初始化
        initBeforeOnCreate(savedInstanceState);

        super.onCreate(savedInstanceState);

        // Registered here and removed in onDestroy, so the manager holds this activity for exactly
        // its created lifetime.
        AppActivityManager.getInstance().put(this);

        initRxPermission();

        // 在创建中 初始化
        initInOnCreate(savedInstanceState);

        // 设置顶层视图
        setContentView(getTopContentViewId());

        // The layout from getTopContentViewId must define these ids and the error container and
        // retry ids below; the retry view is dereferenced right away, and the loading views are
        // used unchecked by the loading methods.
        mRealContentFl = (FrameLayout) findViewById(R.id.activity_base_app_real_content_fl);
        mSimpleLoadingLl = (LinearLayout) findViewById(R.id.layout_state_page_loading_container_ll);
        mSimpleLoadingIv = (QMUILoadingView) findViewById(R.id.layout_state_page_loading_view);

        // 设置真实内容的页面视图
        int mContentViewId = getContentViewId();
        // With the default of -1 no content is inflated and root stays null, which turns
        // hideContentView and showContentView into no-ops.
        if (mContentViewId != INVALID_LAYOUT) {
            LayoutInflater factory = LayoutInflater.from(this);
            // Passing the container with attachToRoot false applies the FrameLayout's layout
            // params from the content layout's root element without adding it yet.
            root = factory.inflate(mContentViewId, mRealContentFl, false);
            // Clears anything the top layout placed in the container, so the inflated content is
            // its only child.
            mRealContentFl.removeAllViews();
            mRealContentFl.addView(root);
        }

        // 网络 请求 错误 容器
        mNetWorkErrorContainerLl = (LinearLayout) findViewById(R.id.layout_state_page_container_ll);

        // 重试 的点击 事件 初始化
        View mRetryTv = findViewById(R.id.layout_state_page_network_error_retry_tv);
        mRetryTv.setOnClickListener(new BaseOnClickListener(){
            @Override
            public void click(View v) {
                onRetryClick();
            }
        });

        // The error panel starts hidden; subclasses show it through showNetworkError and handle
        // retries by overriding onRetryClick.
        dismissNetworkError();

        // 尾部的 onCreate 此页面的 回调【 全部回调 已按顺序执行完毕】
        initEndOfOnCreate(savedInstanceState);


    }

    /**
     * Final so subclasses cannot swap out the top layout; content layouts are supplied through
     * getContentViewId instead.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so each visible period is reported with a start and
        // an end.
        UMengUtil.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtil.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering first keeps the manager from holding a destroyed activity even if cleanup
        // further down fails.
        AppActivityManager.getInstance().remove(this);

        // 取消 订阅
        cancelSubscribe();
        // 隐藏 软键盘
        hideKeyboard();
        // 有权限 的 容器 null
        permissions = null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initBeforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {

    }

    /**
     * 添加 被订阅 的 内容
     */
    public void addSubscribe(Disposable subscription) {
        // Null subscriptions are ignored, so callers can pass a result without checking it.
        if(subscription == null) {
            return;
        }

        try {
            // Created lazily on the first subscription; cancelSubscribe handles the case where
            // none was ever added.
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
            }
            compositeDisposable.add(subscription);
        }catch (Exception ex) {
            log("BaseAppActivity", "add subscribe error.", ex);
        }
    }

    /**
     * 取消订阅
     */
    public void cancelSubscribe() {
        try {
            if (compositeDisposable != null) {
                compositeDisposable.clear();
            }
        } catch (Exception ex) {
            log("BaseAppActivity", "cancel subscribe error", ex);
        }
    }

    /**
     * 获得 真实内容 的 布局id，默认 无效布局（不添加内容视图）
     */
    public int getContentViewId() {
        // Subclasses override this to return their layout resource; -1 means the screen has no
        // content layout of its own.
        return INVALID_LAYOUT;
    }

    /**
     * 获得 顶级视图 的id 【 由页面 和 网络错误页面组成】
     */
    public int getTopContentViewId() {
        return R.layout.activity_base_app_layout;
    }

    /**
     * 获取 页面 中 真实的 内容 视图 容器【FrameLayout】
     */
    @Override
    public FrameLayout getRealContentView() {
        return mRealContentFl;
    }

    /**
     * 展示 网络 请求 错误 的 展示
     */
    public void showNetworkError() {
        // Null only when the top layout lacks the error container; showing it does not hide the
        // content, which stays underneath.
        if (mNetWorkErrorContainerLl != null) {
            mNetWorkErrorContainerLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏 网络 请求 错误 的 展示
     */
    public void dismissNetworkError() {
        if (mNetWorkErrorContainerLl != null) {
            mNetWorkErrorContainerLl.setVisibility(View.GONE);
        }
    }

    /**
     * 重试的 点击 事件
     */
    public void onRetryClick() {

    }

    /**
     * 设置 弱隐藏 键盘 控件
     */
    @Override
    public void setHideKeyboardView(TextView tv) {
        this.mHideView = tv;
    }

    /**
     * 隐藏 键盘
     */
    @Override
    public void hideKeyboard() {
        try {
            // Nothing happens until a subclass registers a TextView through setHideKeyboardView,
            // because the keyboard helper needs a view to act on.
            if(mHideView == null) {
                return;
            }
            QMUIKeyboardHelper.hideKeyboard(mHideView);
        }catch (Exception e) {}
    }
    /**
     * 设置 状态栏 的 模式 为 深色模式
     */
    @Override
    public void setStatusBarDarkMode() {
        try {
            // Failures from the status bar helper are swallowed, so calling this on any device
            // leaves the screen usable.
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }catch (Exception ex) {}
    }

    /**
     * 设置 状态栏 的 模式 为 浅色模式
     */
    @Override
    public void setStatusBarLightMode() {
        try {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }catch (Exception ex) {}
    }

    /**
     * 设置 状态栏 为 透明
     */
    @Override
    public void setStatusBarTranslucent() {
        try {
            QMUIStatusBarHelper.translucent(this);
        }catch (Exception ex) {}
    }

    /**
     * 设置视图 阴影
     */
    @Override
    public void setViewElevation(View view, int elevationValue) {
        // The value is passed straight through as pixels, for example 4 gives an elevation of 4px,
        // not 4dp.
        ViewCompat.setElevation(view, elevationValue);
    }

    /**
     * 隐藏 显示内容 视图
     */
    @Override
    public void hideContentView() {
        // root exists only when getContentViewId returned a real layout, so screens without one
        // are unaffected.
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }

    /**
     * 显示 隐藏内容 视图
     */
    @Override
    public void showContentView() {
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化 运行 的 拓展属性，【RxPermissions】
     */
    @Override
    public void initRxPermission() {
        // 初始化运行时的 拓展属性
        permissions = new RxPermissions(this);
        // 关闭日志
        permissions.setLogging(false);
    }

    /**
     * 获取 运行时的 拓展属性
     */
    @Override
    public RxPermissions getRxPermission() {
        // Rebuilds the instance after onDestroy has cleared it, so callers always receive a
        // non-null RxPermissions.
        if(permissions == null) {
            // 初始化 属性
            initRxPermission();
        }
        return permissions;
    }

    /**
     * 展示 Toast
     */
    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    /**
     * 显示 简单的 加载状态
     */
    @Override
    public void showSimpleLoading() {
        // No null checks here: call these only after onCreate has bound the loading views.
        mSimpleLoadingLl.setVisibility(View.VISIBLE);
        // The spinner animates only between start and stop, so dismissSimpleLoading must follow to
        // halt it.
        mSimpleLoadingIv.start();
    }

    /**
     * 隐藏 简单 的 加载状态
     */
    @Override
    public void dismissSimpleLoading() {
        mSimpleLoadingLl.setVisibility(View.GONE);
        mSimpleLoadingIv.stop();
    }

    /**
     * 获取 网络 Api
     */
    public XytsApi<Observable<String>> XytsApi() {
        // Each call asks HttpFactory for the API, so any caching of that instance depends on
        // HttpFactory.
        return HttpFactory.getHttpApi();
    }

    /**
     * Static, so it can be called with any Context before an activity of this class exists; it
     * sets up the SDK and then installs a global event listener.
     */
    public static void initJYFLSm(Context mContext) {

        String appID = "YOUR_JYFLS_APP_ID"; //1.申请 ID
        // Passed to initSDK as its session-ID flag.
        Boolean isSessionID = true;
        JYFLSManager.getInstance().initSDK(appID, isSessionID, mContext, new JYFLSInitListener() {
            // This overload is left empty; only the overload with the map logs the result.
            @Override
            public void getInitStatus(int i, String s) {

            }

            @Override
            public void getInitStatus(int code, String code_value, HashMap<String, String> map) {
                // Logs only the status code and its text; the map argument is not read.
                Log.e("BaseAppActivity:", code + "----" + code_value);
            }
        });

     // Registered right after initSDK without waiting for the init callback, so events that arrive
     // before init completes also reach this listener.
     JYFLSManager.getInstance().eventListener(new JYFLSEventListener() {
         @Override
         public void eventListener(int code, String code_value, HashMap<String, String> map) {
             Log.e("BaseAppActivity:", code + "----" + code_value);
         }
     });

    }

    /**
     * info 日志 输出（空实现）
     */
    public static void log(String tag, String msg) {
    }

    /**
     * 带异常 的 日志 输出（空实现）
     */
    public static void log(String tag, String msg, Throwable th) {
    }

    /**
     * error 日志 输出（空实现）
     */
    public static void logE(String tag, String msg) {
    }

    /**
     * warning 日志 输出（空实现）
     */
    public static void logW(String tag, String msg) {
    }
}
