package com.elvavan.cnmeach.common.view;

import android.view.View;

/** At 13 s: the show is over and the fireworks view goes. */
class FireworkHideTask implements Runnable {
    final SkillFireworks skill;

    FireworkHideTask(SkillFireworks skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.clearAnimation();
        skill.setVisibility(View.GONE);
    }
}
