/*
 * Collects thumbnails for the activity's groupView: each finished request appends one bitmap to
 * the shared bitmapListC, and the whole list is set on groupView again.
 * PhotoThumbRetryLoadListener does the same work on the same list.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.R;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

class PhotoThumbLoadListener implements OnTalreraResponseListener<Bitmap> {

    final NewFriendInfo activity;
    PhotoThumbLoadListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse<Bitmap> response) {
        Bitmap bitmap = response.get();
        // A success carrying a null bitmap is handled like a failure and replaced by the
        // yuanliangwo drawable, so this listener never adds null.
        if (bitmap == null) {
            activity.bitmapListC.add(BitmapFactory.decodeResource(activity.getResources(), R.drawable.yuanliangwo));
        } else {
            activity.bitmapListC.add(bitmap);
        }
        activity.groupView.setImageBitmaps(activity.bitmapListC);
    }

    @Override
    public void onFailed(Exception e, int responseCode) {
        activity.bitmapListC.add(BitmapFactory.decodeResource(activity.getResources(), R.drawable.yuanliangwo));
        activity.groupView.setImageBitmaps(activity.bitmapListC);
    }

    @Override
    public void onFinish() {

    }
}
