/*
 * Chooses the tweet store for the current plaza kind from PlazaFragment.SHOW_TYPE, gives the
 * adapter a copy of it, and then sets the list position.
 */
package com.elvavan.cnmeach.module.piazza;

import java.util.Vector;
import net.calnovan.TalreraService;

/** Redraws the list from the current plaza's tweets: after a delete the row cache is dropped; all jumps to the end, else to pos. */
class FlushViewTask implements Runnable {
    final PlazaFragment fragment;
    final boolean is_delete;
    final boolean is_all;
    final int pos;

    FlushViewTask(PlazaFragment fragment, boolean is_delete, boolean is_all, int pos) {
        this.fragment = fragment;
        this.is_delete = is_delete;
        this.is_all = is_all;
        this.pos = pos;
    }

    @Override
    public void run() {
        if (fragment.tweetAdapter == null) {
            return;
        }
        if (is_delete) {
            // The row view cache is cleared only when the refresh follows a delete.
            PlazaTweetAdapter.clearViewCache();
        }
        Vector<Tweet> source;
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_ORG) {
            source = TalreraService.org_tweets;
        } else if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
            source = TalreraService.view_org_tweets;
        } else {
            source = TalreraService.tweets;
        }
        fragment.tweetAdapter.setDataSet(new Vector<Tweet>(source));
        fragment.tweetAdapter.notifyDataSetChanged();
        // is_all takes precedence over pos, and a pos of 0 or less leaves the scroll position
        // unchanged. With pos 7, row 7 is placed 25 pixels below the list's top edge.
        if (is_all) {
            fragment.listTweets.setSelection(source.size());
        } else if (pos > 0) {
            fragment.listTweets.setSelectionFromTop(pos, 25);
        }
    }
}
