/*
 * Keeps the app's QQ and WeChat SDK objects in static fields. createTencent builds a new QQ
 * instance on each call and replaces the stored one, while getWeiXin creates one WeChat instance
 * on first use and then reuses it.
 */
package com.elvavan.cnmeach.module.weiboshare;

import android.app.Activity;

import com.elvavan.cnmeach.App;

import tencent.ITencent;

import wxapi.WeiXin;

public final class ShareSdkHolder {
	private static ITencent tencent;
	private static WeiXin weiXin;

	public static ITencent createTencent(Activity activity) {
		tencent = new ITencent(activity, "YOUR_QQ_APP_ID", "all");
		return tencent;
	}

	public static WeiXin getWeiXin() {
		if (weiXin == null) {
			weiXin = new WeiXin(App.ctx, "YOUR_WEIXIN_APP_ID");
		}
		return weiXin;
	}
}
