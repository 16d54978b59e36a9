package com.elvavan.cnmeach.module.browser;

import android.os.Bundle;

/**
 * The in-app web page that the user may also close by sliding it away (WebViewActivity itself
 * turns sliding off).
 */
public class SlideWebViewActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableSlidFinish(true);
	}
}
