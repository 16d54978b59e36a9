/*
 * Does the same work as PhotoThumbLoadListener on the same bitmapListC and groupView: every
 * finished request, successful or not, adds exactly one bitmap and refreshes the view.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.R;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

class PhotoThumbRetryLoadListener implements OnTalreraResponseListener<Bitmap> {

    final NewFriendInfo activity;
    PhotoThumbRetryLoadListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse<Bitmap> response) {
        Bitmap bitmap = response.get();
        // A null bitmap from a successful response gets the yuanliangwo drawable in its place, so
        // the view's image count still rises by one.
        if (bitmap == null) {
            activity.bitmapListC.add(BitmapFactory.decodeResource(activity.getResources(), R.drawable.yuanliangwo));
        } else {
            activity.bitmapListC.add(bitmap);
        }
        activity.groupView.setImageBitmaps(activity.bitmapListC);
    }

    @Override
    public void onFailed(Exception e, int responseCode) {
        // Failures are not retried here; like a null result, they add the fallback drawable.
        activity.bitmapListC.add(BitmapFactory.decodeResource(activity.getResources(), R.drawable.yuanliangwo));
        activity.groupView.setImageBitmaps(activity.bitmapListC);
    }

    @Override
    public void onFinish() {

    }
}
