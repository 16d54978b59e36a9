/*
 * Item-click listener for the received-gifts list. It takes the tapped item from the adapter and,
 * when that item is a Gifts, opens ReceiveGiftDetailInfoActivity with it under the "gift" extra
 * through startMyActivity.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.gift.ReceiveGiftDetailInfoActivity;

import net.dalrira.Gifts;

/** A received gift was tapped: its details (who sent it) open. */
class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final MarryRecieveGiftsAcivity activity;

    GiftItemClickListener(MarryRecieveGiftsAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any item that is not a Gifts, null included, opens nothing.
        if (item instanceof Gifts) {
            Intent intent = new Intent(activity, ReceiveGiftDetailInfoActivity.class);
            intent.putExtra("gift", (Gifts) item);
            activity.startMyActivity(intent);
        }
    }
}
