/*
 * Sets a loaded bitmap as the background of the view captured at construction, wrapped in a
 * BitmapDrawable built with GuideActivity's resources.
 */
package com.elvavan.cnmeach.module.startup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BackgroundLoadingListener extends SimpleImageLoadingListener {
    final GuideActivity.GuidePagerAdapter holder;

    final View view;

    BackgroundLoadingListener(GuideActivity.GuidePagerAdapter h, View v) {
        holder = h;
        view = v;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap arg2) {
        super.onLoadingComplete(imageUri, view, arg2);
        // Writes to the stored field through this.view, not to the callback's view parameter,
        // which shadows the field inside this method.
        this.view.setBackground(new BitmapDrawable(holder.guideActivity.getResources(), arg2));
    }
}
