/*
 * Wraps an ImageLoadCallback in an AsyncTask; each stage calls the matching callback method.
 */
package com.elvavan.cnmeach.common.util.image;

/**
 * 在后台线程做一件事(读库, 解图等), 各阶段交给 ImageLoadCallback.
 */
public class ImageLoadTask extends AsyncTask<Object, Void, Object> {

    /**
     * A null callback makes the task do nothing and return null.
     */
    private final ImageLoadCallback callback;

    public ImageLoadTask(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (callback == null) {
            return null;
        }
        // Only the first argument reaches the callback: execute() passes null, and execute(a, b)
        // passes a.
        return callback.doInBackground(params != null && params.length > 0 ? params[0] : null);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
