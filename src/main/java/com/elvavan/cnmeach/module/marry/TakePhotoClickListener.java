package com.elvavan.cnmeach.module.marry;

import android.view.View;

import com.elvavan.cnmeach.common.util.MediaHelper;

/** Takes a picture with the camera (request 2); the result is cropped, then previewed. */
class TakePhotoClickListener implements View.OnClickListener {
    final EditLoveMsgActivity activity;

    TakePhotoClickListener(EditLoveMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaHelper.takePhoto(activity, 2);
    }
}
