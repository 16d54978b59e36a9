/*
 * Picks the fellow at index 1 of the list as the sworn gift receiver. It shows the second cover
 * and locks the choice through isSenderLocked. It stores that fellow's username in the app-wide
 * App.swornGiftReceiverJid and hides the other four covers. The list must hold at least two
 * fellows.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;

import net.dalrira.Fellow;

class SwornReceiverOneClickListener implements View.OnClickListener {
    private final ArrayList fellows;

    final GiftPopWindow window;

    SwornReceiverOneClickListener(GiftPopWindow window, ArrayList fellows) {
        this.window = window;
        this.fellows = fellows;
    }

    public void onClick(View v) {
        window.swornIcon2Cover.setVisibility(View.VISIBLE);
        window.isSenderLocked = true;
        App.swornGiftReceiverJid = ((Fellow) fellows.get(1)).getUsername();
        window.swornIcon1Cover.setVisibility(View.GONE);
        window.swornIcon3Cover.setVisibility(View.GONE);
        window.swornIcon4Cover.setVisibility(View.GONE);
        window.swornIcon5Cover.setVisibility(View.GONE);
    }
}
