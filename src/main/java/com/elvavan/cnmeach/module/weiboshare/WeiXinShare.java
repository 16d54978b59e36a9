/*
 * Sends shares to WeChat through IWeiboShare. authorize does no login: it stores the activity and
 * callback and reports success with 1. share and shareWithImageUrl take the single WeiXin from
 * ShareSdkHolder, attach the caller's listener to it and hand off to sendShare. sendShare checks
 * that the WeChat app is present, then either sends by type or shows an install prompt. Because
 * the WeiXin object and its callback field are shared, the listener set by the most recent caller
 * is the one in place.
 */
package com.elvavan.cnmeach.module.weiboshare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.WeiXinShareUtil;

import wxapi.WeiXin;

public class WeiXinShare implements IWeiboShare{
	private Activity activity;
	private WeiboShareListener callback;
	private WeiXin weiXin;
	@Override
	public void authorize(Activity activity,
			WeiboShareListener callback) {
		this.activity = activity;
		this.callback = callback;
		if( null != callback ){
			callback.onSuccess( 1 );
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public WeiXin getWeiXin(WeiboShareListener callback) {
		weiXin = ShareSdkHolder.getWeiXin();
		weiXin.callback = callback;
		return weiXin;
	}
	
	public static void shareViaWeiXin(Activity activity, String title, String content) {
		WeiXinShareUtil.share(ShareSdkHolder.getWeiXin(),activity,title,content);
	}

	@Override
	public void share(Activity activity, String content, String siteName,
			boolean finish, int type, WeiboShareListener callback) {
		if (! StringUtil.isEmpty(siteName) ) {
		}
		weiXin  = ShareSdkHolder.getWeiXin();
		weiXin.callback = callback;
		sendShare(type, content, siteName, activity);
	}
	
	@Override
	public void shareWithImageUrl(Activity activity, String content, String imageUrl,
			boolean finish, int type, WeiboShareListener callback) {
		String url = null;
		// An empty or null imageUrl falls back to the app logo's URL; the chosen URL goes in the
		// same argument slot that share uses for siteName.
		if (TextUtils.isEmpty(imageUrl)) {
			url = WeiboShareUtil.getMeachLogoImageUrl();
		} else {
			url = imageUrl;
		}
		weiXin  = ShareSdkHolder.getWeiXin();
		weiXin.callback = callback;
		sendShare(type, content, url , activity);
	}

	@Override
	public void getFriends(Activity activity, WeiboShareListener callback) {
		
	}
	
	/**
	 * Button roles are crossed here: the positive slot shows the "no" string and only closes the
	 * dialog, while the negative slot shows "yes" and runs the install listener.
	 */
	private static void showWeiXinNotInstalledDialog(final Activity activity){
			AlertDialogUtil dlg = new AlertDialogUtil(activity, true, false, activity.getString(R.string.home_dialog_title),
					activity.getString(R.string.weixin_install));
			dlg.setPostiveButtonName(activity.getString(R.string.no));
			dlg.setPostiveButtonListener(new InstallDialogCancelListener(dlg));
			dlg.setNegativeButtonName(activity.getString(R.string.yes));
			dlg.setNegativeButtonListener(new InstallDialogConfirmListener(activity));
			dlg.showDialog();
	}
	private void sendShare(int type, String content, String siteName, Activity activity) {
		if (isWeiXinInstalled()) {
			// Only types 111 and 222 send anything; for any other type nothing is sent and this
			// code calls no listener.
			if (type == 111) {
				weiXin.sharePersonaHomeWeiXin(content, siteName, 150, 150);
			}else if(type == 222){
				weiXin.sharePersonaHomeWeiXinFri(content, siteName, 150, 150);
			}
		} else {
			showWeiXinNotInstalledDialog(activity);
		}
	}
	
	public static void openWeiXinSite(Activity activity) {
		Uri uri = Uri.parse("http://weixin.qq.com");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
	
	/**
	 * True when the package manager finds the WeChat package; NameNotFoundException leaves info
	 * null, which gives false.
	 */
	private static boolean isWeiXinInstalled() {
		PackageManager packageManager = App.ctx.getPackageManager();// 获取packagemanager
		ApplicationInfo info = null;
		try {
			info = packageManager.getApplicationInfo("com.tencent.mm", PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return info != null;
	}

}
