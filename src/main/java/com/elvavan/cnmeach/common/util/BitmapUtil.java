/*
 * Static image helpers. They decode resources and files (with power-of-two subsampling to limit
 * memory), scale and round bitmaps, and write JPEGs to a content uri or a Base64 string. The file
 * decoders catch OutOfMemoryError and return null, so callers must handle a null bitmap. Recycling
 * is delegated to BitmapRecycler.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;

import com.elvavan.cnmeach.App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片解码, 缩放, 压缩与回收.
 */
public class BitmapUtil {

    /** 存图/发图时的 JPEG 质量 */
    private static final int JPEG_QUALITY = 80;

    /** 从资源读出位图(用 App.ctx 的资源), 按 RGB_565 省内存 */
    public static Bitmap readBitMap(int resId) {
        return readBitMap(App.ctx, resId);
    }

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel, so transparent
        // resources lose their transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resId);
            return BitmapFactory.decodeStream(is, null, opt);
        } catch (Exception e) {
            return null;
        } finally {
            // The stream is closed on every path, including a failed decode.
            closeQuietly(is);
        }
    }

    public static Bitmap readBitmap(Context context, int resId) {
        return readBitMap(context, resId);
    }

    public static BitmapDrawable createBitmapDrawable(int resId) {
        return createBitmapDrawable(App.ctx, resId);
    }

    public static BitmapDrawable createBitmapDrawable(Context context, int resId) {
        Bitmap bitmap = readBitMap(context, resId);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** 按采样率解码文件, inSampleSize=1 为原图大小 */
    public static Bitmap decodeFile(String path, int inSampleSize) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Values below 1 are clamped to 1, so zero or negative input decodes at full size.
        opt.inSampleSize = Math.max(1, inSampleSize);
        try {
            return BitmapFactory.decodeFile(path, opt);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 解码拍好的照片. fitScreen 为 true 时按屏幕宽高采样缩小, 否则原样解码(内存不够时再减半).
     */
    public static Bitmap decodeBitmapFromFile(String path, boolean fitScreen) {
        if (fitScreen) {
            return decodeSampledBitmapFromFile(path, App.screen_width, App.screen_height);
        }
        Bitmap b = decodeFile(path, 1);
        // A null here means the full-size decode failed or ran out of memory. Sample size 2 halves
        // each side, which needs a quarter of the pixels.
        if (b == null) {
            b = decodeFile(path, 2);
        }
        return b;
    }

    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // With inJustDecodeBounds the first pass reads only outWidth and outHeight and allocates
        // no pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);
        // This must be reset, or the second decode would also return no bitmap.
        opt.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, opt);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private static int calculateInSampleSize(BitmapFactory.Options opt, int reqWidth, int reqHeight) {
        int height = opt.outHeight;
        int width = opt.outWidth;
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return 1;
        }
        // The loop doubles while both halved sides still reach the request, so the result is never
        // smaller than requested. Example: 3000x4000 with a request of 720x1280 gives 2
        // (1500x2000); at 4 the height would be 1000, which is less than 1280.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** 图片宽高都不超过要求(或读不出尺寸)时为 true, 这时不必缩小 */
    public static boolean isBitmapSmallerThanRequest(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        return opt.outWidth <= reqWidth && opt.outHeight <= reqHeight;
    }

    public static boolean isBitmapWidthGreaterThanHeight(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        return opt.outWidth > opt.outHeight;
    }

    /** 解码并按比例缩小到不超过 targetWidth x targetHeight */
    public static Bitmap getResizeBitmap(String path, int targetWidth, int targetHeight) {
        Bitmap src = decodeSampledBitmapFromFile(path, targetWidth, targetHeight);
        if (src == null || targetWidth <= 0 || targetHeight <= 0) {
            return src;
        }
        // The smaller ratio keeps the aspect ratio inside both limits. Example: 1500x2000 into
        // 720x1280 gives min(0.48, 0.64) = 0.48, so the output is 720x960.
        float scale = Math.min((float) targetWidth / src.getWidth(), (float) targetHeight / src.getHeight());
        if (scale >= 1f) {
            return src;
        }
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        Bitmap out = Bitmap.createScaledBitmap(src, w, h, true);
        // createScaledBitmap can return the same object when the size is unchanged, and recycling
        // it then would destroy the result.
        if (out != src) {
            src.recycle();
        }
        return out;
    }

    /** 拉伸成指定大小 */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** 按宽度等比缩放到 width, 高度至少 height */
    public static Bitmap getMyBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0) {
            return bitmap;
        }
        // The float cast keeps the ratio from truncating. Example: 200x100 scaled to width 400
        // gives height 200, which is then raised to the height argument if that is larger.
        int h = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(h, height), true);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The opaque rounded rectangle is the mask. SRC_IN then draws the source only where the
        // mask has alpha, leaving the corners transparent in the ARGB_8888 output.
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /** 以 JPEG 写到 uri */
    public static boolean compressBitmap(Context context, Bitmap bitmap, Uri uri) {
        if (bitmap == null || uri == null) {
            return false;
        }
        OutputStream os = null;
        try {
            os = context.getContentResolver().openOutputStream(uri);
            // A null stream from the resolver counts as failure, and so does a failed compress.
            return os != null && bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(os);
        }
    }

    /** JPEG 压缩后转成 Base64 文本 */
    public static String compressImagebybase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bos);
        // NO_WRAP keeps the whole encoding on one line with no line breaks.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    public static void recycle(Bitmap bitmap) {
        BitmapRecycler.recycle(bitmap);
    }

    public static void recycle(Drawable drawable) {
        BitmapRecycler.recycle(drawable);
    }

    /**
     * Errors from close are swallowed so cleanup in finally never replaces the method's result.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
