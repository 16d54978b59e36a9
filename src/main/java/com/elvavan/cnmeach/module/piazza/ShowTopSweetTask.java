/*
 * Puts the current plaza's top tweet into the top item when one exists. When there is none, the
 * item keeps its present state.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import net.calnovan.TalreraService;

/** Shows the current plaza's top tweet in the top item, when there is one. */
class ShowTopSweetTask implements Runnable {
    final PlazaFragment fragment;

    ShowTopSweetTask(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Tweet top;
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_ORG) {
            top = TalreraService.org_userTopTweet;
        } else if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
            top = TalreraService.view_org_userTopTweet;
        } else {
            top = TalreraService.userTopTweet;
        }
        // Unlike RefreshTopSweetTask, a missing top tweet does not hide the item.
        if (top != null && fragment.sweetItem != null) {
            fragment.sweetItem.setVisibility(View.VISIBLE);
            fragment.sweetItem.showSweet(fragment.mActivity, top);
        }
    }
}
