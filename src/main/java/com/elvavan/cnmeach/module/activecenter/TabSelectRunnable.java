/*
 * Turns a swiped-to pager index into a tab and selects it on the activity, after closing any
 * options menu. Without a url, page 0 becomes ACTIVE_TAB and page 1 becomes BLOG_TAB; with a url
 * the index is already the tab.
 */
package com.elvavan.cnmeach.module.activecenter;

import android.text.TextUtils;

class TabSelectRunnable implements Runnable{
	final PageChangeListener listener;
	final int tab;
	
	TabSelectRunnable(PageChangeListener listener, int tab) {
		this.listener = listener;
		this.tab = tab;
	}

	@Override
	public void run() {
	    int mycurrentTab = tab;

	    listener.activity.closeOptionsMenu();
	    
	    if (tab == ActiveCenterActivity.DAY_TAB && 
	    							TextUtils.isEmpty(listener.activity.url)) {
	    	mycurrentTab = ActiveCenterActivity.ACTIVE_TAB;
	    }
	    
        // Both checks test the original tab, not the result of the first check, so page 0 stops at
        // ACTIVE_TAB instead of moving on to BLOG_TAB.
        if (tab == ActiveCenterActivity.ACTIVE_TAB && 
        						TextUtils.isEmpty(listener.activity.url)) {
        	mycurrentTab = ActiveCenterActivity.BLOG_TAB;
        }
        
        listener.activity.selectTab(mycurrentTab);
	}
	
}
