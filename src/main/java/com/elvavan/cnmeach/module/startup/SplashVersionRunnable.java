/*
 * Decides on a worker thread what to do with a splash version event by reloading the stored
 * version and comparing it with the event's. A missing URL or version clears the stored pair. An
 * unchanged version reuses the ad list cached by SplashAdDataRunnable. A new version is saved and
 * triggers a fresh ad request.
 */
package com.elvavan.cnmeach.module.startup;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.elvavan.cnmeach.common.util.ACache;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.SplashConfig;
import net.dalrira.event.SplashVersionEvent;

final class SplashVersionRunnable implements Runnable {
    private final WelcomeActivity activity;

    private final SplashVersionEvent event;

    private SplashVersionRunnable(WelcomeActivity act, SplashVersionEvent e) {
        activity = act;
        event = e;
    }

    public static Runnable create(WelcomeActivity act, SplashVersionEvent e) {
        return new SplashVersionRunnable(act, e);
    }

    @Override
    public void run() {
        // Only the first event per WelcomeActivity is acted on, because clearing splashPending
        // makes every later event return here.
        if (!activity.splashPending) {
            return;
        }
        activity.splashPending = false;

        String newVersion = event.splashVersion;
        String splashUrl = event.splashUrl;
        SplashConfig.getInstance()
                .reload();
        String oldVersion = SplashConfig.getInstance()
                .getSplashVersion();

        if (TextUtils.isEmpty(splashUrl)
                || TextUtils.isEmpty(newVersion)) {
            activity.resetSplash();
            return;
        }
        // Same version: the cached list is picked from without a new request; a null cache makes
        // pickAdToShow return at once.
        if (newVersion.equals(oldVersion)) {
            activity.pickAdToShow((JSONArray) ACache
                    .get(activity).getAsObject(
                            MyConstants.APP_SPLASH_AD_DATA));
            return;
        }
        // Saved before the request, so a later start that sees the same version takes the
        // cached-list path.
        SplashConfig.getInstance()
                .setSplashUrl(splashUrl);
        SplashConfig.getInstance()
                .setSplashVersion(newVersion);

        activity.showSplashAd(splashUrl);

    }

}
