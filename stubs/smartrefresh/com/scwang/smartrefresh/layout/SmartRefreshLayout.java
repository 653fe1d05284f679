// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no
// registry serves: own code with only the members the app calls. The served 2.x kernel
// (com.scwang.smart.refresh.layout) is built against the old android.support library and can be
// neither compiled against nor loaded here, so nothing is handed on to it.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayDeque;

/**
 * 下拉刷新、上拉加载布局。
 * <p>
 * XML里第一个不是尾部件的子控件是内容；实现了{@link RefreshFooter}的子控件是尾部（没有时用内置的文字尾部）；
 * 头部是内置的文字头部。内容到顶时下拉、到底时上拉（或列表滚到底时自动）开始刷新/加载，
 * 并回调监听；finishRefresh/finishLoadMore收起头/尾部。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int REBOUND_DURATION = 250;
    private static DefaultRefreshFooterCreator sFooterCreator;
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private final HeaderView mHeader;
    private RefreshFooter mFooter;
    private View mContentView;
    private View mScrollableView;
    private RecyclerView mWatchedRecyclerView;

    private RefreshState mState = RefreshState.None;
    /** 内容的位移：大于0露出头部，小于0露出尾部 */
    private int mSpinner;
    private int mFooterHeight;
    private boolean mFooterInitialized;
    private int mFooterBackgroundColor;
    private final Paint mPaint = new Paint();

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private float mTouchX, mTouchY;
    private boolean mDragging;
    private boolean mDragDown;
    private ValueAnimator mAnimator;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshKernel requestDrawBackgroundForFooter(int backgroundColor) {
            mFooterBackgroundColor = backgroundColor;
            invalidate();
            return this;
        }
    };

    private final RecyclerView.OnScrollListener mAutoLoadListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // 列表向上滚到底时自动开始加载
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new HeaderView(context);
        addView(mHeader, new MarginLayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(60)));
    }

    //<editor-fold desc="子控件">

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any number of children is accepted here, and extra ones are laid out at the top; the
        // library throws when more than three children are inflated.
        RefreshFooter footer = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                continue;
            }
            if (child instanceof RefreshFooter) {
                if (footer == null) {
                    footer = (RefreshFooter) child;
                }
            } else if (mContentView == null) {
                // A child implementing the library's RefreshHeader is not recognised in this stub
                // and becomes the content if it comes first. The header is always the built-in
                // text HeaderView, whereas the library lets an XML child or setRefreshHeader
                // supply it.
                mContentView = child;
            }
        }
        if (footer != null) {
            setRefreshFooter(footer);
        } else {
            footer();
        }
    }

    /**
     * 换上尾部件（XML里的尾部件也走这里）。有了尾部件而代码没设置过时，上拉加载打开。
     */
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        installFooter(footer);
        if (!mManualLoadMore) {
            mEnableLoadMore = true;
        }
        return this;
    }

    private void installFooter(RefreshFooter footer) {
        if (mFooter != null && mFooter.getView() != footer.getView()) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        mFooterInitialized = false;
        View view = footer.getView();
        LayoutParams lp = view.getLayoutParams();
        if (view.getParent() != this) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (lp == null) {
                lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            // 固定样式的尾部在内容后面，先画
            addView(view, footer.getSpinnerStyle() == SpinnerStyle.Translate ? -1 : 0, lp);
        }
        if (mNoMoreData) {
            footer.setNoMoreData(true);
        }
    }

    /** 设置全局默认尾部的创建器 */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    /** 当前尾部件，没有时装上默认尾部 */
    private RefreshFooter footer() {
        if (mFooter == null) {
            // With no creator set, this stub installs its own one-line text footer rather than the
            // library's default footer.
            installFooter(sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new DefaultFooter(getContext()));
        }
        return mFooter;
    }

    //</editor-fold>

    //<editor-fold desc="测量与布局">

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        footer();
        int contentW = 0, contentH = 0;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            contentW = mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentH = mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContentView || child.getVisibility() == GONE) {
                continue;
            }
            int lpHeight = child.getLayoutParams().height;
            int heightSpec = lpHeight >= 0
                    ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(innerWidth, heightSpec);
        }
        View footerView = mFooter.getView();
        int footerHeight = footerView.getMeasuredHeight() > 0 ? footerView.getMeasuredHeight() : DensityUtil.dp2px(60);
        if (!mFooterInitialized || footerHeight != mFooterHeight) {
            mFooterHeight = footerHeight;
            mFooterInitialized = true;
            mFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (child == mContentView) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                child.layout(left + lp.leftMargin, top + lp.topMargin, left + lp.leftMargin + w, top + lp.topMargin + h);
            } else if (child == mHeader) {
                child.layout(left, top - h, left + w, top);
            } else if (mFooter != null && child == mFooter.getView()) {
                if (mFooter.getSpinnerStyle() == SpinnerStyle.Translate) {
                    child.layout(left, bottom, left + w, bottom + h);
                } else {
                    child.layout(left, bottom - h, left + w, bottom);
                }
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
        applySpinner();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mSpinner < 0 && mFooterBackgroundColor != 0) {
            mPaint.setColor(mFooterBackgroundColor);
            int bottom = getHeight() - getPaddingBottom();
            canvas.drawRect(0, bottom + mSpinner, getWidth(), bottom, mPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    //</editor-fold>

    //<editor-fold desc="位移与状态">

    private void applySpinner() {
        mHeader.setTranslationY(mSpinner);
        if (mContentView != null) {
            mContentView.setTranslationY(mSpinner);
        }
        if (mFooter != null) {
            mFooter.getView().setTranslationY(mFooter.getSpinnerStyle() == SpinnerStyle.Translate ? mSpinner : 0);
        }
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner();
        invalidate();
        if (spinner <= 0 && mFooter != null && mFooterHeight > 0) {
            int offset = -spinner;
            float percent = offset * 1f / mFooterHeight;
            int extend = (int) (mFooterHeight * (MAX_DRAG_RATE - 1));
            if (dragging) {
                mFooter.onPulling(percent, offset, mFooterHeight, extend);
            } else {
                mFooter.onReleasing(percent, offset, mFooterHeight, extend);
            }
        }
    }

    private void animSpinner(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(REBOUND_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((int) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        mHeader.onStateChanged(state);
        footer().onStateChanged(this, old, state);
    }

    private final Runnable mBackToNone = new Runnable() {
        @Override
        public void run() {
            setState(RefreshState.None);
        }
    };

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animSpinner(mHeader.getMeasuredHeight() > 0 ? mHeader.getMeasuredHeight() : DensityUtil.dp2px(60), null);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        RefreshFooter footer = footer();
        int maxDrag = (int) (mFooterHeight * MAX_DRAG_RATE);
        setState(RefreshState.LoadReleased);
        footer.onReleased(this, mFooterHeight, maxDrag);
        setState(RefreshState.Loading);
        footer.onStartAnimator(this, mFooterHeight, maxDrag);
        animSpinner(-mFooterHeight, null);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    //</editor-fold>

    //<editor-fold desc="手势">

    private boolean canPullDown() {
        return mEnableRefresh && (mScrollableView == null || !mScrollableView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mEnableLoadMore && (mScrollableView == null || !mScrollableView.canScrollVertically(1));
    }

    /**
     * 在内容里找能纵向滚动的控件（内容本身或其中第一个列表/滚动控件），用来判断是否到顶/到底。
     */
    private void findScrollableView() {
        View found = null;
        if (mContentView != null) {
            ArrayDeque<View> queue = new ArrayDeque<>();
            queue.add(mContentView);
            while (!queue.isEmpty() && found == null) {
                View v = queue.poll();
                if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView
                        || v instanceof android.webkit.WebView) {
                    found = v;
                } else if (v instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) v;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        queue.add(group.getChildAt(i));
                    }
                }
            }
            if (found == null) {
                found = mContentView;
            }
        }
        mScrollableView = found;
        if (found instanceof RecyclerView && found != mWatchedRecyclerView) {
            if (mWatchedRecyclerView != null) {
                mWatchedRecyclerView.removeOnScrollListener(mAutoLoadListener);
            }
            mWatchedRecyclerView = (RecyclerView) found;
            mWatchedRecyclerView.addOnScrollListener(mAutoLoadListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findScrollableView();
    }

    /**
     * Pulling is driven only by this raw touch handling; the library also reacts to nested
     * scrolling as a NestedScrollingParent, which this stub does not implement.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mContentView == null || !isEnabled()) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = e.getX();
                mTouchY = e.getY();
                mDragging = false;
                findScrollableView();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mTouchY;
                if (!mDragging) {
                    float dx = e.getX() - mTouchX;
                    boolean vertical = Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx);
                    if (mState == RefreshState.None && vertical && (dy > 0 ? canPullDown() : canPullUp())) {
                        mDragging = true;
                        mDragDown = dy > 0;
                        mTouchY += dy > 0 ? mTouchSlop : -mTouchSlop;
                        // 内容不再收到这次手势
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        break;
                    }
                }
                onDrag(e.getY() - mTouchY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void onDrag(float dy) {
        int spinner = (int) (dy * DRAG_RATE);
        int headerHeight = mHeader.getMeasuredHeight();
        if (mDragDown) {
            spinner = Math.max(0, Math.min(spinner, (int) (headerHeight * MAX_DRAG_RATE)));
            setState(spinner >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            spinner = Math.min(0, Math.max(spinner, (int) (-mFooterHeight * MAX_DRAG_RATE)));
            setState(!mNoMoreData && -spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        moveSpinner(spinner, true);
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animSpinner(0, mBackToNone);
        }
    }

    //</editor-fold>

    //<editor-fold desc="RefreshLayout">

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = true;
        }
        return this;
    }

    /**
     * 开始刷新：露出头部并回调onRefresh。正在刷新或加载时不做事，返回false。
     */
    @Override
    public boolean autoRefresh() {
        // The library also requires refresh to be enabled here, but this stub starts a refresh
        // even after setEnableRefresh(false).
        if (mState != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    /**
     * 开始加载：露出尾部并回调onLoadMore。未开启加载、已无更多数据或正忙时不做事，返回false。
     */
    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * 结束刷新：头部显示结果一会儿后收起。不在刷新中时不做事。
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            int delay = mHeader.onFinish(success);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mState == RefreshState.RefreshFinish) {
                        animSpinner(0, mBackToNone);
                    }
                }
            }, delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(success, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(true, true);
    }

    /**
     * 结束加载：尾部显示结果一会儿后收起；noMoreData为true时随后标记为无更多数据。
     */
    private RefreshLayout finishLoadMore(boolean success, final boolean noMoreData) {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            int delay = footer().onFinish(this, success);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mState == RefreshState.LoadFinish) {
                        animSpinner(0, mBackToNone);
                    }
                }
            }, delay);
        }
        if (noMoreData) {
            setNoMoreData(true);
        }
        return this;
    }

    /**
     * 无更多数据时尾部显示“全部加载”，上拉和滚到底都不再回调onLoadMore。
     */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        footer().setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    //</editor-fold>

    /**
     * 内置头部：一行状态文字。
     */
    private static final class HeaderView extends TextView {

        HeaderView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setTextSize(14);
            setText("下拉可以刷新");
        }

        void onStateChanged(RefreshState state) {
            switch (state) {
                case PullDownToRefresh:
                    setText("下拉可以刷新");
                    break;
                case ReleaseToRefresh:
                    setText("释放立即刷新");
                    break;
                case Refreshing:
                    setText("正在刷新...");
                    break;
                default:
                    break;
            }
        }

        int onFinish(boolean success) {
            setText(success ? "刷新完成" : "刷新失败");
            return 500;
        }
    }

    /**
     * 内置尾部（XML和代码都没给尾部件时用）：一行状态文字。
     */
    private static final class DefaultFooter extends TextView implements RefreshFooter {

        private boolean noMoreData;

        DefaultFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setTextSize(14);
            setMinHeight(DensityUtil.dp2px(50));
            setText("上拉加载更多");
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public SpinnerStyle getSpinnerStyle() {
            return SpinnerStyle.Translate;
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            if (noMoreData) {
                return;
            }
            switch (newState) {
                case PullUpToLoad:
                    setText("上拉加载更多");
                    break;
                case ReleaseToLoad:
                    setText("释放立即加载");
                    break;
                case Loading:
                    setText("正在加载...");
                    break;
                default:
                    break;
            }
        }

        @Override
        public int onFinish(RefreshLayout layout, boolean success) {
            if (noMoreData) {
                return 0;
            }
            setText(success ? "加载完成" : "加载失败");
            return 500;
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            this.noMoreData = noMoreData;
            setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
            return true;
        }

        @Override
        public void setPrimaryColors(int... colors) {
        }

        @Override
        public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        }

        @Override
        public void onPulling(float percent, int offset, int footerHeight, int extendHeight) {
        }

        @Override
        public void onReleasing(float percent, int offset, int footerHeight, int extendHeight) {
        }

        @Override
        public void onReleased(RefreshLayout layout, int footerHeight, int maxDragHeight) {
        }

        @Override
        public void onStartAnimator(RefreshLayout layout, int footerHeight, int maxDragHeight) {
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }
    }
}
