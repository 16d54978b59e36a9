/*
 * Sends the gift fixed at creation, not the paged-to curSendGifts, with the personed flag always
 * false, then dismisses the popup if one was given.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;
import android.widget.PopupWindow;

import net.dalrira.Gifts;

/** Sends the plaza gift through the window's callback and closes the popup. */
class PlazaGiftSendClickListener implements View.OnClickListener {
    final GiftPopWindow window;
    final PopupWindow popupWindow;
    final Gifts gift;

    PlazaGiftSendClickListener(GiftPopWindow window, PopupWindow popupWindow, Gifts gift) {
        this.window = window;
        this.popupWindow = popupWindow;
        this.gift = gift;
    }

    public void onClick(View v) {
        window.notifySendClick(gift, false);
        // A null popupWindow only skips the dismiss; the send has already happened.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
