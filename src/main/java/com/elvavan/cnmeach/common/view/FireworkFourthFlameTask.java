/*
 * Runnable that starts flame4 rising through skill.playFlameThree, with a freshly built translate
 * set so that no animation instance is shared.
 */
package com.elvavan.cnmeach.common.view;

/** At 4 s: the fourth flame rises. */
class FireworkFourthFlameTask implements Runnable {
    final SkillFireworks skill;

    FireworkFourthFlameTask(SkillFireworks skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.playFlameThree(skill.flame4, skill.createTranslateSet());
    }
}
