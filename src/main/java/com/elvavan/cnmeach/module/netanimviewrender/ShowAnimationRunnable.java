/*
 * Runnable that makes the render view's myHeadView visible and plays the show animation from
 * AnimationUtils on it; any exception is printed and swallowed.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import android.view.View;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils;

class ShowAnimationRunnable implements Runnable {
    final RenderView view;

    ShowAnimationRunnable(RenderView view) {
        this.view = view;
    }

    public void run() {
        try {
            // Visibility is set first so the animation plays on a view that is already shown.
            view.myHeadView.setVisibility(View.VISIBLE);
            view.myHeadView.setAnimation(AnimationUtils.getShowAnimation());
            view.myHeadView.getAnimation().start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
