package com.elvavan.cnmeach.common.view;

import android.view.animation.Animation;

/** The background has faded in and stays; the next steps are timed from the start. */
class SkillSayHelloFadeListener implements Animation.AnimationListener {
    final SkillSayHello skill;

    SkillSayHelloFadeListener(SkillSayHello skill) {
        this.skill = skill;
    }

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
