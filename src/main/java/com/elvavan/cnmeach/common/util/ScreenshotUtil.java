/*
 * Draws an on-screen view into a new ARGB_8888 bitmap of the same size and keeps that bitmap so
 * that dismiss can hand it to BitmapRecycler and drop the reference.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把页面上的一块视图画成位图(分享截图用); 用完 dismiss 回收.
 */
public class ScreenshotUtil {

    private Bitmap bitmap;

    /** 视图还没量好尺寸时为 null */
    public Bitmap takeScreenshot(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // Each call replaces the kept bitmap, so dismiss only releases the most recent one.
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void dismiss() {
        BitmapRecycler.recycle(bitmap);
        bitmap = null;
    }
}
