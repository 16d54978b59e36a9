/*
 * Stored with the profile screen it belongs to; a click only dismisses the given dialog, so,
 * unlike the confirm choice, no album screen opens.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "Cancel" on the upload-your-avatar prompt: only closes it.
 */
class UploadAvatarCancelListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogUtil dialog;

    UploadAvatarCancelListener(NewFriendInfo activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
