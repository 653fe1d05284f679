/*
 * Base fragment that builds every page from a shared outer layout holding a loading indicator and
 * a network-error panel, then inflates the subclass's own layout into the inner frame. Subclasses
 * supply the layout id, initView and initData. onCreateView and onActivityCreated are final, so
 * the order is fixed: views are built and initView is called, then permissions are set up and
 * initData receives the same root. RxJava subscriptions registered through addSubscribe are
 * cleared when the view is destroyed, and a debounced retry tap goes to onRetryClick.
 */
package com.quasavik.easybuy.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.net.XytsApi;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ContextUtil;
import com.quasavik.easybuy.utils.ToastUtil;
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
 * 基础的fragment ，主要是做了网络请求库以及页面加载
 */
public abstract class BaseFragment extends Fragment implements XytsFragment{
    /**
     * Sentinel returned by the default getContentViewId; when it is seen, no content layout is
     * inflated and root stays null.
     */
    private static int INVALID_LAYOUT = -1;
    /**
     * View the keyboard is hidden from; while it is null, hideKeyboard returns at once.
     */
    private TextView                 mHideView;

    /**
     * Created on the first addSubscribe and reused after that, because clear() disposes the
     * entries but leaves the container open for new ones.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * 最底层的rootView,一般为布局的parent 一般id为rootView
     */
    private View             root;
    /**
     * 权限请求
     */
    private RxPermissions    permissions;
    private static final String TAG = "BaseFragment";

    /**
     * 通用加载模板，包含网络失败、加载进度条等
     */
    private QMUILoadingView mSimpleLoadingIv;
    private ImageView       mNetWorkImage;
    private LinearLayout       mSimpleLoadingLl;
    /**
     * Retry view of the error panel; setNetworkBack hides it.
     */
    private TextView        view;
    private TextView        mNetWorkErrorDesTv;
    /**
     * 网络加载失败、登录校验失败布局显示的LayOut
     */
    private LinearLayout       mNetWorkErrorContainerLl;

    /**
     * The outer layout is inflated without attaching it, because the fragment manager attaches the
     * returned view. That layout must contain the loading container, loading view and retry view
     * ids, since dismissSimpleLoading and setOnClickListener use them without null checks. The
     * content layout uses the frame only for layout params, goes to initView, and is added
     * afterwards, so initView runs before it is in the hierarchy. The JYFLSManager setup at the
     * end runs again each time the view is recreated.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 将顶层根布局放入进去
        View topRootView = inflater.inflate(getTopContentViewId(), container, false);
        FrameLayout rlAppContentView = topRootView.findViewById(R.id.fragment_base_app_real_content_fl);

        mSimpleLoadingLl = topRootView.findViewById(R.id.layout_state_page_loading_container_ll);
        mSimpleLoadingIv = topRootView.findViewById(R.id.layout_state_page_loading_view);
        // Both panels start hidden, so the page shows only content until a request toggles them.
        dismissSimpleLoading();

        mNetWorkImage = topRootView.findViewById(R.id.layout_state_page_network_image);
        mNetWorkErrorContainerLl = topRootView.findViewById(R.id.layout_state_page_container_ll);
        mNetWorkErrorDesTv = topRootView.findViewById(R.id.layout_state_page_network_error_des_tv);
        view = topRootView.findViewById(R.id.layout_state_page_network_error_retry_tv);
        view.setOnClickListener(new RetryClickListener());
        dismissNetworkError();

        int layoutResID = getContentViewId();
        if (layoutResID != INVALID_LAYOUT) {
            //得到布局文件的资源文件
            root = inflater.inflate(layoutResID, rlAppContentView, false);
            initView(root);
            //将文件添加到rlAppContentView
            rlAppContentView.addView(root);
        } else {
            // With the default id -1 the frame stays empty, initView is skipped, and getRootView
            // and initData see a null root.
            logW("find invalid layout ID,error?");
        }

        // 初始化极验lss
        initJYFLSm(getActivity());
        return topRootView;
    }

    /**
     * Runs after onCreateView, so initData gets the root built there. Permissions are recreated
     * first so initData can request them. initData is skipped when no activity is attached.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 在创建界面时初始化申请权限等的工作
        initRxPermission(); //获取访问权限
        FragmentActivity activity = getActivity();
        if (activity != null) {
            initData(activity, root);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear rather than dispose keeps the container usable, so subscriptions added after the
        // view is recreated are still tracked.
        cancelSubscribe();  //取消订阅
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 子类可以重写此方法，自定义加载的FrameLayout 一般不需要修改
     */
    public int getTopContentViewId() {
        return R.layout.fragment_base_app_layout;
    }

