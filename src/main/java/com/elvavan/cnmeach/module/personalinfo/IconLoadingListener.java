/*
 * Receives image loader callbacks for the header photo and turns either outcome into a blurred
 * background: a completed load hands its bitmap to BitmapBgLoadTask, and a failed one starts
 * DefaultBgLoadTask with a bundled drawable. Start and cancel are ignored, so a cancelled load
 * leaves headPhotoH unchanged.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class IconLoadingListener implements ImageLoadingListener {

    final NewFriendInfo activity;
    IconLoadingListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        new DefaultBgLoadTask(this).execute();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        new BitmapBgLoadTask(this, loadedImage).execute();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
