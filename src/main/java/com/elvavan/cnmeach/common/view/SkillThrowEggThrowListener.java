/*
 * Listener for the egg's throw animation: when it ends, the flying egg image is hidden, the broken
 * egg image is shown, and the skill is asked to shake the egg layout at the offsets this listener
 * was built with. The start and repeat callbacks do nothing.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** An egg has landed: the whole egg becomes the broken one, which shakes where it hit. */
class SkillThrowEggThrowListener implements Animation.AnimationListener {
    final SkillThrowEgg skill;
    final ImageView eggFrom;
    final ImageView eggTo;
    final RelativeLayout eggLayout;
    /**
     * These are the throw's landing offsets, passed on unchanged as the shake's base position.
     */
    final float toXDelta;
    final float toYDelta;

    SkillThrowEggThrowListener(SkillThrowEgg skill, ImageView eggFrom, ImageView eggTo,
            RelativeLayout eggLayout, float toXDelta, float toYDelta) {
        this.skill = skill;
        this.eggFrom = eggFrom;
        this.eggTo = eggTo;
        this.eggLayout = eggLayout;
        this.toXDelta = toXDelta;
        this.toYDelta = toYDelta;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        eggFrom.setVisibility(View.INVISIBLE);
        eggTo.setVisibility(View.VISIBLE);
        // The two x bounds differ by 0.02, while both y bounds are toYDelta.
        skill.shakeView(eggLayout, toXDelta, toXDelta + 0.02f, toYDelta, toYDelta);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
