/*
 * Android Handler holding a TalreraService reference; its handleMessage ignores every message.
 */
package net.calnovan;

import android.os.Handler;
import android.os.Message;

class TalreraHandler extends Handler {
	final TalreraService service;

	TalreraHandler(TalreraService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {

	}
}
