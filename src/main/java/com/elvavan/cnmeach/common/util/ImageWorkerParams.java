/*
 * Holds the settings for one image load request: cache directory, URL, corner rounding angle,
 * grayscale flag, size, placeholder bitmap, callback and the ImageView to fill. The shorter
 * constructors chain to the nine-argument one, which rejects an empty directory or URL and a
 * negative angle, and they default the size to 110 by 110. Equality and hash code depend on the
 * ImageView alone, so in hash-based collections two requests aimed at the same view count as one
 * entry. clear() nulls the object references while keeping the numeric and flag values.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.util.image.AsyncImageParams;

public class ImageWorkerParams {

    public static final String TAG = "ImageWorkerParams";

    private boolean grayimg;

    private String imgDir;

    private float imageRoundAngle;

    private String token;

    private String url;

    private int height;

    private int width;

    private Bitmap defaultImage;

    private ImageWorkerManager.ImageLoadCallback callback;

    private ImageView imageView;

    private String fileId;

    /**
     * Starts false and is changed only through setNeedLoad.
     */
    private boolean needLoad = false;
    public boolean isGrayimg() {
        return grayimg;
    }

    public void setGrayimg(boolean grayimg) {
        this.grayimg = grayimg;
    }

    /**
     * Angle, grayscale, size and needLoad keep their values; after this call validate() returns
     * false because the view and callback are gone.
     */
    public void clear() {
        imgDir = null;
        token = null;
        url = null;
        defaultImage = null;
        callback = null;
        imageView = null;
        fileId = null;
        params = null;
    }

    /**
     * A request is usable only with both a target view and a callback; directory and URL were
     * already checked in the constructor.
     */
    public boolean validate() {
        return imageView != null && callback != null;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Joins the rounding angle and the grayscale flag into one key, e.g. angle 10.0 with gray true
     * gives "10.0true", so requests with the same visual treatment share a key.
     */
    public String getUnitFlag() {
        return imageRoundAngle + "" + grayimg;
    }

    @Override
    public int hashCode() {
        // Uses the view's hash so that it agrees with equals, which also compares only views.
        return imageView.hashCode();
    }

    public String getFileId() {
        return fileId;
    }

    public ImageWorkerParams(String imgDir, float imageRoundAngle, String token, String url, Bitmap defaultImage, ImageWorkerManager.ImageLoadCallback callback, ImageView imageView) {
        // Fills in the default 110 by 110 size.
        this(imgDir, imageRoundAngle, token, url, 110, 110, defaultImage, callback, imageView);
    }

    public ImageWorkerParams(String imgDir, float imageRoundAngle, String token, String url, int height, int width, Bitmap defaultImage, ImageWorkerManager.ImageLoadCallback callback, ImageView imageView) {
        super();
        // Checked before any field is set, so a built instance always has a directory and URL that
        // StringUtil.isEmpty accepts.
        if (StringUtil.isEmpty(imgDir) || StringUtil.isEmpty(url)) {
            throw new IllegalArgumentException();
        }
        // Zero is allowed and is what the six-argument constructor passes; only a negative angle
        // is rejected.
        if (imageRoundAngle < 0) {
            throw new IllegalArgumentException();
        }

        this.imgDir = imgDir;
        this.imageRoundAngle = imageRoundAngle;
        this.token = token;
        this.url = url;
        this.width = width;
        this.height = height;
        this.defaultImage = defaultImage;
        this.callback = callback;
        this.imageView = imageView;
    }

    public ImageWorkerParams(AsyncImageParams asyncParams, ImageView imageView) {
        // All values are read from the async params before release() is called on them; the size
        // falls back to the 110 default.
        this(asyncParams.getImgDir(), asyncParams.getImageRoundAngle(), asyncParams.getToken(), asyncParams.getUrl(), asyncParams.getDefaultImage(), asyncParams.getCallback(), imageView);
        asyncParams.release();
    }

    public ImageWorkerParams(String imgDir, String token, String url, Bitmap defaultImage, ImageWorkerManager.ImageLoadCallback callback, ImageView imageView) {
        // Angle 0 with the default 110 by 110 size.
        this(imgDir, 0, token, url, 110, 110, defaultImage, callback, imageView);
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

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public Bitmap getDefaultImage() {
        return defaultImage;
    }

    public ImageWorkerManager.ImageLoadCallback getCallback() {
        return callback;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public boolean equals(Object o) {
        // True only when both sides have non-null views that are equal; if either view is null the
        // result is false.
        if (o != null && o instanceof ImageWorkerParams) {
            ImageWorkerParams params = (ImageWorkerParams) o;
            if (params.imageView != null && imageView != null) {
                return params.imageView.equals(imageView);
            }
        }
        return false;
    }

    /**
     * Read and written only through getParams and setParams; clear() resets it to null.
     */
    private ParamsHolder params;
    /**
     * Has no members; because it is an inner class, each instance is bound to an enclosing
     * ImageWorkerParams.
     */
    public class ParamsHolder {

    }

    public void setParams(ParamsHolder params) {
        this.params = params;
    }

    public ParamsHolder getParams() {
        return params;
    }

    public boolean isNeedLoad() {
        return needLoad;
    }

    public void setNeedLoad(boolean needLoad) {
        this.needLoad = needLoad;

    }

    @Override
    public String toString() {
        return "ImageWorkerParams [imgDir=" + imgDir + ", imageRoundAngle="
                + imageRoundAngle + ", token=" + token + ", url=" + url
                + ", height=" + height + ", width=" + width
                + ", defaultImage=" + defaultImage + ", callback=" + callback
                + ", imageView=" + imageView + ", fileid=" + fileId + ", mParam="
                + params + ", isNeedLoad=" + needLoad + "]";
    }
}
