/*
 * Close listener for the marriage gift ranking popup; closing calls release() on the stored window
 * and notifies no other listener.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.util.CallbackGroup.DialogStateListener;
import com.elvavan.cnmeach.common.view.gift.MarryGiftRankPopWindow;

class MarryGiftWindowCallback implements DialogStateListener {
	final GiftPopupHelper outer;
	final MarryGiftRankPopWindow marryGiftWindow;

	MarryGiftWindowCallback(GiftPopupHelper outer,
			MarryGiftRankPopWindow marryGiftWindow) {
		this.outer = outer;
		this.marryGiftWindow = marryGiftWindow;
	}

	@Override
	public void onPopWindowClosed() {
		marryGiftWindow.release();
	}
}
