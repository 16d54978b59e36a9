/*
 * When run, shows an image through the ImageWorkerManager singleton and then reports message code
 * 18 to the item's handler.
 */
package com.elvavan.cnmeach.common.view;

import android.os.Message;

import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;

class ImageLoadRunnable implements Runnable {
    final ImageWorkerParams params;
    final PlazaSweetListItem item;

    ImageLoadRunnable(PlazaSweetListItem plazaSweetListItem, ImageWorkerParams imageWorkerParams) {
        this.item = plazaSweetListItem;
        this.params = imageWorkerParams;
    }

    public void run() {
        // With null params the run does nothing, and no code 18 message is sent.
        if (this.params != null) {
            ImageWorkerManager.getInstance().showImage(this.params, this.params.getFileId());
            // The message goes out only after showImage returns, and dispatchMessage handles it at
            // once on this thread.
            Message msg = Message.obtain();
            msg.what = 18;
            this.item.mHandler.dispatchMessage(msg);
        }
    }
}
