package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/**
 * Outside the red packet menu was tapped: the menu closes.
 */
class RedPacketBgClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    RedPacketBgClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.redPacketPopup != null) {
            activity.redPacketPopup.dismiss();
        }
    }
}
