package com.talrera.lib.http;

/**
 * 下载回调，都在主线程里调用。
 */
public interface TalreraDownloadListener {

    void onDownloadError(Exception e);

    /**
     * @param isResume     是否从已下了的部分接着下（断点续传）
     * @param rangeSize    已有部分的字节数
     * @param headers      服务器答复的头
     * @param allCount     文件总字节数，服务器没给长度时为 -1
     */
    void onStart(boolean isResume, long rangeSize, TalreraHeaders headers, long allCount);

    /**
     * @param progress  0 到 100 的百分比
     * @param fileCount 文件总字节数
     */
    void onProgress(int progress, long fileCount);

    /**
     * @param filePath 下载好的文件的绝对路径
     */
    void onFinish(String filePath);

    void onCancel();
}
