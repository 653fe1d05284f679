/*
 * A horizontal page indicator that draws a rounded background bar and a rounded thumb sliding
 * along it. bind() reads a RecyclerView adapter's item count, turns it into a number of pages
 * using pageCount, and attaches one shared scroll listener. The listener turns the horizontal
 * scroll position into rate and requests a redraw, and onDraw places the thumb by that rate.
 * setPageCount must be called before bind, because bind reads pageCount only once.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;

public final class SimpleIndicatorView extends LinearLayout {
    private static final String TAG = "SimpleIndicatorView";
    private boolean isDebug = true;
    private Paint paintIndicatorBg;
    private Paint paintIndicatorFg;
    private float indicatorRadius;
    private float indicatorSelectWidth;
    private float indicatorItemWidth;
    private RectF rectF;
    private RecyclerView mRv;
    private MenuMiddleScrollListener scrollListener;
    /**
     * Items per page, used by bind to derive indicatorCount.
     */
    private int pageCount = 8;
    /**
     * Number of pages; onDraw draws nothing while this is 1 or less.
     */
    private int indicatorCount = 2;
    /**
     * Scroll progress from 0 at the start to 1 at the end; it sets how far along the bar the thumb
     * sits.
     */
    private float rate = 0;

    public SimpleIndicatorView(Context context) {
        this(context, null);
    }

    public SimpleIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SimpleIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Missing attributes fall back to size 0 and colour 0, which is fully transparent.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SimpleIndicatorView, defStyleAttr, 0);
        indicatorRadius = a.getDimensionPixelSize(4, 0);
        indicatorSelectWidth = a.getDimensionPixelSize(2, 0);
        indicatorItemWidth = a.getDimensionPixelSize(3, 0);
        log("indicatorItemWidth: " + indicatorItemWidth + " indicatorSelectWidth: " + indicatorSelectWidth + " indicatorRadius: " + indicatorRadius);
        int indicatorBgColor = a.getColor(0, 0);
        int indicatorFgColor = a.getColor(1, 0);
        a.recycle();
        paintIndicatorBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicatorBg.setStyle(Paint.Style.FILL);
        paintIndicatorBg.setColor(indicatorBgColor);
        paintIndicatorFg = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicatorFg.setStyle(Paint.Style.FILL);
        paintIndicatorFg.setColor(indicatorFgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorCount <= 1) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        log("onDraw() mw: " + width + " mh: " + height);
        checkRectF();
        // Centres the bar: a width of 300 with 2 pages of 40 gives an 80-wide bar starting at 110.
        float start_x = (width - (indicatorCount * indicatorItemWidth))/2;
        rectF.set(start_x, 0, start_x + indicatorCount * indicatorItemWidth, 0 + height);
        canvas.drawRoundRect(rectF, indicatorRadius, indicatorRadius, paintIndicatorBg);
        log("indicator bg: " + rectF);
        checkRectF();
        // The thumb travels the bar width minus its own width, so at rate 1 it ends flush with the
        // right edge; with a 40-wide thumb and rate 0.5, the left edge is 110 + (80 - 40) * 0.5 =
        // 130.
        float I_left = start_x + (indicatorCount * indicatorItemWidth - indicatorSelectWidth) * rate;
        rectF.set(I_left, 0, I_left + indicatorSelectWidth, 0 + height);
        canvas.drawRoundRect(rectF, indicatorRadius, indicatorRadius, paintIndicatorFg);
        log("indicator fg: " + rectF);
    }

    /**
     * Reuses one RectF across draws instead of allocating one in onDraw, and clears it before each
     * use.
     */
    private void checkRectF() {
        if (rectF == null) {
            rectF = new RectF();
        } else {
            rectF.set(0, 0, 0, 0);
        }
    }

    public void bind(RecyclerView recyclerView) {
        // Resetting first means any early return below leaves the indicator with nothing to draw.
        indicatorCount = 0;
        if (recyclerView == null) {
            logW("bind a null recycler view?");
            setVisibility(GONE);
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            logW("bind a null adapter for recycler view?");
            setVisibility(GONE);
            return;
        }
        int count = adapter.getItemCount();
        if (count > pageCount) {
            setVisibility(VISIBLE);
            // For example, 20 items with pageCount 8 gives ceil(2.5) = 3 pages.
            indicatorCount = (int) Math.ceil(count / (1.0f * pageCount));
            log("bind() page count: " + indicatorCount + " adapter size: " + count);
        } else {
            setVisibility(GONE);
            return;
        }
        // Detaches the listener from any previously bound view before attaching it here, so the
        // single listener is not registered twice.
        unbind();
        mRv = recyclerView;
        // Starts the thumb at the left edge for the newly bound list.
        rate = 0;
        recyclerView.addOnScrollListener(getScrollListener());
        invalidate();
    }

    public void unbind() {
        if (mRv != null) {
            mRv.removeOnScrollListener(getScrollListener());
        }
        mRv = null;
    }

    /**
     * Lazily creates a single instance; removeOnScrollListener only works if it receives the same
     * object that was added.
     */
    public MenuMiddleScrollListener getScrollListener() {
        if (scrollListener == null) {
            scrollListener = new MenuMiddleScrollListener();
        }
        return scrollListener;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    private final class MenuMiddleScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Uses the bound list rather than the callback argument, and does nothing once unbind
            // has cleared it.
            if (mRv == null) {
                return;
            }
            int extent = mRv.computeHorizontalScrollExtent();
            int range = mRv.computeHorizontalScrollRange();
            int offset = mRv.computeHorizontalScrollOffset();
            // Fraction of the scrollable distance already scrolled
            rate = (offset * 1.0f) / (range - extent);
            log("menu middle onScrolled dx:" + dx + " dy: " + dy + " extent: " + extent + " range: " + range + " offset: " + offset + " rate: " + rate);
            invalidate();
        }
    }

    private void log(String log) {
    }

    private void logW(String log) {
    }

}
