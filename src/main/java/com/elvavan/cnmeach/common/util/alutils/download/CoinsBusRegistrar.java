/*
 * Lazy singleton that starts ALHttpDownloadTask downloads and relays their DownloadCallback events
 * to one registered callback. A synchronized set of in-flight file ids makes a second request for
 * the same id do nothing until the first finishes or fails. Each download call also replaces the
 * current callback, so the latest caller receives every later event, including events from earlier
 * downloads.
 */
package com.elvavan.cnmeach.common.util.alutils.download;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * 场景图片和场景音乐的下载: 图片存到 App.ICON_PATH, 音乐存到 App.AUDIO_PATH (文件名由 App.getCachedFilePath 定),
 * 同一文件同时只下一次. 结果交给当前登记的页面(register), 页面关闭时登记 null.
 */
public class CoinsBusRegistrar implements DownloadCallback {

    private static CoinsBusRegistrar instance;

    /**
     * Guarded by its own monitor. An id is added before its task starts and removed on both finish
     * and fail.
     */
    private final Set<String> downloading = new HashSet<String>();
    /**
     * A single listener shared by all downloads; while it is null, events are dropped.
     */
    private DownloadCallback callback;

    public static synchronized CoinsBusRegistrar getInstance() {
        if (instance == null) {
            instance = new CoinsBusRegistrar();
        }
        return instance;
    }

    private CoinsBusRegistrar() {
    }

    /**
     * register, registerCallback and setDownloadCallback are interchangeable.
     */
    public void register(DownloadCallback callback) {
        this.callback = callback;
    }

    public void registerCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void setDownloadCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /** 有文件号且没在下载中 */
    public boolean canDownload(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return false;
        }
        synchronized (downloading) {
            return !downloading.contains(fileId);
        }
    }

    /** isImage: true 为图片(存 ICON_PATH), false 为音乐(存 AUDIO_PATH) */
    public void download(DownloadCallback callback, String fileId, boolean isImage) {
        // Set even when the download is refused, so a duplicate request still takes over the
        // events of the running download.
        this.callback = callback;
        if (!canDownload(fileId)) {
            return;
        }
        synchronized (downloading) {
            downloading.add(fileId);
        }
        String dir = isImage ? App.ICON_PATH : App.AUDIO_PATH;
        // The server URL uses the bare file id, while the local path is built from the full id.
        String url = isImage ? App.buildImageUrl(App.getBareFileId(fileId)) : App.buildFileUrl(App.getBareFileId(fileId));
        new ALHttpDownloadTask(url, App.getCachedFilePath(dir, fileId), fileId, this).start();
    }

    public void startDownload(DownloadCallback callback, String fileId, boolean isImage) {
        download(callback, fileId, isImage);
    }

    @Override
    public void onPreDownload(String fileId) {
        if (callback != null) {
            callback.onPreDownload(fileId);
        }
    }

    @Override
    public void onUpdateProcess(ALHttpDownloadTask task) {
        if (callback != null) {
            callback.onUpdateProcess(task);
        }
    }

    @Override
    public void onDownloadFinish(ALHttpDownloadTask task) {
        synchronized (downloading) {
            // Removed before notifying, so the callback can request the same id again.
            downloading.remove(task.getFileId());
        }
        if (callback != null) {
            callback.onDownloadFinish(task);
        }
    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error, String message,
                               ALHttpDownloadTask task) {
        synchronized (downloading) {
            downloading.remove(task.getFileId());
        }
        // A failure also frees the id, so a retry is accepted.
        if (callback != null) {
            callback.onDownloadFail(error, message, task);
        }
    }
}
