/*
 * Shows a swipeable ad banner with a row of dot indicators, and moves it forward on its own after
 * 3000 ms. setImageResources builds one dot per ad and hands the list to an inner PagerAdapter.
 * The adapter inflates or reuses page views and loads each image with Glide through the fragment
 * given by setFragment, so that call belongs before setImageResources. One Handler runnable drives
 * the auto-advance: touch events other than finger-up cancel it, and finger-up or the pager
 * settling idle schedules it again. The page-change listener keeps mImageIndex and the selected
 * dot in step with the pager.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.TabHomeAdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播
 */
public class ImageCycleView extends LinearLayout {

    /**
     * Pager holding the ad pages; the constructor wires its touch and page-change listeners.
     */
    private CycleViewPager mBannerPager = null;
    /**
     * One dot per ad, rebuilt on each non-empty setImageResources; it stays null until then, which
     * the timer task checks.
     */
    private ImageView[] mImageViews = null;

    private ImageCycleAdapter mAdvAdapter;
    /**
     * Pager position the timer moves to next, kept in step with user swipes by onPageSelected.
     */
    private int mImageIndex = 1;
    private Context mContext;

    /**
     * A Handler built with no Looper binds to the constructing thread, normally the main thread,
     * so the timer runnable can safely touch views.
     */
    private Handler mHandler = new Handler();
    private Fragment fragment;

    private ViewGroup mGroup;
    private float mScale;


