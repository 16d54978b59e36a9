/*
 * Click handler that forwards to the activity's onApprenticeClicked, the same call the menu makes
 * for users below level 3.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class TeacherDialogClickListener implements View.OnClickListener {
    final NewFriendInfo activity;
    TeacherDialogClickListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onApprenticeClicked();
    }
}
