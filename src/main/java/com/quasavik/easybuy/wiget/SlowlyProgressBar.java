/*
 * Animates a ProgressBar toward each reported value so it only moves forward. onProgressStart
 * resets the bar to 0 and shows it. onProgressChange then animates from the bar's current
 * progress, first cancelling any running animator so two never drive the same property.
 */
package com.quasavik.easybuy.wiget;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * 网页加载进度条：进度平滑地走到新值，不会倒退
 */
public class SlowlyProgressBar {

    private static final int DURATION = 300;

    private final ProgressBar progressBar;
    private ObjectAnimator animator;

    public SlowlyProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * 新的一次加载：从 0 开始并显示
     */
    public void onProgressStart() {
        if (progressBar == null) {
            return;
        }
        cancel();
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void onProgressChange(int newProgress) {
        if (progressBar == null) {
            return;
        }
        // The start value is the bar's live progress, including values partway through an
        // animation, so the bar never jumps. For example, at 40 a report of 30 or 40 is ignored,
        // and 70 animates from 40 to 70.
        int current = progressBar.getProgress();
        if (newProgress <= current) {
            return;
        }
        cancel();
        animator = ObjectAnimator.ofInt(progressBar, "progress", current, newProgress);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
