/*
 * A pull-up footer for SmartRefreshLayout that shows a text label and, while loading, an animated
 * image. Construction inflates the footer layout, starts the image's frame animation, hides the
 * image and applies styled attributes. The refresh layout then drives the footer through the
 * RefreshFooter callbacks: onInitialized keeps the kernel, onStateChanged swaps the label and
 * toggles the image, and onFinish shows the result text and returns how long to hold it. The
 * no-more-data flag, set through setNoMoreData, pins the label to the all-loaded text, and
 * onStateChanged and onFinish then leave the label unchanged.
 */
package com.quasavik.easybuy.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quasavik.easybuy.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

@SuppressWarnings("unused")
@SuppressLint("ResourceType")
public class XytsClassicsFooter extends RelativeLayout implements RefreshFooter {

    //<editor-fold desc="实例化变量属性">
    public static String REFRESH_FOOTER_PULLUP;
    /**
     * These label strings are static, so each footer's initView overwrites them for all footers
     * with strings resolved from its own context.
     */
    public static String REFRESH_FOOTER_RELEASE;
    public static String REFRESH_FOOTER_LOADING;
    public static String REFRESH_FOOTER_REFRESHING;
    public static String REFRESH_FOOTER_FINISH;
    public static String REFRESH_FOOTER_FAILED;
    public static String REFRESH_FOOTER_ALLLOADED;
    protected TextView mLoadingTv;
    protected ImageView mLoadingIv;
    /**
     * Default style, replaced by the styled attribute read in initView when one is set.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected int mBackgroundColor;
    /**
     * Returned by onFinish as the time, in milliseconds, the layout keeps the finish or failed
     * text on screen.
     */
    protected int mFinishDuration = 500;
    /**
     * Raw pixel padding, applied in onMeasure only when the height is not exact.
     */
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    /**
     * While true, the label keeps the all-loaded text and onFinish returns 0.
     */
    protected boolean mNoMoreData = false;
    protected RefreshKernel mRefreshKernel;
    protected ProgressDrawable mProgressDrawable;
    //</editor-fold>

    /*
     * 构造函数
     */
    public XytsClassicsFooter(Context context) {
        super(context);
        // All constructors funnel into initView, so setup is the same however the view is created.
        initView(context, null, 0);
    }

