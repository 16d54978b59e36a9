package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import net.dalrira.SkillRequest;

/**
 * A skill (its tag is the SkillRequest) was chosen for the user whose card is open: it plays here and
 * is sent to that user.
 */
class SkillClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    SkillClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof SkillRequest)) {
            return;
        }
        SkillRequest skill = (SkillRequest) v.getTag();
        activity.playSkill(skill);
        if (activity.panelUser != null) {
            activity.broadcastSkill(skill, activity.panelUser.getJid());
        }
    }
}
