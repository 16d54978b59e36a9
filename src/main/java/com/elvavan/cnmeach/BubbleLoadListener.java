package com.elvavan.cnmeach;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Sets a loaded audio bubble picture as the layout's background, unless the layout has been
 * given another bubble since (it is reused in a list).
 */
class BubbleLoadListener extends SimpleImageLoadingListener {

    private final View layout;
    private final String bubble;

    BubbleLoadListener(View layout, String bubble) {
        this.layout = layout;
        this.bubble = bubble;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && bubble.equals(layout.getTag())) {
            layout.setBackgroundDrawable(new BitmapDrawable(layout.getResources(), loadedImage));
        }
    }
}
