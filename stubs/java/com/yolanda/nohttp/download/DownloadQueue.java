/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp.download): runs added downloads on a fixed
 * number of worker threads over HttpURLConnection and reports to each listener on the main thread.
 */
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DownloadRequest> running = new CopyOnWriteArrayList<DownloadRequest>();

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize));
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        running.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(what, request, listener);
                } finally {
                    running.remove(request);
                }
            }
        });
    }

    public void cancelAll() {
        for (DownloadRequest request : running) {
            request.cancel();
        }
    }

    public void stop() {
        cancelAll();
        executor.shutdownNow();
    }

    private void download(final int what, final DownloadRequest request, final DownloadListener listener) {
        File folder = new File(request.fileFolder);
        final File target = new File(folder, request.fileName);
        File part = new File(folder, request.fileName + ".nohttp");
        HttpURLConnection connection = null;
        try {
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("cannot create folder " + folder);
            }
            if (request.isDeleteOld) {
                target.delete();
                part.delete();
            } else if (target.exists()) {
                final long length = target.length();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what, true, length, length);
                        listener.onProgress(what, 100, length);
                        listener.onFinish(what, target.getAbsolutePath());
                    }
                });
                return;
            }
            long range = request.isRange && part.exists() ? part.length() : 0L;
            if (range == 0L) {
                part.delete();
            }
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (range > 0) {
                connection.setRequestProperty("Range", "bytes=" + range + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + request.url);
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                range = 0L;
            }
            long contentLength = connection.getContentLength();
            final long allCount = contentLength < 0 ? -1L : contentLength + range;
            final long startRange = range;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(what, startRange > 0, startRange, allCount);
                }
            });
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part, range > 0);
            long done = range;
            int lastProgress = -1;
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (request.isCanceled()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCancel(what);
                            }
                        });
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (allCount > 0) {
                        final int progress = (int) (done * 100 / allCount);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            final long fileCount = done;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(what, progress, fileCount);
                                }
                            });
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot move " + part + " to " + target);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(what, target.getAbsolutePath());
                }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadError(what, e);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
