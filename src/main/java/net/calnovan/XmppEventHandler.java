/*
 * Takes MSG_EVENT messages and posts each ALXmppEvent on the default EventBus. When an event has a
 * non-zero response code and the version config allows logs, it also shows a toast. Other message
 * types are ignored.
 */
package net.calnovan;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.ToastManager;

import de.greenrobot.event.EventBus;

class XmppEventHandler extends Handler {
	final XmppEventDispatcher owner;

	XmppEventHandler(XmppEventDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case XmppEventDispatcher.MSG_EVENT: {
			ALXmppEvent event = (ALXmppEvent) msg.obj;
			if (event.getResponseCode() != 0) {
				if (App.mVersionConfig.isShowLog()) {
					ToastManager.getInstance().showToast(event.getType() + " 出現錯誤 " + event.getResponseCode());
				}
			}
			EventBus.getDefault().post(event);
			break;
		}
		}
	}
}
