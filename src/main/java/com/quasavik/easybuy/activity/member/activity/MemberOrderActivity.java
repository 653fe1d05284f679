/*
 * Shows member order records in four tabs, each backed by a MemberOrderFragment built from the
 * tab's index and title. initEndOfOnCreate fills mTitle and mFragment in matching order, then sets
 * MyPagerAdapter on the ViewPager and binds the SlidingTabLayout to the pager. The adapter reads
 * both lists by position, so their indexes must stay aligned.
 */
package com.quasavik.easybuy.activity.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.member.fragment.MemberOrderFragment;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员商品订单记录
 */
public class MemberOrderActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsMemberOrderTitle;
    private SlidingTabLayout mXytsMemberOrderTablayout;
    private ViewPager mXytsMemberOrderPager;
    private MyPagerAdapter myPagerAdapter;

    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();


    public static void start(Activity activity) {
        Intent starter = new Intent(activity, MemberOrderActivity.class);
        activity.startActivity(starter);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        initView();

        setToolBarLeftBackClickListener(mXytsMemberOrderTitle);


        // Clearing before filling keeps each list at exactly four entries even if this method runs
        // again.
        this.mTitle.clear();
        mTitle.add("全部");
        mTitle.add("待付款");
        mTitle.add("已发货");
        mTitle.add("已失效");
        mFragment.clear();

        if (mTitle != null && mTitle.size() > 0) {
            mFragment.clear();
            for (int i = 0; i < mTitle.size(); i++) {
                // The first argument is the tab index as a string, "0" for 全部 through "3" for 已失效,
                // so fragment i always pairs with title i.
                mFragment.add(MemberOrderFragment.newInstance(String.valueOf(i), mTitle.get(i)));
            }
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            mXytsMemberOrderPager.setAdapter(myPagerAdapter);
            // The tab strip takes its titles from the adapter's getPageTitle, so the pager must
            // already have its adapter when this call is made.
            mXytsMemberOrderTablayout.setViewPager(mXytsMemberOrderPager);
        }

    }

    private void initView() {
        mXytsMemberOrderTitle = findViewById(R.id.xyts_member_order_title);
        mXytsMemberOrderTablayout = findViewById(R.id.xyts_member_order_tablayout);
        mXytsMemberOrderPager = findViewById(R.id.xyts_member_order_pager);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_member_order;
    }

    /**
     * Serves the prebuilt fragments; the page count comes from mFragment and the titles from
     * mTitle, so adding a tab means adding to both lists at the same index.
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
