package com.elvavan.cnmeach.module.throwball;

import android.util.Log;

import com.talrera.lib.http.CommonDownloadListener;

/**
 * Callback for a finished download; passes the file to the activity for playback.
 */
class ErrorLogDownloadListener extends CommonDownloadListener
{
    /**
     * Outer parent reference.
     */
    final GetThrowBallActivity2 activity;

    /**
     * Constructor.
     * @param activity Outer class instance.
     */
    ErrorLogDownloadListener(final GetThrowBallActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadError(Exception e) {
        e.printStackTrace();
    }

    /**
     * A finished download is played as voice whatever the class name says. Errors only print the
     * stack trace, and nothing plays.
     */
    @Override
    public void onFinish(String path) {
        Log.e(this.activity.logTag, "onFinish: " + path);
        this.activity.playVoice(path);
    }

}
