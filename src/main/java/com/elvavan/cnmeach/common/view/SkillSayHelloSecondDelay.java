/*
 * Starts a pulse on each of the say-hello effect's 21 heart views at once, alternating between two
 * animation sets by position in the array.
 */
package com.elvavan.cnmeach.common.view;

import android.widget.ImageView;

/** At 4 s: the hearts show and pulse, every other one growing larger. */
class SkillSayHelloSecondDelay implements Runnable {
    final SkillSayHello skill;

    SkillSayHelloSecondDelay(SkillSayHello skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        ImageView[] hearts = {skill.heart1, skill.heart2, skill.heart4, skill.heart4Alt,
                skill.heart5, skill.heart6, skill.heart7, skill.heart8, skill.heart9, skill.heart10,
                skill.heart11, skill.heart12, skill.heart13, skill.heart14, skill.heart15,
                skill.heart16, skill.heart17, skill.heart18, skill.heart19, skill.heart20,
                skill.heart21};
        for (int i = 0; i < hearts.length; i++) {
            // Even positions (heart1, heart4, ...) get createScaleSet and odd ones (heart2,
            // heart4Alt, ...) get createGrowSet, 11 and 10 hearts; a set is built for each heart.
            skill.playPulseAnimation(hearts[i],
                    i % 2 == 0 ? skill.createScaleSet() : skill.createGrowSet());
        }
    }
}
