package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.duimianjiaoyou.R;

import java.util.TimerTask;

/**
 * The creator left the bar: once a second (on the Timer's thread) the countdown goes down by one
 * and its text (m'ss") is shown; at zero the bar is left. The timer stops with it.
 */
class RefreshTimerTask extends TimerTask {
	final ChatBarActivity activity;

	RefreshTimerTask(ChatBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final int left = --activity.countdownSeconds;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (left <= 0) {
					cancel();
					activity.autoExitBar();
					return;
				}
				String time = (left / 60) + "'" + String.format("%02d", left % 60) + "\"";
				activity.autoExitHint.setText(activity.getString(R.string.chatbar_auto_exit_by_creator, time));
			}
		});
	}
}
