package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.album.PhotoActivity;

/**
 * "OK" on the upload-your-avatar prompt: closes it and opens the own album to add a photo.
 */
class UploadAvatarConfirmListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogUtil dialog;

    UploadAvatarConfirmListener(NewFriendInfo activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("isMyIcon", true);
        activity.startMyActivity(intent);
    }
}
