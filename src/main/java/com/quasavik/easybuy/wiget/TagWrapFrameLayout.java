/*
 * Resizes and repositions one child, the one tagged "menu_tag_tv", inside a FrameLayout. onMeasure
 * records the parent and child sizes in fields. When the container is flagged as last, it narrows
 * the width to five eighths of the measured width plus the child width. onLayout then uses those
 * recorded fields to place the child at the top, so it depends on the sizes from the preceding
 * onMeasure. Changing the flag through setIsLastContainer requests a new layout, so both steps run
 * again.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class TagWrapFrameLayout extends FrameLayout {
    private static final String TAG = "TWFL";
    private boolean isLast;
    private int width, height;
    private int childWidth, childHeight;

    public TagWrapFrameLayout(Context context) {
        this(context, null);
    }

    public TagWrapFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagWrapFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = findViewWithTag("menu_tag_tv");
        if (child != null) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            log("parent width: " + width + " height: " + height
                    + " child width: " + childWidth + " height: " + childHeight);
            if (isLast && childWidth > 0 && childHeight > 0) {
                // Example: measured width 400 and child width 60 give 250 + 60 = 310. The
                // condition requires the child to have a non-zero measured size; otherwise the
                // measured size from super is kept.
                width = (int) (width / 8f * 5) + childWidth;
                setMeasuredDimension(width, height);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View child = findViewWithTag("menu_tag_tv");
        // The checks use the sizes recorded during measuring, so nothing is moved until the tagged
        // child has been measured with a non-zero size.
        if (child != null && childWidth > 0 && childHeight > 0) {
            if (isLast) {
                // Right-aligns the child within the adjusted width. In the example, 310 - 60 =
                // 250, which is the same five-eighths position used by the non-last branch below.
                int x = width - childWidth;
                int y = 0;
                child.layout(x, y, x + childWidth, y + childHeight);
            } else {
                // Here width is the unadjusted measured width, so the child starts five eighths of
                // the way across, for example at 250 for a width of 400.
                int x = (int) (width / 8f * 5);
                int y = 0;
                child.layout(x, y, x + childWidth, y + childHeight);
            }
        }
    }

    /*******************************************************************************
     *
     * public methods area
     *
     *******************************************************************************/
    public void setIsLastContainer(boolean isLastContainer) {
        this.isLast = isLastContainer;
        requestLayout();
    }

    private static void log(String msg) {
    }

}
