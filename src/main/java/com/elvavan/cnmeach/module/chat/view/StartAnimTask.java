package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

/**
 * Runs when the rose frames have played: hides the view and tells the end callback, if one is
 * set.
 */
class StartAnimTask implements Runnable {
	final CoolRoseAnimView view;

	StartAnimTask(CoolRoseAnimView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(View.GONE);
		if (view.animEndCallback != null) {
			view.animEndCallback.onAnimEnd();
		}
	}
}
