/*
 * Installs the voice-live plugin on its own thread once the download finishes, skipping it when
 * App.isInstallVoiceLive already records an install.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;

class VoiceLiveInstallThread extends Thread {
    VoiceLiveInstallThread(VoiceLiveDownloadListener a) {
        this.downloadListener = a;
	}

    final VoiceLiveDownloadListener downloadListener;
    @Override
    public void run() {

        super.run();
        if (!App.isInstallVoiceLive) {
            downloadListener.activity.installVoiceLivePlugin();
        }

    }
}
