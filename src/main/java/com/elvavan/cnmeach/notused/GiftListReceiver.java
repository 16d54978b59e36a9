/*
 * Handles two broadcasts for the custom gift screen. For the list answer it drops pending
 * messages, queues the hide-loading message and marks the list loaded. On code 0 it then replaces
 * allGifts with the received gifts and redraws the list. For a gift given to the user, it saves
 * that gift to the chat tab when the code is 200.
 */
package com.elvavan.cnmeach.notused;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;

import net.dalrira.Gifts;

/**
 * Custom gift list answer ("code", "gifts"): the pending timeout is dropped and, on code 0, the
 * list is shown. A gift given to the user (code 200) is noted on the chat tab.
 */
class GiftListReceiver extends BroadcastReceiver {
    private final ReceiveCustomGiftAcitivty activity;

    GiftListReceiver(ReceiveCustomGiftAcitivty activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_GET_CUSTOM_GIFT_LIST.equals(action)) {
            // Pending handler messages are dropped before message 1 is queued, so the hide-loading
            // message stays queued.
            activity.cancelPendingMessages();
            activity.handler.sendEmptyMessage(1);
            // Set whatever the code is, so a timeout message that still arrives shows no network
            // error once any answer has come.
            activity.loaded = true;
            // A missing code counts as 0 and is treated as success.
            if (intent.getIntExtra("code", 0) == 0) {
                ArrayList<Gifts> gifts = (ArrayList<Gifts>) intent.getSerializableExtra("gifts");
                // The old list is cleared even when gifts is null, which leaves allGifts empty.
                activity.allGifts.clear();
                if (gifts != null) {
                    activity.allGifts.addAll(gifts);
                }
                activity.refreshFreeGifts();
            }
        } else if (Events.NOTIFY_UI_USER_GIVE_GIFTS.equals(action)) {
            // A missing code defaults to 0 here and is ignored; only 200 saves the gift.
            if (intent.getIntExtra("code", 0) == 200) {
                Gifts gift = (Gifts) intent.getSerializableExtra("gift");
                if (gift != null) {
                    App.saveGiftInfoToChatTab(gift, intent.getStringExtra("fromJid"));
                }
            }
        }
    }
}
