package com.elvavan.cnmeach.module.show.activity;

import com.elvavan.cnmeach.common.dialog.DialogBuilder;

/** "Open a room" confirmed: asks the server to create the user's show room. */
class OpenRoomPositiveListener implements DialogBuilder.Listener {
    final ShowZoneMainTempActivity activity;
    final DialogBuilder builder;

    OpenRoomPositiveListener(ShowZoneMainTempActivity activity, DialogBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogBuilder dialog, int position) {
        builder.dismiss();
        activity.requestCreateRoom();
    }
}
