/*
 * Shares text with an optional image to Sina Weibo through its share SDK and offers a static check
 * for the installed Weibo app. initParams creates and registers the API once, guarded by isInit.
 * sendRequest stops with a toast when offline; an http image URL is downloaded into external
 * storage under its MD5 name and then shared as a local path, and share runs even when the
 * download fails. share builds a WeiboMultiMessage with a TextObject and, only when image data or
 * a path exists, an ImageObject.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.talrera.common.MD5;
import com.talrera.common.NetUtil;
import com.talrera.common.R;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHttp;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.util.List;
import java.util.Locale;

public class SinaWeiboShare extends Share {
	private IWeiboShareAPI mWeiboShareAPI = null;
	ShareParams mShareParams;
	
	@Override
	public void initParams(Context context, ShareCofig cofig) {
		// The guard means the first config and context seen are the ones used for every later
		// share.
		if (!isInit) {
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, cofig.getAppid());
			mWeiboShareAPI.registerApp();
			isInit = true;
		}
	}

	@Override
	public void sendRequest(Activity context, ShareParams params) {
		if (!NetUtil.isNetworkAvailable(context)) {
			Toast.makeText(context,
					context.getResources().getString(R.string.common_share_failde),
					Toast.LENGTH_LONG).show();
			return;
		}
		
		mShareParams = params;
		if (!TextUtils.isEmpty(mShareParams.getImageUrl())
				&& mShareParams.getImageUrl().startsWith("http")) {
			downloadImage(context, mShareParams);
		} else {
			share(context);
		}

	}

	final void share(Context context) {
		WeiboMultiMessage weibomessage = new WeiboMultiMessage();
		// With null params nothing is sent.
		if (null != mShareParams) {
			TextObject textObject = new TextObject();
			textObject.text = mShareParams.getText();
			textObject.actionUrl = mShareParams.getSiteUrl();
			textObject.title = mShareParams.getTitle();
			weibomessage.textObject = textObject;
			
			ImageObject imageObject = new ImageObject();
			// Raw image data wins over a file path; a remote URL is never put into the message.
			if (mShareParams.getImageData() != null) {
				imageObject.imageData = mShareParams.getImageData();
			} else if (!TextUtils.isEmpty(mShareParams.getImagePath())) {
				imageObject.imagePath = mShareParams.getImagePath();
			}

			// An image object with neither data nor path is left off the message.
			if (imageObject.imageData != null || imageObject.imagePath != null) {
				weibomessage.imageObject = imageObject;
			}

			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// The current millisecond clock serves as the transaction id.
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weibomessage;
			mWeiboShareAPI.sendRequest((Activity) context, request);
		}
	}

	@Override
	public void handleRespond(Intent intent, Object response) {
		// The response object must implement IWeiboHandler.Response or this cast throws
		// ClassCastException.
		mWeiboShareAPI.handleWeiboResponse(intent, (IWeiboHandler.Response) response);
	}

	public void getFriends() {
	}

	private void downloadImage(final Context context, final ShareParams params) {
		TalreraHttp.createHttp().download(params.getImageUrl(),
				Environment.getExternalStorageDirectory().getAbsolutePath() + "/Meach/Images",
				"" + MD5.hexdigest(params.getImageUrl()), true, false,
				new CommonDownloadListener() {

					@Override
					public void onFinish(String path) {
						// Clearing the URL and setting the downloaded path makes share attach the
						// local file.
						mShareParams.setImageUrl(null);
						mShareParams.setImagePath(path);
						share(context);
					}

					@Override
					public void onDownloadError(Exception error) {
						error.printStackTrace();
						// The share still goes out, carrying an image only if image data or an
						// earlier path was already set.
						share(context);
					}

				});
	}

	/**
	 * 判定是否安装新浪微博
	 *
	 * @param context 上下文对象
	 * @return true 已安装；false 未安装
	 */
	public static boolean isWeiboInstalled(Context context) {
		// Scans every installed package, lowercasing each name before comparing it to the Weibo
		// package name; a null package manager counts as not installed.
		PackageManager pm = context.getApplicationContext().getPackageManager();
		if (pm == null) {
			return false;
		}
		List<PackageInfo> pinfos = pm.getInstalledPackages(0);

		String packageName;
		for (PackageInfo pInfo : pinfos) {
			packageName = pInfo.packageName.toLowerCase(Locale.ENGLISH);
			if ("com.sina.weibo".equals(packageName)) {
				return true;
			}
		}
		return false;
	}
}
