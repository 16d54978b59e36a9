/*
 * Runnable that starts flame3 rising through skill.playFlameTwo, with a freshly built translate
 * set so that no animation instance is shared.
 */
package com.elvavan.cnmeach.common.view;

/** At 1.5 s: the third flame rises. */
class FireworkThirdFlameTask implements Runnable {
    final SkillFireworks skill;

    FireworkThirdFlameTask(SkillFireworks skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.playFlameTwo(skill.flame3, skill.createTranslateSet());
    }
}
