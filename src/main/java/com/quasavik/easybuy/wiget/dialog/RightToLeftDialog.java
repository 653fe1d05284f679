/*
 * A dialog that slides its content in from the right edge when shown and slides it back out before
 * the window really closes. onCreate sizes the window as a right-anchored panel as tall as the
 * screen. The two overridden setContentView overloads record the content view so the animations
 * have a target. show starts the slide-in and notifies the show listener when one is present;
 * dismiss starts the slide-out instead of closing, and only its end callback calls the real
 * Dialog.dismiss and then dismissAnimationEnd.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.utils.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 从右边滑入、向右边滑出的弹出框
 */
class RightToLeftDialog extends Dialog {
    private static final int mAnimationDuration = 300;
    private OnBottomSheetShowListener mOnBottomSheetShowListener;
    private View mContentView;
    private boolean mIsAnimating = false;
    public RightToLeftDialog(Context context) {
        super(context, R.style.RightToLeftDialog);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The panel is 280 dp wide (840 px at density 3) and as tall as the screen; the width set
        // on the attributes below replaces the MATCH_PARENT passed to setLayout.
        int height = getHeight(getContext());
        int mWidth = getWidth(getContext());
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // These flags and the panel type let the window lay out over the whole screen in
            // fullscreen mode, and gravity RIGHT | CENTER_VERTICAL pins it to the right edge.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            wl.width = mWidth;
            wl.height = height;
            log("screen height: " + wl.height);
            log("screen width: " + wl.width);
            window.setAttributes(wl);
        }
        // Outside taps and back cancel the dialog, which goes through the overridden dismiss and
        // so also slides out.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private static int getWidth(Context mContext) {
        return QMUIDisplayHelper.dp2px(mContext, 280);
    }


    private static int getHeight(Context mContext) {
        return QMUIDisplayHelper.getScreenHeight(mContext);
    }
    @Override
    public void setContentView(int layoutResID) {
        // Both overloads record the content view because the slide animations run on it; with no
        // recorded view, the animation methods return at once.
        mContentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(mContentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentView = view;
        super.setContentView(view, params);
    }

    public View getContentView() {
        return mContentView;
    }

    private void animateUp() {
        if (mContentView == null) {
            return;
        }
        // RELATIVE_TO_SELF 1 starts the content one full width to the right, off screen, and moves
        // it to 0; fill-after keeps the final position.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(mAnimationDuration);
        animationSet.setFillAfter(true);
        mContentView.startAnimation(animationSet);
    }
    private void animateDown() {
        if (mContentView == null) {
            return;
        }
        // Reverse of the slide-in; fill-after leaves the content off screen until the window is
        // actually removed.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(mAnimationDuration);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {//监听动画播放
            @Override
            public void onAnimationStart(Animation animation) {
                // mIsAnimating is only raised by the slide-out, so a dismiss during it is ignored,
                // while a dismiss during the slide-in still starts the exit.
                mIsAnimating = true;
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimating = false;
                // The real dismiss is posted instead of run inside the animation callback, and a
                // failure from it is logged rather than thrown.
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Calling super skips the overridden dismiss, which would start the
                            // slide-out again instead of closing.
                            RightToLeftDialog.super.dismiss();
                        } catch (Exception e) {
                            Logger.e("TabLeftToRightDialog", "dismiss error", e);
                        }
                        dismissAnimationEnd();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentView.startAnimation(animationSet);
    }
    @Override
    public void show() {
        super.show();
        animateUp();
        if (mOnBottomSheetShowListener != null) {
            mOnBottomSheetShowListener.onShow();
        }
    }
    @Override
    public void dismiss() {
        if (mIsAnimating) {
            return;
        }
        animateDown();
    }
    /**
     * Empty hook that runs after the window has really been dismissed.
     */
    public void dismissAnimationEnd() {

    }
    private static void log(String msg) {
        Logger.d("RightToLeftDialog", msg);
    }
    public interface OnBottomSheetShowListener {
        void onShow();
    }

}
