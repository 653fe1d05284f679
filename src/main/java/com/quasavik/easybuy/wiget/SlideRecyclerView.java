/*
 * onInterceptTouchEvent watches each gesture and takes it over once a horizontal move on an item
 * with a menu passes the touch slop. onTouchEvent then scrolls that item's content with scrollTo,
 * clamped between 0 and the menu width, and on release animates it open or shut. A single Scroller
 * drives the animation through computeScroll, while dragItem, openItem and scrollingItem track the
 * touched, open and animating items. Gestures that never become a drag get normal RecyclerView
 * handling, so vertical scrolling and clicks keep working.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目左滑露出菜单的列表。条目根布局的最后一个子 View 是菜单，排在可见宽度之外的右侧
 * （例如横向 LinearLayout：内容 match_parent，菜单固定宽度）；左滑超过菜单一半宽度松手即展开。
 * 同一时间只展开一个条目，点到别处或调用 closeMenu 时收起。
 */
public class SlideRecyclerView extends RecyclerView {

    private final Scroller scroller;
    private final int touchSlop;

    private View dragItem;      //正在拖动的条目
    private View openItem;      //已展开的条目
    private View scrollingItem; //正在动画的条目
    /**
     * Recomputed on each ACTION_DOWN for the touched item; 0 means the item cannot slide.
     */
    private int menuWidth;
    private float downX, downY, lastX;
    private boolean dragging;

    public SlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlideRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 收起已展开的条目
     */
    public void closeMenu() {
        if (openItem != null && openItem.getScrollX() != 0) {
            smoothScrollItem(openItem, 0);
        }
        // openItem is cleared at once, while the collapse animation may still be running.
        openItem = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                dragging = false;
                dragItem = findChildViewUnder(x, y);
                // Touching a different item, or empty space, collapses the open one first, so at
                // most one item stays open.
                if (openItem != null && openItem != dragItem) {
                    closeMenu();
                }
                menuWidth = getMenuWidth(dragItem);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                // Takes over only when the move is wider than the slop and more horizontal than
                // vertical. After this returns true, children receive ACTION_CANCEL and later
                // events go to onTouchEvent.
                if (dragItem != null && menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(y - downY)) {
                    dragging = true;
                    // lastX restarts here, so the distance moved within the slop does not make the
                    // item jump.
                    lastX = x;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) {
            // When not dragging, the event gets normal RecyclerView handling, including vertical
            // scrolling.
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX and reveals the menu on the right. With
                // menuWidth 200 and scrollX 0, moving from x 300 to 250 gives a target of 50.
                int target = dragItem.getScrollX() + (int) (lastX - e.getX());
                dragItem.scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Opens only past half the menu width: with a menu width of 200, release at 101
                // opens the menu and release at 100 closes it.
                if (dragItem.getScrollX() > menuWidth / 2) {
                    smoothScrollItem(dragItem, menuWidth);
                    openItem = dragItem;
                } else {
                    smoothScrollItem(dragItem, 0);
                    if (openItem == dragItem) {
                        openItem = null;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScroll runs during drawing, and invalidating keeps frames coming until the
        // scroller finishes.
        if (scrollingItem != null && scroller.computeScrollOffset()) {
            scrollingItem.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        // 复用的条目不带着展开状态
        if (child.getScrollX() != 0) {
            child.scrollTo(0, 0);
        }
        // Forgetting a detached open item keeps closeMenu from animating a view that may be reused
        // for another row.
        if (child == openItem) {
            openItem = null;
        }
    }

    private void smoothScrollItem(View item, int toX) {
        // The scroller is shared, so an unfinished animation is cut off and its item jumped to its
        // end position rather than left halfway.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            if (scrollingItem != null) {
                scrollingItem.scrollTo(scroller.getFinalX(), 0);
            }
        }
        scrollingItem = item;
        int fromX = item.getScrollX();
        // Runs a 200 ms animation from the current offset to toX.
        scroller.startScroll(fromX, 0, toX - fromX, 0, 200);
        invalidate();
    }

    /**
     * 最后一个子 View 排在条目可见宽度之外时才是菜单，否则条目不能滑动
     */
    private static int getMenuWidth(View item) {
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) item;
            View menu = group.getChildAt(group.getChildCount() - 1);
            // With a width of 1080, no right padding and a match_parent content child, the menu's
            // left edge is 1080, so its width is returned. A menu inside the visible area gives 0,
            // and a null item fails instanceof and also gives 0.
            if (menu.getLeft() >= group.getWidth() - group.getPaddingRight()) {
                return menu.getWidth();
            }
        }
        return 0;
    }
}
