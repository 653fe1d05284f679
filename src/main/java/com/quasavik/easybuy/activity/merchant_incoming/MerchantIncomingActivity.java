/*
 * Shows merchant applications in four tabs, one for each review status, for the product code
 * passed to start. initEndOfOnCreate builds a title list and a fragment list side by side.
 * MyPagerAdapter serves both lists by index to the ViewPager, and the SlidingTabLayout follows
 * that pager.
 */
package com.quasavik.easybuy.activity.merchant_incoming;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 进件
 */
public class MerchantIncomingActivity extends BaseSwipeActivity{

    private XytsSimpleToolBar mXytsMerchantIncomingToolbar;
    private SlidingTabLayout mXytsTablayout;
    private ViewPager mXytsPurchasePager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();


    /**
     * Launch helper; the productCode extra it sets is read back in initEndOfOnCreate and passed to
     * the fragment of every tab.
     */
    public static void start(Activity activity, String productCode) {
        Intent intent = new Intent(activity, MerchantIncomingActivity.class);
        intent.putExtra("productCode", productCode);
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
        String productCode = getIntent().getStringExtra("productCode");
        mXytsMerchantIncomingToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_merchant_incoming_toolbar);
        mXytsTablayout = (SlidingTabLayout) findViewById(R.id.xyts_tablayout);
        mXytsPurchasePager = (ViewPager) findViewById(R.id.xyts_purchase_pager);

        setToolBarLeftBackClickListener(mXytsMerchantIncomingToolbar);
        // Both lists are cleared before filling, so each holds exactly four entries; index i of
        // mTitle labels index i of mFragment, so 被驳回 at index 2 pairs with the FAIL fragment.
        mTitle.clear();
        mTitle.add("待提交");
        mTitle.add("审核中");
        mTitle.add("被驳回");
        mTitle.add("已入网");

        mFragment.clear();
        mFragment.add(MerchantIncomingFragment.newInstance("DEFAULT", productCode));
        mFragment.add(MerchantIncomingFragment.newInstance("WAITING", productCode));
        mFragment.add(MerchantIncomingFragment.newInstance("FAIL", productCode));
        mFragment.add(MerchantIncomingFragment.newInstance("SUCCESS", productCode));

        final MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        mXytsPurchasePager.setAdapter(adapter);
        // The tab strip is attached after the adapter is set, because it takes its tab titles from
        // the pager's adapter.
        mXytsTablayout.setViewPager(mXytsPurchasePager);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_merchant_incoming;
    }


    /**
     * Page count, titles and fragments all come from the outer lists, so the two lists must stay
     * the same length and in the same order.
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
