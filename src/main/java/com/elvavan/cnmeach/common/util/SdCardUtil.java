/*
 * Returns true only when the external storage state is MEDIA_MOUNTED, that is, readable and
 * writable.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Environment;

/**
 * 外部存储是否可写.
 */
public class SdCardUtil {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
