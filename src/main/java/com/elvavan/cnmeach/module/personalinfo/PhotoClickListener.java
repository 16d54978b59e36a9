package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

/**
 * A photo thumbnail of the profile: opens the album large at this photo (the view's tag holds
 * its file id).
 */
class PhotoClickListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final int index;

    PhotoClickListener(NewFriendInfo activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        activity.openLargePhoto(tag == null ? null : tag.toString(), index);
    }
}
