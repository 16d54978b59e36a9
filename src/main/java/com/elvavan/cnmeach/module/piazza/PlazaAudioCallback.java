/*
 * Turns playback events into fragment UI changes, and each handler that acts first checks
 * getActivity, so a detached fragment is left alone. A stop, an error or a failed download all go
 * through doStop(null), a pause through doPause, and a progress tick updates the audio button.
 * Playback start swaps the loading image for the audio button.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;

/** Follows the plaza voice playback on this fragment: loading, playing, seconds left, pause, end. */
class PlazaAudioCallback implements PlazaFragmentAudioCallbackManager.OnAudioListener {
    final PlazaFragment fragment;

    PlazaAudioCallback(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreDownload() {
        if (fragment.getActivity() != null) {
            fragment.startAudioLoading();
        }
    }

    /**
     * Download progress and completion need no UI change; the visible switch happens in
     * onMusicPlay.
     */
    @Override
    public void onUpdateProcess(int progress) {
    }

    @Override
    public void onDownloadFinish(String path) {
    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.doStop(null);
        // Shows the generic failure text, with -1 as its format argument.
        ToastManager.getInstance().showToast(fragment.mActivity.getString(R.string.string_plaza_operate_fail, -1));
    }

    @Override
    public void onMusicPlay() {
        if (fragment.getActivity() == null) {
            return;
        }
        // The playing row is static on the fragment and may be null; the loading animation is
        // stopped before the button replaces its image.
        if (PlazaFragment.curTweetItem != null) {
            PlazaFragment.curTweetItem.doMusicPlay();
        }
        if (fragment.audioAnimation != null) {
            fragment.audioAnimation.stop();
        }
        fragment.initAudioButtom();
        // The loading image hides, the audio button shows, and the top-right icon becomes stop.
        fragment.audioImage.setVisibility(View.GONE);
        fragment.audioButton.setVisibility(View.VISIBLE);
        fragment.setTopRightBackground(R.drawable.plaza_icon_stop);
    }

    @Override
    public void onMusicStop() {
        if (fragment.getActivity() != null) {
            fragment.doStop(null);
        }
    }

    @Override
    public void onMusicPause() {
        if (fragment.getActivity() != null) {
            fragment.doPause();
        }
    }

    @Override
    public void onMusicError() {
        if (fragment.getActivity() != null) {
            fragment.doStop(null);
        }
    }

    @Override
    public void onMusicProgressChanged(int seconds) {
        if (fragment.getActivity() != null) {
            ALAudioPlayTask task = PlazaFragment.audioPlayTask;
            // With no static task, seconds is passed as both the total and the current value.
            fragment.updateAudioButton(task != null ? task.getDuration() : seconds, seconds);
        }
    }
}
