/*
 * Universal Image Loader listener that toggles the holder's progress spinner: shown when a load
 * starts and hidden on completion, failure or cancellation, so each of the three terminal
 * callbacks clears it.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 聊吧图片消息的加载: 加载中显示进度圈, 完成或失败后收起.
 */
class ImageLoadListener implements ImageLoadingListener {
    final ChatBarMsgUtil util;
    final MessageViewHolder holder;
    final boolean isRightSide;

    ImageLoadListener(ChatBarMsgUtil util, MessageViewHolder holder, boolean isRightSide) {
        this.util = util;
        this.holder = holder;
        this.isRightSide = isRightSide;
    }

    /**
     * Holders without a progress view are skipped; GONE rather than INVISIBLE also frees the
     * spinner's space in the layout.
     */
    private void progress(boolean show) {
        if (holder.progress != null) {
            holder.progress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progress(true);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progress(false);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progress(false);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progress(false);
    }
}
