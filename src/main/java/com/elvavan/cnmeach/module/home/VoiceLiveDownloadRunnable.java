/*
 * Starts the plugin download again by calling downVoiceLiveApk; posted 30 seconds after a download
 * error.
 */
package com.elvavan.cnmeach.module.home;

class VoiceLiveDownloadRunnable implements Runnable {
    VoiceLiveDownloadRunnable(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;
    @Override
    public void run() {
        activity.downVoiceLiveApk();
    }
}
