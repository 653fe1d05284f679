/*
 * Scrolls its own content sideways to reveal a menu child laid out past its right edge. Touch
 * tracking starts at the down point. Once a move is mostly horizontal and beyond the touch slop,
 * the layout takes the gesture and follows the finger, clamped between 0 and the menu width. On
 * release it settles open or closed with a Scroller-driven animation, and changeState keeps the
 * isOpen flag, the scroll position and listener notification in step.
 */
package com.quasavik.easybuy.wiget.delete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 左滑删除布局：第一个子 View 是内容，第二个子 View 是菜单，排在内容右侧；
 * 左滑超过菜单一半宽度松手即展开。用户操作引起的开关通过 OnStateChangeListener 通知。
 */
public class SlideLayout extends FrameLayout {

    private final Scroller scroller;
    private final int touchSlop;
    private OnStateChangeListener listener;
    private boolean isOpen;
    private boolean dragging;
    private float downX, downY, lastX;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 收起菜单，并通知监听
     */
    public void close() {
        changeState(false, true, true);
    }

    /**
     * 恢复开关状态（例如绑定数据时），不通知监听
     */
    public void setOpen(boolean open, boolean animate) {
        changeState(open, animate, false);
    }

    /**
     * The flag is set before scrolling, and aborting the scroller stops an old animation from
     * overwriting the new target. The listener fires only when notify is set and the state
     * actually flipped, so setOpen never notifies and close on a closed layout stays silent.
     */
    private void changeState(boolean open, boolean animate, boolean notify) {
        boolean changed = isOpen != open;
        isOpen = open;
        int toX = open ? getMenuWidth() : 0;
        scroller.abortAnimation();
        if (animate) {
            scroller.startScroll(getScrollX(), 0, toX - getScrollX(), 0, 200);
            invalidate();
        } else {
            scrollTo(toX, 0);
        }
        if (notify && changed && listener != null) {
            listener.onChange(this, open);
        }
    }

    /**
     * Uses the measured width, so it is 0 before measurement or with fewer than two children, and
     * a zero width stops isHorizontalDrag from ever starting a drag.
     */
    private int getMenuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
        // Re-applying the scroll after every layout keeps an open row showing its menu when its
        // size changes.
        scrollTo(isOpen ? getMenuWidth() : 0, 0);
    }

    @Override
    public void computeScroll() {
        // Each frame the Scroller yields the next x, and invalidate schedules another
        // computeScroll until the 200 ms animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the gesture from the children, for example a clickable
                // content view. Later moves then arrive in onTouchEvent with dragging already set.
                if (isHorizontalDrag(ev)) {
                    startDrag(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Passing the down event to FrameLayout keeps normal click handling, while
                // returning true makes sure the following move and up events reach this method.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalDrag(ev)) {
                    // 变成拖动，取消本次点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    startDrag(ev);
                }
                if (dragging) {
                    // A finger moving left (lastX greater than x) raises scrollX. With a 200 px
                    // menu, scrollX 150 and a move of 80 px left, the target is 230, clamped to
                    // 200.
                    int target = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), target)), 0);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Release is decided by the halfway mark: with a 200 px menu, scrollX 101
                    // opens and 100 closes.
                    changeState(getScrollX() > getMenuWidth() / 2, true, true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        dragging = false;
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // Needs a menu, horizontal travel beyond the touch slop, and more horizontal than vertical
        // travel, so mostly vertical moves are left to the parent.
        return getMenuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        // Stops the parent, such as a scrolling list, from intercepting the rest of this gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        // 同一时间只展开一个
        if (listener != null) {
            listener.closeAll(this);
        }
    }

    public interface OnStateChangeListener {
        void onChange(SlideLayout layout, boolean isOpen);

        /**
         * Called when this layout starts dragging, so the other rows can be closed; the return
         * value is not read here.
         */
        boolean closeAll(SlideLayout layout);
    }
}
