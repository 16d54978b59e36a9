/*
 * Opens ViewLargerPic for a clicked image message, reading the ChatMessage from the view's tag and
 * passing its file id with isIcon set to false.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.album.ViewLargerPic;

import net.dalrira.ChatMessage;

/**
 * 点图片消息(视图的 tag 是消息): 看大图.
 */
class ImageClickListener implements View.OnClickListener {
    final ChatBarMsgUtil util;

    ImageClickListener(ChatBarMsgUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View v) {
        // instanceof is false for null, so a view without a tag is ignored too.
        if (!(v.getTag() instanceof ChatMessage)) {
            return;
        }
        ChatMessage msg = (ChatMessage) v.getTag();
        Intent intent = new Intent(util.activity, ViewLargerPic.class);
        intent.putExtra("fileid", msg.getFileId());
        intent.putExtra("isIcon", false);
        // Uses plain startActivity, unlike the handlers here that call startMyActivity.
        util.activity.startActivity(intent);
    }
}
