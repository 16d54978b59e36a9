/*
 * Runnable that InviteFriendsActivity.startShare posts for a screenshot share. It captures the
 * view with id main_layout as a bitmap and saves it to App.SHARE_IMAGE_SAVE_PATH.
 * InviteShareCallback receives the result together with this task, the screenshot helper and the
 * bitmap.
 */
package com.elvavan.cnmeach.module.invite;

import android.graphics.Bitmap;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ScreenshotUtil;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

class ShareScreenshotTask implements Runnable {
    final InviteFriendsActivity activity;
    final int shareType;

    ShareScreenshotTask(InviteFriendsActivity activity, int shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        ScreenshotUtil util = new ScreenshotUtil();
        Bitmap bitmap = util.takeScreenshot(activity, R.id.main_layout);
        WeiboShareUtil.saveBitmap(App.SHARE_IMAGE_SAVE_PATH, bitmap, new InviteShareCallback(this, util, bitmap));
    }
}
