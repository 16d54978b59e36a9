/*
 * On a long press, sends message 24 to the item's handler. It carries an Intent with the tweet
 * author's nick and jid and, when formatting yields a value, the formatted body.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.common.util.alutils.HandleCopyContentUtils;

class TweetCopyLongClickListener implements View.OnLongClickListener {
    final PlazaSweetListItem item;

    TweetCopyLongClickListener(PlazaSweetListItem plazaSweetListItem) {
        this.item = plazaSweetListItem;
    }

    public boolean onLongClick(View v) {
        String content = this.item.mTweet.getBody();
        String formatContent = HandleCopyContentUtils.getInstance(this.item.context).formatContent(this.item.mTweet.getBody());
        Message msg = new Message();
        msg.what = 24;
        Intent intent = new Intent();
        intent.putExtra("nick", this.item.mTweet.getNick());
        intent.putExtra("jid", this.item.mTweet.getUsername());
        // When formatContent is null, the Intent has no "content" extra at all, so receivers must
        // handle that key being absent.
        if (formatContent != null) {
            intent.putExtra("content", formatContent);
        }
        msg.obj = intent;
        this.item.mHandler.dispatchMessage(msg);
        // false tells Android the long click was not consumed.
        return false;
    }
}
