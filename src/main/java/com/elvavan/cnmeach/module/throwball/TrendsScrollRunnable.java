/*
 * Rotates the trends list every 10 seconds while the activity is not stopped and trendsMode is 50.
 * Each run moves the first item to the end. After trendsItems.size() rotations it resets the
 * counter and merges pending items. It then shows a random item's HTML text and reposts itself on
 * activity.handler, even after a caught exception.
 */
package com.elvavan.cnmeach.module.throwball;

import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;

import java.util.Random;

import net.dalrira.FlowerballTrendsGetItem;

class TrendsScrollRunnable implements Runnable {
	final NewThrowBallIndexActivity1 activity;

	TrendsScrollRunnable(final NewThrowBallIndexActivity1 loadingNum) {
		this.activity = loadingNum;
	}

	@Override
	public void run() {
		// When the activity is stopped or the mode changes, the repost is skipped, which ends the
		// loop until something posts it again.
		if(!activity.isStopped){
			if(activity.trendsMode==50){
			try {
				if (activity.trendsItems.size()>0) {
					if (activity.trendsScrollIndex==activity.trendsItems.size()) {
						// a full rotation is done: append pending items, keep at most 50
						activity.trendsScrollIndex = 0;
						if(activity.pendingTrendsItems.size()>0){
						activity.trendsItems.addAll(activity.pendingTrendsItems);
						// Trims the oldest items from the front. For example, 45 items plus 10
						// pending gives 55, and five removals leave 50.
						while(activity.trendsItems.size()>50){
							activity.trendsItems.remove(0);
						}
						activity.trendsAdapter.setItems(activity.trendsItems);
						activity.trendsListView.setSelection(activity.trendsItems.size());
						activity.pendingTrendsItems.clear();
						}
					}else{
						// rotate the first item to the end
						activity.trendsScrollIndex++;
						FlowerballTrendsGetItem temp = activity.trendsItems.get(0);
						activity.trendsItems.add(temp);
						// During this 200 ms pause the first item is in the list twice, at the
						// front and the end.
						Thread.sleep(200);
						activity.trendsItems.remove(0);
						activity.trendsAdapter.setItems(activity.trendsItems);
						activity.trendsListView.setSelection(activity.trendsItems.size());
					}
					
					Random random = new Random();
					int index = random.nextInt(activity.trendsItems.size());
					activity.trendsTextView.setText(activity.trendsItems.get(index).getDesc());
					activity.trendsTextView.setTextColor(Color.WHITE);
					activity.trendsTextView.setText(Html.fromHtml(activity.trendsItems.get(index).getDesc(), null,null));
					activity.trendsTextView.setMovementMethod(LinkMovementMethod.getInstance());
					activity.trendsAdapter.stripUnderlines(activity.trendsTextView);
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.handler.postDelayed(this, 10*1000);
		  }
	   }	
	}
}
