/*
 * Mutable settings for processing a picked or captured photo: whether and how to crop, the output
 * size, the output directory and the source image path.
 */
package com.elvavan.cnmeach.common.util.photo;

/**
 * 拍照/选图后的处理要求: 要不要裁剪, 裁剪是否打开裁剪页(explicit), 输出尺寸, 存到哪个目录.
 */
public class CameraOptions {

    private boolean needCrop;
    private boolean explicitCrop;
    /**
     * Width and height stay 0 until set.
     */
    private int outputWidth;
    private int outputHeight;
    /**
     * Starts as an empty string, unlike imagePath, which starts null; setSavePath(null) stores
     * null.
     */
    private String savePath = "";
    private String imagePath;

    public boolean isNeedCrop() {
        return needCrop;
    }

    public void setCrop(boolean crop) {
        this.needCrop = crop;
    }

    /** true: 打开裁剪页让用户选区域; false: 直接从中间裁 */
    public boolean isExplicitCrop() {
        return explicitCrop;
    }

    public void setExplicitCrop(boolean explicitCrop) {
        this.explicitCrop = explicitCrop;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    /** 保存目录, 以分隔符结尾(调用者直接接文件名); 设置时补上 */
    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        // Adds a slash only to non-empty values that lack one: /sdcard/pic becomes /sdcard/pic/,
        // while empty or null is stored as given.
        if (savePath != null && savePath.length() > 0 && !savePath.endsWith("/")) {
            savePath = savePath + "/";
        }
        this.savePath = savePath;
    }

    /** 待处理的原图 */
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
