/*
 * Shows the order-management web page as a child WebSimpleFragment inside this tab's container.
 * Nothing loads in initView or initData. The first onFragmentSelect after the view is created
 * builds the page, and a tag on the container stops later selections from adding it again.
 */
package com.quasavik.easybuy.fragment.test;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.fragment.TabBaseFragment;
import com.quasavik.easybuy.fragment.WebSimpleFragment;

/**
 * 订单管理页面
 *
 */
public final class MainTabTestOrderFragment extends TabBaseFragment {
    private static final String TAG = "MainTabTestOrder";

    private FrameLayout mContainerFl;

    @Override
    public int getContentViewId() {
        return R.layout.test_layout_fragment_tab_order;
    }

    @Override
    public void initView(View rootView) {
        log("initView()");

        mContainerFl = rootView.findViewById(R.id.layout_test_tab_order_container_fl);

        // A null tag means the child page is not loaded yet, so a recreated view loads it afresh.
        mContainerFl.setTag(null);
    }

    @Override
    public void initData(FragmentActivity activity, View rootView) {
        log("initData()");
    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();

        log("onFragmentSelect()");

        // Skips the work before the view exists and on every selection after the first.
        if (mContainerFl == null || mContainerFl.getTag() != null) return;

        mContainerFl.setTag("fragment init end.");

        // 判断是否 有之前 缓存的 WebSimpleFragment
        try {
            // A child with the same tag may still exist, for example one the FragmentManager
            // restored. It is removed and committed at once so that two pages never stack. An
            // error is only logged, and loading goes on.
            FragmentManager tabMainFragmentManager = getChildFragmentManager();
            Fragment fragment = tabMainFragmentManager.findFragmentByTag(getFragmentTag());
            log("try to find memory cache fragment: "+fragment);
            if (fragment != null && fragment.isAdded()) {
                FragmentTransaction transaction = tabMainFragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitNowAllowingStateLoss();
                log("remove old fragment for memory cache.");
            }
        }catch (Exception e) {
            logE(TAG, "deal old fragment error", e);
        }

        // 加载 WebSimpleFragment
        FragmentManager tabMainFragmentManager = getChildFragmentManager();
        WebBuilder builder = new WebBuilder();
        builder.setShowToolBar(true);
        // Opens the order route with a toolbar but no back button, since the page is a tab root.
        builder.setUrl(h5Url("/app/index.html#/myOrder"));
        builder.setShowBackBt(false);
        WebSimpleFragment fragment = WebSimpleFragment.newInstance(builder);

        FragmentTransaction transaction = tabMainFragmentManager.beginTransaction();
        transaction.add(R.id.layout_test_tab_order_container_fl, fragment, getFragmentTag());
        // commitNowAllowingStateLoss adds the page right away, even after the state has been
        // saved.
        transaction.commitNowAllowingStateLoss();
    }

    private String getFragmentTag(){
        // A fixed tag built from the class's simple name ties this add to the lookup above on
        // later loads.
        return "xyts_tab_order_son_" + WebSimpleFragment.class.getSimpleName();
    }

    private static void log(String msg){
        log(TAG, msg);
    }
}
