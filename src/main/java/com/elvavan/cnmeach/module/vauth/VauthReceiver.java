/*
 * Turns broadcasts about icon uploads, verification state and extra profile info into updates on
 * NewVauthActivity's fields and views. Every broadcast it receives first dismisses the activity's
 * loading progress, then is handled according to its action.
 */
package com.elvavan.cnmeach.module.vauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.image.ActivityManager;

class VauthReceiver extends BroadcastReceiver {

		final NewVauthActivity activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			activity.dismissLoadingProgress();

			if (action.equals(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS)) {
				if (intent != null) {
					String path = intent.getStringExtra("path");
					String lFileid = intent.getStringExtra("lFileid");
					String sFileid = intent.getStringExtra("sFileid");
					if (StringUtil.isEmpty(path)) {
						return;
					}
					// Results for any photo other than the last one captured are ignored.
					if (activity.photoPath != null && activity.photoPath.equals(path)) {
						activity.url = lFileid;
						activity.smallUrl = sFileid;
						activity.iconUploaded = true;
						activity.updateSubmitButton();
					}
				}
			} else if (action.equals(Events.NOTIFY_UI_THROUGHT_V_AUTHETICATION)) {
				// Set before applyVauthState, which reads this value, so the screen switches to
				// the verifying state.
				App.myVcard.setVauthed(2);
				activity.applyVauthState(intent);
				// Reset after applyVauthState, which set photoSelected to true, so a new upload
				// and a new album choice are needed.
				activity.iconUploaded = false;
				activity.photoSelected = false;
				activity.showAlert(
						activity.getString(R.string.string_reminder),
						activity.getString(R.string.string_new_vauth_is_going));
			} else if (action.equals(Events.NOTIFY_UI_V_AUTHETICATION_STATE)) {
					// State updates are applied only while this screen is the top activity.
					if(ActivityManager.getActivityManager().isActivityOnTop(NewVauthActivity.class.getSimpleName()))
					{
						activity.applyVauthState(intent);
					}
			} else if (action
					.equals(Events.NOTIFY_UI_GET_MY_EXTRA_INFOMATION)) {
				LogcatUtil.debug("请求附加资料成功");
				String vauthdesc = App.myVcard.vauthdesc;
				// Fills the tip with the first two parts of vauthdesc as split by
				// StringUtil.split.
				String format = activity.getString(R.string.string_first_vauth_tips,
						StringUtil.split(vauthdesc).get(0), StringUtil.split(vauthdesc).get(1));
				activity.firstVauthTips.setText(format);
			}
		}

		VauthReceiver(NewVauthActivity activity) {
			super();
			this.activity = activity;
		}

	}
