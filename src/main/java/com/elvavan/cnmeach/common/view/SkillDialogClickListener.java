/*
 * Replaces the current dialog with a PlazaUserSkillDialog for the captured tweet.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.PlazaUserSkillDialog;
import com.elvavan.cnmeach.module.piazza.Tweet;

import java.util.List;

import net.dalrira.Skill;

class SkillDialogClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;
    final Tweet tweet;
    final PlazaSweetListItem item;

    SkillDialogClickListener(PlazaSweetListItem plazaSweetListItem, Dialog dialog, Context context, Tweet tweet) {
        this.item = plazaSweetListItem;
        this.dialog = dialog;
        this.context = context;
        this.tweet = tweet;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        // All skills are loaded through App.dbUtil on the thread handling the click, before the
        // new dialog is built.
        List<Skill> skillList = App.dbUtil.loadAllSkill();
        PlazaUserSkillDialog skillDialog = new PlazaUserSkillDialog(this.context);
        // The tweet and skill list are set before show(), so the dialog already has its data when
        // it first appears.
        skillDialog.setSkillData(this.tweet, skillList);
        skillDialog.show();
    }
}
