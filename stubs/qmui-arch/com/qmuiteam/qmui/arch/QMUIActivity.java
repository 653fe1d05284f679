// Stand-in for QMUI 2.0.1 arch (com.qmuiteam.qmui.arch.QMUIActivity), which no registry serves:
// own code with the members the app calls; the rest of QMUI 2.0.1 is the served library.
package com.qmuiteam.qmui.arch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 带侧滑返回的Activity：isInSwipeBack()为true时，从屏幕左边缘向右拖动会带着整个页面右移，
 * 下面的页面从左侧backViewInitOffset()处跟着移回；松手时拖过三分之一宽度就关闭本页，否则弹回。
 * 返回键交给doOnBackPressed()。
 */
public class QMUIActivity extends AppCompatActivity {

    private static final int EDGE_DP = 20;
    private static final int ANIM_DURATION = 200;

    private boolean mEdgeTouch;
    private boolean mSwiping;
    private float mDownX, mDownY;
    private View mPreviousView;
    private ValueAnimator mSwipeAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (translucentFull()) {
            // 内容铺到状态栏下
            QMUIStatusBarHelper.translucent(this);
        }
    }

    /** 是否开启侧滑返回 */
    public boolean isInSwipeBack() {
        return false;
    }

    /** 侧滑开始时下面那个页面向左错开的距离（px），随拖动回到0 */
    protected int backViewInitOffset() {
        return 0;
    }

    /** 是否让内容铺到透明状态栏下 */
    protected boolean translucentFull() {
        return false;
    }

    /** 返回键的处理，默认按系统返回关闭页面 */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    //<editor-fold desc="侧滑返回">

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isInSwipeBack() || mSwipeAnimator != null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mEdgeTouch = mDownX <= QMUIDisplayHelper.dp2px(this, EDGE_DP);
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                if (mEdgeTouch && !mSwiping) {
                    int slop = ViewConfiguration.get(this).getScaledTouchSlop();
                    if (dx > slop && dx > Math.abs(ev.getRawY() - mDownY)) {
                        mSwiping = true;
                        onSwipeStart();
                        // 页面里的控件不再收到这次手势
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(ev.getRawY() - mDownY) > slop) {
                        mEdgeTouch = false;
                    }
                }
                if (mSwiping) {
                    moveSwipe(Math.max(0, (int) dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    View decor = getWindow().getDecorView();
                    // Only the distance dragged decides whether the page closes. A quick flick
                    // that covers less than a third of the width springs back, unlike the
                    // library's swipe back, which also closes on a rightward fling.
                    boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && decor.getTranslationX() > decor.getWidth() / 3f;
                    animateSwipe(close ? decor.getWidth() : 0, close);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onSwipeStart() {
        // 窗口变透明后才看得见下面的页面（API 30起可由应用切换）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTranslucent(true);
        }
        QMUISwipeBackActivityManager manager = QMUISwipeBackActivityManager.getInstance();
        Activity previous = manager == null ? null : manager.getPenultimateActivity(this);
        mPreviousView = previous == null || previous.getWindow() == null ? null : previous.getWindow().getDecorView();
    }

    private void moveSwipe(int offset) {
        View decor = getWindow().getDecorView();
        decor.setTranslationX(offset);
        if (mPreviousView != null && decor.getWidth() > 0) {
            float progress = Math.min(1f, offset * 1f / decor.getWidth());
            mPreviousView.setTranslationX(-backViewInitOffset() * (1 - progress));
        }
    }

    private void animateSwipe(int target, final boolean close) {
        View decor = getWindow().getDecorView();
        mSwipeAnimator = ValueAnimator.ofInt((int) decor.getTranslationX(), target);
        mSwipeAnimator.setDuration(ANIM_DURATION);
        mSwipeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSwipe((int) animation.getAnimatedValue());
            }
        });
        mSwipeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSwipeAnimator = null;
                if (mPreviousView != null) {
                    mPreviousView.setTranslationX(0);
                    mPreviousView = null;
                }
                if (close) {
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    getWindow().getDecorView().setTranslationX(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        setTranslucent(false);
                    }
                }
            }
        });
        mSwipeAnimator.start();
    }

    //</editor-fold>
}