    //<editor-fold desc="构造函数实现">
    public XytsClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public XytsClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }
    //</editor-fold>

    @SuppressLint("RestrictedApi")
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        REFRESH_FOOTER_PULLUP = context.getString(R.string.otc_footer_pulling);
        REFRESH_FOOTER_RELEASE = context.getString(R.string.otc_footer_release);
        REFRESH_FOOTER_LOADING = context.getString(R.string.otc_footer_loading);
        REFRESH_FOOTER_REFRESHING = context.getString(R.string.otc_footer_refreshing);
        REFRESH_FOOTER_FINISH = context.getString(R.string.otc_footer_finish);
        REFRESH_FOOTER_FAILED = context.getString(R.string.otc_footer_failed);
        REFRESH_FOOTER_ALLLOADED = context.getString(R.string.otc_footer_nothing);
        // 加载布局并赋值
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added, so the XML root's layout params are
        // built for this RelativeLayout parent.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_refresh_footer, this, false);
        addView(layout);
        // 找到上拉刷新view
        mLoadingIv = layout.findViewById(R.id.layout_loading_more_iv);
        // The cast requires the image's background to be an AnimationDrawable, or construction
        // throws ClassCastException; the animation keeps running while the view is hidden, and
        // later code only toggles visibility.
        AnimationDrawable loadingDrawable = (AnimationDrawable) mLoadingIv.getBackground();
        loadingDrawable.start(); //开启动画
        mLoadingIv.setVisibility(GONE); // 隐藏
        mLoadingTv = layout.findViewById(R.id.layout_loading_more_tv);
        // After this, the text view is no longer found by its layout id, only by
        // android.R.id.widget_frame.
        mLoadingTv.setId(android.R.id.widget_frame);
        mLoadingTv.setTextColor(ContextCompat.getColor(getContext(), R.color.xyts_refresh_header_text));
        mLoadingTv.setText(REFRESH_FOOTER_PULLUP);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XytsClassicsFooter);
        // 属性下标：8 完成动画时长，1 转动样式，10 标题字号
        mFinishDuration = ta.getInt(8, mFinishDuration);
        // The stored int is used as an enum ordinal; with no attribute the current Translate
        // ordinal maps back to Translate, and an out-of-range value throws.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, mSpinnerStyle.ordinal())];
        if (ta.hasValue(10)) {
            // An explicit size is applied in pixels; the 16dp fallback is never used, because
            // hasValue already guarantees a value.
            mLoadingTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(10, DensityUtil.dp2px(16)));
        } else {
            // Without the attribute the size is 12 in scaled pixels, the unit of the one-argument
            // setTextSize.
            mLoadingTv.setTextSize(12);
        }
        // The TypedArray must be recycled once all reads are done.
        ta.recycle();
    }

    //<editor-fold desc="RefreshFooter">

    /**
     * 测量高度
     *
     * @param widthMeasureSpec  宽度
     * @param heightMeasureSpec 高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height the vertical padding is dropped so the content gets the full
        // height; otherwise a wrapped child of height h measures as h + 40 px.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        // Asks the layout to paint the footer area with the stored background color.
        mRefreshKernel.requestDrawBackgroundForFooter(mBackgroundColor);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int headerHeight, int maxDragHeight) {
        // Skipped when no more data exists, since no load will follow the release.
        if (!mNoMoreData && mProgressDrawable != null) {
            mProgressDrawable.start();
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headerHeight, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // For example, a successful load shows the finish text for 500 ms, while with no more data
        // 0 is returned and the all-loaded text stays.
        if (!mNoMoreData) {
            if (success) {
                mLoadingTv.setText(REFRESH_FOOTER_FINISH);
            } else {
                mLoadingTv.setText(REFRESH_FOOTER_FAILED);
            }
            return mFinishDuration;
        }
        return 0;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    /**
     * 设置无更多数据
     *
     * @param noMoreData 无更多数据
     * @return 是否支持无更多数据
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // A repeated value does nothing; true tells the layout this footer handles the
        // no-more-data state.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mLoadingTv.setText(REFRESH_FOOTER_ALLLOADED);
            } else {
                mLoadingTv.setText(REFRESH_FOOTER_PULLUP);
            }
        }
        return true;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is unsupported, which is why onHorizontalDrag is empty.
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Hiding first means only Refreshing, Loading and LoadReleased show the image, and with no
        // more data it always stays hidden.
        mLoadingIv.setVisibility(GONE);
        if (!mNoMoreData) {
            switch (newState) {
                case Refreshing -> { // 正在刷新
                    mLoadingTv.setText(REFRESH_FOOTER_REFRESHING);
                    mLoadingIv.setVisibility(VISIBLE);
                }
                case PullUpToLoad -> { // 上拉加载更多
                    mLoadingTv.setText(REFRESH_FOOTER_PULLUP);
                }
                case Loading, LoadReleased -> { // 正在加载更多
                    mLoadingTv.setText(REFRESH_FOOTER_LOADING);
                    mLoadingIv.setVisibility(VISIBLE);
                }
                case ReleaseToLoad -> { // 释放立即加载
                    mLoadingTv.setText(REFRESH_FOOTER_RELEASE);
                }
                // Other states keep whatever label is already shown.
                default -> {
                }
            }
        }
    }

    /**
     * Drag progress is not drawn; the label only changes on state transitions.
     */
    @Override
    public void onPulling(float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int footerHeight, int extendHeight) {

    }
//</editor-fold>
}
