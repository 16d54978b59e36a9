/*
 * Collects bitmaps for the swornAvatarGroup view from asynchronous requests: each finished request
 * appends one bitmap to the activity's shared bitmapListB, then the whole list is set on the view
 * again.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.R;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

class AvatarWallSecondLoadListener implements OnTalreraResponseListener<Bitmap> {

    final NewFriendInfo activity;
    AvatarWallSecondLoadListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse<Bitmap> response) {
        Bitmap bitmap = response.get();
        activity.bitmapListB.add(bitmap);
        activity.swornAvatarGroup.setImageBitmaps(activity.bitmapListB);
    }

    @Override
    public void onFailed(Exception e, int responseCode) {
        // A failed request still adds one image, the decoded yuanliangwo drawable, so the list
        // count matches the finished requests.
        activity.bitmapListB.add(BitmapFactory.decodeResource(activity.getResources(), R.drawable.yuanliangwo));
        activity.swornAvatarGroup.setImageBitmaps(activity.bitmapListB);
    }

    @Override
    public void onFinish() {

    }
}
