/*
 * Lazily created singleton with no state of its own. showImage looks for a file named fileId under
 * the params' image directory and decodes it sampled to the requested width and height. It then
 * rounds the corners and grays the bitmap, in that order, before setting it on the view. If the
 * id, directory or file is missing, or decoding gives null, the default image is shown, and the
 * view is left unchanged when there is no default.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

import java.io.File;

/**
 * 把已下载到 imgDir 的图片显示到 ImageWorkerParams 指定的 ImageView 上:
 * 按给定宽高解码, 需要时切圆角, 需要时变灰; 文件还没有时显示默认图.
 * 必须在主线程调用.
 */
public class ImageWorkerManager {

    /** 图片文件就绪时回调, 回调里再调用 showImage */
    public interface ImageLoadCallback {
        void iwCallback(ImageWorkerParams params);
    }

    public interface IwWorkerCallBack {
        void iwCallback(ImageWorkerParams params);
    }

    private static ImageWorkerManager instance;

    /**
     * synchronized ensures that concurrent first calls create only one instance.
     */
    public static synchronized ImageWorkerManager getInstance() {
        if (instance == null) {
            instance = new ImageWorkerManager();
        }
        return instance;
    }

    private ImageWorkerManager() {
    }

    public void showImage(ImageWorkerParams params, String fileId) {
        if (params == null) {
            return;
        }
        ImageView view = params.getImageView();
        if (view == null) {
            return;
        }
        Bitmap bitmap = null;
        if (!StringUtil.isEmpty(fileId) && params.getImgDir() != null) {
            File file = new File(params.getImgDir(), fileId);
            if (file.exists()) {
                bitmap = BitmapUtil.decodeSampledBitmapFromFile(file.getAbsolutePath(), params.getWidth(),
                        params.getHeight());
            }
        }
        if (bitmap == null) {
            if (params.getDefaultImage() != null) {
                view.setImageBitmap(params.getDefaultImage());
            }
            return;
        }
        // Rounding comes before graying, and the gray copy keeps the alpha, so the transparent
        // corners survive.
        if (params.getImageRoundAngle() > 0) {
            bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap, params.getImageRoundAngle());
        }
        if (params.isGrayimg()) {
            bitmap = toGray(bitmap);
        }
        view.setImageBitmap(bitmap);
    }

    private static Bitmap toGray(Bitmap src) {
        // Returns a new ARGB_8888 bitmap, which keeps the source's alpha; the source bitmap is not
        // modified.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps each pixel to its luminance, which gives grayscale.
        cm.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(src, 0, 0, paint);
        return out;
    }
}
