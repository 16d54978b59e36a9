package com.elvavan.cnmeach.common.view;

import android.view.animation.Animation;

/** The "hi" stops rocking only when the effect is cleared; nothing follows. */
class SkillSayHelloSpinListener implements Animation.AnimationListener {
    final SkillSayHello skill;

    SkillSayHelloSpinListener(SkillSayHello skill) {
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
