/*
 * Runs the fly-out step of a RenderView: it hides the caption text, then plays an 800 ms
 * FlyAnimation sized to the view's screen dimensions and hands the animation's end to
 * AnimationEndListener.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import android.view.View;

import com.elvavan.cnmeach.common.anim.FlyAnimation;
import com.daimajia.androidanimations.library.YoYo;

class DelayedFlyTask implements Runnable {
    final AnimStartListener listener;

    DelayedFlyTask(AnimStartListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // textView exists only when a text part was built, so it can be null; the catch lets
            // the fly animation start anyway.
            listener.view.textView.setVisibility(View.INVISIBLE);
        } catch (Exception error) {
            error.printStackTrace();
        }
        YoYo.with(new FlyAnimation(listener.view.screenWidth, listener.view.screenHeight))
                .duration(800L)
                .onEnd(new AnimationEndListener(this))
                .playOn(listener.view);
    }
}
