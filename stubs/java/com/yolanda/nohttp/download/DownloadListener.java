/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp.download): told of one download's progress,
 * on the main thread; "what" is the number the request was added with.
 */
package com.yolanda.nohttp.download;

public interface DownloadListener {
    void onDownloadError(int what, Exception exception);

    void onStart(int what, boolean isResume, long rangeSize, long allCount);

    void onProgress(int what, int progress, long fileCount);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
