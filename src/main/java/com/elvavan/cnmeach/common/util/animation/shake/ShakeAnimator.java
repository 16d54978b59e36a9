/*
 * Wraps an 800 ms ObjectAnimator that swings a view along translationX left and right with
 * shrinking amplitude, ending at 0.
 */
package com.elvavan.cnmeach.common.util.animation.shake;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 左右摇晃一个视图(约 0.8 秒).
 */
public class ShakeAnimator {

    private final ObjectAnimator animator;

    public ShakeAnimator(View target) {
        // The amplitude is 10 dp in pixels; at density 3, d is 30, so the view swings ±30 px and
        // then ±15 px.
        float d = 10 * target.getResources().getDisplayMetrics().density;
        animator = ObjectAnimator.ofFloat(target, "translationX", 0, -d, d, -d, d, -d / 2, d / 2, 0);
        animator.setDuration(800);
    }

    public void start() {
        animator.start();
    }

    public void addListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }
}
