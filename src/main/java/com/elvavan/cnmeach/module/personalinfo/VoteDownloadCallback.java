/*
 * Puts a downloaded vote animation into the profile screen's animation view, as an animated GIF if
 * the file decodes as one and as a plain image URI otherwise. Errors are only printed, and start,
 * progress and cancel do nothing.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The event animation of a vote was downloaded: it plays in the profile's event entry.
 */
class VoteDownloadCallback implements TalreraDownloadListener {
    final NewFriendInfo activity;
    final String resId;

    VoteDownloadCallback(NewFriendInfo activity, String resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void onDownloadError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onStart(boolean isResume, long rangeSize, TalreraHeaders headers, long allCount) {
    }

    @Override
    public void onProgress(int progress, long fileCount) {
    }

    @Override
    public void onFinish(String filePath) {
        // By the time the download ends the screen may be closing or its view may be gone, and
        // this check keeps a finishing activity or a null path from being used.
        if (activity.isFinishing() || activity.activityAnimView == null || filePath == null) {
            return;
        }
        try {
            activity.activityAnimView.setImageDrawable(new GifDrawable(new File(filePath)));
        } catch (Exception e) {
            // Not a GIF: shown as a still picture.
            activity.activityAnimView.setImageURI(android.net.Uri.fromFile(new File(filePath)));
        }
    }

    @Override
    public void onCancel() {
    }
}
