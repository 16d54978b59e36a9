package com.elvavan.cnmeach.common.view;

import android.view.animation.Animation;

/** A heart stops pulsing only when the effect is cleared; nothing follows. */
class SkillSayHelloPulseListener implements Animation.AnimationListener {
    final SkillSayHello skill;

    SkillSayHelloPulseListener(SkillSayHello skill) {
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
