package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;

/**
 * The bar's voice recording: an error is reported to the screen, the longest time ends the recording.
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
}
