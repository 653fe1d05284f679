/*
 * Base swipe-back activity that wraps each screen in a shared outer layout with a content frame, a
 * loading indicator and a network-error panel. onCreate is final and calls three hooks at fixed
 * points, so subclasses set up through initBeforeOnCreate, initInOnCreate and initEndOfOnCreate
 * and give their layout through getContentViewId. The activity registers itself with
 * AppActivityManager while it is alive, clears RxJava subscriptions when finishing or destroyed,
 * and reports resume and pause to UMengUtil. Toolbar back taps, retry taps and keyboard changes go
 * to overridable callbacks.
 */
package com.quasavik.easybuy.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.quasavik.easybuy.BuildInfo;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.net.XytsApi;
import com.quasavik.easybuy.utils.AppActivityManager;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.utils.UMengUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.jiyi.jy_flssdk.JYFLSManager;
import com.jiyi.jy_flssdk.listener.JYFLSEventListener;
import com.jiyi.jy_flssdk.listener.JYFLSInitListener;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 基础的activity类
 */
public class BaseSwipeActivity extends QMUIActivity implements XytsActivity {
    /**
     * Sentinel from the default getContentViewId; with it no content layout is inflated and root
     * stays null.
     */
    private static int INVALID_LAYOUT = -1;
    /**
     * 主题内容
     */
    private FrameLayout mRealContentFl;
    private TextView     mHideView;
    /**
     * 订阅器
     */
    private CompositeDisposable    compositeDisposable;
    private QMUILoadingView mSimpleLoadingIv;
    /**
     * 网络加载异常所使用的图片
     */
    private ImageView mNetWorkImage;
    /**
     * 加载控制
     */
    private LinearLayout mSimpleLoadingLl;
    /**
     * Retry view of the error panel; setNetworkBack hides it.
     */
    private TextView  view;
    private TextView  mNetWorkErrorDesTv;
    /**
     * 原始布局
     */
    private View             root;
    /**
     * 网络加载失败、登录校验失败布局显示的LayOut
     */
    private LinearLayout     mNetWorkErrorContainerLl;
    /**
     * 权限请求
     */
    private RxPermissions permissions;

    /**
     * An override must still contain the content frame, loading and retry view ids, since onCreate
     * and the loading methods use them without null checks.
     */
    public int getTopContentViewId() {
        return R.layout.activity_base_app_layout;
    }

    /**
     * Called only after registerKeyboardStateListener has been called; the default does nothing.
     */
    public void appOnKeyboardStateChanged(boolean isVisible, int height) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Runs before super.onCreate and before any view exists.
     */
    @Override
    public void initBeforeOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Runs after super.onCreate and permission setup but before setContentView, so views cannot be
     * looked up here yet.
     */
    @Override
    public void initInOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Last step of onCreate, after the content, loading and error views are in place.
     */
    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Order matters here. The activity is put into AppActivityManager right after super.onCreate,
     * permissions exist before initInOnCreate, and the content layout is inflated into the frame
     * only after setContentView has created it. Unlike the fragment, the loading panel is not
     * hidden here, so its starting visibility comes from the layout.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // 初始化类
        initBeforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // 添加管理
        AppActivityManager.getInstance().put(this);
        // 初始化XytsRxPermission
        initRxPermission();
        // 初始化管理方法
        initInOnCreate(savedInstanceState);
        // 顶级的view
        setContentView(getTopContentViewId());

        mRealContentFl = findViewById(R.id.activity_base_app_real_content_fl);
        mSimpleLoadingLl = findViewById(R.id.layout_state_page_loading_container_ll);
        mSimpleLoadingIv = findViewById(R.id.layout_state_page_loading_view);
        // 得到XYTS布局
        int layoutID = getContentViewId();
        if (layoutID != INVALID_LAYOUT) {
            root = LayoutInflater.from(this)
                    .inflate(layoutID, mRealContentFl, false);
            // Clears anything the outer layout placed in the frame, so only the subclass layout
            // remains.
            mRealContentFl.removeAllViews();
            mRealContentFl.addView(root);
        }

