package com.elvavan.cnmeach.module.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The official weibo row: opens the weibo page in the system browser. */
class WeiboClickListener implements View.OnClickListener {
	private final AboutActivity activity;
	private final String url;

	WeiboClickListener(AboutActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			// no browser on the device
			e.printStackTrace();
		}
	}
}
