/*
 * Reacts to the broadcast for a new secretary message. When the message in the "msg" extra exists
 * and has type 32, it calls the database helper to mark secretary messages read and updates the
 * activity's chat bubble view with that message.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Message;

class SecretaryMessageReceiver extends BroadcastReceiver{

    final SecretaryActivity secretaryActivity;

    SecretaryMessageReceiver(SecretaryActivity secretaryActivity) {
        this.secretaryActivity = secretaryActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action is ignored, and so is any action other than the new-message
        // event.
        if (action != null && action.length() > 0) {
            if (action.equals(Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE)) {
                // A failed cast of the "msg" extra, or any other exception here, is logged and
                // swallowed, leaving the view unchanged.
                try {
                    Message message = (Message) intent
                            .getSerializableExtra("msg");
                    if (null != message
                            && message.getType() == 32) {
                        App.dbUtil
                                .setAllSecretaryMessageReadedForImage();
                        secretaryActivity.updateChatBubbleView(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
