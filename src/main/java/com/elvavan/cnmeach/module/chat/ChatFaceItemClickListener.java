package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.ChatFace;

/** A chat face tapped in the face panel is sent at once. */
class ChatFaceItemClickListener implements AdapterView.OnItemClickListener {
    final ChatMain chatMain;
    final ChatFaceAdapter adapter;

    ChatFaceItemClickListener(ChatMain chatMain, ChatFaceAdapter adapter) {
        this.chatMain = chatMain;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chatMain.sendChatFace((ChatFace) adapter.getItem(position));
    }
}
