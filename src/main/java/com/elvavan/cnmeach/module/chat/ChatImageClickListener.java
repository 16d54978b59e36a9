/*
 * Opens a chat photo full size when it is tapped, taking the message from the tapped view's tag
 * and passing its server file id and local path to ViewLargerPic.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.album.ViewLargerPic;

import net.dalrira.Message;

/** A photo in the message list opens full size (the row's message is the view's tag). */
class ChatImageClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    ChatImageClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Views whose tag is not a Message do nothing, which also covers a null tag.
        if (!(v.getTag() instanceof Message)) {
            return;
        }
        Message msg = (Message) v.getTag();
        // The adapter's chatMsgUtil context starts the viewer, because the listener holds no
        // context of its own.
        Intent intent = new Intent(adapter.chatMsgUtil.ctx, ViewLargerPic.class);
        intent.putExtra("fileid", msg.getFIleId());
        intent.putExtra("pic_path", msg.getFilePath());
        intent.putExtra("isIcon", false);
        adapter.chatMsgUtil.ctx.startActivity(intent);
    }
}
