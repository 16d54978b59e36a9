/*
 * Receives the PlazaUser fetched for a tweet's author. It hands that user, together with the
 * captured context and tweet, to showAvatarPopup on the listener's item. TweetAvatarClickListener
 * creates it as the subscriber for that fetch.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;

import com.elvavan.cnmeach.module.piazza.Tweet;

import io.reactivex.functions.Consumer;

import net.dalrira.PlazaUser;

final class PlazaUserConsumer implements Consumer {
    final Context context;
    final Tweet tweet;
    final TweetAvatarClickListener listener;

    private PlazaUserConsumer(TweetAvatarClickListener tweetAvatarClickListener, Context context, Tweet tweet) {
        this.listener = tweetAvatarClickListener;
        this.context = context;
        this.tweet = tweet;
    }

    public static Consumer create(TweetAvatarClickListener tweetAvatarClickListener, Context context, Tweet tweet) {
        return new PlazaUserConsumer(tweetAvatarClickListener, context, tweet);
    }

    public void accept(Object obj) throws Exception {
        // The emitted object is cast to PlazaUser, so any other type throws ClassCastException
        // inside the stream.
        this.listener.item.showAvatarPopup(this.context, (PlazaUser) obj, this.tweet);
    }
}
