/*
 * Background job that turns the image at MediaHelper.tmpuri into a resized, upright copy under
 * App.IMAGE_PATH and hands that copy's path back for upload. It first picks a target size and
 * waits for the source file to have content. It then decodes the file scaled, applies the
 * activity's rotation and compresses the result to a file named after the source. Finally it gives
 * ToastUtil's post an UploadFinishTask, which calls the activity's uploadImage with the new path.
 */
package com.elvavan.cnmeach.module.secret;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.io.File;

class ImageResizeTask implements Runnable {
    final SecretSettingActivtiy activity;

    ImageResizeTask(SecretSettingActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int reqHeight = 640;
        int reqWidth = 480;
        Uri tmpuri = MediaHelper.tmpuri;
        // Nothing happens when no temporary image URI is set.
        if (tmpuri != null) {
            int imageHeight = 0;
            int imageWidth = 0;
            String path = tmpuri.getPath();
            boolean isBitmapWidthSmallerThanHeight = !BitmapUtil.isBitmapWidthGreaterThanHeight(path);
            // The target box is 480x640. Images already smaller than that get 0x0, which is passed
            // to getResizeBitmap as is. Portrait or square images get width 480 and height 640,
            // and landscape ones get the swapped 640x480.
            if (BitmapUtil.isBitmapSmallerThanRequest(path, reqWidth, reqHeight)) {
                imageWidth = 0;
                imageHeight = 0;
            } else if (isBitmapWidthSmallerThanHeight) {
                imageHeight = reqHeight;
                imageWidth = reqWidth;
            } else {
                imageHeight = reqWidth;
                imageWidth = reqHeight;
            }
            File madiaFile = new File(path);
            long madiaSize = madiaFile.length();
            // Polls every 300 ms until the file exists and has a non-zero length, so decoding
            // starts only once the file has content. An interrupt is only logged and the loop
            // keeps waiting.
            while (!madiaFile.exists() || madiaSize <= 0) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                madiaFile = new File(path);
                madiaSize = madiaFile.length();
            }
            Bitmap bitmap = BitmapUtil.getResizeBitmap(path, imageWidth, imageHeight);
            // A non-zero rotation is applied through a filtered redraw; for example, 90 turns a
            // 480x640 bitmap into 640x480.
            int imageRotation = SecretSettingActivtiy.getImageRotation(activity, path);
            if (imageRotation != 0) {
                Matrix m = new Matrix();
                m.preRotate(imageRotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
            File fileFolder = new File(App.IMAGE_PATH + "/");
            if (!fileFolder.exists()) {
                fileFolder.mkdirs();
            }
            // The output takes the source file's name inside App.IMAGE_PATH, whose folder is
            // created just above if it is missing.
            File resizedImageFile = new File(App.IMAGE_PATH + "/" + new File(path).getName());
            BitmapUtil.compressBitmap(activity, bitmap, Uri.fromFile(resizedImageFile));
            int targetThumbHeight = 80;
            if (App.screen_width < 480) {
                targetThumbHeight = 60;
            }
            int realHeight = bitmap.getHeight();
            int thumbReqHeight = targetThumbHeight;
            if (realHeight > targetThumbHeight) {
                thumbReqHeight = targetThumbHeight;
            } else {
                thumbReqHeight = realHeight;
            }
            if (realHeight > thumbReqHeight) {
                try {
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.3f, 0.3f);
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            ToastUtil.getInstance().post(new UploadFinishTask(this, resizedImageFile));

        }
    }
}
