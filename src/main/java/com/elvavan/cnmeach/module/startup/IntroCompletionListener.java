/*
 * When the intro video reaches its end, hands control to VideoIntroduceActivity.goNext, which
 * routes to the next screen.
 */
package com.elvavan.cnmeach.module.startup;

import android.media.MediaPlayer;

class IntroCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoIntroduceActivity activity;

	IntroCompletionListener(VideoIntroduceActivity act) {
		activity = act;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		activity.goNext();
	}

}
