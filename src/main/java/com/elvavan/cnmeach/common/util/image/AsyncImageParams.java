/*
 * One set of image-load settings that several ImageViews can share. ImageWorkerParams is built
 * from it, then release drops the bitmap and callback so the params no longer hold them.
 */
package com.elvavan.cnmeach.common.util.image;

import android.graphics.Bitmap;

import com.elvavan.cnmeach.common.util.ImageWorkerManager;

/**
 * 一组图片加载参数(目录, 圆角, 令牌, 地址, 默认图, 回调), 给多个 ImageView 共用;
 * 由它生成 ImageWorkerParams 后调用 release 放开引用.
 */
public class AsyncImageParams {

    private String imgDir;
    private float imageRoundAngle;
    private String token;
    private String url;
    /**
     * Placeholder image; null after release.
     */
    private Bitmap defaultImage;
    /**
     * Load callback; null after release, so read it with getCallback before calling release.
     */
    private ImageWorkerManager.ImageLoadCallback callback;

    public AsyncImageParams(String imgDir, float imageRoundAngle, String token, String url, Bitmap defaultImage,
                            ImageWorkerManager.ImageLoadCallback callback) {
        this.imgDir = imgDir;
        this.imageRoundAngle = imageRoundAngle;
        this.token = token;
        this.url = url;
        this.defaultImage = defaultImage;
        this.callback = callback;
    }

    public String getImgDir() {
        return imgDir;
    }

    public float getImageRoundAngle() {
        return imageRoundAngle;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getDefaultImage() {
        return defaultImage;
    }

    public ImageWorkerManager.ImageLoadCallback getCallback() {
        return callback;
    }

    /** 放开默认图和回调的引用 */
    public void release() {
        defaultImage = null;
        callback = null;
    }
}
