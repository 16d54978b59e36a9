/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp): makes download queues and download
 * requests; the transfers run over HttpURLConnection.
 */
package com.yolanda.nohttp;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

public final class NoHttp {
    private static final int DEFAULT_DOWNLOAD_THREADS = 3;

    private NoHttp() {
    }

    public static DownloadQueue newDownloadQueue() {
        return newDownloadQueue(DEFAULT_DOWNLOAD_THREADS);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
    }
}
