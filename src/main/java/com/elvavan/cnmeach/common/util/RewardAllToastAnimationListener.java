package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * MyViewUtil.showRewardAllToast 的飘字动画结束时移走提示层.
 */
class RewardAllToastAnimationListener implements Animation.AnimationListener {
    final View tipView;

    RewardAllToastAnimationListener(View tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        tipView.setVisibility(View.GONE);
        if (tipView.getParent() instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) tipView.getParent();
            parent.post(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(tipView);
                }
            });
        }
    }
}
