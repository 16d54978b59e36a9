/*
 * Handles three broadcasts for MarryRecieveGiftsAcivity: the gift list answer, the picture
 * download results and the gift detail answer. It reads and writes the activity's gifts list and
 * giftAdapter directly, so it must be built with the activity whose fields it updates.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Gifts;

import java.util.ArrayList;

/**
 * The marriage's received gifts ("gifts", an ArrayList of Gifts) replace the list; a gift picture
 * that finished downloading redraws it.
 */
class GiftReceiver extends BroadcastReceiver {
    final MarryRecieveGiftsAcivity activity;

    GiftReceiver(MarryRecieveGiftsAcivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no action matches no branch, so it is dropped before equals could be
        // called on null.
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(Events.NOTIFY_UI_GET_USER_GIFTS_LIST)) {
            activity.dismissLoadingProgress();
            ArrayList<Gifts> list = (ArrayList<Gifts>) intent.getSerializableExtra("gifts");
            // The list is cleared even when the extra is missing, so an answer without gifts
            // empties the screen instead of keeping the old entries.
            activity.gifts.clear();
            if (list != null) {
                activity.gifts.addAll(list);
            }
            // The adapter may not exist yet when the answer arrives; the gifts are still stored in
            // the list.
            if (activity.giftAdapter != null) {
                activity.giftAdapter.notifyDataSetChanged();
            }
        } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)
                || action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL)) {
            // Success and failure both redraw, so rows waiting on a picture refresh either way.
            if (activity.giftAdapter != null) {
                activity.giftAdapter.notifyDataSetChanged();
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO)) {
            // The detail answer only ends the loading indicator here; its content is not read.
            activity.dismissLoadingProgress();
        }
    }
}