    public ImageCycleView(Context context) {
        this(context, null);

    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;


        mScale = context.getResources().getDisplayMetrics().density;
        // Inflating with this as root attaches the layout's children directly, so the pager and
        // dot row can then be found by id.
        LayoutInflater.from(context).inflate(R.layout.layout_banner_content_view,
                this);

        mBannerPager = (CycleViewPager) findViewById(R.id.cycle_view_pager);
        mBannerPager.setOnPageChangeListener(new GuidePageChangeListener());
        // Pauses auto-advance while a finger is down or moving, and restarts the full 3000 ms
        // countdown on release; returning false still lets the pager handle the swipe.
        mBannerPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startImageTimerTask();
                } else {
                    stopImageTimerTask();
                }
                return false;
            }
        });

        mGroup = findViewById(R.id.ll_dot_indicator);
    }

    /**
     * 设置轮播图片所在页面
     * @param fragment 所在页面
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 装载图片数据url
     *
     * @param imageUrlList 图片地址集合
     * @param imageCycleViewListener 轮播图片监听
     */
    public void setImageResources(List<TabHomeAdBean> imageUrlList,
                                  ImageCycleViewListener imageCycleViewListener) {
        // 广告数据
        if(imageUrlList.size() == 0){
            // An empty list hides the banner but keeps its space, and leaves the previous adapter,
            // dots and pending timer as they were.
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);

        // Clearing the old dots first keeps repeated calls from stacking indicators.
        mGroup.removeAllViews();

        // 图片广告数量
        final int imageCount = imageUrlList.size();
        mImageViews = new ImageView[imageCount];
        mGroup.setVisibility(VISIBLE);
        for (int i = 0; i < imageCount; i++) {
            mImageViews[i] = new ImageView(mContext);

            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Dots are spaced by a 10 px left margin; the first dot starts selected.
            mParams.setMargins(10, 0, 0, 0);
            mImageViews[i].setLayoutParams(mParams);
            if (i == 0) {
                mImageViews[i]
                        .setBackgroundResource(R.drawable.xyts_shape_lunbo_select);
            } else {
                mImageViews[i]
                        .setBackgroundResource(R.drawable.xyts_shape_lunbo);
            }


            mGroup.addView(mImageViews[i]);
        }


        // A new adapter on every call; setting it replaces the pager's pages with the new list.
        mAdvAdapter = new ImageCycleAdapter(mContext, imageUrlList, imageCycleViewListener);
        mBannerPager.setAdapter(mAdvAdapter);

        // Schedules the first advance 3000 ms out, replacing any pending one.
        startImageTimerTask();
    }

    /**
     * 开启轮播
     *
     */
    public void startImageCycle() {
        startImageTimerTask();
    }

    /**
     * 暂停轮播
     *
     */
    public void pushImageCycle() {
        stopImageTimerTask();
    }

    /**
     * 开始轮播图切换
     *
     */
    private void startImageTimerTask() {
        // Removing first keeps at most one pending advance, so repeated starts from touch, idle
        // and public calls only push the deadline back.
        stopImageTimerTask();
        mHandler.postDelayed(mImageTimerTask, 3000);
    }

    /**
     * 停止轮播图切换
     *
     */
    private void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    /**
     * 轮播图Pager每隔3000ms刷新一次界面
     */
    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            // Before any data is loaded there are no dots and the tick does nothing; the task
            // never posts itself again, so later ticks come from the restarts in the touch and
            // scroll-state listeners.
            if (mImageViews != null) {
                // Pre-increment then wrap: with 3 ads, starting at 1 the ticks select 2, 3, then 4
                // equals length + 1 and resets to 1.
                if (++mImageIndex == mImageViews.length + 1) {
                    mImageIndex = 1;
                }
                mBannerPager.setCurrentItem(mImageIndex);
            }
        }
    };

    /**
     * 轮播图片滑动监听
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // Restarting on idle gives each page a full 3000 ms after any swipe or programmatic
            // move settles.
            if (i == ViewPager.SCROLL_STATE_IDLE) {
                startImageTimerTask();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The external listener hears every selected position, including 0 and length + 1,
            // which skip the dot update below.
            if(null != onImageChangeListener){
                onImageChangeListener.onActive(position);
            }
            // Pager positions 1 to length map to dots 0 to length - 1; for example, position 2
            // with 3 ads highlights the second dot.
            if (position == 0 || position == mImageViews.length + 1) {
                return;
            }
            // Syncing the index makes the timer continue from the page the user swiped to.
            mImageIndex = position;
            position = position - 1;
            mImageViews[position]
                    .setBackgroundResource(R.drawable.xyts_shape_lunbo_select);
            for (int j = 0; j < mImageViews.length; j++) {
                if (position != j) {
                    mImageViews[j]
                            .setBackgroundResource(R.drawable.xyts_shape_lunbo);
                }
            }
        }
    }


    private OnImageChangeListener onImageChangeListener;

    public void setOnImageChangeListener(OnImageChangeListener onImageChangeListener){
        this.onImageChangeListener = onImageChangeListener;
    }


    /**
     * 轮播图监听
     */
    public interface ImageCycleViewListener {
        /**
         * Receives the tapped ad, its adapter position and the clicked image view.
         */
        void onImageClick(TabHomeAdBean info, int position, View imageView);
    }

    public interface OnImageChangeListener{
        /**
         * Called with each selected pager position, before the dot update.
         */
        void onActive(int position);
    }




    /**
     * 轮播图适配器<br>
     * 采用Glide加载图片
     */
    private class ImageCycleAdapter extends PagerAdapter {

        private Context mContext;
        /**
         * Views detached by destroyItem, reused by instantiateItem before inflating new ones.
         */
        private ArrayList<View> mImageViewCacheList;
        private List<TabHomeAdBean> mAdList;
        private ImageCycleViewListener mImageCycleViewListener;
        private LayoutInflater inflater;

        /**
         * Shared Glide options: cache on disk, show the default banner drawable while loading and
         * on failure, and stop waiting after 15000 ms.
         */
        private final RequestOptions options;

        private ImageCycleAdapter(Context context, List<TabHomeAdBean> adList,
                                  ImageCycleViewListener imageCycleViewListener) {
            mContext = context;
            mAdList = adList;
            mImageCycleViewListener = imageCycleViewListener;
            mImageViewCacheList = new ArrayList<View>();
            inflater = LayoutInflater.from(context);

            options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.img_default_tab_home_banner)
                    .error(R.drawable.img_default_tab_home_banner)
                    .timeout(15000);
        }

        @Override
        public int getCount() {
            // One page per ad.
            return mAdList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are identified by the view itself, which instantiateItem returns as the key.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View imageView = null;
            // Taking a detached view from the cache avoids inflating a new one.
            if (mImageViewCacheList.isEmpty()) {
                imageView = inflater.inflate(R.layout.item_tab_home_ad, container, false);
            } else {
                imageView = mImageViewCacheList.remove(0);
            }
            // 设置图片点击监听
            imageView.findViewById(R.id.item_home_ad_iv).setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    // The click reports the position captured when this view was last bound;
                    // rebinding a reused view replaces the listener, so the reported ad matches
                    // the one shown.
                    if(mImageCycleViewListener != null){
                        mImageCycleViewListener.onImageClick(mAdList.get(position), position, v);
                    }
                }
            });


            container.addView(imageView);

            final String url = mAdList.get(position).getAbsoluteImgUrl();

            // Loading through the fragment ties each request to that fragment's lifecycle.
            Glide.with(fragment)
                    .load(url)
                    .apply(options)
                    .into((ImageView) imageView.findViewById(R.id.item_home_ad_iv));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detached views go into the cache for the next instantiateItem instead of being
            // dropped.
            View view = (View) object;
            container.removeView(view);
            mImageViewCacheList.add(view);
        }

    }

}
