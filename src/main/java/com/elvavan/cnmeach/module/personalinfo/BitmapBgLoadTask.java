/*
 * Blurs an already loaded bitmap off the main thread and shows the result as the headPhotoH
 * drawable; IconLoadingListener starts it when its image load completes.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.util.BlurHelper;

class BitmapBgLoadTask extends AsyncTask {

    final IconLoadingListener listener;
    final Bitmap bitmap;
    BitmapBgLoadTask(IconLoadingListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return BlurHelper.blurToDrawable(bitmap);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // This runs on the main thread, where touching the view is allowed.
        listener.activity.headPhotoH.setImageDrawable((Drawable) o);
    }
}
