package com.elvavan.cnmeach.module.browser;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * The object the live page reaches as "openApp": it asks the app to open the wallet for a
 * recharge (the page reloads when the user comes back) and to start or stop listening for a
 * shake. Calls arrive on the WebView's thread and are handed to the screen's main thread.
 */
class JsChargeInterface {
	private final DmLiveWebViewActivity activity;

	JsChargeInterface(DmLiveWebViewActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void charge() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivityForResult(new Intent(activity, MyWallet.class), 111);
			}
		});
	}

	@JavascriptInterface
	public void startShake() {
		activity.webViewHandler.sendEmptyMessage(activity.START_SHAKE);
	}

	@JavascriptInterface
	public void stopShake() {
		activity.webViewHandler.sendEmptyMessage(activity.STOP_SHAKE);
	}
}
