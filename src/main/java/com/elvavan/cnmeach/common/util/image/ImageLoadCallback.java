package com.elvavan.cnmeach.common.util.image;

/**
 * ImageLoadTask 的三个阶段: onPreExecute 与 onPostExecute 在主线程,
 * doInBackground 在后台线程, 收到 execute 的第一个参数, 其返回值交给 onPostExecute.
 */
public interface ImageLoadCallback {

    Object onPreExecute();

    Object doInBackground(Object param);

    Object onPostExecute(Object result);
}
