package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;

/**
 * A seat's view was tapped: its tag is the UserProfile sitting there, whose card opens.
 */
class SeatClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    SeatClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof UserProfile) {
            activity.showUserPanel((UserProfile) v.getTag());
        }
    }
}
