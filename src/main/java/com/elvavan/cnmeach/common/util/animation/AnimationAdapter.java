/*
 * Implements all three Animation.AnimationListener callbacks as empty methods, so the anonymous
 * subclasses in AnimationUtils override only onAnimationEnd.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.animation.Animation;

/**
 * 动画监听的空实现, 子类只覆盖要用的回调.
 */
public abstract class AnimationAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
