/*
 * Handler subclass holding a CollectionActivity reference; its handleMessage passes each message
 * to the base Handler.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Handler;
import android.os.Message;

class CollectMessageHandler extends Handler{
	final CollectionActivity activity;
	CollectMessageHandler(CollectionActivity activity) {
				this.activity = activity;
			}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;

	}	
}
