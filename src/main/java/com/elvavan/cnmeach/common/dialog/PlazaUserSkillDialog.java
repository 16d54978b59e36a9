/*
 * Builds a list dialog titled with the tweet author's nick, with one row per skill, and turns a
 * row tap into an ACTION_SEND_SKILL broadcast carrying the author's username and that skill's id.
 * setSkillData must be called before show.
 */
package com.elvavan.cnmeach.common.dialog;

import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.module.piazza.Tweet;

import java.util.List;

import net.dalrira.Skill;

/**
 * Offers the skills that can be used on a plaza tweet's author; choosing one asks (through the
 * send-skill broadcast) for it to be used on that user.
 */
public class PlazaUserSkillDialog {

    private final Context context;
    private Tweet tweet;
    private List<Skill> skills;

    public PlazaUserSkillDialog(Context context) {
        this.context = context;
    }

    public void setSkillData(Tweet tweet, List<Skill> skills) {
        this.tweet = tweet;
        this.skills = skills;
    }

    public void show() {
        // A null tweet, or null or empty skills, means no dialog appears and nothing is reported.
        if (tweet == null || skills == null || skills.isEmpty()) {
            return;
        }
        // Rows are built in skill order, so a tapped position indexes skills directly; row 2 sends
        // the id of skills.get(2).
        String[] items = new String[skills.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = "技能 " + skills.get(i).getSkid();
        }
        AlertDialogCreator creator = AlertDialogCreator.createNoButtonWithListItemDialog(context,
                false, tweet.getNick(), items);
        creator.setItemClickListener(new IOnListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The fields are read at tap time, so a later setSkillData changes what an open
                // dialog sends.
                Intent intent = new Intent(IntentActions.ACTION_SEND_SKILL);
                intent.putExtra("user", tweet.getUsername());
                intent.putExtra("skillid", skills.get(position).getSkid());
                context.sendBroadcast(intent);
            }
        });
        creator.showDialog();
    }
}
