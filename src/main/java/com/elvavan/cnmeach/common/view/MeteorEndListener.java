/*
 * Hides the meteor-shower view once a twinkle animation ends and no other animation is still
 * running anywhere in the view's tree. The check runs on a later pass of the view's message queue.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/** When the last star has stopped twinkling and no meteor still falls, the shower view goes. */
class MeteorEndListener implements Animation.AnimationListener {
    final SkillMeteorShower skill;

    MeteorEndListener(SkillMeteorShower skill) {
        this.skill = skill;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Checked after this animation has finished detaching from its view.
        skill.post(new Runnable() {
            @Override
            public void run() {
                if (!stillRunning(skill, animation)) {
                    skill.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Walks the view and every descendant. An animation counts as running only if it has started,
     * has not ended and does not hold its last frame. The animation that just ended is skipped, so
     * it cannot keep the view alive.
     */
    private static boolean stillRunning(View view, Animation ended) {
        Animation a = view.getAnimation();
        if (a != null && a != ended && a.hasStarted() && !a.hasEnded() && !a.getFillAfter()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (stillRunning(group.getChildAt(i), ended)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
