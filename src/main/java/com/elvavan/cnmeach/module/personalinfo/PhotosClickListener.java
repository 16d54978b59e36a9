/*
 * Click handler for a profile's photo row: it builds an intent for the album screen and starts it
 * through the profile screen's own start method.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.module.album.PhotoActivity;

/**
 * The photo row of a profile: opens the user's album.
 */
class PhotosClickListener implements View.OnClickListener {
    final FriendInfo info;

    PhotosClickListener(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(info, PhotoActivity.class);
        // isMyIcon false marks the album as another user's; the user comes from the static
        // FriendInfo.user, so it is whichever user that field holds at click time.
        intent.putExtra("isMyIcon", false);
        intent.putExtra("user", FriendInfo.user);
        info.startMyActivity(intent);
    }
}
