package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import net.dalrira.BarRoom;

/**
 * The gift of a service tip is sent to the user talked to.
 */
class SendGiftClickListener implements View.OnClickListener {
    final ChatBarActivity activity;
    final BarRoom gift;

    SendGiftClickListener(ChatBarActivity activity, BarRoom gift) {
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        activity.onMessageReceived(gift);
    }
}
