/*
 * Static storage helpers: recursive size totals and their readable text, clearing of cache
 * directories, stream copying, MIME guessing by extension, resolving a gallery Uri to a path
 * through MediaStore, and a default avatar drawable chosen by sex. Both delete methods start a new
 * thread on each call, so their callback runs on that worker thread; callers must post back to the
 * main thread before touching views.
 */
package com.elvavan.cnmeach.common.util;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 文件与缓存目录: 大小, 清理, 复制, 类型, 由 Uri 找路径.
 */
public class FileUtil {

    /** 后台文件操作做完 */
    public interface FileOperationCallback {
        /**
         * Invoked on the worker thread after the deletion loop ends.
         */
        void onFileOperationDone();
    }

    /**
     * True only when external storage is mounted read-write; the read-only mounted state is a
     * different value and gives false.
     */
    public static boolean Sdcard_Exsit() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 文件或目录(含子目录)的总字节数; 不存在为 0 */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0 instead of
        // failing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * Sums getFileSize over each non-null path; a null array or nonexistent paths add 0.
     */
    public static long getFilesSize(String[] paths) {
        long size = 0;
        if (paths != null) {
            for (String path : paths) {
                if (path != null) {
                    size += getFileSize(new File(path));
                }
            }
        }
        return size;
    }

    /** 字节数显示成 B / KB / MB / GB */
    public static String FormetFileSize(long size) {
        // The pattern prints two decimals: 1536 bytes becomes 1.50KB and 1572864 becomes 1.50MB.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        }
        if (size < 1024) {
            return size + "B";
        }
        // Each bound is a power of 1024 and the test is strict, so a size exactly at a bound moves
        // up a unit: 1024 gives 1.00KB.
        if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        }
        if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** 在后台线程清空这些目录里的文件(目录本身保留), 做完回调 */
    public static void isDeleteFileCache(final String[] paths, final FileOperationCallback callback) {
        // The callback is still invoked when some deletions fail, because the results of
        // File.delete are not checked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (paths != null) {
                    for (String path : paths) {
                        if (path != null) {
                            // Removes only the children; each listed directory itself stays in
                            // place.
                            deleteContents(new File(path));
                        }
                    }
                }
                if (callback != null) {
                    callback.onFileOperationDone();
                }
            }
        }).start();
    }

    /** 在后台线程删掉这个文件或目录, 做完回调 */
    public static void isDeleteFileCacheNew(final String path, final FileOperationCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    File f = new File(path);
                    // The directory is emptied first because File.delete removes only empty
                    // directories; for a plain file listFiles is null, so only the final delete
                    // does anything.
                    deleteContents(f);
                    f.delete();
                }
                if (callback != null) {
                    callback.onFileOperationDone();
                }
            }
        }).start();
    }

    /**
     * Depth-first: a subdirectory is emptied before its own delete runs. Returns quietly for plain
     * files, missing paths and unreadable directories.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Copies bytes from one path to another, creating or truncating the target; returns false on
     * any IOException, such as a missing source or an unwritable target.
     */
    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Returning inside try still runs finally, so the streams are closed after success as
            // well as failure.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /** 路径为空或文件不存在时为 null */
    public static File getFileByPath(String path) {
        if (StringUtil.isEmpty(path)) {
            return null;
        }
        File f = new File(path);
        return f.exists() ? f : null;
    }

    /** 按扩展名: image/*, audio/*, video/*, 其他 * / * */
    public static String getMIMEType(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        // String.matches needs the whole extension to match one choice, so jpgx is not treated as
        // an image.
        if (ext.matches("jpg|jpeg|png|gif|bmp|webp")) {
            return "image/*";
        }
        if (ext.matches("mp3|amr|aac|m4a|wav|ogg")) {
            return "audio/*";
        }
        if (ext.matches("mp4|3gp|avi|mkv")) {
            return "video/*";
        }
        return "*/*";
    }

    /** 相册返回的 Uri 对应的文件路径; 找不到为 null */
    public static String getFilePathByUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path; any other scheme is looked up through the content
        // resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Queries only the MediaStore DATA column, which holds the file path.
            cursor = App.ctx.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the provider has no such column, and that case
                // gives null.
                return idx < 0 ? null : cursor.getString(idx);
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** 自己的默认头像(按性别) */
    public static int getMyHeadIcon() {
        // When the user's vcard is not loaded, a null sex is passed, which selects the female
        // avatar.
        return getToHeadRoundIcon(App.myVcard == null ? null : App.myVcard.getSex());
    }

    /** 对方没有头像时的默认圆头像(按性别) */
    public static int getToHeadRoundIcon(String sex) {
        // Only the exact string male picks the male drawable; null, empty or any other value picks
        // the female one.
        return "male".equals(sex) ? R.drawable.avatar_male : R.drawable.avatar_female;
    }
}
