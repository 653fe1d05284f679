/*
 * Shows purchase orders in five tabs. initData fills a fixed list of status titles and creates one
 * OrderListFragment per title. It then gives both lists to a pager adapter that the sliding tab
 * strip follows. The two lists are parallel, so index i of each belongs to the same page, and the
 * adapter reads them directly rather than keeping its own copy.
 */
package com.quasavik.easybuy.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.fragment.shopping.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderFragment extends BaseFragment {
    private SlidingTabLayout mXytsTablayout;
    private ViewPager mXytsPurchasePager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private MyPagerAdapter myPagerAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PurchaseOrderFragment.class));
    }

    @Override
    public void initView(View view) {
        // initData uses both views found here, so it can only run after initView has set them.
        mXytsTablayout = (SlidingTabLayout) view.findViewById(R.id.xyts_tablayout);
        mXytsPurchasePager = (ViewPager) view.findViewById(R.id.xyts_purchase_pager);
    }

    @Override
    public void initData(FragmentActivity fragmentActivity, View view) {
        // Clearing both lists first means a repeated initData rebuilds five tabs instead of
        // appending five more.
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
                // Each page gets its own tab title as its argument, keeping mFragment
                // index-aligned with mTitle.
                mFragment.add(OrderListFragment.newInstance(mTitle.get(i)));
            }
            // The child fragment manager is used because the pages live inside this fragment.
            myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            mXytsPurchasePager.setAdapter(myPagerAdapter);
            // The strip is bound after the adapter is set, so it can read the tab titles from
            // getPageTitle.
            mXytsTablayout.setViewPager(mXytsPurchasePager);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_purchase_order;
    }


    /**
     * ViewPager适配器类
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
            // Reads the same index that getItem uses on mFragment, so a tab's label always matches
            // its page.
            return mTitle.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }
    }
}
