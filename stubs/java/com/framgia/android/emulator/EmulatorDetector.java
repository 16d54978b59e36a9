/*
 * Stand-in for the android-emulator-detector library (com.framgia.android.emulator): the check
 * always reports a real device (isEmulator false), delivered on the main thread.
 */
package com.framgia.android.emulator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class EmulatorDetector {
    private EmulatorDetector() {
    }

    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector();
    }

    public void detect(final OnEmulatorDetectorListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false);
            }
        });
    }

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }
}
