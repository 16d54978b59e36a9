/*
 * Switches the audio bar to its playing look: the waiting animation stops, the button shows, and
 * the remaining time is written and kept in the static audioTime.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.DateUtil;

/** Shows the playing state on the audio bar: the seconds left (progress, counting down from maxProgress) and the stop icon. */
class UpdateAudioButtonTask implements Runnable {
    final PlazaFragment fragment;
    final int maxProgress;
    final int progress;

    UpdateAudioButtonTask(PlazaFragment fragment, int maxProgress, int progress) {
        this.fragment = fragment;
        this.maxProgress = maxProgress;
        this.progress = progress;
    }

    @Override
    public void run() {
        // A progress above maxProgress is ignored, so a late tick cannot show more time than the
        // clip has.
        if (fragment.audioButton == null || progress > maxProgress) {
            return;
        }
        if (fragment.audioAnimation != null) {
            // The waiting animation stops before the button is shown in its place.
            fragment.audioAnimation.stop();
        }
        fragment.audioImage.setVisibility(View.GONE);
        fragment.audioButton.setVisibility(View.VISIBLE);
        fragment.audioButtonFrame.setVisibility(View.VISIBLE);
        // Stored in a static field, so the text survives the view being rebuilt and every fragment
        // sees the same value.
        PlazaFragment.audioTime = DateUtil.formatDuration(progress);
        fragment.audioLenText.setText(PlazaFragment.audioTime);
        // The stop icon tells the user that tapping again stops playback.
        fragment.setTopRightBackground(R.drawable.plaza_icon_stop);
    }
}
