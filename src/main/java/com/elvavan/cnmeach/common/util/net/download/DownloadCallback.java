package com.elvavan.cnmeach.common.util.net.download;

/**
 * 下载进度回调, 都在主线程.
 */
public interface DownloadCallback {

    /** 开始下载 fileId */
    void onPreDownload(String fileId);

    /** 进度变了: task.getProgress() 为 0..100 */
    void onUpdateProcess(ALHttpDownloadTask task);

    /** 下载完成, 文件已在 task.getSavePath() */
    void onDownloadFinish(ALHttpDownloadTask task);

    /** 下载失败; message 为原因说明 */
    void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error, String message, ALHttpDownloadTask task);
}
