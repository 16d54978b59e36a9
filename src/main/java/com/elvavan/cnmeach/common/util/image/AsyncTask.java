package com.elvavan.cnmeach.common.util.image;

/**
 * 应用内后台任务的基类, 即 android.os.AsyncTask.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
