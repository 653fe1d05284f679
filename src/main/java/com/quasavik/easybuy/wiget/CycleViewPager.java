/*
 * Shows a looping pager by wrapping the caller's adapter with two extra pages: page 0 repeats the
 * last real page and the final page repeats the first. InnerPagerAdapter maps each wrapped
 * position back to a real one. InnerOnPageChangeListener is installed by both constructors and by
 * every listener call, and it reads the adapter field set in setAdapter. When the pager comes to
 * rest on either extra page, it jumps without animation to the real page that page copies.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * @description: 自定义循环ViewPager
 */
public class CycleViewPager extends ViewPager {
    private InnerPagerAdapter mAdapter;

    public CycleViewPager(Context context) {
        super(context);
        // Passing null still installs the inner listener, so the jump-back logic runs even when no
        // caller listener is ever set.
        setOnPageChangeListener(null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(null);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(mAdapter = new InnerPagerAdapter(adapter));
        // Position 1 is the first real page, because position 0 is the copy of the last one.
        setCurrentItem(1);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // The caller's listener is wrapped rather than set directly, and it receives wrapped
        // positions, so the real index is the position minus one except at the ends.
        super.setOnPageChangeListener(new InnerOnPageChangeListener(listener));
    }

    private class InnerPagerAdapter extends PagerAdapter {
        private PagerAdapter adapter;

        public InnerPagerAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            // Forwards the real adapter's change notifications so the pager re-reads the count,
            // which is always two more than the real count.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override public void onChanged() { notifyDataSetChanged(); }
                @Override public void onInvalidated() { notifyDataSetChanged(); }
            });
        }

        @Override public int getCount() { return adapter.getCount() + 2; }
        @Override public boolean isViewFromObject(View arg0, Object arg1) { return adapter.isViewFromObject(arg0, arg1); }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int p = 0;
            // With three real pages the wrapper has five: 0 shows real page 2, 4 shows real page
            // 0, and 1 to 3 show real pages 0 to 2.
            if (position == 0) p = adapter.getCount() - 1;
            else if (position == adapter.getCount() + 1) p = 0;
            else p = position - 1;
            return adapter.instantiateItem(container, p);
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) { adapter.destroyItem(container, toRealPosition(position), object); }
        @Override public void startUpdate(ViewGroup container) { adapter.startUpdate(container); }
        @Override public void finishUpdate(ViewGroup container) { adapter.finishUpdate(container); }
        @Override public void setPrimaryItem(ViewGroup container, int position, Object object) { adapter.setPrimaryItem(container, toRealPosition(position), object); }

        /**
         * Uses the same mapping as instantiateItem, so destroy and primary-item calls reach the
         * real page that was created.
         */
        private int toRealPosition(int position) {
            if (position == 0) return adapter.getCount() - 1;
            if (position == adapter.getCount() + 1) return 0;
            return position - 1;
        }
    }

    private class InnerOnPageChangeListener implements OnPageChangeListener {
        private OnPageChangeListener listener;
        private int position;

        public InnerOnPageChangeListener(OnPageChangeListener listener) { this.listener = listener; }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener != null) listener.onPageScrollStateChanged(state);

            // The jump waits for the idle state so the swipe onto the extra page finishes first;
            // with three real pages, resting on 4 jumps to 1 and resting on 0 jumps to 3.
            if (state == SCROLL_STATE_IDLE) {
                if (position == mAdapter.getCount() - 1) setCurrentItem(1, false);
                else if (position == 0) setCurrentItem(mAdapter.getCount() - 2, false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
         this.position = position;
            if (listener != null) listener.onPageSelected(position);
        }
    }
}
