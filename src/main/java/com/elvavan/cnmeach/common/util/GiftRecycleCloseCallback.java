/*
 * Close listener for the simple gift popup. On close it always calls doRecycle on the window, with
 * no onLock choice, then notifies closeCallback when it is non-null.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.util.CallbackGroup.DialogStateListener;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;

class GiftRecycleCloseCallback implements DialogStateListener {
	final GiftPopupHelper outer;
	final DialogStateListener closeCallback;
	final GiftPopWindow window;

	GiftRecycleCloseCallback(GiftPopupHelper outer, GiftPopWindow window,
			DialogStateListener closeCallback) {
		this.outer = outer;
		this.window = window;
		this.closeCallback = closeCallback;
	}

	@Override
	public void onPopWindowClosed() {
		window.doRecycle();
		if (closeCallback != null)
			closeCallback.onPopWindowClosed();
	}
}
