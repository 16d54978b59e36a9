/*
 * Static wrappers for preparing images before sending. Every method except decodeResource forwards
 * its arguments unchanged to a BitmapUtil method, and the pairs fitsWithin and isSmallerThan,
 * decode and decodeBitmap, and save and saveBitmap are the same call under two names.
 * decodeResource decodes a drawable resource at full size through BitmapFactory.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * 聊吧/秀场发图前的处理, 都交给 BitmapUtil.
 */
public class ImageUtil {

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** 横图(宽大于高) */
    public static boolean isLandscape(String path) {
        return BitmapUtil.isBitmapWidthGreaterThanHeight(path);
    }

    /** 竖图 */
    public static boolean isVertical(String path) {
        // Square images count as vertical, because equal width and height is not greater.
        return !BitmapUtil.isBitmapWidthGreaterThanHeight(path);
    }

    public static boolean fitsWithin(String path, int width, int height) {
        return BitmapUtil.isBitmapSmallerThanRequest(path, width, height);
    }

    public static boolean isSmallerThan(String path, int width, int height) {
        return BitmapUtil.isBitmapSmallerThanRequest(path, width, height);
    }

    public static Bitmap decode(String path, int width, int height) {
        return BitmapUtil.getResizeBitmap(path, width, height);
    }

    public static Bitmap decodeBitmap(String path, int width, int height) {
        return BitmapUtil.getResizeBitmap(path, width, height);
    }

    public static boolean save(Context context, Bitmap bitmap, Uri uri) {
        return BitmapUtil.compressBitmap(context, bitmap, uri);
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap, Uri uri) {
        return BitmapUtil.compressBitmap(context, bitmap, uri);
    }

    public static String toBase64(Bitmap bitmap) {
        return BitmapUtil.compressImagebybase64(bitmap);
    }
}
