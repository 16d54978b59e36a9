package com.elvavan.cnmeach.module.show.activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.module.show.ShowManager;

/** The photo wall's price accepted: asks the server to open the wall; the answer goes to onOpenResult. */
class PriceDialogConfirmListener implements DialogBuilder.Listener {
    final ShowSetPhotosWallActivity activity;

    PriceDialogConfirmListener(ShowSetPhotosWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogBuilder dialog, int position) {
        dialog.dismiss();
        if (App.isConnected()) {
            ShowManager.getInstance().openPhotoWall(activity.roomId);
        }
    }
}
