package net.calnovan;

import android.os.Looper;
import android.os.Message;

/**
 * Hands ALXmppEvents from the dispatcher's worker threads to the main thread, where
 * XmppEventHandler posts them on EventBus.
 */
public class XmppEventDispatcher {

	static final int MSG_EVENT = 10086;

	private static XmppEventDispatcher instance;

	private final XmppEventHandler handler;

	private XmppEventDispatcher() {
		handler = new XmppEventHandler(this);
	}

	/**
	 * Created on first use, which must be on a thread with a Looper (the service creates it on the
	 * main thread).
	 */
	public static synchronized XmppEventDispatcher getInstance() {
		if (instance == null) {
			if (Looper.myLooper() == null) {
				throw new IllegalStateException("XmppEventDispatcher must first be created on a Looper thread");
			}
			instance = new XmppEventDispatcher();
		}
		return instance;
	}

	public void dispatch(ALXmppEvent event) {
		Message msg = handler.obtainMessage(MSG_EVENT, event);
		handler.sendMessage(msg);
	}
}
