package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The plaza's voice task is static and outlives a fragment, so it reports to this one static
 * callback, which passes each event on to the plaza fragments shown now (added in onStart,
 * removed in onDestroy).
 */
public class PlazaFragmentAudioCallbackManager {

    /** A plaza screen that follows the voice playback. */
    public interface OnAudioListener extends ALAudioPlayTask.AudioPlayListener {
    }

    private static final List<OnAudioListener> listeners = new ArrayList<OnAudioListener>();

    public static synchronized void addListener(OnAudioListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(OnAudioListener listener) {
        listeners.remove(listener);
    }

    private static synchronized List<OnAudioListener> snapshot() {
        return new ArrayList<OnAudioListener>(listeners);
    }

    /** Set on the plaza's play task: every event goes to every listener. */
    public static final ALAudioPlayTask.AudioPlayListener audioPlayTaskCallback = new ALAudioPlayTask.AudioPlayListener() {
        @Override
        public void onPreDownload() {
            for (OnAudioListener l : snapshot()) {
                l.onPreDownload();
            }
        }

        @Override
        public void onUpdateProcess(int progress) {
            for (OnAudioListener l : snapshot()) {
                l.onUpdateProcess(progress);
            }
        }

        @Override
        public void onDownloadFinish(String path) {
            for (OnAudioListener l : snapshot()) {
                l.onDownloadFinish(path);
            }
        }

        @Override
        public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error) {
            for (OnAudioListener l : snapshot()) {
                l.onDownloadFail(error);
            }
        }

        @Override
        public void onMusicPlay() {
            for (OnAudioListener l : snapshot()) {
                l.onMusicPlay();
            }
        }

        @Override
        public void onMusicStop() {
            for (OnAudioListener l : snapshot()) {
                l.onMusicStop();
            }
        }

        @Override
        public void onMusicPause() {
            for (OnAudioListener l : snapshot()) {
                l.onMusicPause();
            }
        }

        @Override
        public void onMusicError() {
            for (OnAudioListener l : snapshot()) {
                l.onMusicError();
            }
        }

        @Override
        public void onMusicProgressChanged(int seconds) {
            for (OnAudioListener l : snapshot()) {
                l.onMusicProgressChanged(seconds);
            }
        }
    };
}
