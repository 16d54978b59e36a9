/*
 * Only dismisses the builder it was given at construction. The dialog and position passed to
 * onClick are not used, and no room request is sent.
 */
package com.elvavan.cnmeach.module.show.activity;

import com.elvavan.cnmeach.common.dialog.DialogBuilder;

/** "Open a room" declined: closes the dialog. */
class OpenRoomNegativeListener implements DialogBuilder.Listener {
    final ShowZoneMainTempActivity activity;
    final DialogBuilder builder;

    OpenRoomNegativeListener(ShowZoneMainTempActivity activity, DialogBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogBuilder dialog, int position) {
        builder.dismiss();
    }
}
