/*
 * When the path-based intro video finishes, hands control to VideoIntroduceActivity.goNext to
 * route to the next screen.
 */
package com.elvavan.cnmeach.module.startup;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoIntroduceActivity activity;

	VideoCompletionListener(VideoIntroduceActivity act) {
		activity = act;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		activity.goNext();
	}
}
