package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.ChatFace;

/** A face of a downloaded emoji package tapped in the face panel is sent at once. */
class GifFaceItemClickListener implements AdapterView.OnItemClickListener {
    final ChatMain chatMain;
    final GifFaceAdapter adapter;

    GifFaceItemClickListener(ChatMain chatMain, GifFaceAdapter adapter) {
        this.chatMain = chatMain;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chatMain.sendCustomFace((ChatFace) adapter.getItem(position));
    }
}
