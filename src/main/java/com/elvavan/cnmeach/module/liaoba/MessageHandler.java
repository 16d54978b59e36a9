package com.elvavan.cnmeach.module.liaoba;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The chat bar screen's own steps: 1 sends obj as text, 40 shows the panel being filled, 42 stops the
 * voice auto play, 43 closes the open panel, 702 plays the game of type obj (dice "1", finger guess "2"),
 * 604 sends the next queued message, 801 counts the speak countdown down by one second.
 */
class MessageHandler extends Handler {
    final ChatBarActivity activity;

    MessageHandler(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            if (msg.obj instanceof String) {
                activity.sendText((String) msg.obj);
            }
            break;
        case 40:
            activity.listPanel.setVisibility(View.VISIBLE);
            break;
        case 42:
            activity.autoPlay = false;
            if (activity.msgUtil != null) {
                activity.msgUtil.stopPlaying();
            }
            break;
        case 43:
            activity.faceLoaded = false;
            activity.listPanel.removeAllViews();
            activity.closeInputPanel();
            break;
        case 604:
            activity.sendNextQueued();
            break;
        case 702:
            activity.rollRandomResult((String) msg.obj);
            break;
        case 801:
            if (activity.speakSeconds > 0) {
                activity.speakSeconds--;
            }
            activity.updateSpeakCountdown(false);
            break;
        default:
            break;
        }
    }
}
