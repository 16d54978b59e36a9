/*
 * Sets medalPageOpened on the activity, then calls MedalActivity.startMedalActivity with the
 * viewed user.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.module.medal.MedalActivity;

class OpenMedalClickListener implements View.OnClickListener {
    final NewFriendInfo activity;
    OpenMedalClickListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.medalPageOpened = true;
        MedalActivity.startMedalActivity(activity, activity.mUser);
    }
}
