/*
 * Runnable that makes flame7, flame8 and flame9 visible and starts each on its own new translate
 * set, so the three rise together.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

/** At 8 s: the last three flames rise together. */
class FireworkLastFlamesTask implements Runnable {
    final SkillFireworks skill;

    FireworkLastFlamesTask(SkillFireworks skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        rise(skill.flame7);
        rise(skill.flame8);
        rise(skill.flame9);
    }

    private void rise(View flame) {
        flame.setVisibility(View.VISIBLE);
        flame.startAnimation(skill.createTranslateSet());
    }
}
