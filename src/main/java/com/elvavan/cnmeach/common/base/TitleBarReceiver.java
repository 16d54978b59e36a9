/*
 * Broadcast receiver that updates a TitleBarActivity from app-wide event actions. A first check
 * animates the message hint when the title bar is visible, or otherwise posts a
 * SHOW_NEW_MESSAGE_HINT event. A second chain refreshes the left or right new-count badge, and its
 * later branches forward single actions to activity methods. One action can match both the first
 * check and the badge chain.
 */
package com.elvavan.cnmeach.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DataUtils;

import de.greenrobot.event.EventBus;

import net.dalrira.Message;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

class TitleBarReceiver extends BroadcastReceiver {

	final TitleBarActivity activity;
	TitleBarReceiver(TitleBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Every delivered intent is assumed to carry an action; a null action would throw on the
		// equals calls below.
		String action = intent.getAction();

		// These four actions also appear in the next chain, so they both animate the hint and
		// refresh the left badge.
		if (action.equals(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS)
				|| action.equals(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD)
				|| action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE)
				|| action.equals(Events.NOTIFY_UI_RECEIVE_HYDRANGEA_BALL)) {
			if (activity.baseTitleBarLayout.getVisibility() == View.VISIBLE) {
				DataUtils.setNewMessageHintAnim(context, activity.iv_message_hint);
			} else {
				ALXmppEvent setMessageHintIvVisibilityEvent = new ALXmppEvent(ALXmppEventType.SHOW_NEW_MESSAGE_HINT);
				setMessageHintIvVisibilityEvent.setData("13");
				EventBus.getDefault().post(setMessageHintIvVisibilityEvent);
			}
		}

		if (action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE)
				|| action.equals(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE)
				|| action.equals(Events.NOTIFY_UI_GET_TASKCOMPLETE_RESULT)
				|| action.equals(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD)
				|| action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE)
				|| action
						.equals(Events.NOTIFY_UI_NEW_INVITING_REQUEST_ARRIVED)
				|| action.equals(Events.NOTIFY_UI_RECEIVE_HYDRANGEA_BALL)
				|| action
						.equals(Events.NOTIFY_UI_RECEIVE_HYDRANGEA_BALL_MSG)
				|| action
						.equals(Events.NOTIFY_UI_HYDRANGEA_BALL_IS_PICK_UP_MSG)
				|| action
						.equals(Events.NOTIFY_UI_NEW_INVITING_REQUEST_REMOVED)
				|| action
						.equals(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT)
				|| action
						.equals(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS)
				|| action
						.equals(Events.NOTIFY_UI_LOVE_BALL_BOOM)) {
			// Refreshes only when the activity has enabled the left badge, passing the current
			// leftNewNum back in.
			if (activity.isEnableLeftNewNum) {
				activity.refreshLeftNewNum(activity.leftNewNum);
			}

		} else if (action
				.equals(Events.ACTION_PLAZA_RECEIVE_SYSTEM_TWEET)) {
			// The static App.isExistRightNewNum is set only when the right badge is enabled.
			if (activity.isEnableRightNewNum) {
				App.isExistRightNewNum = true;
				activity.refreshRightNewNum(activity.rightNewNum);
			}
		} else if (action
				.equals(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE)) {

			if (activity.isEnableLeftNewNum) {
				activity.refreshLeftNewNum(activity.leftNewNum);
			}

			// A missing extra gives null and skips the plaza check; only plaza-at system messages
			// also refresh the right badge.
			Message msg = (Message) intent
					.getSerializableExtra("msg");
			if (null != msg && msg.isPlazaat()) {
				if (activity.isEnableRightNewNum) {
					App.isExistRightNewNum = true;
					activity.refreshRightNewNum(activity.rightNewNum);
				}
			}
		} else if (action.equals(Events.ACTION_PAGE_OPENED)) {
		} else if (action.equals(Events.ACTION_PAGE_CLOSED)) {
			// Clears the flag before calling onRightClosed, so the callback sees the page as
			// closed.
			activity.isRightOpened = false;
			activity.onRightClosed();
		} else if (action.equals(Events.NOTIFY_UI_BIND_EMAIL_SUCCESS)) {
			activity.bindEmailSuceess();
		} else if (action.equals(Events.NOTIFY_UI_THE_SAVE_VOICE_FILE_RESULT)) {
			activity.onSaveVoiceSigSuccess();
		} else if (action.equals(Events.ACTION_MEMORY_LOW)) {
			activity.trimMemory();
		} else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_FINISH)) {

			activity.onDownloadFinish(intent);

		} else if (action.equals(Events.NOTIFY_UI_PLAZA_AUDIO_START_PLAY)) {
			activity.onPlazaAudioStartPlay();
		}  else if (action.equals(Events.NOTIFY_UI_ZHIZUN_FORBID_RESULT)) {
			activity.onZhiZunForbidResult(intent);
		}
	}
}
