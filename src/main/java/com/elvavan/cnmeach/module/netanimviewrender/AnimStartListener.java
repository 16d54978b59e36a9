/*
 * Runs when the 800 ms intro SizeAnimation of a RenderView ends; it waits 2000 ms on the view's
 * message queue and then runs DelayedFlyTask.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import com.daimajia.androidanimations.library.YoYo;
import android.animation.Animator;

class AnimStartListener implements YoYo.AnimatorCallback {
    final RenderView view;

    AnimStartListener(RenderView renderview) {
        super();
        view = renderview;
    }

    @Override
    public void call(Animator animator) {
        view.postDelayed(new DelayedFlyTask(this), 2000);
    }
}
