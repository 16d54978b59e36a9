/*
 * Extracts a zip archive into a directory entry by entry through one shared buffer, then deletes
 * the archive if asked. Returns false when the destination can't be created or any IOException
 * occurs, and files already written by then stay on disk.
 */
package com.elvavan.cnmeach.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip.
 */
public class FileUtils {

    /**
     * 把 zipPath 解到 destDir(不存在就建); deleteZip 为 true 时解完删掉 zip. 条目路径跑出 destDir 的跳过.
     *
     * @return 全部解出为 true
     */
    public static boolean unzip(String zipPath, String destDir, boolean deleteZip) {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            return false;
        }
        ZipInputStream zis = null;
        try {
            // The trailing separator makes the prefix test exact, so a sibling such as /data/out2
            // does not pass as being inside /data/out.
            String destCanonical = dest.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // Canonical paths resolve .. segments, so an entry such as ../x that would land
                // outside destDir is skipped.
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are created here because an archive can list a file without listing its
                // directory first.
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    // zis.read stops at the end of the current entry, not at the end of the
                    // archive, so each file receives only its own bytes.
                    while ((n = zis.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only when no IOException occurred; the result of delete is ignored.
        if (deleteZip) {
            new File(zipPath).delete();
        }
        return true;
    }
}
