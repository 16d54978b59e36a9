/*
 * Reacts to storage broadcasts by closing or reopening LogUtil's shared static log writer. It
 * holds the LogUtil class lock, so the swap cannot interleave with other code that synchronizes on
 * that class. On unmount it closes and clears the writer, stream and file. On mount it reopens
 * only when no file is open and a path is set.
 */
package com.elvavan.cnmeach.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 存储卡拔出时关闭 LogUtil 的日志文件, 插回时重新打开(追加写).
 */
class MediaReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        synchronized (LogUtil.class) {
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                try {
                    if (LogUtil.writer != null) {
                        // Closing an OutputStreamWriter also closes the stream it wraps, so
                        // fileStream needs no separate close.
                        LogUtil.writer.close();
                    }
                } catch (IOException ignored) {
                }
                // Cleared even when close throws, so that a later mount can reopen.
                LogUtil.writer = null;
                LogUtil.fileStream = null;
                LogUtil.logFile = null;
            } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action) && LogUtil.logFile == null
                    && LogUtil.pathName != null) {
                File dir = new File(LogUtil.pathName);
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                // pathName and fileName are joined without a separator, so pathName must end with
                // one.
                File file = new File(LogUtil.pathName + LogUtil.fileName);
                try {
                    // The true argument opens the file for appending, so earlier log lines are
                    // kept.
                    LogUtil.fileStream = new FileOutputStream(file, true);
                    LogUtil.writer = new OutputStreamWriter(LogUtil.fileStream, "GBK");
                    // logFile is set only after both the stream and the writer exist, so a failed
                    // open leaves it null and the next mount retries.
                    LogUtil.logFile = file;
                } catch (IOException e) {
                    LogUtil.writer = null;
                    LogUtil.fileStream = null;
                }
            }
        }
    }
}
