package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;

import java.io.File;

/**
 * The bar's voice recording: an error is reported to the screen, the longest time ends the recording,
 * and a recording that ends without being cancelled goes to the bar as a voice message.
 */
class VoiceFileListener implements AudioRecorderListener {
    final ChatBarActivity activity;

    VoiceFileListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordError(ALAudioRecorder.ALAudioRecordErroCode code) {
        activity.onRecordError();
    }

    @Override
    public void onMaxDurationReached() {
        activity.stopVoiceFile();
    }

    @Override
    public void onRecordFinished() {
        File file = activity.countdownTimer.getPlayingFile();
        if (!activity.recordCanceled && file.exists()) {
            activity.openChatUser(file.getAbsolutePath(), activity.getVoiceDuration());
        }
    }
}
