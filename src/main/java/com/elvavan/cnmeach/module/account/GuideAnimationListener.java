package com.elvavan.cnmeach.module.account;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

/**
 * When the first guide page's figure animation ends, it plays again while the page is shown.
 */
class GuideAnimationListener implements YoYo.AnimatorCallback {

    final GuideFragment1 fragment;

    GuideAnimationListener(GuideFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Animator animator) {
        if (fragment.isAdded() && fragment.isVisible()) {
            animator.setStartDelay(0);
            animator.start();
        }
    }
}
