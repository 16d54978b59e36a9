/*
 * Scrolls the fourth rank list past its header, by the header's height plus its bottom padding.
 * This happens only when auto-scroll is on, rankDataList has entries and the header has a non-zero
 * height.
 */
package com.elvavan.cnmeach.module.hotlist;

class MeachGlamourScrollPastHeaderRunnable implements Runnable {
    final MeachFragment fragment;
    
    MeachGlamourScrollPastHeaderRunnable(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void run() {
        if(this.fragment.autoScrollPastHeader && this.fragment.rankDataList != null && this.fragment.rankDataList.size() > 0 && this.fragment.fourthHeaderView.getHeight() != 0) {
            this.fragment.fourthPullRefreshView.mPullRefreshListView.scrollTo(0, this.fragment.fourthHeaderView.getHeight() + this.fragment.fourthHeaderView.getPaddingBottom());
        }
    }
}
