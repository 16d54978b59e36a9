/*
 * Connects the second rank list's pull view to secondRankHandler. Each gesture, while sending data
 * is enabled, shows loading progress and posts a page-load message to that handler. Otherwise the
 * view's load is marked complete with no request sent.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;

class MeachRichPullRefreshListener implements PullRefreshAndLoadMoreNewView.LoadStateListener {
    final MeachFragment fragment;
    
    MeachRichPullRefreshListener(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onLoadMore(PullRefreshAndLoadMoreNewView pullRefreshAndLoadMoreLayout) {
        if(App.isSendDataEnable()) {
            this.fragment.mActivity.showLoadingProgress();
            Message msg = this.fragment.secondRankHandler.obtainMessage();
            // Load-more posts MSG_LOAD_PAGE with the current page window unchanged. Refresh below posts
            // the same message after resetting the window.
            msg.arg1 = MeachFragment.MSG_LOAD_PAGE;
            this.fragment.secondRankHandler.sendMessage(msg);
        } else {
            // No message is posted here, so the view is told directly that loading has ended.
            this.fragment.secondPullRefreshView.onLoadCompleted();
        }
    }
    
    @Override
    public void onRefresh(PullRefreshAndLoadMoreNewView pullRefreshAndLoadMoreLayout) {
        if(App.isSendDataEnable()) {
            this.fragment.mActivity.showLoadingProgress();
            // Refresh restarts from the first page, positions 0 through 19, which is 20 positions
            // when both ends are included.
            this.fragment.secondRankStart = 0;
            this.fragment.secondRankEnd = 19;
            Message msg = this.fragment.secondRankHandler.obtainMessage();
            msg.arg1 = MeachFragment.MSG_LOAD_PAGE;
            this.fragment.secondRankHandler.sendMessage(msg);
        } else {
            this.fragment.secondPullRefreshView.onLoadCompleted();
        }
    }
}
