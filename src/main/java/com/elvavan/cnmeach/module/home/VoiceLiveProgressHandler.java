/*
 * Updates the voice-live download dialog from messages. 444 sets the progress bar and percent
 * text, 555 closes the dialog, which VoiceLiveInstallResultRunnable sends after a successful
 * install, and 666 sets the installing tip text. A message whose target view field is null changes
 * nothing.
 */
package com.elvavan.cnmeach.module.home;

import android.os.Handler;
import android.os.Message;

class VoiceLiveProgressHandler extends Handler {
    VoiceLiveProgressHandler(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int what = msg.what;
        switch (what) {
            case 444: {
                // msg.obj must be an Integer; e.g. 42 sets the bar to 42 and the text to "42%".
                int progress = (Integer) msg.obj;
                if (activity.voicelive_progressBar != null) {
                    activity.voicelive_progressBar.setProgress(progress);
                }

                if (activity.tv_voicelive_progress != null) {
                    activity.tv_voicelive_progress.setText(progress + "%");
                }
            }
            break;

            case 555: {
                if (activity.voicelive_dialog != null) {
                    activity.voicelive_dialog.dismiss();
                }
            }
            break;
            case 666: {
                if (activity.tv_voicelive_tip != null) {
                    activity.tv_voicelive_tip.setText("语音直播安装中，请稍后...");
                }
            }
            break;
            default:
                break;
        }

    }
}
