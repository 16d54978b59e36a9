/*
 * Receives the outcome of a share started with a screenshot bitmap and reports it to the invite
 * screen as a handler message. Both outcomes dismiss the dialog and recycle the bitmap first, so
 * the bitmap must not be used after either callback. Success posts code 1 with the task's share
 * type, and failure posts code 2.
 */
package com.elvavan.cnmeach.module.invite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.elvavan.cnmeach.common.util.ScreenshotUtil;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

class InviteShareCallback implements WeiboShareUtil.ShareResultListener {
	final ShareScreenshotTask taskState;
	final ScreenshotUtil progressDialog;
	final Bitmap bitmap;

    InviteShareCallback(ShareScreenshotTask taskState2,
			ScreenshotUtil wXShareUtil, Bitmap bitmap) {
		taskState = taskState2;
		progressDialog = wXShareUtil;
		this.bitmap = bitmap;
	}

	// 分享成功,发送消息通知界面
	@Override
	public void onShareSuccess(String shareType) {
		progressDialog.dismiss();
        // After recycling, the bitmap's pixels are released and any later draw of it fails.
        bitmap.recycle();
        Bundle data = new Bundle();
        // The type comes from the task state rather than the shareType argument, which this method
        // does not read.
        data.putInt("type", taskState.shareType);
        Message message = new Message();
        message.setData(data);
        message.what = 1;
        taskState.activity.handler.sendMessage(message);
	}

	@Override
	public void onShareFailure() {
        progressDialog.dismiss();
        bitmap.recycle();
        taskState.activity.handler.sendEmptyMessage(2);
	}
}
