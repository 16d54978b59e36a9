package com.elvavan.cnmeach.common.view.gift;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import com.elvavan.cnmeach.App;

/**
 * Sends the gift shown now to the sworn fellow chosen (or, when none was tapped, to the one the
 * window was opened for) and closes the popup; with no receiver nothing is sent.
 */
class SwornSendClickListener implements View.OnClickListener {
    final GiftPopWindow window;
    final String receiverJid;
    final PopupWindow popupWindow;

    SwornSendClickListener(GiftPopWindow window, String receiverJid, PopupWindow popupWindow) {
        this.window = window;
        this.receiverJid = receiverJid;
        this.popupWindow = popupWindow;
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
