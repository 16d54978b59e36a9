/*
 * Downloads one url on its own thread. start fires onPreDownload on the caller's thread. run then
 * connects, checks the status and free space, streams into savePath plus .tmp, and renames that
 * file over savePath. Progress, finish and failure reach the callback through post on the main
 * looper, and cancel at any point suppresses every later callback. The fields the worker writes
 * are volatile, so the getters read current values from the main thread.
 */
package com.elvavan.cnmeach.common.util.net.download;

import android.os.Handler;
import android.os.Looper;

import com.talrera.lib.http.TalreraHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程把一个 http 文件下载到本地: 先写临时文件, 完整后改名. 进度与结果在主线程回调.
 * 地址经 TalreraHttp.resolve, 与应用的其他 http 读取一样.
 */
public class ALHttpDownloadTask implements Runnable {

    /** 下载失败的原因 */
    public enum ALHttpDownloadErrorCode {
        /** 连不上或服务器返回错误 */
        AL_HTTP_DOWNLOAD_TYPE_ERROR_NETWORK,
        /** 本地文件写不了 */
        AL_HTTP_DOWNLOAD_TYPE_ERROR_FILE,
        /** 存储空间不够 */
        AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE
    }

    /**
     * Used for both connect and read, so a stream that stalls for 15 seconds throws an
     * IOException, which is reported as a network error.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Main-looper handler, so every callback runs on the UI thread, as DownloadCallback states.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String savePath;
    private final String fileId;
    private final DownloadCallback callback;
    private volatile long downloadedSize;
    /**
     * Content length, or -1 when the server gives none; 0 until the response arrives.
     */
    private volatile long totalSize;
    /**
     * Integer percent, changed only when its whole value moves.
     */
    private volatile int progress;
    private volatile boolean cancelled;

    public ALHttpDownloadTask(String url, String savePath, String fileId, DownloadCallback callback) {
        this.url = url;
        this.savePath = savePath;
        this.fileId = fileId;
        this.callback = callback;
    }

    /** 在新线程里开始 */
    public void start() {
        if (callback != null) {
            callback.onPreDownload(fileId);
        }
        // Call start once: each call spawns another thread running the same download into the same
        // temp file.
        new Thread(this, "download-" + fileId).start();
    }

    /** 停止下载, 之后不再回调 */
    public void cancel() {
        // Only sets a flag. The read loop stops before its next chunk, the temp file is deleted,
        // and post drops every callback not yet run, including queued ones.
        cancelled = true;
    }

    public String getFileId() {
        return fileId;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    /** 0..100 */
    public int getProgress() {
        return progress;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /** 服务器没给长度时为 -1 */
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public void run() {
        File target = new File(savePath);
        // Writing to a sibling temp file means savePath is either absent or a complete download,
        // never a partial one.
        File tmp = new File(savePath + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = target.getParentFile();
            // If mkdirs fails, the error shows up later when the temp file cannot be opened.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(TalreraHttp.resolve(url)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            // Only 200 counts as success; other codes, such as 206 or 404, fail as network errors
            // with the code in the message.
            if (code != HttpURLConnection.HTTP_OK) {
                fail(ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_NETWORK, "http " + code);
                return;
            }
            totalSize = conn.getContentLength();
            // Checked only when both sizes are known. A 10 MB body with 4 MB usable fails at once,
            // while an unknown length (-1) or usable space reported as 0 skips the check.
            if (totalSize > 0 && dir != null && dir.getUsableSpace() > 0 && dir.getUsableSpace() < totalSize) {
                fail(ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE, "no space");
                return;
            }
            in = conn.getInputStream();
            // A temp file that cannot be opened is reported as a file error, not a network one.
            try {
                out = new FileOutputStream(tmp);
            } catch (IOException e) {
                fail(ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_FILE, e.toString());
                return;
            }
            byte[] buf = new byte[8192];
            int n;
            // Reads 8 KB chunks until end of stream or cancel; cancel is checked before each read,
            // so at most one chunk is written after it.
            while (!cancelled && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                downloadedSize += n;
                if (totalSize > 0) {
                    // Multiplies before dividing, so 4096 of 10000 bytes gives 40, not 0.
                    int p = (int) (downloadedSize * 100 / totalSize);
                    // Posts only when the whole percent changes, so there are at most 100 progress
                    // callbacks.
                    if (p != progress) {
                        progress = p;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onUpdateProcess(ALHttpDownloadTask.this);
                            }
                        });
                    }
                }
            }
            // Closed before the rename so all bytes are written; setting out to null keeps finally
            // from closing it again.
            out.close();
            out = null;
            if (cancelled) {
                tmp.delete();
                return;
            }
            // Removes an old file first, since File.renameTo may not replace an existing target.
            if (target.exists()) {
                target.delete();
            }
            if (!tmp.renameTo(target)) {
                fail(ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_FILE, "rename");
                return;
            }
            // Set to 100 even when the length was unknown and no progress was posted.
            progress = 100;
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onDownloadFinish(ALHttpDownloadTask.this);
                }
            });
        } catch (IOException e) {
            // Any IOException, including timeouts and mid-stream write errors, deletes the temp
            // file and is reported as a network error.
            tmp.delete();
            fail(ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_NETWORK, e.toString());
        } finally {
            // Errors on close are swallowed; the result has already been posted.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Goes through post, so a cancelled task never reports a failure.
     */
    private void fail(final ALHttpDownloadErrorCode code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadFail(code, message, ALHttpDownloadTask.this);
            }
        });
    }

    private void post(final Runnable r) {
        // A null callback makes every notification after start a no-op. cancelled is checked again
        // on the main thread, so a cancel between posting and running still drops the callback.
        if (callback == null || cancelled) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    r.run();
                }
            }
        });
    }
}
