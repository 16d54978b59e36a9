/*
 * Listens to the reward toast's float animation and drives the tip view's lifetime from it. The
 * start event calls callback.onShow. The end event hides tipView, queues its removal from its
 * parent, then calls callback.onDismiss. Either callback is skipped when callback is null.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.view.callback.TipCallback;

/**
 * MyViewUtil.showRewardToast 的飘字动画: 开始时通知 onShow, 结束时移走提示层并通知 onDismiss.
 */
class RewardToastAnimationListener implements Animation.AnimationListener {
    final TipCallback callback;
    final View tipView;

    RewardToastAnimationListener(TipCallback callback, View tipView) {
        this.callback = callback;
        this.tipView = tipView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (callback != null) {
            callback.onShow();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding first makes the tip vanish at once, even though the actual removal only runs on a
        // later pass of the message queue.
        tipView.setVisibility(View.GONE);
        if (tipView.getParent() instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) tipView.getParent();
            // 不能在动画回调里直接改视图树
            parent.post(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(tipView);
                }
            });
        }
        // onDismiss fires right away, before the posted removeView has run, so the view may still
        // be in its parent during the callback.
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
