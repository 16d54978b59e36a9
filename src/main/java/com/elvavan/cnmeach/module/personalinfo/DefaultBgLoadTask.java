/*
 * Serves as the fallback for a failed image load: it decodes the baishi_bg_press drawable, blurs
 * it in the background, and sets it on headPhotoH, the same view BitmapBgLoadTask fills on
 * success.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.BlurHelper;

class DefaultBgLoadTask extends AsyncTask {

    final IconLoadingListener listener;
    DefaultBgLoadTask(IconLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Decoding and blurring both happen here, off the main thread.
        return BlurHelper.blurToDrawable(BitmapFactory.decodeResource(listener.activity.getResources(), R.drawable.baishi_bg_press));
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        listener.activity.headPhotoH.setImageDrawable((Drawable) o);
    }
}
