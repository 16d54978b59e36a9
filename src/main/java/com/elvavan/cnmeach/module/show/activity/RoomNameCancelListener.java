/*
 * Closes the room rename dialog from its cancel button without reading the typed text.
 */
package com.elvavan.cnmeach.module.show.activity;

import android.app.Dialog;
import android.view.View;

/** Cancel of the rename dialog: closes it without sending. */
class RoomNameCancelListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;
    final Dialog dialog;

    RoomNameCancelListener(TalreraShowTimeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes: editingRoomName stays unset and no rename request is sent.
        dialog.dismiss();
    }
}
