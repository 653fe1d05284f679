/*
 * Contract implemented by BaseFragment. Subclasses give a content layout id and fill in initView
 * and initData, and the rest exposes the fragment, its root view and shared helpers for
 * permissions, toasts, keyboard, loading, status bar and content visibility.
 */
package com.quasavik.easybuy.base;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 子用Fragment的父接口
 */
public interface XytsFragment {
    /**
     * BaseFragment treats -1 as no layout, which leaves the root null.
     */
    int getContentViewId();
    // 获取mFragment
    Fragment getFragment();
    // 返回View
    View getRootView();
    // 初始化View
    void initView(View root);
    // 初始化Fragment里面的数据
    void initData(FragmentActivity activity, View root);
    // 初始化权限请求
    void initRxPermission();
    /**
     * BaseFragment creates it lazily if it is requested before initRxPermission.
     */
    RxPermissions getRxPermission();
    // 设置键盘隐藏控件
    void setHideKeyboardView(TextView view);
    // 隐藏键盘
    void hideKeyboard();
    // 显示提示框
    void showToast(String msg);
    void showToast(int id);
    // 显示网络加载动画
    void showSimpleLoading();
    // 隐藏网络加载动画
    void dismissSimpleLoading();
    // 设置深色背景
    void setStatusBarDarkMode();
    // 设置浅色背景
    void setStatusBarLightMode();
    // 设置阴影
    void setViewElevation(View mInvoiceSearch, int i);
    // 隐藏原始布局
    void hideContentView();
    // 显示原始布局
    void showContentView();
}
