/*
 * Starts the camera, the gallery picker and the crop screen for results under fixed request codes,
 * and can also crop in process without opening a screen. dispatchTakePictureIntent records the
 * photo's target path in the static imagePath, which the caller reads back through getImagePath
 * after REQUEST_TAKE_PHOTO returns.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.photo.CameraOptions;
import com.elvavan.cnmeach.module.album.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * TitleBarActivity 的拍照(请求码 4), 选图(5), 裁剪(6).
 */
public class AndroidMultiMediaManager {

    public static final int REQUEST_TAKE_PHOTO = 4;
    public static final int REQUEST_SELECT_PHOTO = 5;
    public static final int REQUEST_CROP_PHOTO = 6;

    /** 最近一次拍照的输出文件 */
    private static String imagePath;

    public static String getImagePath() {
        return imagePath;
    }

    /** 打开相机, 照片写到 App.IMAGE_PATH 下的新文件 */
    public static void dispatchTakePictureIntent(Activity activity) {
        // Falls back to MediaHelper's temp photo path when App.IMAGE_PATH is null.
        File dir = new File(App.IMAGE_PATH == null ? MediaHelper.TEMP_TAKE_PHOTO_FILE_PATH : App.IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        // The path is recorded before launching, so it is set even if no camera app is found.
        imagePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (RuntimeException e) {
            ToastManager.getInstance().show("没有可用的相机");
        }
    }

    public static void dispatchSelectPhotos(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
        } catch (RuntimeException e) {
            ToastManager.getInstance().show("没有可用的相册");
        }
    }

    /** 打开裁剪页; 裁好的文件路径放在返回 intent 的 action 里 */
    public static void dispatchCropPhotos(Activity activity, CameraOptions options) {
        Intent it = new Intent(activity, CropImage.class);
        // The aspect values are at least 1 even when the output size is 0, while outputX and
        // outputY pass the raw size.
        it.putExtra("aspectX", Math.max(1, options.getOutputWidth()));
        it.putExtra("aspectY", Math.max(1, options.getOutputHeight()));
        it.putExtra("outputX", options.getOutputWidth());
        it.putExtra("outputY", options.getOutputHeight());
        it.putExtra("return-data", false);
        it.putExtra("image-path", options.getImagePath());
        // The save path and file name are joined without a separator, so getSavePath must end with
        // one; the same holds for the crop_ file below.
        it.putExtra("save_path", options.getSavePath() + new File(options.getImagePath()).getName());
        it.putExtra("scale", true);
        activity.startActivityForResult(it, REQUEST_CROP_PHOTO);
    }

    /**
     * 不打开裁剪页, 直接从原图中间按输出宽高比裁出并缩到输出尺寸, 存到保存目录; 返回新文件路径, 失败为 null.
     */
    public static String cropPhotosInExplicitCrop(Activity activity, CameraOptions options) {
        // A zero or negative output size defaults to 640.
        int outW = options.getOutputWidth() > 0 ? options.getOutputWidth() : 640;
        int outH = options.getOutputHeight() > 0 ? options.getOutputHeight() : 640;
        Bitmap src = BitmapUtil.decodeSampledBitmapFromFile(options.getImagePath(), outW, outH);
        if (src == null) {
            return null;
        }
        float ratio = (float) outW / outH;
        int w = src.getWidth();
        int h = src.getHeight();
        int cropW = w;
        // Finds the largest centred region with the output ratio. For example, output 640x320
        // (ratio 2) on an 800x600 image gives 800x400 at offset (0,100). Output 640x640 on a
        // 1000x600 image overflows the height, so the region becomes 600x600 at (200,0).
        int cropH = Math.round(w / ratio);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(src, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        // The region is then stretched or shrunk to exactly outW by outH.
        Bitmap out = Bitmap.createScaledBitmap(cropped, outW, outH, true);
        File dir = new File(options.getSavePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(options.getSavePath() + "crop_" + new File(options.getImagePath()).getName());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Writes JPEG at quality 90; the path is returned only after compress, and an
            // IOException from opening the file gives null.
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
