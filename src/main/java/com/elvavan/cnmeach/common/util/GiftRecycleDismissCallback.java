/*
 * Close listener for the display-only plaza gift popup. On close it always calls doRecycle on the
 * window and then calls closeCallback if one was supplied.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.util.CallbackGroup.DialogStateListener;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;

class GiftRecycleDismissCallback implements DialogStateListener {
	final GiftPopupHelper outer;
	final DialogStateListener closeCallback;
	final GiftPopWindow window;

	GiftRecycleDismissCallback(GiftPopupHelper outer, GiftPopWindow window,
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
