/*
 * Collects bitmaps for the protectAvatarGroup view from asynchronous requests: each finished
 * request appends one bitmap to the activity's shared bitmapListA, then the whole list is set on
 * the view again.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.R;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

class AvatarWallLoadListener implements OnTalreraResponseListener<Bitmap> {

    final NewFriendInfo activity;
    AvatarWallLoadListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse<Bitmap> response) {
        Bitmap bitmap = response.get();
        activity.bitmapListA.add(bitmap);
        activity.protectAvatarGroup.setImageBitmaps(activity.bitmapListA);
    }

    @Override
    public void onFailed(Exception e, int responseCode) {
        // A failed request still adds one image, the decoded yuanliangwo drawable, so the list
        // count matches the finished requests.
        activity.bitmapListA.add(BitmapFactory.decodeResource(activity.getResources(), R.drawable.yuanliangwo));
        activity.protectAvatarGroup.setImageBitmaps(activity.bitmapListA);
    }

    @Override
    public void onFinish() {

    }
}
