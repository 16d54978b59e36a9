/*
 * On click, hands the captured tweet to the item's mHandler as message code 11. dispatchMessage
 * runs the handling immediately on the calling thread.
 */
package com.elvavan.cnmeach.common.view;

import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.module.piazza.Tweet;

class TweetTapClickListener implements View.OnClickListener {
    final Tweet tweet;
    final PlazaSweetListItem item;

    TweetTapClickListener(PlazaSweetListItem plazaSweetListItem, Tweet tweet) {
        this.item = plazaSweetListItem;
        this.tweet = tweet;
    }

    public void onClick(View v) {
        Message msg = new Message();
        msg.what = 11;
        msg.obj = this.tweet;
        this.item.mHandler.dispatchMessage(msg);
    }
}
