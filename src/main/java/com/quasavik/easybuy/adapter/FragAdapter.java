/*
 * Page adapter that keeps every page fragment attached and switches pages by show and hide, not
 * detach. instantiateItem finds a fragment by the tag "android:switcher:<container
 * id>:<position>". It shows an existing one or adds the next from fragmentList, and destroyItem
 * only hides. Both calls add to one shared transaction, created lazily, that finishUpdate commits
 * at once and then clears. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes
 * the pager re-instantiate every page, and the tag lookup re-shows fragments already added. Pager
 * state is neither saved nor restored.
 */
package com.quasavik.easybuy.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.bean.SucaiTitleBean;

import java.util.List;

public class FragAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragmentList;
    /**
     * Must be index-aligned with fragmentList, since getPageTitle reads it by the same position.
     */
    List<SucaiTitleBean> mTitlelist;
    private final FragmentManager mFragmentManager;
    /**
     * Pending adds, shows and hides are batched here until finishUpdate commits them; it is null
     * between updates.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * Tracks the page whose menu and user-visible hint are on, so only one page has them at a
     * time.
     */
    private Fragment mCurrentPrimaryItem = null;




    public FragAdapter(FragmentManager fm, List<BaseFragment> fragmentList,List<SucaiTitleBean> titlelist) {
        super(fm);
        mFragmentManager = fm;
        this.fragmentList = fragmentList;
        this.mTitlelist = titlelist;
    }


     @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public long getItemId(int i) {
        // The ID equals the position, so the fragment tag depends on position only. If the list is
        // reordered, the fragment already added under that tag is shown, not the new entry.
        return i;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes every existing page invalid on a data change, forcing instantiateItem to run again
        // for each.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitlelist.get(position).typeName;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        // For example, container ID 7 and position 2 look up "android:switcher:7:2".
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // A fragment found by tag was only hidden by destroyItem, so showing it is enough.
            mCurTransaction.show(fragment);
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }
        // New or re-shown pages stay hidden from menus and user-visible checks until
        // setPrimaryItem selects them.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Hiding keeps the fragment and its view added, so every page visited stays in memory.
        mCurTransaction.hide((Fragment)object);
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        // Runs only on a change of page: the old primary is turned off before the new one is
        // turned on.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Commits synchronously and does not throw if the activity state is already saved;
            // changes made then can be lost.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches the pager's page view to the fragment's root view.
        return ((Fragment)object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Returning null, with restoreState doing nothing, means the pager keeps no page state of
        // its own; after recreation only the tag lookup can find fragments the manager still
        // holds.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }


    /**
     * Builds the tag used to find and add fragments; the container ID keeps the tags of two pagers
     * apart.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

}
