package com.elvavan.cnmeach.common.view.gift;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import com.elvavan.cnmeach.App;

/**
 * Sends the gift shown now to the wedding guest chosen (or, when none was tapped, to the one the
 * window was opened for) and closes the popup; with no receiver nothing is sent.
 */
class MarrySendClickListener implements View.OnClickListener {
    final GiftPopWindow window;
    final PopupWindow popupWindow;
    final String receiverJid;

    MarrySendClickListener(GiftPopWindow window, PopupWindow popupWindow, String receiverJid) {
        this.window = window;
        this.popupWindow = popupWindow;
        this.receiverJid = receiverJid;
    }

    public void onClick(View v) {
        if (TextUtils.isEmpty(App.swornGiftReceiverJid)) {
            App.swornGiftReceiverJid = receiverJid;
        }
        if (TextUtils.isEmpty(App.swornGiftReceiverJid) || GiftPopWindow.curSendGifts == null) {
            return;
        }
        window.notifySendClick(GiftPopWindow.curSendGifts, false);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
