/*
 * On a pull, picks the tweet vector that matches the current SHOW_TYPE and asks the service for
 * PLAZACOUNT tweets, starting from the id of the first tweet held. The organization plazas also
 * pass an org id and their own request type; the main plaza passes neither. The answer arrives
 * elsewhere, so this only starts the request.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.PullToRefreshBase;
import java.util.Vector;
import net.calnovan.TalreraService;

/** Pulling the list down loads the older page of the current plaza (before its first tweet). */
class PlazaRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final PlazaFragment fragment;

    PlazaRefreshListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Vector<Tweet> source;
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_ORG) {
            source = TalreraService.org_tweets;
        } else if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
            source = TalreraService.view_org_tweets;
        } else {
            source = TalreraService.tweets;
        }
        // With no service, an empty vector (no id to start from) or no network, the pull indicator
        // is stopped and nothing is requested.
        if (TalreraService.instance == null || source.isEmpty() || !App.isNetAviable()) {
            fragment.pullListView.onRefreshComplete();
            return;
        }
        // Set before the request so the fragment can tell that the answer is a load-more; it is
        // not cleared here.
        fragment.isLoadingMore = true;
        // The id is cast to int because requestTweet takes an int.
        int firstId = (int) source.get(0).getId();
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_ORG) {
            TalreraService.instance.requestTweet(firstId, fragment.currentOrgId, TalreraService.org_reqtype,
                    TalreraService.PLAZACOUNT);
        } else if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
            TalreraService.instance.requestTweet(firstId, PlazaFragment.viewOrgId, TalreraService.view_org_reqtype,
                    TalreraService.PLAZACOUNT);
        } else {
            TalreraService.instance.requestTweet(firstId, TalreraService.reqtype, TalreraService.PLAZACOUNT);
        }
    }
}
