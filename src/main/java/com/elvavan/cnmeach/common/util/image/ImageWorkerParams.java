/*
 * Same constructor as common.util.ImageWorkerParams, taking the shared AsyncImageParams and the
 * target ImageView.
 */
package com.elvavan.cnmeach.common.util.image;

import android.widget.ImageView;

/**
 * 即 common.util.ImageWorkerParams(收礼详情列表从这个包引用).
 */
public class ImageWorkerParams extends com.elvavan.cnmeach.common.util.ImageWorkerParams {

    public ImageWorkerParams(AsyncImageParams asyncParams, ImageView imageView) {
        super(asyncParams, imageView);
    }
}
