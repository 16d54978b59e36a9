package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.EventType;

import de.greenrobot.event.EventBus;

/**
 * Applies an install result; only what == 1 (success) changes state (and posts ChatEvent, which
 * MainActivity waits for after a tap on the voice-live entry), and other codes are ignored.
 */
class VoiceLiveInstallResultRunnable implements Runnable {
    VoiceLiveInstallResultRunnable(MainActivity a, int i) {
        this.activity = a;
        this.what = i;
	}

    final MainActivity activity;

    final int what;
    @Override
    public void run() {
        switch (what) {

            case 1:
                // 安装成功
                activity.isLoadVoiceLivePluginFinshe = true;
                App.isInstallVoiceLive = true;
                System.out.println("安装语音直播成功");
                if (activity.voiceLiveHandler != null) {
                    // 555 tells VoiceLiveProgressHandler to dismiss the voice-live dialog.
                    activity.voiceLiveHandler.sendEmptyMessage(555);
                }
                // a tap on the voice-live entry that waited for the plugin opens it now
                EventBus.getDefault().post(new EventType.ChatEvent());

                break;

            default:
                break;
        }

    }

}
