/*
 * Animator callback that, when the YoYo animation ends, stops the render view's music player if
 * one is set and then calls failCallback.onFinish if set, reaching both through
 * holder.listener.view.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import com.daimajia.androidanimations.library.YoYo;

class AnimationEndListener implements YoYo.AnimatorCallback {
    final DelayedFlyTask holder;

    AnimationEndListener(DelayedFlyTask holder) {
        this.holder = holder;
    }

    @Override
    public void call(android.animation.Animator animator) {
        // A failing stop is only printed, so onFinish below still runs.
        try {
            if (holder.listener.view.musicPlayer != null) {
                holder.listener.view.musicPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (holder.listener.view.failCallback != null) {
            holder.listener.view.failCallback.onFinish();
        }

    }
}
