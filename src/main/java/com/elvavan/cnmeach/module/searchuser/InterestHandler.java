package com.elvavan.cnmeach.module.searchuser;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1 from the adapter: the selection changed. When the list was opened from a search
 * (121920) the search button shows only while at least one interest is checked.
 */
class InterestHandler extends Handler {
    final MyInterestActivity activity;

    InterestHandler(MyInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 1 || activity.adapter == null) {
            return;
        }
        if (activity.interestType == SearchUserActivity.FOME_CHATHALL_VIEW && activity.squareButton != null) {
            boolean any = false;
            for (int i = 0; i < activity.interests.size(); i++) {
                if (activity.interests.get(i).isChecked()) {
                    any = true;
                    break;
                }
            }
            activity.squareButton.setVisibility(any ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
