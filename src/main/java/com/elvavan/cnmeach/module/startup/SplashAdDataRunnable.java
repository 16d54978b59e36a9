/*
 * Applies a splash ad list on the thread that WelcomeActivity.onResult starts. The result goes
 * into adArray, is cached under APP_SPLASH_AD_DATA for the unchanged-version path, and is passed
 * to pickAdToShow.
 */
package com.elvavan.cnmeach.module.startup;

import com.alibaba.fastjson.JSONArray;
import com.elvavan.cnmeach.common.util.ACache;
import com.elvavan.cnmeach.common.util.MyConstants;

final class SplashAdDataRunnable implements Runnable {
    private final WelcomeActivity activity;

    private final Object obj;

    private SplashAdDataRunnable(WelcomeActivity act, Object o) {
        activity = act;
        obj = o;
    }

    public static Runnable create(WelcomeActivity act, Object o) {
        return new SplashAdDataRunnable(act, o);
    }

    @Override
    public void run() {
        activity.adArray  = (JSONArray) obj;

        // A null result clears the stored splash URL and version, so the next version check treats
        // any version as new.
        if (activity.adArray == null) {
            activity.resetSplash();
            return;
        }
        ACache.get(activity).put(
                MyConstants.APP_SPLASH_AD_DATA, activity.adArray);
        activity.pickAdToShow(activity.adArray);
    }

}
