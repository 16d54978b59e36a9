/*
 * Relays activation results that arrive as broadcasts to its MedalActivity. It hides the loading
 * indicators, then on code 0 shows the success toast and closes the popup, and otherwise shows the
 * failure toast.
 */
package com.elvavan.cnmeach.module.medal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.MedalLevel;

class MedalActivityReceiver extends BroadcastReceiver {

	final MedalActivity activity;
	MedalActivityReceiver(MedalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		activity.dismissLoadingProgress();
		activity.hideLoading();
		if(!TextUtils.isEmpty(action)) {
			// A missing code extra defaults to 0, the success case. An empty id then makes
			// showActiveSuccess show nothing.
			int code = intent.getIntExtra("code", 0);
			String id = intent.getStringExtra("id");
			intent.getStringExtra("level");
			MedalLevel level = (MedalLevel)intent.getSerializableExtra("nextLevel");
			switch (code) {
				case 0 :
					activity.showActiveSuccess(id);
					if(null != activity.popupWindow) activity.popupWindow.dismiss();
					break;
						
				default :
					ToastManager.getInstance().showError(activity.getString(R.string.string_active_medal_failed));
					break;
			}
		}
	}
}
