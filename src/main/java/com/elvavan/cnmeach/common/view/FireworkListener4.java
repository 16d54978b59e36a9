/*
 * Animation listener that sets the given view to GONE when its animation ends. This keeps the
 * finished firework from staying visible after its burst animation stops.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;

/** A firework has burst: it goes. */
class FireworkListener4 implements Animation.AnimationListener {
    final SkillFireworks skill;
    final View view;

    FireworkListener4(SkillFireworks skill, View view) {
        this.skill = skill;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
