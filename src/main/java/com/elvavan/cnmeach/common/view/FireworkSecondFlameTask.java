/*
 * Runnable that starts flame2 rising through skill.playFlameOne, with a freshly built translate
 * set so that no animation instance is shared.
 */
package com.elvavan.cnmeach.common.view;

/** At 1 s: the second flame rises. */
class FireworkSecondFlameTask implements Runnable {
    final SkillFireworks skill;

    FireworkSecondFlameTask(SkillFireworks skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.playFlameOne(skill.flame2, skill.createTranslateSet());
    }
}
