/*
 * Close listener obtained only through the static create factory, as showGiftPopupWithCallback
 * does, because the constructor is private. On close it calls doRecycle when onLock is true and
 * doRecycleSelected otherwise, then calls closeCallback if it is non-null; all three fields are
 * fixed at construction.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.util.CallbackGroup.DialogStateListener;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;

final class RecycleOnCloseCallback implements DialogStateListener {
	
	public static DialogStateListener create(boolean onLock,
			GiftPopWindow window, DialogStateListener closeCallback) {
		return new RecycleOnCloseCallback(onLock, window, closeCallback);
	}

	private final DialogStateListener closeCallback;

	private final GiftPopWindow window;

	private final boolean onLock;

	private RecycleOnCloseCallback(boolean onLock, GiftPopWindow window,
			DialogStateListener closeCallback) {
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
