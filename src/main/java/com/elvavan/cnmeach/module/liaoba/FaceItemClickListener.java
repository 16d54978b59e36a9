/*
 * Turns a tap on the face panel into a face message that the bar sees at once: the message is
 * built from the face and the user's jid, added to the shown list, then broadcast to be sent.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import android.widget.AdapterView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.IdGenerator;
import com.elvavan.cnmeach.module.chat.ChatFaceAdapter;
import net.dalrira.ChatFace;
import net.dalrira.ChatMessage;

/**
 * A face of the face panel was tapped: it is sent to the bar at once (a face message, type 26, showing its file).
 */
class FaceItemClickListener implements AdapterView.OnItemClickListener {
    final ChatBarActivity activity;
    final ChatFaceAdapter adapter;

    FaceItemClickListener(ChatBarActivity activity, ChatFaceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatFace face = (ChatFace) adapter.getItem(position);
        // A tap does nothing when the position has no face, no bar is loaded or the app is
        // offline.
        if (face == null || activity.barInfo == null || !App.isOnline()) {
            return;
        }
        ChatMessage message = new ChatMessage();
        message.setPacketId(IdGenerator.getInstance().nextId(8));
        message.setFrom(App.myProfile.getJid());
        // Time is kept as text in whole seconds, e.g. 12345678 ms gives "12345".
        message.setTime((System.currentTimeMillis() / 1000L) + "");
        message.setType(26);
        message.setFileId(face.getFileid());
        message.setBody(face.getName());
        message.setBarId(activity.barInfo.getBarId());
        // The message is added to the list before the broadcast, and it stays there even when
        // msgUtil is null and nothing is redrawn.
        activity.messageList.add(message);
        if (activity.msgUtil != null) {
            activity.msgUtil.loadMessages(activity.messageList, -1);
        }
        activity.sendChatMessageBroadcast(message);
    }
}
