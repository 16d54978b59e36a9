package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.module.album.PhotoActivity;

/**
 * The confirm button of the upload-your-avatar prompt (new dialog style): opens the own album to add a photo.
 */
class DatingDialogListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogCreator dialog;

    DatingDialogListener(NewFriendInfo activity, AlertDialogCreator dialog) {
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
