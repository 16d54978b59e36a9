/*
 * Picks the first sworn fellow as the gift receiver by writing that fellow's username into the
 * shared App.swornGiftReceiverJid, which SwornSendClickListener reads when sending.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;

import net.dalrira.Fellow;

class SwornReceiverZeroClickListener implements View.OnClickListener {
    private final ArrayList fellows;

    final GiftPopWindow window;

    SwornReceiverZeroClickListener(GiftPopWindow window, ArrayList fellows) {
        this.window = window;
        this.fellows = fellows;
    }

    public void onClick(View v) {
        // Chooses the fellow at index 0 as the receiver: shows cover 1, hides the rest and locks
        // the sender.
        window.isSenderLocked = true;
        // The list is raw, so the element is cast to Fellow here: a first entry of another type
        // throws ClassCastException, and an empty list throws IndexOutOfBoundsException.
        App.swornGiftReceiverJid = ((Fellow) fellows.get(0)).getUsername();
        window.swornIcon1Cover.setVisibility(View.VISIBLE);
        window.swornIcon2Cover.setVisibility(View.GONE);
        window.swornIcon3Cover.setVisibility(View.GONE);
        window.swornIcon4Cover.setVisibility(View.GONE);
        window.swornIcon5Cover.setVisibility(View.GONE);
    }
}
