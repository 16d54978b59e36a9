/*
 * Frees bitmaps decoded by a page when it is destroyed.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 页面销毁时释放自己解码出来的位图. null 和已回收的都直接跳过.
 */
public class BitmapRecycler {

    public static void recycle(Bitmap bitmap) {
        // The isRecycled check makes repeated calls on the same bitmap harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** 只回收 BitmapDrawable 里的位图; 先解除回调, 避免还挂在视图上的 drawable 被重绘 */
    public static void recycle(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        drawable.setCallback(null);
        if (drawable instanceof BitmapDrawable) {
            recycle(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public static void recycleDrawable(Drawable drawable) {
        recycle(drawable);
    }
}
