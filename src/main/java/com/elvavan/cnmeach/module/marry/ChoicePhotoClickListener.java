package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** Picks a picture from the gallery (request 3); the result is cropped, then previewed. */
class ChoicePhotoClickListener implements View.OnClickListener {
    final EditLoveMsgActivity activity;

    ChoicePhotoClickListener(EditLoveMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 3);
    }
}
