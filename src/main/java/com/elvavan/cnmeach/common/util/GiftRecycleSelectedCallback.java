/*
 * Close listener for the organisation honor popup. On close it always calls doRecycleSelected on
 * the window, never doRecycle, then calls closeCallback when one is set.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.util.CallbackGroup.DialogStateListener;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;

class GiftRecycleSelectedCallback implements DialogStateListener {
	final GiftPopupHelper outer;
	final DialogStateListener closeCallback;
	final GiftPopWindow window;;

	GiftRecycleSelectedCallback(GiftPopupHelper outer, GiftPopWindow window,
			DialogStateListener closeCallback) {
		this.outer = outer;
		this.window = window;
		this.closeCallback = closeCallback;
	}

	@Override
	public void onPopWindowClosed() {
		window.doRecycleSelected();
		if (closeCallback != null)
			closeCallback.onPopWindowClosed();
	}
}
