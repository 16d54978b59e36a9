/*
 * Chooses the tweet store that matches PlazaFragment.SHOW_TYPE, gives the adapter a fresh copy of
 * it, and then either scrolls to the end or shows the hint, depending on where the user was.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import java.util.Vector;
import net.calnovan.TalreraService;

/** Shows one newly arrived tweet: the list follows it when the user is at the end, otherwise the new-message hint appears. */
class AddTweetTask implements Runnable {
    final PlazaFragment fragment;
    final Tweet tweet;

    AddTweetTask(PlazaFragment fragment, Tweet tweet) {
        this.fragment = fragment;
        this.tweet = tweet;
    }

    @Override
    public void run() {
        if (fragment.tweetAdapter == null || tweet == null) {
            return;
        }
        Vector<Tweet> source;
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_ORG) {
            source = TalreraService.org_tweets;
        } else if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
            source = TalreraService.view_org_tweets;
        } else {
            source = TalreraService.tweets;
        }
        // This is measured before the data changes. With 20 rows, the user counts as at the end
        // while row 19 is visible; after the swap the count would already include the new row.
        boolean atEnd = fragment.listTweets.getLastVisiblePosition() >= fragment.tweetAdapter.getCount() - 1;
        // The adapter gets a copy, so later changes to the shared Vector do not alter its rows
        // until the next refresh.
        fragment.tweetAdapter.setDataSet(new Vector<Tweet>(source));
        fragment.tweetAdapter.notifyDataSetChanged();
        if (atEnd) {
            fragment.listTweets.setSelection(fragment.tweetAdapter.getCount());
        } else if (fragment.ivToBottom != null) {
            fragment.ivToBottom.setVisibility(View.VISIBLE);
        }
    }
}
