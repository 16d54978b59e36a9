/*
 * Runnable that hides flame7, flame8 and flame9, then starts fireworks7, fireworks8 and
 * fireworks9. Each burst goes through a different play method of SkillFireworks and gets its own
 * new scale set.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

/** At 10.5 s: the last three flames go and their fireworks burst together. */
class FireworkLastBurstsTask implements Runnable {
    final SkillFireworks skill;

    FireworkLastBurstsTask(SkillFireworks skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.flame7.setVisibility(View.GONE);
        skill.flame8.setVisibility(View.GONE);
        skill.flame9.setVisibility(View.GONE);
        skill.playFireworkOne(skill.fireworks7, skill.createScaleSet());
        skill.playFireworkTwo(skill.fireworks8, skill.createScaleSet());
        skill.playFireworkThree(skill.fireworks9, skill.createScaleSet());
    }
}
