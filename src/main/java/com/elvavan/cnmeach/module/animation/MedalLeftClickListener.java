/*
 * Renders and saves the share preview on its own thread; its static writePng is shared with
 * WorkerThread, and the outcome is posted to the activity's handler, whose handleMessage runs on
 * the main looper.
 */
package com.elvavan.cnmeach.module.animation;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Background save started by startLoading: the preview is drawn and written as PNG to
 * sharePicturePath, then the handler is told (2 saved, 3 failed).
 */
class MedalLeftClickListener extends Thread {
    final NewShareCropMagicViewActivity activity;

    MedalLeftClickListener(NewShareCropMagicViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean saved = writePng(activity.renderShareBitmap(), activity.sharePicturePath);
        // Either code makes ShareHandler clear the loading flag and dismiss the progress before it
        // shows the success or failure toast.
        activity.handler.sendEmptyMessage(saved ? 2 : 3);
    }

    static boolean writePng(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            // A bare file name has no parent, so mkdirs is skipped; an existing directory is left
            // as it is.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
