/*
 * Scrolls the third rank list past its header, by the header's height plus its bottom padding. It
 * acts only when auto-scroll is enabled, rankDataList is non-empty and the header's height is
 * non-zero.
 */
package com.elvavan.cnmeach.module.hotlist;

class MeachRookieScrollPastHeaderRunnable implements Runnable {
    final MeachFragment fragment;
    
    MeachRookieScrollPastHeaderRunnable(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void run() {
        if(this.fragment.autoScrollPastHeader && this.fragment.rankDataList != null && this.fragment.rankDataList.size() > 0 && this.fragment.thirdHeaderView.getHeight() != 0) {
            this.fragment.thirdPullRefreshView.mPullRefreshListView.scrollTo(0, this.fragment.thirdHeaderView.getHeight() + this.fragment.thirdHeaderView.getPaddingBottom());
        }
    }
}
