/*
 * Opens the viewed user's photos in PhotoActivity, but only if the logged-in user's own vcard has
 * at least one photo; otherwise the activity shows the upload-avatar dialog.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.album.PhotoActivity;

class OpenPhotoGalleryClickListener implements View.OnClickListener {
    final NewFriendInfo activity;
    OpenPhotoGalleryClickListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View w) {
        // The check reads App.myVcard, not mUser, so the viewed user's photo count does not matter
        // here.
        if (App.myVcard.getPhotos().size() > 0) {
            Intent intent = new Intent(activity,
                    PhotoActivity.class);
            intent.putExtra("isMyIcon", false);
            intent.putExtra("user", activity.mUser);
            activity.startMyActivity(intent);
        } else {
            activity.showUploadAvatarDialog();
        }
    }
}
