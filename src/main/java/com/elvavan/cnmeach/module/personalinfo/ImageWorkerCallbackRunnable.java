package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

/**
 * On the main thread: an image the image worker reports for this screen goes into its view.
 */
class ImageWorkerCallbackRunnable implements Runnable {
    final NewFriendInfo activity;
    final ImageWorkerParams params;

    ImageWorkerCallbackRunnable(NewFriendInfo activity, ImageWorkerParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        if (params == null || params.getImageView() == null || activity.isFinishing()) {
            return;
        }
        if (params.getImageView() instanceof NetworkedCacheableImageView && params.getFileId() != null) {
            ((NetworkedCacheableImageView) params.getImageView()).loadImage(params.getFileId(), false);
        } else if (params.getDefaultImage() != null) {
            params.getImageView().setImageBitmap(params.getDefaultImage());
        }
    }
}
