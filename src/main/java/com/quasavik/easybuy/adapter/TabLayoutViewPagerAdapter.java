/*
 * Supplies a fixed list of fragments to a ViewPager, one page per entry, uses the title at the
 * same index as each tab label, and hands a tag suffix to the base class.
 */
package com.quasavik.easybuy.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Fragment切换适配器：配合TabLayout
 */
public final class TabLayoutViewPagerAdapter extends BaseFragmentStatePagerAdapter {

    private List<Fragment> mFrags;
    private List<String> mTitles;
    private String suffix;

    public TabLayoutViewPagerAdapter(FragmentManager fm, List<Fragment> frags, List<String> titles,
                                     String suffix) {
        super(fm);
        mFrags = frags;
        mTitles = titles;
        this.suffix = suffix;
    }

    @Override
    public Fragment getItem(int position) {
        return mFrags.get(position);
    }

    @Override
    public int getCount() {
        return mFrags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by the same positions as the fragments, so the list must have at
        // least as many entries as getCount reports.
        return mTitles.get(position);
    }

    @Override
    public String tagSuffix() {
        return suffix;
    }
}