    /**
     * run in main thread
     * 添加订阅
     *
     * @param subscription 订阅器
     */
    public void addSubscribe(Disposable subscription) {
        // Null subscriptions are ignored; the container is created lazily on the first non-null
        // one.
        if (subscription == null) {
            //订阅为空
            return;
        }

        try {
            //没有进行过订阅
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
            }

            compositeDisposable.add(subscription);   //添加订阅的内容
        } catch (Exception e) {
            log(TAG, "add subscribe error.", e);
        }
    }

    /**
     * run in main thread
     * activity destroy时或者不想在接收回调时调用
     */
    public void cancelSubscribe() {
        try {
            if (compositeDisposable != null) {
                compositeDisposable.clear();    //清除
            }
        } catch (Exception e) {
            log(TAG, "cancel subscribe error", e);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);   //显示通知
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(resId);    //显示通知
    }

    /**
     * 显示加载
     */
    @Override
    public void showSimpleLoading() {
        // The visibility check keeps repeated calls from restarting the animation while it is
        // already running.
        if(mSimpleLoadingLl.getVisibility() != View.VISIBLE) {
            mSimpleLoadingLl.setVisibility(View.VISIBLE);
            mSimpleLoadingIv.start();
        }
    }

    /**
     * 消失
     */
    @Override
    public void dismissSimpleLoading() {
        // Hides the panel and stops the animation without checking state; calling it when the
        // panel is already hidden only repeats these two steps.
        mSimpleLoadingLl.setVisibility(View.GONE);
        mSimpleLoadingIv.stop();
    }
    /**
     * 设置加载登录失败或网络失败图片
     */
    public void setNetworkBack(){
        // Turns the error panel into an empty-data state: it swaps the image, sets the text to "no
        // data yet" and hides the retry view. It does not make the panel visible; showNetworkError
        // is still needed for that.
        mNetWorkImage.setImageResource(R.drawable.image_net_woek_news);
        mNetWorkErrorDesTv.setText("暂无数据");
        view.setVisibility(View.GONE);
    }

    @Override
    public void setHideKeyboardView(TextView view) {    // 调用隐藏虚拟键盘
        this.mHideView = view;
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
            QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        } catch (Exception ex) {
        }
    }

    @Override
    public void setStatusBarLightMode() {
        // 设置前景为深色
        try {
            QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        } catch (Exception ex) {
        }
    }

    @Override
    public void setViewElevation(View view, int i) {
        ViewCompat.setElevation(view, i);
    }

    /**
     * The default returns -1, meaning no content layout; subclasses override it with their layout
     * resource.
     */
    @Override
    public int getContentViewId() {
        return INVALID_LAYOUT;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Null until a valid content layout has been inflated in onCreateView.
     */
    @Override
    public View getRootView() {
        return root;
    }

    /**
     * Reached through RetryClickListener when the retry view is tapped; the default does nothing,
     * so subclasses override it to reload.
     */
    public void onRetryClick() {
        //重试点击回调
    }

    //显示error的布局视图
    public void showNetworkError() {
        if (mNetWorkErrorContainerLl != null) {
            mNetWorkErrorContainerLl.setVisibility(View.VISIBLE);
        }
    }

    //隐藏error的布局视图
    public void dismissNetworkError() {
        if (mNetWorkErrorContainerLl != null) {
            mNetWorkErrorContainerLl.setVisibility(View.GONE);
        }
    }

    /**
     * Extending BaseOnClickListener drops retry taps that come within one second of the last
     * accepted one.
     */
    private class RetryClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            //重试点击了
            onRetryClick();
        }
    }

    /**
     * 隐藏原始布局，需要在网络请求前调用,防止在网络请求时还显示原始数据
     */
    @Override
    public void hideContentView() {
        // Only the subclass content is hidden. The loading and error panels in the outer layout
        // keep their state, so a request can show its loading state over an empty frame.
        try {
            if (root != null) {
                root.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            logE(TAG, "hide content view error", e);
        }
    }

    /**
     * 显示原始布局
     */
    @Override
    public void showContentView() {
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置网络异常提示
     */
    public void setNetworkErrorDes(String text) {
        try {
            if (mNetWorkErrorDesTv != null) {
                mNetWorkErrorDesTv.setText(text);
            }
        } catch (Exception e) {
            logE(TAG, "set text error", e);
        }
    }

    /**
     * 获取预定字符串, 如果失败返回空
     */
    public String getSafeString(int id) {
        // Tries the fragment's own getString first, which throws when the fragment is detached. On
        // an exception or an empty result it falls back to ContextUtil, and it returns an empty
        // string if that also fails.
        String text = "";
        try {
            text = getString(id);
        } catch (Exception e) {
            logE(TAG, "fragment get string error", e);
        }
        if (TextUtils.isEmpty(text)) {
            try {
                text = ContextUtil.getString(id);   //根据该页面的id，找到其内容
            } catch (Exception e) {
                logE(TAG, "context util get string error", e);
            }
        }
        return text;
    }

    @Override
    public void initRxPermission() {
        // A fresh instance replaces any earlier one each time onActivityCreated runs.
        permissions = new RxPermissions(this);
        permissions.setLogging(false);
    }

    @Override
    public RxPermissions getRxPermission() {
        // Creates the instance lazily if it is asked for before onActivityCreated.
        if (permissions == null) {
            initRxPermission();     //获取权限的初始化
        }
        return permissions;
    }

    /**
     * Returns HttpFactory's API, whose calls produce Observables of the raw response string; pass
     * their subscriptions to addSubscribe so they end with the view.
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
        // Forwards to AppUtil with the current activity, which is null while the fragment is
        // detached.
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

    /**
     * Delegates to AppUtil to turn the response string into an instance of clz.
     */
    protected static <T> T parseJson(String body, Class<T> clz) {
        return AppUtil.parseJson(body, clz);
    }

    public static void log(String tag, String msg) {
    }

    public static void log(String tag, String msg, Throwable throwable) {
    }

    private static void logW(String msg) {
    }

    public static void logW(String tag, String msg) {
    }

    private static void logE(String msg) {
    }

    public static void logE(String tag, String msg) {
    }

    public static void logE(String tag, String msg, Throwable throwable) {
    }
    /**
     * 初始化极验
     */
    public static void initJYFLSm(Context context) {
        //初始化SDK
        JYFLSManager.getInstance().initSDK("244897", true, context, new JYFLSInitListener() {
            @Override
            public void getInitStatus(int code, String msg, HashMap<String, String> data) {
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
                Log.e("BasrFragment:", code + "----" + msg);
            }
        });
    }
}
