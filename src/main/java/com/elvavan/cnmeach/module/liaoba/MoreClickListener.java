package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/** The "more" row of the collected users reads the list again. */
class MoreClickListener implements View.OnClickListener {
    final ChatbarShareSelectUserActivity activity;

    MoreClickListener(ChatbarShareSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreLayout.setVisibility(View.GONE);
        activity.requestUserList();
    }
}
