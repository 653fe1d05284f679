/*
 * ViewPager drives this adapter through a fixed cycle. startUpdate opens an update, and
 * instantiateItem and destroyItem then add and remove fragments in one pending transaction.
 * setPrimaryItem marks the visible page, and finishUpdate commits the transaction at once.
 * mFragments holds the live fragment at each position and mSavedState holds the states of removed
 * pages. saveState and restoreState carry only mSavedState across recreation. Subclasses supply
 * getItem and tagSuffix.
 */
package com.quasavik.easybuy.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Fragment切换适配器基类
 * <p>
 * Pages that leave the pager are removed and their state kept, as in a state pager adapter, but
 * every page is added under the tag makeFragmentName(pagerId, itemId) + ":" + tagSuffix(). A
 * host can therefore find a page the FragmentManager restored and hand that same instance back
 * from getItem instead of a duplicate.
 */
public abstract class BaseFragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    /**
     * Opened lazily by instantiateItem or destroyItem and committed in finishUpdate; it is null
     * between updates.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * Indexed by position. An entry is null where no page was removed or the page was not added
     * when it was removed.
     */
    private final ArrayList<Fragment.SavedState> mSavedState = new ArrayList<>();
    /**
     * Indexed by position. An entry is null where the page has been destroyed or not yet created.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The page currently shown with its menu visible and its user-visible hint set.
     */
    private Fragment mCurrentPrimaryItem = null;

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * For example, pager id 7 and item 2 give "android:switcher:7:2".
     */
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Called only when no fragment with the position's tag is already in the FragmentManager.
     */
    public abstract Fragment getItem(int position);

    /**
     * 区分不同页面组的tag后缀
     */
    public abstract String tagSuffix();

    /**
     * This value goes into each page's tag, so overriding it changes which restored fragments are
     * found.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // The container id is part of every tag and is also the add target, so a pager without an
        // id is refused.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A page still cached for this position is returned without touching the transaction.
        if (mFragments.size() > position) {
            Fragment f = mFragments.get(position);
            if (f != null) {
                return f;
            }
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // For example, container id 7, position 1 and suffix "s" give "android:switcher:7:1:s".
        String tag = makeFragmentName(container.getId(), getItemId(position)) + ":" + tagSuffix();
        // A fragment found under the tag, whether restored or still added, is reused. It is
        // neither added again nor given a saved state.
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            if (mSavedState.size() > position) {
                Fragment.SavedState state = mSavedState.get(position);
                // The saved state is applied only to a fragment not yet added, because
                // Fragment.setInitialSavedState rejects an added fragment.
                if (state != null && !fragment.isAdded()) {
                    fragment.setInitialSavedState(state);
                }
            }
            mCurTransaction.add(container.getId(), fragment, tag);
        }
        // Pads the list with nulls so that set(position) works. For example, size 1 and position 3
        // add three nulls.
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        // Pages other than the primary one start with their menu and visible hint off, until
        // setPrimaryItem turns them on.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        mFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        while (mSavedState.size() <= position) {
            mSavedState.add(null);
        }
        // The state is taken before the remove below, and a fragment that is not added stores
        // null.
        mSavedState.set(position, fragment.isAdded() ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
        if (mFragments.size() > position) {
            mFragments.set(position, null);
        }
        mCurTransaction.remove(fragment);
        // Clearing this makes the next setPrimaryItem treat any page as a change.
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Nothing happens when the same page is set again.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            // The commit runs synchronously, so fragments added in this update are in the
            // FragmentManager before finishUpdate returns. It is allowed even after the host's
            // state has been saved.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page's view is matched by identity with its fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    /**
     * Only the states of removed pages are kept; pages still added are restored by the
     * FragmentManager itself and found again by their tag.
     */
    @Override
    public Parcelable saveState() {
        // Returns null when no page has been removed, so restoreState then sees no Bundle and
        // changes nothing.
        if (mSavedState.isEmpty()) {
            return null;
        }
        Bundle state = new Bundle();
        state.putParcelableArray("states", mSavedState.toArray(new Fragment.SavedState[0]));
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The class loader must be set before reading the array so that Fragment.SavedState
            // can be unparceled.
            bundle.setClassLoader(loader);
            Parcelable[] states = bundle.getParcelableArray("states");
            mSavedState.clear();
            // Positions are not cached after a restore, so instantiateItem finds each page again
            // by its tag.
            mFragments.clear();
            if (states != null) {
                for (Parcelable p : states) {
                    mSavedState.add((Fragment.SavedState) p);
                }
            }
        }
    }
}
