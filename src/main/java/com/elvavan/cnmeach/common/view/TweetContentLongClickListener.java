/*
 * On a long press of the tweet text, sends message 25 to the item's handler. The message carries
 * an Intent with the formatted body and the tweet.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.common.util.alutils.HandleCopyContentUtils;

class TweetContentLongClickListener implements View.OnLongClickListener {
    final PlazaSweetListItem item;

    TweetContentLongClickListener(PlazaSweetListItem plazaSweetListItem) {
        this.item = plazaSweetListItem;
    }

    public boolean onLongClick(View v) {
        // The pressed view must be a TextView, or the cast throws.
        TextView textView = (TextView) v;
        String content = textView.getText().toString();
        Message msg = new Message();
        // The copied content comes from mTweet's body, formatted by HandleCopyContentUtils, rather
        // than from the TextView's displayed text.
        String formatContent = HandleCopyContentUtils.getInstance(this.item.context).formatContent(this.item.mTweet.getBody());
        msg.what = 25;
        Intent intent = new Intent();
        intent.putExtra("content", formatContent);
        intent.putExtra("tweet", this.item.mTweet);
        msg.obj = intent;
        this.item.mHandler.dispatchMessage(msg);
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
