/*
 * Close listener for showPlazaGiftPopupWithRecycle. When the popup closes, it runs doRecycle if
 * onLock is true and doRecycleSelected otherwise, then calls closeCallback unless that is null.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.util.CallbackGroup.DialogStateListener;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;

class GiftRecycleOnlyCallback implements DialogStateListener {
	final GiftPopupHelper outer;
	final DialogStateListener closeCallback;
	final GiftPopWindow window;
	final boolean onLock;

	GiftRecycleOnlyCallback(GiftPopupHelper outer, boolean onLock,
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
