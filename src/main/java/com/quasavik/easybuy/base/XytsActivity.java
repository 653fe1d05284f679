/*
 * Contract for the app's activities, implemented by BaseSwipeActivity. It covers access to the
 * activity and its content frame, permissions, toasts, keyboard hiding, loading, status bar and
 * content visibility, plus three onCreate hooks, so callers need not depend on the concrete base
 * class.
 */
package com.quasavik.easybuy.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 活动的顶级接口
 */

public interface XytsActivity {
    // 获取到主容器Activity
    Activity getActivity();

    /**
     * 获取内容容器
     *
     * @return FrameLayout
     */
    FrameLayout getRealContentView();

    /**
     * 初始化权限请求
     */
    void initRxPermission();

    /**
     * Returns the permission helper; the implementation creates it when initRxPermission has not
     * run.
     */
    RxPermissions getRxPermission();

    // 隐藏键盘
    void hideKeyboard();

    /**
     * 显示提示语
     */
    void showToast(String message);

    void showToast(int resId);

    /**
     * In BaseSwipeActivity this runs before super.onCreate, initInOnCreate runs before
     * setContentView, and initEndOfOnCreate runs after all views are set up.
     */
    void initBeforeOnCreate(Bundle savedInstanceState);

    void initInOnCreate(Bundle savedInstanceState);

    void initEndOfOnCreate(Bundle savedInstanceState);

    /**
     * The given view is the one hideKeyboard later uses; until one is set, hideKeyboard does
     * nothing.
     */
    void setHideKeyboardView(TextView view);

    // 显示加载
    void showSimpleLoading();

    // 消失加载
    void dismissSimpleLoading();

    /**
     * 深色背景
     */
    void setStatusBarDarkMode();

    /**
     * 浅色背景
     */
    void setStatusBarLightMode();

    /**
     * 背景透明
     */
    void setStatusBarTranslucent();

    /**
     * 设置阴影
     */
    void setViewElevation(View mBottomLl, int i);

    /**
     * 隐藏原始布局
     */
    void hideContentView();

    /**
     * 显示原始布局
     */
    void showContentView();

}
