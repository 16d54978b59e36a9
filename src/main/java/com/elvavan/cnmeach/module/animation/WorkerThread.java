package com.elvavan.cnmeach.module.animation;

import android.os.Message;

import com.elvavan.cnmeach.App;

/**
 * Background step of a share: the preview is written as the app's share picture, then the handler
 * is told (1 ready to share, with the WeChat and Weibo flags as arg1 and arg2; 3 failed).
 */
class WorkerThread extends Thread {
    final NewShareCropMagicViewActivity activity;
    final boolean shareStartWeChat;
    final boolean shareToWeibo;

    WorkerThread(NewShareCropMagicViewActivity activity, boolean shareStartWeChat, boolean shareToWeibo) {
        this.activity = activity;
        this.shareStartWeChat = shareStartWeChat;
        this.shareToWeibo = shareToWeibo;
    }

    @Override
    public void run() {
        boolean saved = MedalLeftClickListener.writePng(activity.renderShareBitmap(),
                App.SHARE_IMAGE_SAVE_PATH);
        if (!saved) {
            activity.handler.sendEmptyMessage(3);
            return;
        }
        Message msg = activity.handler.obtainMessage(1, shareStartWeChat ? 1 : 0, shareToWeibo ? 1 : 0);
        activity.handler.sendMessage(msg);
    }
}
