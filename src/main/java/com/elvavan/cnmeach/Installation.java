/*
 * Gives an id for this app install: the first getId writes a random UUID as UTF-8 to a file in the
 * app's private files directory unless one exists, reads it back and caches the text in this
 * instance for later calls. Synchronization stops two threads on one instance from both creating
 * the file.
 */
package com.elvavan.cnmeach;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * The id of this installation: a random UUID written to a private file on first use.
 */
public class Installation {

    private static final String FILE_NAME = "INSTALLATION";
    private String id;

    public synchronized String getId(Context context) {
        if (id != null) {
            return id;
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        try {
            if (!file.exists()) {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            FileInputStream in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read;
            try {
                read = in.read(bytes);
            } finally {
                in.close();
            }
            id = new String(bytes, 0, Math.max(read, 0), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback is cached but never written, so the next run gets another id.
            id = UUID.randomUUID().toString();
        }
        return id;
    }
}
