package com.elvavan.cnmeach.module.throwball;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.talrera.lib.http.CommonDownloadListener;

/**
 * Callback to load the downloaded ball's image into memory.
 */
class ImageDownloadListener extends CommonDownloadListener
{
    /**
     * Outer class instance.
     */
    final GetThrowBallActivity2 activity;

    /**
     * Constructor.
     * @param activity The outer class instance.
     */
    ImageDownloadListener(final GetThrowBallActivity2 activity) {
        this.activity = activity;
    }

    /**
     * On error, both images stay as they were.
     */
    @Override
    public void onDownloadError(Exception e) {
        // Intentionally empty.
    }

    /**
     * The full image goes to ballImage. openImage gets a copy scaled to its current size, so it
     * must already be measured.
     */
    @Override
    public void onFinish(String path) {
        final Bitmap origBitmap = BitmapFactory.decodeFile(path);
        this.activity.ballImage.setImageBitmap(origBitmap);
        final Bitmap iconBitmap= BitmapUtil.zoomBitmap(origBitmap,
                this.activity.openImage.getWidth(), this.activity.openImage.getHeight());
        this.activity.openImage.setImageBitmap(iconBitmap);
    }

}
