/*
 * Waits one second on the calling thread, then opens the ad cover screen with the ad's time,
 * photos and link, and finishes the welcome activity.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;

import net.dalrira.SplashAdBean;

class AdDelayRunnable implements Runnable {
    private final WelcomeActivity activity;
    private final SplashAdBean bean;

    AdDelayRunnable(WelcomeActivity activity, SplashAdBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            Intent intent = new Intent();
            intent.setClass(activity, AdvertisementCoverActivity.class);
            intent.putExtra("left_time", bean.getLeft_time());
            intent.putExtra("photos", bean.getPhotos());
            intent.putExtra("link", bean.getLink());
            activity.startActivity(intent);
            activity.finish();
        } catch (InterruptedException e) {
            // An interrupted sleep skips the launch, so the ad screen does not open and the
            // welcome activity does not finish.
            e.printStackTrace();
        }
    }
}
