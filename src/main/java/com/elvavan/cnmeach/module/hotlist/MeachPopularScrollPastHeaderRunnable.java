/*
 * Scrolls the first rank list down by its header's height plus bottom padding. It acts only when
 * auto-scroll is on, rankDataList is non-empty and the header has been measured to a non-zero
 * height.
 */
package com.elvavan.cnmeach.module.hotlist;

class MeachPopularScrollPastHeaderRunnable implements Runnable {
    final MeachFragment fragment;
    
    MeachPopularScrollPastHeaderRunnable(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void run() {
        if(this.fragment.autoScrollPastHeader && this.fragment.rankDataList != null && this.fragment.rankDataList.size() > 0 && this.fragment.firstHeaderView.getHeight() != 0) {
            this.fragment.firstPullRefreshView.mPullRefreshListView.scrollTo(0, this.fragment.firstHeaderView.getHeight() + this.fragment.firstHeaderView.getPaddingBottom());
        }
    }
}
