/*
 * Runnable that starts flame5 rising through skill.playFlameFour, with a freshly built translate
 * set so that no animation instance is shared.
 */
package com.elvavan.cnmeach.common.view;

/** At 4.5 s: the fifth flame rises. */
class FireworkFifthFlameTask implements Runnable {
    final SkillFireworks skill;

    FireworkFifthFlameTask(SkillFireworks skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.playFlameFour(skill.flame5, skill.createTranslateSet());
    }
}
