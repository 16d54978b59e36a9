/*
 * Stand-in for the Bugtags crash-reporting SDK (com.bugtags.library), a service that can't be had
 * here: nothing is sent anywhere. start() records that reporting is on and runs the start
 * callback; user data is kept in memory; sent exceptions are written to the log (tag "Bugtags")
 * with the user data.
 */
package com.bugtags.library;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Bugtags {
    private static final String TAG = "Bugtags";
    private static final Map<String, String> userData = new LinkedHashMap<String, String>();
    private static volatile boolean started;

    private Bugtags() {
    }

    public static void start(String appKey, Application application, int invocationEvent) {
        start(appKey, application, invocationEvent, null);
    }

    public static void start(String appKey, Application application, int invocationEvent, final BugtagsOptions options) {
        started = true;
        Log.i(TAG, "started (local stand-in), invocation event " + invocationEvent);
        if (options != null && options.startCallback != null) {
            if (options.startAsync) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        options.startCallback.run();
                    }
                });
            } else {
                options.startCallback.run();
            }
        }
    }

    public static void setUserData(String key, String value) {
        synchronized (userData) {
            userData.put(key, value);
        }
    }

    public static void sendException(Throwable exception) {
        if (!started) {
            return;
        }
        String data;
        synchronized (userData) {
            data = userData.toString();
        }
        Log.e(TAG, "exception, user data " + data, exception);
    }
}
