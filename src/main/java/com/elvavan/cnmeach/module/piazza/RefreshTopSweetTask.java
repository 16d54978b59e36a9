/*
 * Picks the top tweet that matches the plaza being shown and puts it into the top item, or hides
 * the item when that plaza has none. Because it also hides, it is the variant to call after a
 * change; ShowTopSweetTask only ever shows.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import net.calnovan.TalreraService;

/** Redraws the top item from the current plaza's top tweet; without one the item is hidden. */
class RefreshTopSweetTask implements Runnable {
    final PlazaFragment fragment;

    RefreshTopSweetTask(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Tweet top;
        // SHOW_TYPE is static, so every PlazaFragment reads the same plaza kind. Any kind other
        // than TYPE_ORG or TYPE_VIEW_ORG falls through to the general top tweet.
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_ORG) {
            top = TalreraService.org_userTopTweet;
        } else if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
            top = TalreraService.view_org_userTopTweet;
        } else {
            top = TalreraService.userTopTweet;
        }
        // The top tweet is chosen before this check, but nothing is drawn while the view is gone.
        if (fragment.sweetItem == null) {
            return;
        }
        if (top == null) {
            fragment.sweetItem.setVisibility(View.GONE);
        } else {
            fragment.sweetItem.setVisibility(View.VISIBLE);
            fragment.sweetItem.showSweet(fragment.mActivity, top);
        }
    }
}
