/*
 * Passes the gift on screen and the isPersonedGift flag to the window's notifySendClick, then
 * closes the popup.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;
import android.widget.PopupWindow;

import net.dalrira.Gifts;

/**
 * Sends the gift shown now (the one paged to) through the window's callback and closes the popup.
 */
class GiftSendClickListener implements View.OnClickListener {
    final GiftPopWindow window;
    final Gifts gift;
    final boolean isPersonedGift;
    final PopupWindow popupWindow;

    GiftSendClickListener(GiftPopWindow window, Gifts gift, boolean isPersonedGift, PopupWindow popupWindow) {
        this.window = window;
        this.gift = gift;
        this.isPersonedGift = isPersonedGift;
        this.popupWindow = popupWindow;
    }

    public void onClick(View v) {
        // curSendGifts is static and is read at tap time, so paging after this listener was made
        // still changes what is sent; the gift given at creation is used only while it is null.
        Gifts current = GiftPopWindow.curSendGifts != null ? GiftPopWindow.curSendGifts : gift;
        window.notifySendClick(current, isPersonedGift);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
