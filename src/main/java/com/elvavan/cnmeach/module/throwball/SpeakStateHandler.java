/*
 * Drives the talk button and record timer from message codes. Code 0 reports START_SPEAK and swaps
 * the button text, and 1 restores the text. Code 2 shows arg1 seconds. Code 3 restores the text,
 * stores arg1 as voiceDuration and obj as voicePath, and shows progress. Code 4 hides progress.
 */
package com.elvavan.cnmeach.module.throwball;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.UmengUtils;

class SpeakStateHandler extends Handler {
	final NewThrowBallIndexActivity1 activity;

	SpeakStateHandler(final NewThrowBallIndexActivity1 loadingNum) {
		this.activity = loadingNum;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			UmengUtils.sendEvent(
					activity,
					"START_SPEAK", null,
					null);
			activity.talkButton
					.setText(R.string.string_relax_add);
			break;
		case 1:
			activity.talkButton
					.setText(R.string.string_press_talk);
			break;
		case 2:
			activity.recordTimeView.setText(msg.arg1 + "s");
			break;
		case 3:
			activity.talkButton
					.setText(R.string.string_press_talk);
			activity.voiceDuration = msg.arg1;
			activity.voicePath = ((String) msg.obj);
			activity.showLoadingProgress();
			break;
		case 4:
			activity.dismissLoadingProgress();
			break;
		}
	}

}
