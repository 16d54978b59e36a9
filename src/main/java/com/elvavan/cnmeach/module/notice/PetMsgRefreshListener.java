/*
 * Forwards a pull-to-refresh gesture on the pet message list to the activity's syncPetMessages; it
 * keeps no state.
 */
package com.elvavan.cnmeach.module.notice;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

class PetMsgRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final PetMsgActivity activity;

    PetMsgRefreshListener(PetMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.syncPetMessages();
    }
}
