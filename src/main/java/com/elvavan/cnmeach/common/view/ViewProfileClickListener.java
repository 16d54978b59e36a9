/*
 * Closes the dialog, tracks an event and dispatches message 101 to the item's handler. The message
 * carries an Intent whose jid extra is the tweet author's username.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.piazza.Tweet;

class ViewProfileClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;
    final Tweet tweet;
    final PlazaSweetListItem item;

    ViewProfileClickListener(PlazaSweetListItem plazaSweetListItem, Dialog dialog, Context context, Tweet tweet) {
        this.item = plazaSweetListItem;
        this.dialog = dialog;
        this.context = context;
        this.tweet = tweet;
    }

    public void onClick(View v) {
        // The dialog is dismissed first, so it is gone before the handler acts on the message.
        this.dialog.dismiss();
        UmengUtils.trackEvent(this.context, "PLAZA_VIEW_CLICK_ACATAR", null, null);
        Message msg = new Message();
        // The message matches the one TweetAvatarClickListener sends for the user's own avatar.
        msg.what = 101;
        Intent intent = new Intent();
        intent.putExtra("jid", this.tweet.getUsername());
        msg.obj = intent;
        this.item.mHandler.dispatchMessage(msg);
    }
}
