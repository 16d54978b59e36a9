/*
 * Unpacks one downloaded animation zip into .downanimview/<ani_id> on external storage, the folder
 * RenderView later loads frames and sounds from.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import android.os.Environment;

import com.elvavan.cnmeach.common.util.FileUtils;

import java.io.File;
import java.io.IOException;

class ZipExtractThread extends Thread {
    final ZipDownloadListener listener;
    final String zipPath;

    ZipExtractThread(ZipDownloadListener listener, String zipPath) {
        super();
        this.listener = listener;
        this.zipPath = zipPath;
    }

    public void run() {
        super.run();
        File baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + ".downanimview");
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            // The entry's ani_id must canonicalise to a path strictly inside the base folder. If
            // it does not, or if canonicalisation throws, nothing is extracted.
            if (!new File(baseDir, listener.config.ani_id).getCanonicalPath().startsWith(basePath)) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        FileUtils.unzip(zipPath,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                        + ".downanimview" + "/"
                        + listener.config.ani_id,
                false);
    }
}
