package com.elvavan.cnmeach.common.view;

import android.view.animation.Animation;

/** An egg has slid down; when the last one has, the eggs and avatars are put away. */
class SkillThrowEggSlideListener implements Animation.AnimationListener {
    final SkillThrowEgg skill;

    SkillThrowEggSlideListener(SkillThrowEgg skill) {
        this.skill = skill;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        skill.eggsLeft--;
        if (skill.eggsLeft <= 0) {
            skill.reset();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
