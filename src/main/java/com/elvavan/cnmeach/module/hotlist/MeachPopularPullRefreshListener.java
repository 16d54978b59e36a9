/*
 * Connects the first rank list's pull view to firstRankHandler. While sending data is enabled,
 * load-more and refresh both show loading progress and post a page-load message; refresh first
 * rewinds the window. With sending disabled, neither gesture makes a request and the view is only
 * told its load is done.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;

class MeachPopularPullRefreshListener implements PullRefreshAndLoadMoreNewView.LoadStateListener {
    final MeachFragment fragment;
    
    MeachPopularPullRefreshListener(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onLoadMore(PullRefreshAndLoadMoreNewView pullRefreshAndLoadMoreLayout) {
        if(App.isSendDataEnable()) {
            this.fragment.mActivity.showLoadingProgress();
            Message msg = this.fragment.firstRankHandler.obtainMessage();
            // Load-more posts MSG_LOAD_PAGE with the current page window unchanged. Refresh below posts
            // the same message after resetting the window.
            msg.arg1 = MeachFragment.MSG_LOAD_PAGE;
            this.fragment.firstRankHandler.sendMessage(msg);
        } else {
            // Completes the gesture at once, because no message is posted in this branch.
            this.fragment.firstPullRefreshView.onLoadCompleted();
        }
    }
    
    @Override
    public void onRefresh(PullRefreshAndLoadMoreNewView pullRefreshAndLoadMoreLayout) {
        if(App.isSendDataEnable()) {
            this.fragment.mActivity.showLoadingProgress();
            // Refresh rewinds to the first page: start 0, end 19, a window of 20 positions if both
            // ends count.
            this.fragment.firstRankStart = 0;
            this.fragment.firstRankEnd = 19;
            Message msg = this.fragment.firstRankHandler.obtainMessage();
            msg.arg1 = MeachFragment.MSG_LOAD_PAGE;
            this.fragment.firstRankHandler.sendMessage(msg);
        } else {
            this.fragment.firstPullRefreshView.onLoadCompleted();
        }
    }
}
