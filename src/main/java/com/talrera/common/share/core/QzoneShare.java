/*
 * Shares a title, summary, link and images to Qzone through the Tencent SDK and reports the
 * outcome as a ShareRespond on EventBus. sendRequest stops with a toast when offline; an http
 * image URL is first downloaded into external storage under its MD5 name, and share then sends the
 * local path, or the remote URL if the download fails. The class is its own IUiListener, so
 * onComplete, onError and onCancel map to codes 1, 3 and 2 and post through handleRespond.
 * mShareParams is shared between sendRequest and the download callback.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talrera.common.MD5;
import com.talrera.common.NetUtil;
import com.talrera.common.R;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHttp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class QzoneShare extends Share implements IUiListener {
	ShareParams mShareParams;
	private Tencent mTencent;
	/**
	 * Fixed at 1, so share always includes targetUrl; it is left out only when this equals 6.
	 */
	private int shareType = 1;

	@Override
	public void initParams(Context context, ShareCofig cofig) {
		// Creates the Tencent instance share() relies on, so initParams must run before
		// sendRequest.
		mTencent = Tencent.createInstance(cofig.getAppid(), context);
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

	final void share(Activity context) {
		Bundle params = new Bundle();
		// With null params an empty bundle is still sent to the SDK.
		if (mShareParams != null) {
			params.putInt("req_type", shareType);
			params.putString("title", mShareParams.getTitle()); // 标题
			params.putString("summary", mShareParams.getText());// 摘要
			if (shareType != 6) {
				params.putString("targetUrl", mShareParams.getSiteUrl());// 目标URL
			}

			// Holds zero, one or two entries: after a successful download the URL is cleared and
			// only the local path remains; after a failed one the remote URL stays.
			ArrayList<String> imageUrlList = new ArrayList<String>();
			if (!TextUtils.isEmpty(mShareParams.getImageUrl())) {
				imageUrlList.add(mShareParams.getImageUrl());
			}
			if (!TextUtils.isEmpty(mShareParams.getImagePath())) {
				imageUrlList.add(mShareParams.getImagePath());
			}
			params.putStringArrayList("imageUrl", imageUrlList);// 图片连接
		}
		mTencent.shareToQzone(context, params, this);


	}

	private void downloadImage(final Context context, final ShareParams params) {
		TalreraHttp.createHttp().download(params.getImageUrl(),
				Environment.getExternalStorageDirectory().getAbsolutePath() + "/Meach/Images",
				"" + MD5.hexdigest(params.getImageUrl()), true, false,
				new CommonDownloadListener() {

					@Override
					public void onFinish(String path) {
						// Swapping path for URL makes share list the downloaded file instead of
						// the remote image.
						mShareParams.setImagePath(path);
						mShareParams.setImageUrl(null);
						share((Activity) context);

					}

					@Override
					public void onDownloadError(Exception error) {
						share((Activity) context);
					}

				});
	}

	@Override
	public void handleRespond(Intent data, Object respond) {
		Log.e("test", "qzone 分享");
		// The intent is ignored; the given object is posted as is.
		EventBus.getDefault().post(respond);
	}

	@Override
	public void onComplete(Object response) {
		ShareRespond rep = new ShareRespond();
		rep.sharePlatform = ShareManager.SharePlatform.qzone;
		rep.code = 1;
		rep.msg = response.toString();
		handleRespond(null, rep);
	}

	@Override
	public void onError(UiError e) {
		ShareRespond rep = new ShareRespond();
		rep.sharePlatform = ShareManager.SharePlatform.qzone;
		rep.code = 3;
		rep.msg = e.toString();
		handleRespond(null, rep);
	}

	@Override
	public void onCancel() {
		ShareRespond rep = new ShareRespond();
		rep.sharePlatform = ShareManager.SharePlatform.qzone;
		rep.code = 2;
		handleRespond(null, rep);
	}

}
