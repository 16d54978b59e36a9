package com.elvavan.cnmeach.module.piazza;

import net.calnovan.TalreraService;

/** A user's details changed: the rows (and the top item, when it is that user's) are redrawn. */
class UpdateSweetTextTask implements Runnable {
    final PlazaFragment fragment;
    final String jid;

    UpdateSweetTextTask(PlazaFragment fragment, String jid) {
        this.fragment = fragment;
        this.jid = jid;
    }

    @Override
    public void run() {
        if (fragment.tweetAdapter != null) {
            fragment.tweetAdapter.notifyDataSetChanged();
        }
        if (jid != null && TalreraService.userTopTweet != null
                && jid.equals(TalreraService.userTopTweet.getUsername())) {
            new RefreshTopSweetTask(fragment).run();
        }
    }
}
