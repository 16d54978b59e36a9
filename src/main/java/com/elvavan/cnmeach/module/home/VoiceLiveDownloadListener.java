/*
 * Download callback for the voice-live plugin package. Progress goes to voiceLiveHandler as
 * message 444, an error schedules VoiceLiveDownloadRunnable to retry, and a finished download
 * starts VoiceLiveInstallThread. The activity's isDownload is true while progress arrives and
 * false once the download finishes.
 */
package com.elvavan.cnmeach.module.home;

import android.os.Message;

import com.talrera.lib.http.CommonDownloadListener;

class VoiceLiveDownloadListener extends CommonDownloadListener {
    VoiceLiveDownloadListener(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;
    @Override
    public void onDownloadError(Exception e) {
        System.out.println("--11--onDownloadError----");
        e.printStackTrace();
        // tried again in half a minute, not at once: offline every try fails straight away
        activity.voiceLiveHandler.postDelayed(new VoiceLiveDownloadRunnable(activity), 30000);
    }

    @Override
    public void onProgress(int file_length, long totalSize) {

        super.onProgress(file_length, totalSize);
        activity.isDownload = true;
        if (activity.voiceLiveHandler != null) {
            Message msg = new Message();
            msg.what = 444;
            // Boxed as Integer; VoiceLiveProgressHandler casts it back and shows it as a
            // percentage.
            msg.obj = file_length;
            activity.voiceLiveHandler.sendMessage(msg);
        }
    }

    @Override
    public void onFinish(String filePath) {
        activity.isDownload = false;

        Thread thread = new VoiceLiveInstallThread(this);
        thread.start();
    }
}
