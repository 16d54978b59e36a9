package com.elvavan.cnmeach.common.view.gift;

import android.widget.PopupWindow;

/**
 * Sends the gift shown now to the sworn fellow chosen (or, when none was tapped, to the one the
 * window was opened for) and closes the popup; with no receiver nothing is sent. The same as the
 * wedding's MarrySendClickListener, with the arguments in another order.
 */
class SwornSendClickListener extends MarrySendClickListener {

    SwornSendClickListener(GiftPopWindow window, String receiverJid, PopupWindow popupWindow) {
        super(window, popupWindow, receiverJid);
    }
}
