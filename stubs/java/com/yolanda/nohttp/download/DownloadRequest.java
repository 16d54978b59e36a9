/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp.download): one file to fetch into a folder.
 * With isRange a partly downloaded file is resumed; with isDeleteOld an existing file is replaced,
 * else an existing complete file is reported as finished at once.
 */
package com.yolanda.nohttp.download;

public class DownloadRequest {
    final String url;
    final String fileFolder;
    final String fileName;
    final boolean isRange;
    final boolean isDeleteOld;
    volatile boolean canceled;

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
