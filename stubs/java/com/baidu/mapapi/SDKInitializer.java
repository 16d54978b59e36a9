/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a service that can't be had here: keeps the
 * application context that map parts use to load their images.
 */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static Context context;

    private SDKInitializer() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return context;
    }
}
