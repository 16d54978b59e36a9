/*
 * Routes uncaught throwables to one CrashCallback instead of letting them end the app.
 * installCrashHandler acts only on its first call: it posts a runnable that reruns Looper.loop()
 * inside a catch on the main thread, and it sets a default handler for other threads. Both paths
 * read the static callback when a throwable arrives and drop the throwable if the callback is
 * null.
 */
package com.elvavan.cnmeach.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 捕获主线程及其他线程未处理的异常并交给回调处理
 */
public final class CrashHandler {

    private static Thread.UncaughtExceptionHandler defaultHandler;
    private static boolean installed = false;
    static CrashCallback callback;

    public static synchronized void installCrashHandler(final CrashCallback callback) {
        if (installed) {
            return;
        }
        installed = true;
        CrashHandler.callback = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // This nested loop begins only once the main looper dispatches the posted
                        // message; a caught throwable is reported and the loop restarts, so the
                        // main thread keeps processing messages.
                        Looper.loop();
                    } catch (Throwable e) {
                        if (e instanceof QuitCockroachException) {
                            return;
                        }
                        if (CrashHandler.callback != null) {
                            CrashHandler.callback.onCrash(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (CrashHandler.callback != null) {
                    CrashHandler.callback.onCrash(t, e);
                }
            }
        });

    }

    public interface CrashCallback {
        void onCrash(Thread t, Throwable e);
    }

}
