/*
 * Starts audio playback for a tweet item when its audio view is tapped.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

import com.elvavan.cnmeach.module.piazza.Tweet;

class AudioTagClickListener implements View.OnClickListener {
    final Tweet tweet;
    final PlazaSweetListItem item;

    AudioTagClickListener(PlazaSweetListItem plazaSweetListItem, Tweet tweet) {
        this.item = plazaSweetListItem;
        this.tweet = tweet;
    }

    public void onClick(View v) {
        // mTweet is taken from the clicked view's tag, but the URL passed to requestPlay comes
        // from the tweet given at construction.
        this.item.mTweet = (Tweet) v.getTag();
        this.item.mTweet.getId();
        this.item.requestPlay(this.tweet.getAudioUrl());
    }
}
