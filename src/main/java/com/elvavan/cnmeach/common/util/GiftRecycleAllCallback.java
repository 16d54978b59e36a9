/*
 * Close listener paired with the marriage gift list popup. When the popup closes, it calls
 * doRecycle on the window if onLock is true and doRecycleSelected otherwise, then forwards to
 * closeCallback unless it is null.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.util.CallbackGroup.DialogStateListener;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;

class GiftRecycleAllCallback implements DialogStateListener {
	final GiftPopupHelper outer;
	final DialogStateListener closeCallback;
	final GiftPopWindow window;
	final boolean onLock;

	GiftRecycleAllCallback(GiftPopupHelper outer, boolean onLock,
			GiftPopWindow window,
			DialogStateListener closeCallback) {
		this.outer = outer;
		this.onLock = onLock;
		this.window = window;
		this.closeCallback = closeCallback;
	}

	@Override
	public void onPopWindowClosed() {
		if (onLock) {
			window.doRecycle();
		} else {
			window.doRecycleSelected();
		}

		if (closeCallback != null)
			closeCallback.onPopWindowClosed();

	}
}
