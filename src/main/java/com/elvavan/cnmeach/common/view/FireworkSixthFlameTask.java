/*
 * Runnable that starts flame6 rising through skill.playFlameFive, with a freshly built translate
 * set so that no animation instance is shared.
 */
package com.elvavan.cnmeach.common.view;

/** At 6 s: the sixth flame rises. */
class FireworkSixthFlameTask implements Runnable {
    final SkillFireworks skill;

    FireworkSixthFlameTask(SkillFireworks skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.playFlameFive(skill.flame6, skill.createTranslateSet());
    }
}
