/*
 * Thin static wrappers over MediaHelper for the storage check, camera capture and gallery pick,
 * each passing the caller's request code through unchanged.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.net.Uri;

/**
 * 秀场发图: 拍照或从相册选, 同 MediaHelper.
 */
public class PhotoPickerUtil {

    /** 相机写入的文件(MediaHelper.takePhoto 每次拍照时设) */
    public static Uri cameraUri;

    public static boolean hasSdCard() {
        return MediaHelper.sdcardExist();
    }

    public static void takePhoto(Activity activity, int requestCode) {
        MediaHelper.takePhoto(activity, requestCode);
    }

    public static void pickPhoto(Activity activity, int requestCode) {
        MediaHelper.selectPicture(activity, requestCode);
    }
}
