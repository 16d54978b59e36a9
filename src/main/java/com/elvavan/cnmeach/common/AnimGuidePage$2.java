package com.elvavan.cnmeach.common;

import android.view.View;

import com.elvavan.cnmeach.common.anim.GuideFadeInAnimator;
import com.elvavan.cnmeach.common.anim.GuideSlideInAnimator;
import com.daimajia.androidanimations.library.YoYo;

class AnimGuidePage$2 implements Runnable {
    final View fadeView;
    final View slideView;
    final AnimGuidePage page;

    AnimGuidePage$2(AnimGuidePage page, View fadeView, View slideView) {
        this.page = page;
        this.fadeView = fadeView;
        this.slideView = slideView;
    }

    public Runnable runnable;

    @Override
    public void run() {
        // Exposes this instance to code that holds only the page.
        runnable = this;
        // Both animations start in the same call and run together; only the slide one gets the end
        // listener.
        YoYo.with(new GuideFadeInAnimator()).duration(1200L).playOn(fadeView);
        YoYo.with(new GuideSlideInAnimator()).duration(1200L).onEnd(new AnimGuideEndListener(this)).playOn(slideView);
    }
}
