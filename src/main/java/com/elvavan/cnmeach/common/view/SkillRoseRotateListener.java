package com.elvavan.cnmeach.common.view;

import android.view.animation.Animation;

/** When the centre rose has swung, the other roses show one by one. */
class SkillRoseRotateListener implements Animation.AnimationListener {
    final SkillRose skill;

    SkillRoseRotateListener(SkillRose skill) {
        this.skill = skill;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        skill.showRosesStaggered();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
