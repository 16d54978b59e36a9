/*
 * Scrolls the second rank list past its header, by the header's height plus its bottom padding.
 * This happens only if auto-scroll is on, rankDataList holds entries and the header height is not
 * zero.
 */
package com.elvavan.cnmeach.module.hotlist;

class MeachRichScrollPastHeaderRunnable implements Runnable {
    final MeachFragment fragment;
    
    MeachRichScrollPastHeaderRunnable(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void run() {
        if(this.fragment.autoScrollPastHeader && this.fragment.rankDataList != null && this.fragment.rankDataList.size() > 0 && this.fragment.secondHeaderView.getHeight() != 0) {
            this.fragment.secondPullRefreshView.mPullRefreshListView.scrollTo(0, this.fragment.secondHeaderView.getHeight() + this.fragment.secondHeaderView.getPaddingBottom());
        }
    }
}
