/*
 * Connects the fourth rank list's pull view to the fragment's fourthRankHandler. While sending
 * data is enabled, both gestures show the activity's loading progress and post a page-load message
 * to that handler. When sending is disabled, the view is told its load finished and no request is
 * made.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;

class MeachGlamourPullRefreshListener implements PullRefreshAndLoadMoreNewView.LoadStateListener {
    final MeachFragment fragment;
    
    MeachGlamourPullRefreshListener(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onLoadMore(PullRefreshAndLoadMoreNewView pullRefreshAndLoadMoreLayout) {
        if(App.isSendDataEnable()) {
            this.fragment.mActivity.showLoadingProgress();
            Message msg = this.fragment.fourthRankHandler.obtainMessage();
            // Load-more posts MSG_LOAD_PAGE with the current page window unchanged. Refresh below posts
            // the same message after resetting the window.
            msg.arg1 = MeachFragment.MSG_LOAD_PAGE;
            this.fragment.fourthRankHandler.sendMessage(msg);
        } else {
            // Reports the load as completed right away, since this branch sends no message.
            this.fragment.fourthPullRefreshView.onLoadCompleted();
        }
    }
    
    @Override
    public void onRefresh(PullRefreshAndLoadMoreNewView pullRefreshAndLoadMoreLayout) {
        if(App.isSendDataEnable()) {
            this.fragment.mActivity.showLoadingProgress();
            // Refresh returns to the first page: a window from 0 to 19, which spans 20 positions
            // counting both ends.
            this.fragment.fourthRankStart = 0;
            this.fragment.fourthRankEnd = 19;
            Message msg = this.fragment.fourthRankHandler.obtainMessage();
            msg.arg1 = MeachFragment.MSG_LOAD_PAGE;
            this.fragment.fourthRankHandler.sendMessage(msg);
        } else {
            this.fragment.fourthPullRefreshView.onLoadCompleted();
        }
    }
}
