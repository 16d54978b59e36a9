/*
 * Handles a tap on the third guest avatar. It writes that guest's jid into the shared
 * App.swornGiftReceiverJid, where the send listener reads it, and shows only cover 3 so that one
 * avatar looks chosen.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;

import net.dalrira.MarrySendGiftInfo;

/** Chooses the wedding guest at index 2 as the gift's receiver and marks that avatar. */
class MarryReceiverTwoClickListener implements View.OnClickListener {
    private final ArrayList<MarrySendGiftInfo> guests;

    final GiftPopWindow window;

    MarryReceiverTwoClickListener(GiftPopWindow window, ArrayList<MarrySendGiftInfo> guests) {
        this.window = window;
        this.guests = guests;
    }

    public void onClick(View v) {
        window.isSenderLocked = true;
        // guests must hold at least three entries, or get(2) throws IndexOutOfBoundsException.
        App.swornGiftReceiverJid = guests.get(2).getUserJid();
        window.swornIcon3Cover.setVisibility(View.VISIBLE);
        window.swornIcon1Cover.setVisibility(View.GONE);
        window.swornIcon2Cover.setVisibility(View.GONE);
        window.swornIcon4Cover.setVisibility(View.GONE);
        window.swornIcon5Cover.setVisibility(View.GONE);
    }
}
