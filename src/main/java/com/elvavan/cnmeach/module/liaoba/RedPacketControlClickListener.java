package com.elvavan.cnmeach.module.liaoba;

import android.view.Gravity;
import android.view.View;

/**
 * The red packet button was tapped: its menu (send, packets to open, my red packets) opens over the bar.
 */
class RedPacketControlClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    RedPacketControlClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRedPacketControl(v);
        activity.redPacketPopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }
}
