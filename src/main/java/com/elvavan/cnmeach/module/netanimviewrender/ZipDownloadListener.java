/*
 * Follows the download of one animation zip. When the download finishes, it starts a
 * ZipExtractThread with the saved file path so that unpacking runs off the callback thread; the
 * other callbacks do nothing.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;

class ZipDownloadListener implements TalreraDownloadListener {
    final ConfigDownloadListener configListener;

    /**
     * The config entry whose ani_id names the folder the zip is unpacked into.
     */
    final AnimViewConfig.List config;

    ZipDownloadListener(ConfigDownloadListener configlistener, AnimViewConfig.List list) {
        super();
        configListener = configlistener;
        config = list;
    }

    public void onDownloadError(Exception exception) {
    }

    public void onStart(boolean isResume, long rangeSize,
                        TalreraHeaders headers, long allCount) {
    }

    public void onProgress(int progress, long fileCount) {
    }

    public void onFinish(String filePath) {
        (new ZipExtractThread(this, filePath)).start();
    }

    public void onCancel() {
    }
}
