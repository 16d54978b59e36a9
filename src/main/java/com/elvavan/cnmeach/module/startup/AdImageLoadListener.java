/*
 * Reacts only to a finished ad image download. The bitmap goes into a static field on App, and the
 * ad cover screen opens with the ad's time, photos and link. The welcome activity then finishes,
 * the showing is recorded by ad id, and the bitmap and photo value are cached. Start, failure and
 * cancel do nothing, so a failed load leaves the welcome screen as it is.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.ACache;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.dalrira.SplashAdBean;

class AdImageLoadListener implements ImageLoadingListener {
    private final WelcomeActivity activity;
    private final SplashAdBean bean;

    AdImageLoadListener(WelcomeActivity activity, SplashAdBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        App.adBitmap = loadedImage;
        Intent intent = new Intent();
        intent.setClass(activity, AdvertisementCoverActivity.class);
        intent.putExtra("left_time", bean.getLeft_time());
        intent.putExtra("photos", bean.getPhotos());
        intent.putExtra("link", bean.getLink());
        activity.startActivity(intent);
        activity.finish();
        activity.recordAdShown(bean.getId());
        ACache.get(activity).put("cache_ad_bitmap", loadedImage);
        ACache.get(activity).put("cache_ad_photo", bean.getPhotos());

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
