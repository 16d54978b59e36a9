/*
 * On any message, gives the intro EditText focus and toggles the soft keyboard for its window
 * through App.imm. Built with the no-argument Handler constructor, it runs on the creating
 * thread's looper.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.elvavan.cnmeach.App;

class IntroFocusHandler extends Handler {
	final EditPersonIntroActivity activity;

	IntroFocusHandler(EditPersonIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.introEdit.requestFocus();
		App.imm.toggleSoftInputFromWindow(
				activity.introEdit.getWindowToken(),
				InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
