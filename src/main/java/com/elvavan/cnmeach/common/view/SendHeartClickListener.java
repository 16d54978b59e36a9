package com.elvavan.cnmeach.common.view;

import android.view.View;

/** The heart on a voice tweet: asks to praise it. */
class SendHeartClickListener implements View.OnClickListener {
    final PlazaSweetListItem item;

    SendHeartClickListener(PlazaSweetListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.sendPraiseBroadcast();
    }
}
