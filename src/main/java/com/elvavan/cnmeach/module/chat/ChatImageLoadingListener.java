package com.elvavan.cnmeach.module.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loading a scene background: the view shows once its picture is there, and stays as it was when
 * the load fails.
 */
class ChatImageLoadingListener implements ImageLoadingListener {
    final ChatMain chatMain;

    ChatImageLoadingListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