        mNetWorkImage = (ImageView) findViewById(R.id.layout_state_page_network_image);
        mNetWorkErrorContainerLl = (LinearLayout) findViewById(R.id.layout_state_page_container_ll);
        mNetWorkErrorDesTv = (TextView) findViewById(R.id.layout_state_page_network_error_des_tv);
        view = (TextView) findViewById(R.id.layout_state_page_network_error_retry_tv);
        // Debounced, so repeated retry taps within one second call onRetryClick only once.
        view.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                onRetryClick();
            }
        });

        // 隐藏网络加载错误
        dismissNetworkError();
        initEndOfOnCreate(savedInstanceState);
    }

    /**
     * 显示错误控件
     */
    public void showNetworkError() {
        if (mNetWorkErrorContainerLl != null) {
            mNetWorkErrorContainerLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏错误控件
     */
    public void dismissNetworkError() {
        if (mNetWorkErrorContainerLl != null) {
            mNetWorkErrorContainerLl.setVisibility(View.GONE);
        }
    }

    /**
     * 子类返回内容view
     *
     * @return int
     */
    public int getContentViewId() {
        return INVALID_LAYOUT;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtil.onPause(this);
        // When finishing, subscriptions are cleared already at pause so their callbacks stop
        // before teardown. onDestroy clears again, which only empties an already empty container.
        if (isFinishing()) {
            // 取消订阅
            cancelSubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added in onCreate, so the manager stops tracking this activity.
        AppActivityManager.getInstance().remove(this);
        // 取消订阅
        cancelSubscribe();
        // 隐藏键盘
        hideKeyboard();
        // getRxPermission builds a new instance if it is asked for after this.
        permissions = null;
    }


    /**
     * Final and always true, so every subclass has swipe-back enabled.
     */
    @Override
    public final boolean isInSwipeBack() {
        return true;
    }

    @Override
    protected final int backViewInitOffset() {
        // 150 dp, converted to pixels for this display.
        return QMUIDisplayHelper.dp2px(this, 150);
    }

    /**
     * 初始化滑动
     */
    public static void initSwipe(Application application) {
        // Static and takes the Application, so it sets up swipe-back tracking once for the whole
        // app rather than per activity.
        QMUISwipeBackActivityManager.init(application);
    }

    /**
     * run in main thread
     *
     * @param subscription 添加订阅
     */
    public void addSubscribe(Disposable subscription) {
        // Null is ignored; the container is made lazily on the first real subscription.
        if (subscription == null) {
            return;
        }
        try {
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
            }
            compositeDisposable.add(subscription);
        } catch (Exception e) {
            log("BaseAppActivity", "add subscribe error.", e);
        }
    }

    /**
     * run in main thread
     * activity destroy时或者不想在接收回调时调用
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
     * The frame the content layout is placed in; set once onCreate has run setContentView.
     */
    @Override
    public FrameLayout getRealContentView() {
        return mRealContentFl;
    }

    @Override
    public void setHideKeyboardView(TextView keyboardView) {
        mHideView = keyboardView;
    }

    @Override
    public void hideKeyboard() {
        try {
            if (mHideView == null) {
                return;
            }
            QMUIKeyboardHelper.hideKeyboard(mHideView);
        } catch (Exception ex) {
        }
    }

    @Override
    public void setStatusBarDarkMode() {
        // 设置前景为浅色
        try {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception ex) {
        }
    }

    @Override
    public void setStatusBarLightMode() {
        // 设置前景为深色
        try {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } catch (Exception ex) {
        }
    }

    @Override
    public void setStatusBarTranslucent() {
        // 设置状态栏为透明
        try {
            QMUIStatusBarHelper.translucent(this);
        } catch (Exception ex) {
        }
    }

    @Override
    public void setViewElevation(View view, int elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    /**
     * 隐藏原始布局，需要在网络请求前调用,防止在网络请求时还显示原始数据，不要滥用
     */
    @Override
    public void hideContentView() {
        // Hides only the subclass content; the loading and error panels keep their state.
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }

    /**
     * 显示原始布局,不需要滥用
     */
    @Override
    public void showContentView() {
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initRxPermission() {
        // Built in onCreate before initInOnCreate, so every hook after the first can use it.
        permissions = new RxPermissions(this);
        permissions.setLogging(false);
    }

    @Override
    public RxPermissions getRxPermission() {
        if (permissions == null) {
            initRxPermission();
        }
        return permissions;
    }

    /**
     * Calls return Observables of the raw response string; add their subscriptions with
     * addSubscribe so they are cleared with the activity.
     */
    public XytsApi<Observable<String>> XytsApi() {
        return HttpFactory.getHttpApi();
    }

    /**
     * 发送对应的事件
     *
     * @param key 事件
     */
    public void analyse(String key) {
        AppUtil.onEvent(getActivity(), key);
    }

    /**
     * 发送对应的事件
     *
     * @param key   事件
     * @param value 值
     */
    public void analyse(String key, String value) {
        AppUtil.onEvent(getActivity(), key, value);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    /**
     * 显示加载
     */
    @Override
    public void showSimpleLoading() {
        // There is no visibility check here, unlike in the fragment, so each call starts the
        // animation again.
        mSimpleLoadingLl.setVisibility(View.VISIBLE);
        mSimpleLoadingIv.start();
    }

    /**
     * 消失加载
     */
    @Override
    public void dismissSimpleLoading() {
        mSimpleLoadingLl.setVisibility(View.GONE);
        mSimpleLoadingIv.stop();
    }
    /**
     * 设置加载登录失败或网络失败图片
     */
    public void setNetworkBack(){
        // Switches the error panel to the empty-data look: new image, "no data yet" text, retry
        // view hidden, animation stopped. The visibility of the loading and error panels is left
        // unchanged.
        mNetWorkImage.setImageDrawable(getResources().getDrawable(R.drawable.image_net_woek_news));
        mNetWorkErrorDesTv.setText("暂无数据");
        view.setVisibility(View.GONE);
        mSimpleLoadingIv.stop();
    }

    // 设置网络加载错误的回调
    public void onRetryClick() {
    }

    /**
     * 设置左侧点击事件
     *
     * @param toolbar 左侧点击事件
     */
    public void setToolBarLeftBackClickListener(XytsSimpleToolBar toolbar) {
        // A null toolbar is ignored; taps pass through the one-second debounce to
        // onToolbarLeftClick.
        if (toolbar != null) {
            toolbar.setLeftBackClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    onToolbarLeftClick();
                }
            });
        }
    }

    // 左侧栏点击事件
    public void onToolbarLeftClick() {
        // The default finishes the activity; override it to intercept the back arrow.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Forwards each visibility change, with the height reported by QMUIKeyboardHelper, to
     * appOnKeyboardStateChanged.
     */
    private class KeyboardStateListener implements QMUIKeyboardHelper.KeyboardVisibilityEventListener {
        @Override
        public boolean onVisibilityChanged(boolean isVisible, int height) {
            log("BaseSwipeActivity", "keyboard onVisibilityChanged isOpen: " + isVisible + " heightDiff: " + height);
            appOnKeyboardStateChanged(isVisible, height);
            return false;
        }
    }

    /**
     * A subclass must call this for appOnKeyboardStateChanged to receive anything.
     */
    public final void registerKeyboardStateListener() {
        QMUIKeyboardHelper.setVisibilityEventListener(BaseSwipeActivity.this, new KeyboardStateListener());
    }

    public final boolean isKeyboardVisible() {
        return QMUIKeyboardHelper.isKeyboardVisible(BaseSwipeActivity.this);
    }

    /**
     * The path is appended as is to the BuildInfo base address, with no separator added.
     */
    public static String h5Url(String path) {
        return BuildInfo.URL_TEST_H5_BASE + path;
    }

    public static void log(String tag, String msg) {
    }

    public static void log(String tag, String msg, Throwable throwable) {
    }

    public static void logW(String tag, String msg) {
    }
    /**
     * 初始化极验
     */
    public static void initJYFLSm(Context context) {
        //初始化SDK
        JYFLSManager.getInstance().initSDK("244897", true, context, new JYFLSInitListener() {
            // Logs the init result code and message at error level.
            @Override
            public void getInitStatus(int code, String msg, HashMap<String, String> data) {
                //初始化回调
                Log.e("BaseSwipeActivity:", code + "----" + msg);
            }

            @Override
            public void getInitStatus(int i, String s) {

            }
	    });

        //监听事件
        JYFLSManager.getInstance().eventListener(new JYFLSEventListener() {
            // Logs each SDK event's code and message at error level; the data map is not read.
            @Override
            public void eventListener(int code, String msg, HashMap<String, String> data) {
                //监听事件回调
                Log.e("BaseSwipeActivity:", code + "----" + msg);
            }
        });
    }
}
