/*
 * Listener for the first half of a card flip: when that animation ends, it starts a 300 ms
 * ScaleAnimation that widens the view from zero to full width about its centre, keeping the
 * height.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 翻牌动画: animation(翻到背面, 横向缩成 0)结束后, 再从 0 展开回正面;
 * 正面展开结束时 FirstShowAnimationListener 决定要不要再翻一次.
 */
class OverturnAnimationParams implements Animation.AnimationListener {

    private static final long FRONT_DURATION_MS = 300;

    final Context context;
    final View view;
    final Animation animation;

    OverturnAnimationParams(Context context, View view, Animation animation) {
        this.context = context;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        ScaleAnimation front = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        front.setDuration(FRONT_DURATION_MS);
        // Passing this hands the context, view and first animation to FirstShowAnimationListener,
        // which is attached to the second half.
        front.setAnimationListener(new FirstShowAnimationListener(this));
        view.startAnimation(front);
    }
}
