/*
 * Starts playback on the item when the clicked view holds a tweet in its tag.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

import com.elvavan.cnmeach.module.piazza.Tweet;

class TweetTagClickListener implements View.OnClickListener {
    final PlazaSweetListItem item;

    TweetTagClickListener(PlazaSweetListItem plazaSweetListItem) {
        this.item = plazaSweetListItem;
    }

    public void onClick(View v) {
        Tweet tweet = (Tweet) v.getTag();
        // A view with no tag does nothing; the tag tweet itself is not passed to doPlay.
        if (tweet != null) {
            this.item.doPlay();
        }
    }
}
