/*
 * Shows received and applied records on two tabs. Each tab is a ReplacementRecordFragment, made
 * with "ACCEPT" or "APPLY". A NoSlidingViewPager holds the fragments and is tied to a
 * SlidingTabLayout. The adapter reads titles from mTitle and fragments from mFragment by the same
 * index, so both lists must be filled in the same order before the adapter is set.
 */
package com.quasavik.easybuy.activity.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.wiget.NoSlidingViewPager;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 替换记录
 */
public class ReplacementRecordActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mJkReplacementToolbar;
    private SlidingTabLayout mJkReplacementTablayout;
    private NoSlidingViewPager mJkReplacementPager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();

    /**
     * 路由跳转
     */
    static public void start(Activity activity) {
        Intent intent = new Intent(activity, ReplacementRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_replacement_record;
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

        setToolBarLeftBackClickListener(mJkReplacementToolbar);


        mTitle.add("接收记录");
        mTitle.add("申请记录");

        // The order must match mTitle: index 0 is the received tab and index 1 is the applied tab.
        mFragment.add(ReplacementRecordFragment.newInstance("ACCEPT"));
        mFragment.add(ReplacementRecordFragment.newInstance("APPLY"));

        MyPagerAdapter accountPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mJkReplacementPager.setAdapter(accountPagerAdapter);

        // The tab layout takes its labels from the adapter's getPageTitle, so it is bound only
        // after the adapter is set.
        mJkReplacementTablayout.setViewPager(mJkReplacementPager);

    }

    private void initView() {
        mJkReplacementToolbar = (XytsSimpleToolBar) findViewById(R.id.jk_replacement_toolbar);
        mJkReplacementTablayout = (SlidingTabLayout) findViewById(R.id.jk_replacement_tablayout);
        mJkReplacementPager = (NoSlidingViewPager) findViewById(R.id.jk_replacement_pager);
    }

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

        /**
         * Returns the instance built in initEndOfOnCreate. FragmentPagerAdapter calls this only
         * when its FragmentManager holds no fragment for the position yet.
         */
        @Override
        public Fragment getItem(int position) {
            //创建并返回Fragment

            return mFragment.get(position);
        }

    }
}
