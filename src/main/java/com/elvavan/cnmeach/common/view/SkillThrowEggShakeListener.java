/*
 * Chains the egg's second step: when its shake ends, the same view slides using the offsets stored
 * at creation.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;

/** The broken egg has shaken: it slides down from where it hit. */
class SkillThrowEggShakeListener implements Animation.AnimationListener {
    final SkillThrowEgg skill;
    final View view;
    final float fromXDelta;
    final float toXDelta;
    final float fromYDelta;

    SkillThrowEggShakeListener(SkillThrowEgg skill, View view, float fromXDelta, float toXDelta,
            float fromYDelta) {
        this.skill = skill;
        this.view = view;
        this.fromXDelta = fromXDelta;
        this.toXDelta = toXDelta;
        this.fromYDelta = fromYDelta;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // x is passed as both start and end so the egg does not move sideways, while y goes from
        // fromYDelta to fromYDelta plus 0.2, for example 0.3 to 0.5.
        skill.slideView(view, fromXDelta, fromXDelta, fromYDelta, fromYDelta + 0.2f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
