/*
 * Makes one meteor view invisible when its fall animation ends, leaving it in the layout.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;

/** A meteor has fallen its last time: it goes. */
class MeteorListener implements Animation.AnimationListener {
    final SkillMeteorShower skill;
    final View view;

    MeteorListener(SkillMeteorShower skill, View view) {
        this.skill = skill;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the meteor's space, so the other meteors' layout does
        // not shift.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
