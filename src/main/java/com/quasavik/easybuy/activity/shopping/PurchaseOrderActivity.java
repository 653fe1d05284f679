/*
 * Hosts the purchase orders as five tabs, each an OrderListFragment created from its tab title.
 * The tabs are paged by a ViewPager and labelled by a SlidingTabLayout. mTitle and mFragment are
 * parallel lists indexed by page position, and MyPagerAdapter reads both. They must therefore be
 * filled to the same length before the adapter is attached to the pager and the pager to the tab
 * layout.
 */
package com.quasavik.easybuy.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.fragment.shopping.OrderListFragment;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsToolBar;
    private SlidingTabLayout mXytsTablayout;
    private ViewPager mXytsPurchasePager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private MyPagerAdapter myPagerAdapter;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PurchaseOrderActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsToolBar = findViewById(R.id.xyts_tool_bar);
        mXytsTablayout = findViewById(R.id.xyts_tablayout);
        mXytsPurchasePager = findViewById(R.id.xyts_purchase_pager);
        setToolBarLeftBackClickListener(mXytsToolBar);
        mXytsToolBar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                getActivity().finish();
            }
        });
        // Clearing first keeps both lists at exactly these five entries if this method runs again
        // on the same instance, so no tabs are duplicated.
        mTitle.clear();
        mTitle.add("全部");
        mTitle.add("待付款");
        mTitle.add("待发货");
        mTitle.add("已发货");
        mTitle.add("已失效");
        mFragment.clear();
        if (mTitle != null && mTitle.size() > 0) {
            mFragment.clear();
            for (int i = 0; i < mTitle.size(); i++) {
                // Each fragment receives its own tab title, so fragment i pairs with title i in
                // the adapter.
                mFragment.add(OrderListFragment.newInstance(mTitle.get(i)));
            }
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            // The tab layout builds its tabs from the pager's adapter, so the adapter is set
            // before setViewPager is called.
            mXytsPurchasePager.setAdapter(myPagerAdapter);
            mXytsTablayout.setViewPager(mXytsPurchasePager);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_purchase_order;
    }

    /**
     * Returns the prebuilt fragments and titles by position; getCount comes from mFragment, so
     * mTitle must be at least as long to avoid an out-of-range title lookup.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }
    }
}
