package com.elvavan.cnmeach.module.backpack;

import com.elvavan.cnmeach.common.util.image.ImageLoadCallback;

/**
 * Redraws the package list for the capacity the server reported (the task's parameter, the
 * maximum cell count) once the reload has run.
 */
class ImageCallbackImpl implements ImageLoadCallback {
    private final MyPackageActivity activity;

    ImageCallbackImpl(MyPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object onPreExecute() {
        return null;
    }

    @Override
    public Object doInBackground(Object param) {
        return param;
    }

    @Override
    public Object onPostExecute(Object result) {
        if (result instanceof Integer) {
            activity.adapter.setMaxCell((Integer) result);
        }
        activity.adapter.notifyDataSetChanged();
        return null;
    }
}
