package com.elvavan.cnmeach.common.view;

import android.widget.ImageView;

/** Puts a heart that was made off screen into the kiss view, where it floats. */
class HeartDetachTask implements Runnable {
    final SkillKiss skill;
    final ImageView heart;

    HeartDetachTask(SkillKiss skill, ImageView heart) {
        this.skill = skill;
        this.heart = heart;
    }

    @Override
    public void run() {
        if (heart.getParent() == null) {
            skill.root.addView(heart);
        }
    }
}
