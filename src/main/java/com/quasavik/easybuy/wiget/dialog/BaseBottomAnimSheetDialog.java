/*
 * A full-width dialog pinned to the bottom of the screen whose content slides up on show and down
 * on dismiss. The setContentView overrides record the content view so show and dismiss can animate
 * it. dismiss defers the real window close until the slide-out ends, then closes the window and
 * calls dismissAnimationEnd. mIsAnimating blocks repeated dismisses and stops a delayed slide-in
 * that would start after the slide-out began.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

/**
 * 从底部滑入、向底部滑出的弹出框。窗口在滑出动画结束后才真正关闭，然后调用 dismissAnimationEnd。
 */
public class BaseBottomAnimSheetDialog extends XytsDialog {

    private static final int mAnimationDuration = 200;
    private View mContentView;
    private boolean mIsAnimating = false;

    public BaseBottomAnimSheetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Clearing the decor padding lets the content reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent yields the root view, which is kept for animation and
        // installed with super.setContentView(View).
        mContentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(mContentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentView = view;
        super.setContentView(view, params);
    }

    @Override
    public void show() {
        super.show();
        final View content = mContentView;
        if (content != null) {
            // 布局完成后才知道高度：从自身高度处滑到原位
            content.setVisibility(View.INVISIBLE);
            // Posting runs after layout, so getHeight is the real height, and keeping the view
            // invisible until then avoids a one-frame flash at its final position.
            content.post(new Runnable() {
                @Override
                public void run() {
                    // If a dismiss already started sliding the view out, the slide-in is skipped
                    // so the two animations don't compete.
                    if (mIsAnimating) {
                        return;
                    }
                    content.setTranslationY(content.getHeight());
                    content.setVisibility(View.VISIBLE);
                    content.animate().translationY(0).setDuration(mAnimationDuration)
                            .setInterpolator(new DecelerateInterpolator()).start();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // 滑出动画进行中再次 dismiss 忽略
        if (mIsAnimating) {
            return;
        }
        // With no recorded content view there is nothing to animate, so the window closes at once.
        if (mContentView == null) {
            dismissNow();
            return;
        }
        mIsAnimating = true;
        // Cancelling a running slide-in lets the slide-out start from the current translation.
        mContentView.animate().cancel();
        mContentView.animate().translationY(mContentView.getHeight()).setDuration(mAnimationDuration)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mIsAnimating = false;
                        dismissNow();
                    }
                }).start();
    }

    private void dismissNow() {
        // Exceptions from the window close are swallowed so dismissAnimationEnd still runs.
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
        dismissAnimationEnd();
    }

    /**
     * 窗口关闭后调用，子类在这里处理点击结果
     */
    public void dismissAnimationEnd() {
    }
}
