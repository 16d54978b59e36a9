/*
 * Listens for the intro-edit result broadcast and ignores other actions. On that action it hides
 * the loading progress; if the result code is 0 it finishes the edit screen and shows a success
 * toast.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

class IntroResultReceiver extends BroadcastReceiver {

	final EditPersonIntroActivity activity;

	IntroResultReceiver(EditPersonIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null
				&& action.equals(Events.NOTIFY_UI_EDIT_PERSON_INTRO_RESULT)) {
			activity.dismissLoadingProgress();
			// A missing "code" extra defaults to 0 and so counts as success. Any other code only
			// hides the progress and leaves the screen open.
			int code = intent.getIntExtra("code", 0);
			if (code == 0) {
				activity.finish();
				ToastManager.getInstance().showToast(
						activity.getString(R.string.string_change_pwd_change_success));
			}

		}
	}

}
