package com.elvavan.cnmeach.module.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Gifts;

/**
 * Takes the received gift's detail ("gift": its description, price and senders) and has it
 * shown; a missing detail shows the gift without senders.
 */
class GiftDetailReceiver extends BroadcastReceiver {
    private final ReceiveGiftDetailInfoActivity activity;

    GiftDetailReceiver(ReceiveGiftDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO.equals(intent.getAction())) {
            activity.giftDetail = (Gifts) intent.getSerializableExtra("gift");
            activity.handler.sendEmptyMessage(0);
        }
    }
}
