package com.elvavan.cnmeach.common.view;

import android.view.animation.Animation;

/**
 * The avatars have grown in; they stay at their size (the animation fills after), nothing follows.
 */
class SkillThrowEggAvatarListener implements Animation.AnimationListener {
    final SkillThrowEgg skill;

    SkillThrowEggAvatarListener(SkillThrowEgg skill) {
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
