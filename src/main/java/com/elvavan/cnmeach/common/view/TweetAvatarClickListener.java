/*
 * Handles a tap on a tweet author's avatar. When the tweet is the signed-in user's own, it tracks
 * an event and dispatches message 101 with the jid in an Intent. For any other author it fetches a
 * PlazaUser by username through FastIQ, and PlazaUserConsumer then shows the avatar popup.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.FastIQ;
import com.elvavan.cnmeach.common.TagMap;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.piazza.Tweet;

import io.reactivex.android.schedulers.AndroidSchedulers;

import net.dalrira.PlazaUser;

class TweetAvatarClickListener implements View.OnClickListener {
    final Tweet tweet;
    final PlazaSweetListItem item;
    final Context context;

    TweetAvatarClickListener(PlazaSweetListItem plazaSweetListItem, Tweet tweet, Context context) {
        this.item = plazaSweetListItem;
        this.tweet = tweet;
        this.context = context;
    }

    public void onClick(View v) {
        // The tweet counts as the user's own when App.myVcard's jid equals the tweet's username.
        if (App.myVcard.getJid().equals(this.tweet.getUsername())) {
            UmengUtils.trackEvent(this.context, "PLAZA_VIEW_CLICK_ACATAR", null, null);
            Message msg = new Message();
            msg.what = 101;
            Intent intent = new Intent();
            intent.putExtra("jid", this.tweet.getUsername());
            msg.obj = intent;
            this.item.mHandler.dispatchMessage(msg);
            return;
        }
        TagMap tag = TagMap.create();
        String username = this.tweet.getUsername();
        // The "@mk" suffix is stripped before the lookup: "abc@mk" becomes "abc". replace removes
        // every occurrence.
        if (this.tweet.getUsername().contains("@mk")) {
            username = this.tweet.getUsername().replace("@mk", "");
        }
        // Both subscription and observation use the main thread, so the consumer runs on the UI
        // thread.
        FastIQ.getData(PlazaUser.class, tag.addTag("username", username)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(PlazaUserConsumer.create(this, context, this.tweet));
    }
}
