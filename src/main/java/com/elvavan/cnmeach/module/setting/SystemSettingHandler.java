package com.elvavan.cnmeach.module.setting;

import android.os.Handler;
import android.os.Message;

import net.calnovan.TalreraService;

/**
 * Message 1 comes from LogoffClickListener shortly after a confirmed logoff: the connection of
 * the old account to the server is closed.
 */
class SystemSettingHandler extends Handler {
	private final SystemSettingActivity activity;

	SystemSettingHandler(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (TalreraService.instance != null) {
				TalreraService.instance.disconnect();
			}
		}
	}
}
