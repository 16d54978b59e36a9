/*
 * Closes the dialog, then passes the tweet to the item's handler as message code 11.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.module.piazza.Tweet;

class DismissTweetMessageClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Tweet tweet;
    final PlazaSweetListItem item;

    DismissTweetMessageClickListener(PlazaSweetListItem plazaSweetListItem, Dialog dialog, Tweet tweet) {
        this.item = plazaSweetListItem;
        this.dialog = dialog;
        this.tweet = tweet;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        Message msg = new Message();
        msg.what = 11;
        msg.obj = this.tweet;
        // dispatchMessage handles the message at once on the calling thread instead of queueing
        // it, so code 11 is processed before onClick returns.
        this.item.mHandler.dispatchMessage(msg);
    }
}
