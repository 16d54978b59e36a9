/*
 * Opens the detail screen for a tapped gift row and passes the gift along as the "gift" extra.
 */
package com.elvavan.cnmeach.notused;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.gift.ReceiveGiftDetailInfoActivity;

import net.dalrira.Gifts;

/** A row of the vip card gift list: opens the detail page of that gift. */
class VipGiftItemClickListener implements AdapterView.OnItemClickListener {
    private final ReceiveCustomGiftAcitivty activity;

    VipGiftItemClickListener(ReceiveCustomGiftAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter view rather than an index into a list, so header rows
        // shift nothing. A row whose item is not a Gifts, null included, opens nothing.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Gifts) {
            Intent intent = new Intent(activity, ReceiveGiftDetailInfoActivity.class);
            intent.putExtra("gift", (Gifts) item);
            activity.startActivity(intent);
        }
    }
}
