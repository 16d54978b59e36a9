package com.elvavan.cnmeach.module.about;

import android.os.Handler;

/** Main-thread handler of AboutActivity; no message is sent to it. */
class AboutHandler extends Handler {
	private final AboutActivity activity;

	AboutHandler(AboutActivity activity) {
		this.activity = activity;
	}
}
