/*
 * Handles the finished download of the animation config. It parses the file with Gson into the
 * shared static AnimViewConfig.animViewConfig, then starts one zip download per listed entry into
 * the same .downanimview folder, each followed by a ZipDownloadListener. The error, start,
 * progress and cancel callbacks do nothing, so a failed config download leaves the shared config
 * as it was.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import android.os.Environment;

import com.google.gson.Gson;
import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;
import com.talrera.lib.http.TalreraHttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

final class ConfigDownloadListener implements TalreraDownloadListener {
    @Override
    public void onDownloadError(Exception e) {
    }

    @Override
    public void onStart(boolean connected, long len,
                        TalreraHeaders response, long total) {
    }

    @Override
    public void onProgress(int progress, long downloaded) {
    }

    @Override
    public void onFinish(String filePath) {
        Gson gson = new Gson();
        try {
            try (InputStream inputStream = new FileInputStream(
                    filePath)) {
                // The whole file is read into a string first, and try-with-resources closes the
                // stream before any zip download starts.
                AnimViewConfig.animViewConfig =
                        gson.fromJson(AnimConfigLoader.readStream(inputStream),
                                AnimViewConfig.class);
            }
            File baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                    ".downanimview");
            for (AnimViewConfig.List config : AnimViewConfig.animViewConfig.list) {
                // Entries whose zip name resolves, after canonicalisation, outside the base folder
                // are skipped; a name such as "../x.zip" leaves the folder and is not downloaded.
                if (!isInside(baseDir, config.zip)) {
                    continue;
                }
                TalreraHttp.createHttp().download(
                        AnimViewConfig.animViewConfig.down_host + config.zip,
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                                ".downanimview",
                        config.zip, true, false, new ZipDownloadListener(this, config));
            }
        } catch (Exception exception) {
            // Any parse, I/O or null failure ends the whole loop, so entries after a failing one
            // are not downloaded.
            exception.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
    }

    /**
     * Returns true only when baseDir/name canonicalises to a path starting with baseDir's
     * canonical path plus a separator, so the base folder itself does not count as inside.
     */
    private static boolean isInside(File baseDir, String name) throws IOException {
        String basePath = baseDir.getCanonicalPath() + File.separator;
        return new File(baseDir, name).getCanonicalPath().startsWith(basePath);
    }
}
