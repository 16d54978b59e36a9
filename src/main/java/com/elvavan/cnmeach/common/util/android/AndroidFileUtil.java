/*
 * Small file helpers: null-safe checks for existence and directory creation, a streamed byte copy
 * between two files, and a path lookup for a Uri handed to FileUtil.getFilePathByUri.
 */
package com.elvavan.cnmeach.common.util.android;

import android.net.Uri;

import com.elvavan.cnmeach.common.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件的存在, 建目录, 复制, 由 Uri 找路径.
 */
public class AndroidFileUtil {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * File.mkdirs returns false when the directory already exists, so false does not always mean
     * failure.
     */
    public static boolean mkdirs(String path) {
        return path != null && new File(path).mkdirs();
    }

    public static void copyFile(File from, File to) throws IOException {
        // The nested try blocks close the output before the input, and still close the input if
        // opening the output throws. Any IOException reaches the caller.
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of file, which ends the loop. The destination is
                // overwritten, not appended to.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** 找不到为 null */
    public static String getPathFromUri(Uri uri) {
        return FileUtil.getFilePathByUri(uri);
    }
}
