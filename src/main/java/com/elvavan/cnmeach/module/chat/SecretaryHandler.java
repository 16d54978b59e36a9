/*
 * Drives SecretaryActivity's input area by changing the activity's fields, on the thread whose
 * looper the handler was created with.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.App;

/**
 * The secretary screen's handler: 1 sends the text in obj; 41 brings the keyboard up; 42 opens the
 * add panel (pictures, camera) in place of the keyboard; 43 closes it.
 */
class SecretaryHandler extends Handler {
    final SecretaryActivity activity;

    SecretaryHandler(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // A send request whose obj is not a String is dropped silently.
                if (msg.obj instanceof String) {
                    activity.sendMessage((String) msg.obj);
                }
                break;
            case SecretaryActivity.CHANGE_UI_SOFT_INPUT:
                // The panel is hidden first so it and the keyboard are not on screen together, and
                // the edit box takes focus because the soft input opens for the focused view.
                activity.chatAddLayout.setVisibility(View.GONE);
                activity.chatEdit.requestFocus();
                App.imm.showSoftInput(activity.chatEdit, 0);
                break;
            case SecretaryActivity.CHANGE_UI_CHAT_MENU_LAYOUT:
                activity.releaseResources();
                // The panel is toggled, so a second 42 closes it again.
                activity.chatAddLayout.setVisibility(
                        activity.chatAddLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case SecretaryActivity.CHANGE_UI_HIDE_LAYOUT:
                activity.chatAddLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
